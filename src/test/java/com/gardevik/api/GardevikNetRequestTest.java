/*
 * Sends real calls through four request classes to a MockWebServer and checks both ends of each
 * call. On the wire it checks the method, the path under the configured base URL, the query
 * parameters, the MD5 signature, the body and the headers. On the caller's side it checks what the
 * callback receives once the reply is parsed. Each test queues one canned reply before the call,
 * waits on the Recorder, then takes the recorded request; setUp prepares the context and a fresh
 * server for every test, and tearDown shuts it down.
 */
package com.gardevik.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gardevik.api.request.ContactsRequestData;
import com.gardevik.api.request.CpqRequestData;
import com.gardevik.api.request.EmployeeRequestDate;
import com.gardevik.api.request.OCRInvoiceRequestData;
import com.gardevik.api.result.CheckPhoneResult;
import com.gardevik.api.result.EmployeeListResult;
import com.gardevik.api.result.OcrInvoiceInfoResult;
import com.gardevik.common.Constant;
import com.gardevik.common.MD5Util;
import com.gardevik.common.net.entity.BaseResult;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A request class end to end: GardevikNet -> Retrofit -> MockWebServer -> GardevikRequestData ->
 * GardevikNetWorkListener -> the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GardevikNetRequestTest {
    /**
     * A new server for each test, started in setUp and shut down in tearDown, so queued replies
     * and recorded requests never carry over to the next test.
     */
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

    @Test
    public void queryInvoiceByIdSendsSignedBodyAndParsesInvoice() throws Exception {
        // The reply is queued before the call. With code 0 in the body, the call is expected to
        // end in the success callback, as the asserts below check.
        server.enqueue(new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json")
                .setBody("{\"code\":0,\"data\":{\"fpid\":\"F-1\",\"fplx\":\"01\",\"jshj\":\"106.00\","
                        + "\"ispdfofd\":1,\"details\":[{\"mc\":\"paper\"}],"
                        + "\"attachments\":[{\"id\":\"A1\",\"fileName\":\"scan.pdf\"}]}}"));

        ApiTestSupport.Recorder<OcrInvoiceInfoResult> callback = new ApiTestSupport.Recorder<>();
        new OCRInvoiceRequestData().queryInvoiceById("F-1", callback);
        // Fails the test instead of going on when await reports that neither callback came.
        assertTrue("no callback", callback.await());

        // Waits at most five seconds and returns null if nothing arrived, hence the null check.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        HttpUrl url = request.getRequestUrl();
        // Only the path of the base URL is compared, so the check holds whatever host and port the
        // request was actually sent to.
        String basePath = URI.create(Constant.GARDEVIK_GWT_BASE_URL).getPath();
        assertEquals(basePath + "apigateway/mobilesoa/invoice/queryInvoiceById", url.encodedPath());
        assertEquals("YOUR_APP_KEY", url.queryParameter("appKey"));
        String json = "{\"fpid\":\"F-1\"}";
        // The signed string differs from the sent path. It is the base URL plus the path without
        // apigateway/, then ?appKey=YOUR_APP_KEY&, the exact JSON body, & and the secret, and its
        // MD5 hex is upper-cased. For F-1 that is base +
        // mobilesoa/invoice/queryInvoiceById?appKey=YOUR_APP_KEY&{"fpid":"F-1"}&YOUR_APP_SECRET.
        String expectedSign = MD5Util.encrypt(Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/queryInvoiceById"
                + "?appKey=YOUR_APP_KEY&" + json + "&YOUR_APP_SECRET").toUpperCase();
        assertEquals(expectedSign, url.queryParameter("g-signature"));
        // The body sent is the same JSON text that went into the signature.
        assertEquals(json, request.getBody().readUtf8());
        assertEquals("Android", request.getHeader("type"));

        assertNull(callback.failure);
        OcrInvoiceInfoResult result = callback.success;
        assertNotNull(result);
        assertEquals("F-1", result.getData().getFpid());
        assertEquals("01", result.getData().getFplx());
        assertEquals("106.00", result.getData().getJshj());
        assertEquals(1, result.getData().getIspdfofd());
        // Each entry of details is read as a map from field name to value.
        assertEquals("paper", result.getData().getDetails().get(0).get("mc"));
        assertEquals("scan.pdf", result.getData().getAttachments().get(0).getFileName());
    }

    @Test
    public void cpqGetRequestSendsQueryAndSignature() throws Exception {
        // Unlike the first test, this reply has no Content-Type header and is still parsed. Code
        // 200 in the body also ends in the success callback here.
        server.enqueue(new MockResponse().setResponseCode(200).setBody("{\"code\":200,\"message\":\"ok\"}"));

        ApiTestSupport.Recorder<BaseResult> callback = new ApiTestSupport.Recorder<>();
        new CpqRequestData().retryLock("O-7", callback);
        assertTrue("no callback", callback.await());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // retryLock sends a GET, so order_id travels in the query, not in a body.
        assertEquals("GET", request.getMethod());
        HttpUrl url = request.getRequestUrl();
        assertEquals(URI.create(Constant.GARDEVIK_BASE_CPQ_URL).getPath() + "app/mobile/cpq/retryFailOrder", url.encodedPath());
        assertEquals("O-7", url.queryParameter("order_id"));
        // The CPQ signature takes a different form from the gateway one. It is the base URL and
        // path, then &order_id=O-7&appKey=YOUR_CPQ_APP_KEY, with no ? and no secret, and the MD5
        // is upper-cased.
        String expectedSign = MD5Util.encrypt(Constant.GARDEVIK_BASE_CPQ_URL + "app/mobile/cpq/retryFailOrder"
                + "&order_id=O-7&appKey=YOUR_CPQ_APP_KEY").toUpperCase();
        assertEquals(expectedSign, url.queryParameter("g-signature"));

        assertEquals(200, callback.success.code);
        assertEquals("ok", callback.success.message);
    }

    @Test
    public void checkPhoneContactsAsksThePhoneCheck() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(200).setBody("{\"code\":0,\"listdata\":"
                + "[{\"phone_num\":\"13800000000\",\"accnt_name\":\"Client A\",\"is_repeat\":true}]}"));

        ApiTestSupport.Recorder<CheckPhoneResult> callback = new ApiTestSupport.Recorder<>();
        new ContactsRequestData().CheckPhoneContacts(new ArrayList<>(Arrays.asList("13800000000")), callback);
        assertTrue("no callback", callback.await());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(URI.create(Constant.GARDEVIK_BASE_URL).getPath()
                + "WEBLIB_MOB_INF.GST_CONTACT.FieldFormula.IScript_verify_contact_phone", request.getRequestUrl().encodedPath());
        // The phone numbers go out as a list under phone_list.
        assertEquals("{\"phone_list\":[\"13800000000\"]}", request.getBody().readUtf8());
        assertTrue(callback.success.listdata.get(0).is_repeat);
    }

    @Test
    public void searchEmployeeDeliversTheEmployeeList() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(200).setBody("{\"code\":0,\"listdata\":"
                + "[{\"emplid\":\"E-1\",\"empl_name\":\"Employee A\"}]}"));

        ApiTestSupport.Recorder<EmployeeListResult> callback = new ApiTestSupport.Recorder<>();
        // Only the search text is checked on the wire; it travels as the search_value query
        // parameter.
        new EmployeeRequestDate().searchEmployee("Employee", "20", "1", callback);
        assertTrue("no callback", callback.await());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("Employee", request.getRequestUrl().queryParameter("search_value"));
        // The reply's empl_name comes back as the name field of the list_data entries.
        assertEquals("Employee A", callback.success.list_data.get(0).name);
    }
}
