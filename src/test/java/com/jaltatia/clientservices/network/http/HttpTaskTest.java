/*
 * Runs one HttpTask on the test thread with a proxy list of two addresses. The first is a port
 * that has just been freed, and the second is a MockWebServer. The task must end with a 200
 * response and no error in its handler. The mock must get the request with a single X-Client value
 * and the whole body. PlatformHttpClient turns a refused connect into HttpHostConnectException
 * naming the route's proxy, the form the test gives the platform client.
 */
package com.jaltatia.clientservices.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.jaltatia.clientservices.network.util.SdkProxyInfo;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * An HTTP task sent through a proxy list whose first proxy is down: the task moves on to the next
 * proxy, and that one gets the request as it was given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpTaskTest {

    @Test
    public void requestSentThroughTheNextProxyCarriesEachHeaderOnce() throws Exception {
        // Binds an ephemeral port and closes it at once, so connects to that port are expected to
        // be refused.
        int downPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            downPort = socket.getLocalPort();
        }
        MockWebServer proxy = new MockWebServer();
        // A single queued answer. The request URL also points at this mock, so the request lands
        // there whichever route it takes.
        proxy.enqueue(new MockResponse().setBody("ok"));
        proxy.start();
        try {
            SdkProxyInfo proxies = new SdkProxyInfo(Arrays.asList(
                    new InetSocketAddress("127.0.0.1", downPort),
                    new InetSocketAddress("127.0.0.1", proxy.getPort())), "HTTP");
            Request request = new Request("POST", "http://127.0.0.1:" + proxy.getPort() + "/upload",
                    Collections.singletonMap("X-Client", "phone"),
                    new ByteArrayInputStream("hello".getBytes(StandardCharsets.UTF_8)), 5000);
            NativeHttpTaskHandler handler = new NativeHttpTaskHandler();

            // run is called directly, so the handler holds the outcome as soon as it returns.
            new HttpTask(new PlatformHttpClient(), request, handler, new HttpSession(), proxies).run();

            // The message shows the error text if the task failed.
            assertNull(String.valueOf(handler.getError()), handler.getError());
            assertNotNull(handler.getResponse());
            assertEquals(200, handler.getResponse().getStatusCode());
            // Waits up to 5 s. A null result means the request never arrived.
            RecordedRequest got = proxy.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(got);
            // Exactly one value, so the header was not added twice when the task moved to the next
            // proxy.
            assertEquals(Collections.singletonList("phone"), got.getHeaders().values("X-Client"));
            // The body must arrive whole even though the first proxy failed.
            assertEquals("hello", got.getBody().readUtf8());
        } finally {
            // Shutting down in finally frees the mock's port even when an assert fails.
            proxy.shutdown();
        }
    }

    /**
     * The platform's Apache client names the host it could not reach: a refused proxy comes back
     * as an HttpHostConnectException for that proxy (the library here throws the bare cause).
     */
    private static class PlatformHttpClient extends DefaultHttpClient {
        /**
         * Only ConnectException is rewrapped. Other IOExceptions and successful responses pass
         * through unchanged.
         */
        @Override
        public CloseableHttpResponse execute(HttpUriRequest request, HttpContext context) throws IOException {
            try {
                return super.execute(request, context);
            } catch (ConnectException e) {
                // The proxy named in the exception is the default proxy read from the request's
                // parameters.
                throw new HttpHostConnectException(ConnRouteParams.getDefaultProxy(request.getParams()), e);
            }
        }
    }
}
