/*
 * Uses one CPQ call to check the three ways a reply turns into a failure callback: a non-2xx
 * status, a body that is not JSON, and an error code inside a JSON body. Each case is checked
 * against the exact text the caller gets.
 */
package com.gardevik.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gardevik.api.request.CpqRequestData;
import com.gardevik.common.net.entity.BaseResult;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The failure paths as a caller sees them through GardevikNetWorkListener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GardevikNetWorkListenerErrorTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.initContext();
        server = ApiTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Every test goes through here: one queued reply and one checkOrgId call. The success callback
     * must stay empty, so only the failure text is left to compare.
     */
    private ApiTestSupport.Recorder<BaseResult> call(MockResponse response) throws Exception {
        server.enqueue(response);
        ApiTestSupport.Recorder<BaseResult> callback = new ApiTestSupport.Recorder<>();
        new CpqRequestData().checkOrgId("ORG-1", callback);
        assertTrue("no callback", callback.await());
        assertNull(callback.success);
        return callback;
    }

    @Test
    public void non2xxGivesTheGenericNetworkError() throws Exception {
        ApiTestSupport.Recorder<BaseResult> callback = call(new MockResponse().setResponseCode(500).setBody("boom"));
        // Status 500: the body is not shown, and the caller gets the fixed network-error text.
        assertEquals("网络错误，请求失败!", callback.failure);
    }

    @Test
    public void badJsonGivesTheParseError() throws Exception {
        ApiTestSupport.Recorder<BaseResult> callback = call(new MockResponse().setResponseCode(200).setBody("not json at all"));
        // Status 200 with a body that does not parse yields the fixed parse-error text.
        assertEquals("数据解析错误", callback.failure);
    }

    @Test
    public void errorCodeInBodyGivesTheServerMessage() throws Exception {
        ApiTestSupport.Recorder<BaseResult> callback = call(new MockResponse().setResponseCode(200)
                .setBody("{\"code\":403,\"message\":\"denied\"}"));
        // Code 403 in a JSON body: its message field is passed on as the failure text.
        assertEquals("denied", callback.failure);
    }
}
