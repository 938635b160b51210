package com.nd.smartcan.frame.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The one setting that points the cloud services' base URLs at this machine: the system property
 * "cloud.host" (default http://127.0.0.1:8421) replaces the scheme and host of every service
 * address, and a relative address is taken below it.
 */
public final class CloudHost {

    public static final String PROPERTY = "cloud.host";
    public static final String DEFAULT_HOST = "http://127.0.0.1:8421";

    private CloudHost() {
    }

    public static String host() {
        String host = System.getProperty(PROPERTY, DEFAULT_HOST);
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    public static String resolve(String url) {
        int scheme = url.indexOf("://");
        if (scheme >= 0) {
            int path = url.indexOf('/', scheme + 3);
            url = path < 0 ? "" : url.substring(path);
        }
        return host() + (url.startsWith("/") ? "" : "/") + url;
    }

    /**
     * An HTTP answer other than 2xx.
     */
    public static class StatusException extends IOException {
        private final int mStatus;

        public StatusException(int status, String url) {
            super(status + " " + url);
            mStatus = status;
        }

        public int getStatus() {
            return mStatus;
        }
    }

    /**
     * GET of a service address, resolved against the host.
     */
    public static String get(String url) throws IOException {
        return new String(getBytes(url), "UTF-8");
    }

    /**
     * GET of a service address, resolved against the host; gives the answer's bytes.
     */
    public static byte[] getBytes(String url) throws IOException {
        return read((HttpURLConnection) new URL(resolve(url)).openConnection(), url);
    }

    /**
     * POST of a body to a service address, resolved against the host; gives the answer.
     */
    public static String post(String url, byte[] body) throws IOException {
        return send("POST", url, body);
    }

    /**
     * PUT of a body to a service address, resolved against the host; gives the answer.
     */
    public static String put(String url, byte[] body) throws IOException {
        return send("PUT", url, body);
    }

    private static String send(String method, String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
        connection.setRequestMethod(method);
        connection.setDoOutput(true);
        try {
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            return new String(read(connection, url), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] read(HttpURLConnection connection, String url) throws IOException {
        try {
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new StatusException(status, url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
