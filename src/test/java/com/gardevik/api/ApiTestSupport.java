package com.gardevik.api;

import android.app.Application;

import com.gardevik.common.Constant;
import com.gardevik.common.Environment;
import com.gardevik.common.net.base.NetCallback;

import java.net.InetAddress;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared set-up of the api tests: the app context, and a MockWebServer on the host and port that
 * Constant (setting "gardevik.server") names, so the request classes reach it unchanged.
 */
public final class ApiTestSupport {
    private ApiTestSupport() {
    }

    static void initContext() {
        Application app = RuntimeEnvironment.getApplication();
        Environment.ApplicationContext = app;
    }

    static MockWebServer startServer() throws Exception {
        URI uri = URI.create(Constant.GARDEVIK_SERVER);
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName(uri.getHost()), uri.getPort());
        return server;
    }

    /**
     * Records the one callback a request makes.
     */
    public static class Recorder<S> implements NetCallback<S, String> {
        final CountDownLatch done = new CountDownLatch(1);
        volatile S success;
        volatile String failure;

        @Override
        public void onSuccess(S result) {
            success = result;
            done.countDown();
        }

        @Override
        public void onFailed(String result) {
            failure = result;
            done.countDown();
        }

        boolean await() throws InterruptedException {
            return done.await(20, TimeUnit.SECONDS);
        }
    }
}
