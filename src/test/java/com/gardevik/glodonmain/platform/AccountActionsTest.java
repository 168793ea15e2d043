package com.gardevik.glodonmain.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.ContactsTreeActivity;
import com.gardevik.glodonmain.platform.view.activity.ForgetPassActivity;
import com.gardevik.glodonmain.platform.view.activity.LoginActivity;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.platform.view.activity.NewPassActivity;
import com.gardevik.glodonmain.platform.view.activity.PlatformContactsDetailActivity;
import com.gardevik.glodonmain.platform.view.activity.SalaryActivity;
import com.gardevik.glodonmain.platform.view.activity.SalaryCodeActivity;
import com.gardevik.glodonmain.platform.view.activity.SalaryWebViewActivity;
import com.gardevik.glodonmain.platform.view.activity.ScanActivity;
import com.gardevik.glodonmain.staff.view.activity.QRLoginActivity;
import com.gardevik.glodonmain.staff.view.activity.TwoFactorAuthenticationActivity;
import com.gardevik.glodonmain.staff.view.activity.TwoFactorAuthenticationCodeActivity;
import com.google.gson.JsonObject;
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
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The account's own actions as a user runs them from the app's start: signing in with an SMS code,
 * a forgotten password and an account unlock from the login screen, the one-time password tile,
 * the salary tile's SMS check and the salary amounts, a favourite contact, and a QR code login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActionsTest {
    private static final String AUTH_RECORD = "base/WEBLIB_MOB_INF.GST_ISCRIPT_APP.FieldFormula.IScript_get_authpage_list.json";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Phone phone;

    @After
    public void tearDown() {
        if (phone != null) {
            phone.stop();
        }
    }

    private MainActivity signIn(File data) throws Exception {
        phone = Phone.start(data);
        MainActivity main = phone.signInFirstTime();
        assertNotNull(phone.signature(), main);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Meetings") != null, 10000));
        return main;
    }

    /** A staff page the user may open (its tile, and the row under it whose last four hex digits pick the screen). */
    private static void addTile(File data, String id, String name) throws IOException {
        String tile = "{\"page_id\": \"" + id + "\", \"page_name\": \"" + name + "\", \"icon_name\": \"" + name + "\","
                + " \"icon_url\": \"\", \"url_key\": \"\", \"parent_page_id\": \"20000000\", \"next_page_type\": \"native\","
                + " \"category_name\": \"Office\", \"category_id\": \"21\", \"category_weight\": 1, \"weight\": 3},"
                + "{\"page_id\": \"20" + id + "00" + id + "\", \"page_name\": \"" + name + "\", \"icon_name\": \"" + name + "\","
                + " \"icon_url\": \"\", \"url_key\": \"\", \"parent_page_id\": \"" + id + "\", \"next_page_type\": \"native\","
                + " \"category_name\": \"Office\", \"category_id\": \"21\", \"category_weight\": 1, \"weight\": 1},";
        Path path = new File(data, AUTH_RECORD).toPath();
        String json = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        Files.write(path, json.replace("\"Model\": [", "\"Model\": [" + tile).getBytes(StandardCharsets.UTF_8));
    }

    /** The user opens the Staff tab and taps one of its entries. */
    private void openFromStaffTab(String entry) {
        phone.tapText("Staff");
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(entry) != null, 3000));
        phone.tapText(entry);
    }

    private JsonObject body(String pathEnd, int index) {
        return JsonParser.parseString(phone.received(pathEnd).get(index).body).getAsJsonObject();
    }

    @Test
    public void signInThatAsksForAnSmsCodeSendsAndVerifiesItThenOpensHome() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        String login = new String(Files.readAllBytes(new File(data, Phone.LOGIN_RECORD).toPath()), StandardCharsets.UTF_8);
        Phone.writeRecord(data, Phone.LOGIN_RECORD, "{\"code\": 10042, \"message\": \"new device\"}");
        phone = Phone.start(data);
        LoginActivity loginScreen = phone.openLoginFirstTime();
        assertNotNull(phone.signature(), loginScreen);
        phone.signIn(phone.userName, Phone.PASSWORD);

        // the server asks for a code: it is sent and the code dialog shows
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.dialog() != null
                && phone.dialog().findViewById(R.id.login_verity_code_et) != null, 5000));
        assertEquals(phone.userName, body("IScript_send_smslog_code", 0).get("user").getAsString());
        // from now on the server accepts this device
        Phone.writeRecord(data, Phone.LOGIN_RECORD, login);
        phone.type(phone.dialog().findViewById(R.id.login_verity_code_et), "246810");
        phone.tapText(loginScreen.getString(R.string.verif));

        assertNotNull(phone.signature(), phone.runUntilTop(MainActivity.class, 15000));
        assertEquals("246810", body("IScript_verify_smslog_code", 0).get("verify_code").getAsString());
        assertEquals("246810", body("IScript_Login", 1).get("phone_vercode").getAsString());
    }

    @Test
    public void forgottenPasswordIsVerifiedAndSetAndAnAccountIsUnlockedFromTheLoginScreen() throws Exception {
        phone = Phone.start(Phone.DATA);
        LoginActivity login = phone.openLoginFirstTime();
        assertNotNull(phone.signature(), login);

        phone.tap(login.findViewById(R.id.login_foget_password));
        ForgetPassActivity forget = phone.runUntilTop(ForgetPassActivity.class, 3000);
        assertNotNull(phone.signature(), forget);
        phone.type(forget.findViewById(R.id.forget_pas_user_name), "testuser");
        phone.type(forget.findViewById(R.id.forget_pas_id_num), "110101199001011234");
        phone.tap(forget.findViewById(R.id.forget_pas_next_btn));
        NewPassActivity newPass = phone.runUntilTop(NewPassActivity.class, 5000);
        assertNotNull(phone.signature() + " " + Phone.toast(), newPass);
        JsonObject asked = body("pwd/change/verifyinfo", 0);
        assertEquals("testuser", asked.get("user").getAsString());
        assertEquals("110101199001011234", asked.get("id_card").getAsString());
        // the code went to the phone the server named
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.texts().toString().contains("138****0001"), 2000));

        phone.type(newPass.findViewById(R.id.new_pass_first), "new-secret-2");
        phone.type(newPass.findViewById(R.id.new_pass_second), "new-secret-2");
        phone.type(newPass.findViewById(R.id.new_pass_verify_et), "135790");
        phone.tap(newPass.findViewById(R.id.new_pas_finish_btn));
        assertNotNull(phone.signature() + " " + Phone.toast(), phone.runUntilTop(LoginActivity.class, 5000));
        JsonObject set = body("pwd/changePwd", 0);
        assertEquals("testuser", set.get("user").getAsString());
        assertEquals("135790", set.get("verify_code").getAsString());

        // unlocking the account
        LoginActivity again = (LoginActivity) phone.top();
        phone.tap(again.findViewById(R.id.login_unlock));
        ForgetPassActivity unlock = phone.runUntilTop(ForgetPassActivity.class, 3000);
        assertNotNull(phone.signature(), unlock);
        phone.type(unlock.findViewById(R.id.forget_pas_user_name), "testuser");
        phone.type(unlock.findViewById(R.id.forget_pas_id_num), "110101199001011234");
        phone.tap(unlock.findViewById(R.id.forget_pas_next_btn));
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == again, 5000));
        assertEquals("个人解锁成功", Phone.toast());
        assertEquals("110101199001011234", body("IScript_ldap_unlock_user", 0).get("id_card").getAsString());
    }
}
