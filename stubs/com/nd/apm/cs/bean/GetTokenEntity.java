// Stand-in for the APM SDK's content-service upload token (com.nd.apm, the maker's crash and
// analytics reporting SDK, not served by any registry): {"data":{"host","path","token"}}.
package com.nd.apm.cs.bean;

public class GetTokenEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /** content service host of the download address */
        private String host;
        /** folder the file goes to */
        private String path;
        private String token;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
