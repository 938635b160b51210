/*
 * Checks that RetrofitErrorHandler maps three kinds of Retrofit failure to the share module's
 * exceptions with local messages. An unreachable host becomes NetErrorException, while an
 * unparsable body and an HTTP error status both become BizException. failure builds a Probe client
 * against a fixed base, calls one path and returns whatever RuntimeException comes out.
 */
package com.nd.hy.android.share.request.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.nd.hy.android.share.request.exception.BizException;
import com.nd.hy.android.share.request.exception.NetErrorException;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;
import com.nd.smartcan.frame.util.CloudRestAdapter;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit.http.GET;
import retrofit.http.Path;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class RetrofitErrorHandlerTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    interface Probe {
        @GET("/{path}")
        Map<String, Object> get(@Path("path") String path);
    }

    private static RuntimeException failure(String path) {
        Probe probe = CloudRestAdapter.builder("https://share.elearning.example", "probe").setErrorHandler(new RetrofitErrorHandler()).build().create(Probe.class);
        try {
            probe.get(path);
        } catch (RuntimeException e) {
            return e;
        }
        // Reached only when the call returned normally; fail throws, so the null return never
        // runs.
        fail("no error");
        return null;
    }

    @Test
    public void networkConversionAndHttpErrorsGetTheirLocalMessages() throws Exception {
        String store = CloudHost.host();
        // Pointing CloudHost at port 1 on localhost makes the connection fail. The old host is
        // restored right after, so the later requests reach the cloud store again.
        System.setProperty(CloudHost.PROPERTY, "http://127.0.0.1:1");
        RuntimeException network = failure("a");
        System.setProperty(CloudHost.PROPERTY, store);
        assertEquals(NetErrorException.class, network.getClass());
        assertEquals("网络连接失败，请检查网络", network.getMessage());

        // The store answers /broken with a body that is not JSON, which gives a conversion error.
        // /missing has no entry, so it yields a 404 whose status line becomes the message.
        cloud.store.put("/broken", "not json");
        RuntimeException conversion = failure("broken");
        assertEquals(BizException.class, conversion.getClass());
        assertEquals("数据解析失败", conversion.getMessage());

        RuntimeException http = failure("missing");
        assertEquals(BizException.class, http.getClass());
        assertEquals("404 Not Found", http.getMessage());
    }
}
