/*
 * Dagger module wiring the networking stack, with every provider a singleton. The two API
 * providers build separate Retrofit RestAdapters from the same injected client, converter, logger,
 * request interceptor and error handler. Both read their endpoint from CollectionDataConfig when
 * first provided, so that base URL must be set before either API is injected. Requests go through
 * UcClient, carry an authorization header when a sync app key exists, are logged in full to
 * logcat, and report failures through BasicErrorHandler.
 */
package com.nd.ele.collection.service.inject.module;

import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.collection.config.EleCollectionConfig;
import com.nd.ele.collection.service.common.BasicErrorHandler;
import com.nd.ele.collection.service.common.JsonConverter;
import com.nd.ele.collection.service.config.CollectionDataConfig;
import com.nd.ele.collection.service.protocol.ClientApi;
import com.nd.ele.collection.service.protocol.CollectionClientApi;
import com.nd.ele.collection.service.protocol.IClientConfig;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.uc.client.UcClient;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@dagger.Module
public class DataClientModule {

    private static final String TAG = "DataClientModule";

    @Provides @Singleton
    public ClientApi provideClientApi(IClientConfig config, RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor, ErrorHandler errorHandler, Client client) {
        // FULL log level writes the headers and bodies of every request and response through the
        // injected Log.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(CollectionDataConfig.getInstance().getBaseUrl())
                .setLog(log).setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        // Retrofit builds a dynamic proxy implementing ClientApi, and that interface's annotated
        // methods define the requests.
        return adapter.create(ClientApi.class);
    }

    @Provides @Singleton
    public CollectionClientApi provideCollectionClientApi(IClientConfig config, RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor, ErrorHandler errorHandler, Client client) {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(CollectionDataConfig.getInstance().getBaseUrl())
                .setLog(log).setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        return adapter.create(CollectionClientApi.class);
    }

    @Provides @Singleton
    public Client provideClient() {
        return new UcClient();
    }

    @Provides @Singleton
    public IClientConfig provideConfig() {
        return new IClientConfig() {
            @Override
            public String getBaseUrl() {
                return EleCollectionConfig.getInstance().getHostUrl();
            }
        };
    }

    @Provides @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // The key is read on every request, so a key set after startup is picked up; with
                // no key the request goes out without the header.
                String key = ElearningConfigs.getSyncAppKey();
                if (!TextUtils.isEmpty(key)) {
                    // The value wraps the key in quotes, so a key abc gives GAEA id="abc".
                    request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + key + "\"");
                }
            }
        };
    }

    @Provides @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            @Override
            public void log(String message) {
                // All Retrofit log lines share the logcat tag data log at debug level.
                Log.d("data log", message);
            }
        };
    }

    @Provides @Singleton
    public Converter provideConverter() {
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }

}
