/*
 * Reports whether the device is online, and finds a local IPv4 address by walking the network
 * interfaces.
 */
package com.nd.module_emotionmall.common;

import android.content.Context;

import com.nd.hy.android.commons.util.net.NetUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 客户端网络信息：网络是否可用、本机IP
 */
public final class ClientIpHelper {

    private ClientIpHelper() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }

    /**
     * @return 本机第一个非回环的IPv4地址，没有时为空串
     */
    public static String getClientIp() {
        try {
            // Interfaces and their addresses are scanned in enumeration order, and the first
            // non-loopback IPv4 address wins. A device with only IPv6 or loopback addresses gets
            // the empty string.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list interfaces is reported the same way as finding no address.
            return "";
        }
        return "";
    }
}
