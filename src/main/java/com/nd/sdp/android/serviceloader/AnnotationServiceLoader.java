/*
 * Finds implementations of a service interface: readNames collects class names from every
 * META-INF/services resource for it, then load instantiates those whose @Service lists that
 * interface. Each call builds a fresh list with new instances, and the list is empty when nothing
 * qualifies.
 */
package com.nd.sdp.android.serviceloader;

import android.util.Log;

import com.nd.sdp.android.serviceloader.annotation.Service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 服务加载：读取 META-INF/services/接口全名 中列出的类，只创建标注了 @Service(该接口) 的实现。
 */
public final class AnnotationServiceLoader {

    private static final String TAG = "AnnotationServiceLoader";
    private static final String PREFIX = "META-INF/services/";

    private AnnotationServiceLoader() {
    }

    public static <S> Iterable<S> load(Class<S> service) {
        return load(service, AnnotationServiceLoader.class.getClassLoader());
    }

    public static <S> Iterable<S> load(Class<S> service, ClassLoader loader) {
        List<S> services = new ArrayList<>();
        for (String name : readNames(service, loader)) {
            try {
                // The class is initialized as it loads, so its static initializers run even if it
                // is then skipped.
                Class<?> clazz = Class.forName(name, true, loader);
                Service annotation = clazz.getAnnotation(Service.class);
                // The match is exact Class equality: a class annotated only with a sub- or
                // super-interface of service is skipped.
                if (annotation == null || !Arrays.asList(annotation.value()).contains(service)) {
                    continue;
                }
                // Needs an accessible no-argument constructor; a failing constructor or a failed
                // cast lands in the catch below, and only that one class is dropped.
                services.add(service.cast(clazz.newInstance()));
            } catch (Exception e) {
                Log.w(TAG, "service " + name + " can not be created: " + e);
            }
        }
        return services;
    }

    private static Set<String> readNames(Class<?> service, ClassLoader loader) {
        // LinkedHashSet drops a name listed twice, even across several resources, while keeping
        // first-seen order.
        Set<String> names = new LinkedHashSet<>();
        try {
            Enumeration<URL> urls = loader.getResources(PREFIX + service.getName());
            while (urls.hasMoreElements()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(urls.nextElement().openStream(), "UTF-8"));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Text after '#' is removed and the rest trimmed: "com.a.Impl  # note"
                        // becomes "com.a.Impl", and blank or comment-only lines are ignored.
                        int comment = line.indexOf('#');
                        if (comment >= 0) {
                            line = line.substring(0, comment);
                        }
                        line = line.trim();
                        if (!line.isEmpty()) {
                            names.add(line);
                        }
                    }
                } finally {
                    reader.close();
                }
            }
        } catch (IOException e) {
            // An IOException stops reading any further resources, but the names gathered so far
            // are still returned.
            Log.w(TAG, "services of " + service.getName() + " can not be read: " + e);
        }
        return names;
    }
}
