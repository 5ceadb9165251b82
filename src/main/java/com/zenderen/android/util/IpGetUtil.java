/*
 * Walks the device's network interfaces and returns the text form of the first IPv4 address that
 * is not loopback, or null when none is found or the interfaces cannot be listed.
 */
package com.zenderen.android.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 获取本机 IP
 */
public class IpGetUtil {

    /**
     * @return 本机第一个非回环的 IPv4 地址，没有网络时为 null
     */
    public static String getIPAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces may return null when the device has no interfaces, and the null
            // check then falls through to the null result. Interfaces and addresses are taken in
            // the order the platform lists them, so with several active networks the result is
            // whichever comes first.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // On failure the trace is printed and the method ends with null.
            e.printStackTrace();
        }
        return null;
    }
}
