package com.nd.smartcan.core.security;

/**
 * 要签 MAC 凭据的一个请求：方法（0 GET，1 POST，2 PUT，3 DELETE）、主机与路径，签出的头交回给它
 */
public interface IRequestDelegate {
    int getMethod();

    String getHost();

    String getURI();

    void setRequestHead(String key, String value);
}
