/*
 * Checks what the app does with a scanned QR code, from sign-in to the screen the code opens. The
 * scan helper signs in, registers a back camera so the capture screen can start, and opens
 * ScanActivity from the title bar's left icon. It then sets the result Intent that zxing's
 * CaptureManager builds and finishes the screen, so MainActivity receives it as it would a real
 * scan. Each test writes or edits the records its target screen needs before scan starts the
 * phone, then follows that screen. Every code here is JSON with type native and a data object
 * whose page_id picks the screen.
 */
package com.gardevik.glodonmain.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.hardware.Camera;

import com.gardevik.common.Constant;
import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.IMGroupMessageActivity;
import com.gardevik.glodonmain.platform.view.activity.IMJoinGroupActivity;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.platform.view.activity.ScanActivity;
import com.gardevik.glodonmain.staff.view.activity.MeetingRoomDueInfoListActivity;
import com.gardevik.glodonmain.staff.view.activity.QRLoginActivity;
import com.gardevik.glodonmain.staff.view.activity.WebViewActivity;
import com.gardevik.proto.core.Group;
import com.gardevik.proto.core.Net;
import com.gardevik.proto.server.ApiGroupCreate;
import com.google.protobuf.Any;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The scan job from MainActivity: the title bar's scan icon opens the capture screen; its camera
 * shows no picture under Robolectric, so the test plays the camera's part: the capture screen
 * returns the result that zxing's CaptureManager returns for a decoded QR code, and the screen the
 * code names opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Assigned inside scan, so tearDown stops the phone even when a later assertion fails; it
     * stays null only if Phone.start itself throws.
     */
    private Phone phone;

    @After
    public void tearDown() {
        if (phone != null) {
            phone.stop();
        }
    }

    /** Signs in, taps the scan icon, and lets the capture screen decode this text. */
    private void scan(File data, String code) throws Exception {
        phone = Phone.start(data);
        MainActivity main = phone.signInFirstTime();
        assertNotNull(phone.signature(), main);
        phone.run(1000);

        // the phone's back camera
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as back-facing with Robolectric's camera shadow, which gives the
        // capture screen a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        phone.tap(main.findViewById(R.id.titlebar_left_iv));
        ScanActivity capture = phone.runUntilTop(ScanActivity.class, 3000);
        assertNotNull(phone.signature(), capture);
        // Lets the capture screen finish starting; the assertion then requires the phone's
        // signature to be exactly ScanActivity before the result is set.
        phone.run(1000);
        assertEquals(phone.signature(), "ScanActivity", phone.signature());
        // the camera decodes the code: the capture screen returns what CaptureManager returns
        Result decoded = new Result(code, code.getBytes(StandardCharsets.UTF_8), null, BarcodeFormat.QR_CODE);
        // resultIntent builds the same extras zxing puts in its own scan reply, so what the caller
        // parses matches a real scan.
        Intent result = CaptureManager.resultIntent(new BarcodeResult(decoded, null), null);
        // The result is set before finish so that the caller sees RESULT_OK with these extras when
        // the screen closes.
        capture.setResult(Activity.RESULT_OK, result);
        capture.finish();
    }

    @Test
    public void aNativeCodeOpensItsPageWithItsExtras() throws Exception {
        // a QR-login code: page 66 (hex) is the QR login screen, the key goes along
        File data = Phone.copyData(tmp.newFolder());
        // The scan notice reply is a bare success, which is what lets the login screen go on to
        // show its confirm button.
        Phone.writeRecord(data, "gwt/oauth/qrcode/login/scan/notice.json", "{\"code\": 0, \"message\": \"ok\"}");
        scan(data, "{\"type\": \"native\", \"data\": {\"page_id\": \"66\", \"key\": \"K-42\"}}");
        QRLoginActivity login = phone.runUntilTop(QRLoginActivity.class, 3000);
        assertNotNull(phone.signature(), login);
        // The code's key reaches the login screen as its value_info extra.
        assertEquals("K-42", login.getIntent().getStringExtra("value_info"));
        assertTrue(phone.signature(), phone.runUntil(() -> !phone.received("scan/notice").isEmpty(), 5000));
        // The notice body names the signed-in user in user_id, which must equal phone.userName.
        assertEquals(phone.userName, JsonParser.parseString(phone.received("scan/notice").get(0).body)
                .getAsJsonObject().get("user_id").getAsString());
        // the server knows the code: the screen offers to confirm the login
        assertTrue(phone.texts().toString(), phone.runUntil(() -> login.findViewById(R.id.qr_login_btn).isShown(), 5000));
    }

    @Test
    public void aGroupCodeLetsAUserWithNoPhotoJoinTheGroup() throws Exception {
        // the signed-in user has no photo
        File data = Phone.copyData(tmp.newFolder());
        // Turns the empty photo URL in the login record into a JSON null, the case the join flow
        // must get through.
        Phone.replace(data, Phone.LOGIN_RECORD, "\"photo_url\": \"\"", "\"photo_url\": null");
        // page 57 (hex) with action 1: bob's group, the first one the IM server makes ("group-1")
        scan(data, "{\"type\": \"native\", \"data\": {\"page_id\": \"57\", \"action_id\": \"1\","
                + " \"group_id\": \"group-1\", \"user_id\": \"bob\", \"group_name\": \"Team\"}}");
        // Gives bob a session on the IM server so the create call below can carry it.
        phone.im.acceptSession("bob", "session-bob");
        // A group-create request for Team, owned by bob with bob as its only member, wrapped in
        // TransportData with package id 2 and the request packed in a protobuf Any.
        Net.TransportData create = Net.TransportData.newBuilder().setAction("api.group.create").setPackageId(2)
                .putHeader("h_1", "session-bob").setBody(Any.pack(ApiGroupCreate.ApiGroupCreateRequest.newBuilder()
                        .setGroupName("Team").setOwnerUserId("bob").addMembers(Group.GroupMember.newBuilder()
                                .setMemberUserId("bob").setMemberUserName("Bob").setMemberEmplid("E0002").setMemberPhotoUrl(""))
                        .build())).build();
        // Sent over plain HTTP as raw protobuf bytes; try-with-resources closes the response once
        // its body is read.
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(phone.im.httpUrl() + "apiservice/api")
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), create.toByteArray())).build()).execute()) {
            // The created group's id must equal group-1, the id the scanned code names.
            assertEquals("group-1", Net.TransportData.parseFrom(answer.body().bytes()).getBody()
                    .unpack(ApiGroupCreate.ApiGroupCreateResponse.class).getProfile().getProfile().getGroupId());
        }

        IMJoinGroupActivity join = phone.runUntilTop(IMJoinGroupActivity.class, 3000);
        assertNotNull(phone.signature(), join);
        // Half a second for the join screen to load before confirm is tapped.
        phone.run(500);
        phone.tap(join.findViewById(R.id.im_join_confirm));
        // A 10 second wait, longer than the others, for the join to go through and the group chat
        // to open.
        assertNotNull(phone.signature(), phone.runUntilTop(IMGroupMessageActivity.class, 10000));
    }

    @Test
    public void aRoomCodeListsItsBookingsAndSignOffSignsOffASignedInOne() throws Exception {
        // the room's booking is signed in and may be signed off or seized: its button says sign off
        File data = Phone.copyData(tmp.newFolder());
        String bookings = "base/WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_meet_room_scan.json";
        Phone.replace(data, bookings, "\"is_sign\": \"N\"", "\"is_sign\": \"Y\"");
        Phone.replace(data, bookings, "\"can_seize\": \"Can seize A\"", "\"can_seize\": \"Y\"");
        Phone.replace(data, bookings, "\"can_sign_off\": \"Can sign off A\"", "\"can_sign_off\": \"Y\"");
        // The room detail's type becomes MEET so the scanned room 1001 reads as a meeting room.
        Phone.replace(data, "base/WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_get_room_detail.json",
                "\"room_type_id\": \"1001\"", "\"room_type_id\": \"MEET\"");
        // page 22 (hex) is a room: a meeting room lists its bookings
        scan(data, "{\"type\": \"native\", \"data\": {\"page_id\": \"22\", \"room_id\": \"1001\"}}");
        MeetingRoomDueInfoListActivity list = phone.runUntilTop(MeetingRoomDueInfoListActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), list);
        // The sign-off button is found by its label text once the booking rows have loaded.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("签退") != null, 3000));
        phone.tapText("签退");
        // it asks to confirm the sign-off; the confirm button is the dialog's negative one
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(list.getString(R.string.message_sign_off)) != null, 2000));
        phone.tapDialogButton(R.id.negativeButton);
        // Success shows only as a toast; the two request checks then require that one sign-off was
        // sent and no seize.
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> "签退成功".equals(Phone.toast()), 3000));
        assertEquals(1, phone.received("IScript_meet_room_cancel_due").size());
        assertTrue(phone.received("IScript_meet_room_due_seize").isEmpty());
    }

    @Test
    public void aNativeCodeWhosePageIdIsNotHexShowsAParseError() throws Exception {
        // page_id login is not a hex number, so no page can be picked from it.
        String code = "{\"type\": \"native\", \"data\": {\"page_id\": \"login\"}}";
        scan(Phone.copyData(tmp.newFolder()), code);
        // The error leaves the user on MainActivity; the toast carries a fixed prefix followed by
        // the whole scanned text.
        MainActivity main = phone.runUntilTop(MainActivity.class, 3000);
        assertNotNull(phone.signature(), main);
        phone.run(300);
        assertEquals(phone.signature(), "解析错误: " + code, Phone.toast());
    }

    @Test
    public void aWebPageCodeOpensTheWebScreenOnItsSignedUrl() throws Exception {
        String page = Constant.GARDEVIK_SERVER + "form.html";
        // Page 9999 carries a url and a key; the web screen is expected to load the url with user,
        // timestamp and sign added.
        scan(Phone.copyData(tmp.newFolder()), "{\"type\": \"native\", \"data\": {\"page_id\": \"9999\", \"url\": \"" + page + "\", \"key\": \"K-7\"}}");
        WebViewActivity web = phone.runUntilTop(WebViewActivity.class, 3000);
        assertNotNull(phone.signature(), web);
        phone.run(500);
        Uri loaded = Uri.parse(shadowOf((android.webkit.WebView) web.findViewById(R.id.webview_web)).getLastLoadedUrl());
        // Clearing the query must give back the bare page, so the app may only append parameters
        // to the url.
        assertEquals(page, loaded.buildUpon().clearQuery().build().toString());
        assertEquals(phone.userName, loaded.getQueryParameter("user"));
        // sign is the MD5 of user name, timestamp and key joined in that order, as 32 upper-case
        // hex digits. BigInteger with signum 1 reads the digest as positive, and %032X pads
        // leading zeros, so a digest starting with byte 0x0A still gives 32 characters.
        String signed = phone.userName + loaded.getQueryParameter("timestamp") + "K-7";
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))));
        assertEquals(md5, loaded.getQueryParameter("sign"));
    }
}
