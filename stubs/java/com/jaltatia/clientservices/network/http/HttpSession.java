// Stands in for the SIP SDK's HTTP session: its cookies, its running tasks and whether the server
// asked for a client certificate that was not there.
package com.jaltatia.clientservices.network.http;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class HttpSession {
    private final Map<String, String> cookies = new ConcurrentHashMap<String, String>();
    private final List<HttpTask> tasks = new CopyOnWriteArrayList<HttpTask>();
    private volatile boolean identityCertWasRequestedAndNull;

    void setCookie(String cookie, String url) {
        cookies.put(url, cookie);
    }

    String getCookie(String url) {
        return cookies.get(url);
    }

    void addTask(HttpTask task) {
        tasks.add(task);
    }

    void removeTask(HttpTask task) {
        tasks.remove(task);
    }

    boolean getIdentityCertWasRequestedAndNull() {
        return identityCertWasRequestedAndNull;
    }

    void setIdentityCertWasRequestedAndNull(boolean value) {
        identityCertWasRequestedAndNull = value;
    }
}
