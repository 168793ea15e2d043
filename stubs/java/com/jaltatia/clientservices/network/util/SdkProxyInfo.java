// Stands in for the SIP SDK's proxy list: the proxy in use, its type, and moving to the next one
// when it cannot be reached.
package com.jaltatia.clientservices.network.util;

import java.net.InetSocketAddress;
import java.util.List;

public class SdkProxyInfo {
    private final List<InetSocketAddress> proxies;
    private final String proxyType;
    private int current;

    public SdkProxyInfo(List<InetSocketAddress> proxies, String proxyType) {
        this.proxies = proxies;
        this.proxyType = proxyType;
    }

    public InetSocketAddress getProxyAddress() {
        return current < proxies.size() ? proxies.get(current) : null;
    }

    public String getProxyType() {
        return proxyType;
    }

    /** The current proxy failed: true when there is another one to try. */
    public synchronized boolean reportError() {
        current++;
        return current < proxies.size();
    }
}
