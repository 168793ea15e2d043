/*
 * Robolectric tests run account flows through the Phone helper, from first launch to the screen
 * each flow ends on. Each test checks both what the screens show and the request bodies recorded
 * per path, where phone.body(path, i) is the i-th request sent to that path. Tests that rewrite a
 * server reply or add a staff-tab tile first copy Phone.DATA into a TemporaryFolder, so the shared
 * data stays untouched; the others start from Phone.DATA directly. Every wait has a timeout, and
 * the assertion messages carry phone.signature() or the last toast so a failure shows where the
 * app stopped.
 */
package com.gardevik.glodonmain.platform;

import static com.gardevik.glodonmain.staff.StaffTab.addTile;
import static com.gardevik.glodonmain.staff.StaffTab.openFromStaffTab;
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
import com.gardevik.glodonmain.platform.view.activity.ResetPassActivity;
import com.gardevik.glodonmain.platform.view.activity.SalaryActivity;
import com.gardevik.glodonmain.platform.view.activity.SalaryCodeActivity;
import com.gardevik.glodonmain.platform.view.activity.SalaryWebViewActivity;
import com.gardevik.glodonmain.platform.view.activity.ScanActivity;
import com.gardevik.glodonmain.sales.view.activity.AuthenticationActivity;
import com.gardevik.glodonmain.staff.view.activity.QRLoginActivity;
import com.gardevik.glodonmain.staff.view.activity.TwoFactorAuthenticationActivity;
import com.gardevik.glodonmain.staff.view.activity.TwoFactorAuthenticationCodeActivity;
import com.google.gson.JsonObject;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The account's own actions as a user runs them from the app's start: signing in with an SMS code,
 * a forgotten password and an account unlock from the login screen, the one-time password tile,
 * the salary tile's SMS check and the salary amounts, a favourite contact, and a QR code login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActionsTest {
    /**
     * A fresh folder for each test, removed by JUnit afterwards. It holds the copied data that a
     * test may rewrite.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Phone phone;

    @After
    public void tearDown() {
        if (phone != null) {
            phone.stop();
        }
    }

    /**
     * Starts from the given data and signs in for the first time until "Meetings" shows. It
     * returns the home MainActivity, which later tests compare by identity to see that the same
     * screen came back.
     */
    private MainActivity signIn(File data) throws Exception {
        phone = Phone.start(data);
        return phone.signInFirstTimeUntil("Meetings");
    }

    @Test
    public void signInThatAsksForAnSmsCodeSendsAndVerifiesItThenOpensHome() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // The original login reply is saved so it can be written back once the code dialog is up.
        String login = new String(Files.readAllBytes(new File(data, Phone.LOGIN_RECORD).toPath()), StandardCharsets.UTF_8);
        // While this reply is in place, the login answers code 10042 "new device", which makes the
        // app send and ask for an SMS code.
        Phone.writeRecord(data, Phone.LOGIN_RECORD, "{\"code\": 10042, \"message\": \"new device\"}");
        phone = Phone.start(data);
        LoginActivity loginScreen = phone.openLoginFirstTime();
        assertNotNull(phone.signature(), loginScreen);
        phone.signIn(phone.userName, Phone.PASSWORD);

        // the server asks for a code: it is sent and the code dialog shows
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.dialog() != null
                && phone.dialog().findViewById(R.id.login_verity_code_et) != null, 5000));
        // The send-code request names the user who is signing in.
        assertEquals(phone.userName, phone.body("IScript_send_smslog_code", 0).get("user").getAsString());
        // from now on the server accepts this device
        Phone.writeRecord(data, Phone.LOGIN_RECORD, login);
        // The code is typed into the dialog's own field, found through phone.dialog(), not through
        // the activity.
        phone.type(phone.dialog().findViewById(R.id.login_verity_code_et), "246810");
        phone.tapText(loginScreen.getString(R.string.verif));

        assertNotNull(phone.signature(), phone.runUntilTop(MainActivity.class, 15000));
        assertEquals("246810", phone.body("IScript_verify_smslog_code", 0).get("verify_code").getAsString());
        // The second login request (index 1) carries the verified code as phone_vercode, so the
        // app logs in again after verification and the restored reply lets it through.
        assertEquals("246810", phone.body("IScript_Login", 1).get("phone_vercode").getAsString());
    }

    @Test
    public void forgottenPasswordIsVerifiedAndSetAndAnAccountIsUnlockedFromTheLoginScreen() throws Exception {
        phone = Phone.start(Phone.DATA);
        LoginActivity login = phone.openLoginFirstTime();
        assertNotNull(phone.signature(), login);

        // The forgotten-password link opens ForgetPassActivity. The unlock link below opens the
        // same activity.
        phone.tap(login.findViewById(R.id.login_foget_password));
        ForgetPassActivity forget = phone.runUntilTop(ForgetPassActivity.class, 3000);
        assertNotNull(phone.signature(), forget);
        phone.type(forget.findViewById(R.id.forget_pas_user_name), "testuser");
        phone.type(forget.findViewById(R.id.forget_pas_id_num), "110101199001011234");
        phone.tap(forget.findViewById(R.id.forget_pas_next_btn));
        NewPassActivity newPass = phone.runUntilTop(NewPassActivity.class, 5000);
        assertNotNull(phone.signature() + " " + Phone.toast(), newPass);
        // The first verifyinfo request carries both values typed on the previous screen.
        JsonObject asked = phone.body("pwd/change/verifyinfo", 0);
        assertEquals("testuser", asked.get("user").getAsString());
        assertEquals("110101199001011234", asked.get("id_card").getAsString());
        // the code went to the phone the server named
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.texts().toString().contains("138****0001"), 2000));

        phone.type(newPass.findViewById(R.id.new_pass_first), "new-secret-2");
        phone.type(newPass.findViewById(R.id.new_pass_second), "new-secret-2");
        phone.type(newPass.findViewById(R.id.new_pass_verify_et), "135790");
        // After the finish tap, the new password and the SMS code go to pwd/changePwd.
        phone.tap(newPass.findViewById(R.id.new_pas_finish_btn));
        // the same login screen is back on top (CLEAR_TOP|SINGLE_TOP; CLEAR_TASK does nothing without NEW_TASK)
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == login, 5000));
        JsonObject set = phone.body("pwd/changePwd", 0);
        assertEquals("testuser", set.get("user").getAsString());
        // The code typed on the new-password screen is sent as verify_code.
        assertEquals("135790", set.get("verify_code").getAsString());

        // unlocking the account
        phone.tap(login.findViewById(R.id.login_unlock));
        // The unlock entry reuses ForgetPassActivity. Here "next" unlocks the account and returns
        // straight to login, with no new-password screen.
        ForgetPassActivity unlock = phone.runUntilTop(ForgetPassActivity.class, 3000);
        assertNotNull(phone.signature(), unlock);
        phone.type(unlock.findViewById(R.id.forget_pas_user_name), "testuser");
        phone.type(unlock.findViewById(R.id.forget_pas_id_num), "110101199001011234");
        phone.tap(unlock.findViewById(R.id.forget_pas_next_btn));
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == login, 5000));
        assertEquals("个人解锁成功", Phone.toast());
        // The unlock request carries the id number typed above.
        assertEquals("110101199001011234", phone.body("IScript_ldap_unlock_user", 0).get("id_card").getAsString());
    }

    @Test
    public void oneTimePasswordTileChecksAnSmsCodeBindsTheDeviceAndShowsTheCodeAgainAfterCalibrating() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // The tile with id "29" and title "G token" is written into the copied data before
        // sign-in, so the staff tab can open it.
        addTile(data, "29", "G token");
        signIn(data);
        openFromStaffTab(phone, "G token");

        // this device is bound: the user proves it by an SMS code first
        TwoFactorAuthenticationCodeActivity check = phone.runUntilTop(TwoFactorAuthenticationCodeActivity.class, 5000);
        assertNotNull(phone.signature() + " " + Phone.toast(), check);
        phone.tap(check.findViewById(R.id.two_factor_auth_tv));
        // The app waits for both the recorded send request and the loading dialog to be gone
        // before typing, because a dialog could still be covering the screen.
        assertTrue(phone.runUntil(() -> !phone.received("sms/sendMessageV2").isEmpty() && phone.dialog() == null, 5000));
        // smsType "004" marks this check. The salary tile below sends "001".
        assertEquals("004", phone.body("sms/sendMessageV2", 0).get("smsType").getAsString());
        phone.type(check.findViewById(R.id.two_factor_auth_et), "8642");
        phone.tap(check.findViewById(R.id.two_factor_auth_btn));

        TwoFactorAuthenticationActivity token = phone.runUntilTop(TwoFactorAuthenticationActivity.class, 5000);
        assertNotNull(phone.signature() + " " + Phone.toast(), token);
        assertEquals("8642", phone.body("sms/verifyMessageV2", 0).get("captcha").getAsString());
        // Binding the device sends device_type "Android" to IScript_opr_secret.
        assertEquals("Android", phone.body("IScript_opr_secret", 0).get("device_type").getAsString());
        TextView code = token.findViewById(R.id.two_factor_auth_code_tv);
        // The code view must show exactly six digits.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> code.getText().toString().matches("\\d{6}"), 5000));
        // The secret key is queried once for the first code.
        assertEquals(1, phone.received("IScript_query_secret_key").size());

        // the menu's "calibrate time" asks the server's clock and shows the code for it
        code.setText("");
        // The code was cleared just before, so the six-digit match below proves a new code was
        // written after calibrating.
        phone.tap(token.findViewById(R.id.titlebar_right_iv));
        // The title-bar tap opens a popup. The shadow application's latest popup window gives its
        // content to search.
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String calibrateWord = token.getString(R.string.two_factor_menu_time);
        // Finds the menu text equal to the calibrate-time string. The click below is performed on
        // its parent view.
        TextView calibrate = (TextView) Phone.firstView(menu.getContentView(), v -> v instanceof TextView && calibrateWord.contentEquals(((TextView) v).getText()));
        assertNotNull(calibrate);
        ((android.view.View) calibrate.getParent()).performClick();
        assertTrue(phone.texts().toString(), phone.runUntil(() -> code.getText().toString().matches("\\d{6}"), 5000));
        // Calibrating asks the server time once.
        assertEquals(1, phone.received("IScript_get_server_time").size());
    }

    @Test
    public void salaryTileChecksAnSmsCodeAndTheSalaryScreenShowsThePlainAmounts() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "75", "Salary");
        signIn(data);
        openFromStaffTab(phone, "Salary");

        SalaryCodeActivity check = phone.runUntilTop(SalaryCodeActivity.class, 5000);
        assertNotNull(phone.signature() + " " + Phone.toast(), check);
        // the code is sent on entry, to the user's phone
        assertTrue(phone.runUntil(() -> !phone.received("sms/sendMessageV2").isEmpty() && phone.dialog() == null, 5000));
        assertEquals("001", phone.body("sms/sendMessageV2", 0).get("smsType").getAsString());
        assertTrue(phone.texts().toString(), phone.texts().toString().contains("138****0001"));
        TextView digits = check.findViewById(R.id.salary_sms_code).findViewById(R.id.et_code);
        // The digits are typed one at a time. After the fourth the code screen closes by itself,
        // with no submit tap, and 5173 is sent as captcha.
        for (String digit : new String[]{"5", "1", "7", "3"}) {
            phone.type(digits, digit);
        }
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> !(phone.top() instanceof SalaryCodeActivity), 5000));
        assertEquals("5173", phone.body("sms/verifyMessageV2", 0).get("captcha").getAsString());

        // the salary screen (reached again from the pages it opens) decrypts the stored amounts
        Activity top = phone.top();
        // SalaryActivity is started from whichever activity is on top, so the salary screen is
        // reached directly.
        top.startActivity(new Intent(top, SalaryActivity.class));
        SalaryActivity salary = phone.runUntilTop(SalaryActivity.class, 3000);
        assertNotNull(phone.signature(), salary);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> !phone.received("payroll/base/detail").isEmpty() && phone.dialog() == null, 5000));
        // A further 500 ms after the detail request lets the screen fill in before its texts are
        // read.
        phone.run(500);
        List<String> shown = Phone.texts(salary.getWindow().getDecorView());
        // The amount must appear as plain "100.00" among the salary window's texts.
        assertTrue(shown.toString(), shown.contains("100.00"));
    }

    @Test
    public void contactMarkedAsFavouriteIsSavedAndConfirmed() throws Exception {
        MainActivity main = signIn(Phone.DATA);
        // Tapping the home title opens the contacts tree.
        phone.tap(main.findViewById(R.id.titlebar_title_tv));
        assertNotNull(phone.signature(), phone.runUntilTop(ContactsTreeActivity.class, 3000));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Employee A") != null, 5000));
        phone.tapText("Employee A");
        PlatformContactsDetailActivity detail = phone.runUntilTop(PlatformContactsDetailActivity.class, 3000);
        assertNotNull(phone.signature(), detail);
        // The detail request has to finish, with no dialog left, before the favourite toggle is
        // tapped.
        assertTrue(phone.runUntil(() -> !phone.received("IScript_address_book_detail").isEmpty() && phone.dialog() == null, 5000));

        phone.tap(detail.findViewById(R.id.contacts_detail_top_contacts));
        assertTrue(phone.runUntil(() -> "修改常用联系人成功".equals(Phone.toast()), 5000));
        JsonObject sent = phone.body("IScript_upd_favorite_contacts", 0);
        // The update sends type "A" with the contact's id "1001" as the first element of listdata.
        assertEquals("A", sent.get("type").getAsString());
        assertEquals("1001", sent.getAsJsonArray("listdata").get(0).getAsString());
    }

    /** The user taps the scan icon and the camera decodes this code: the capture screen returns what CaptureManager returns. */
    private void scan(MainActivity main, String code) {
        // The left title-bar icon opens the scan screen.
        phone.tap(main.findViewById(R.id.titlebar_left_iv));
        ScanActivity capture = phone.runUntilTop(ScanActivity.class, 3000);
        assertNotNull(phone.signature(), capture);
        // Running for 1000 ms lets the capture screen finish starting before a result is set on
        // it.
        phone.run(1000);
        Result decoded = new Result(code, code.getBytes(StandardCharsets.UTF_8), null, BarcodeFormat.QR_CODE);
        // The result intent comes from CaptureManager.resultIntent and the screen is then
        // finished, so the caller receives that intent as its activity result.
        capture.setResult(Activity.RESULT_OK, CaptureManager.resultIntent(new BarcodeResult(decoded, null), null));
        capture.finish();
    }

    @Test
    public void scannedQrLoginsAreConfirmedAndTheScreenCloses() throws Exception {
        MainActivity main = signIn(Phone.DATA);
        // A back-facing camera is registered at index 0 before scanning, so the capture screen has
        // a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // a QR-login code (page 66) of the portal
        scan(main, "{\"type\": \"native\", \"data\": {\"page_id\": \"66\", \"key\": \"K-42\"}}");
        // Page 66 in the scanned JSON opens QRLoginActivity.
        QRLoginActivity login = phone.runUntilTop(QRLoginActivity.class, 3000);
        assertNotNull(phone.signature(), login);
        // The confirm button is tapped only once it is shown.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> login.findViewById(R.id.qr_login_btn).isShown(), 5000));
        phone.tap(login.findViewById(R.id.qr_login_btn));
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == main, 5000));
        assertEquals("登录成功", Phone.toast());
        JsonObject confirmed = phone.body("qrcode/login/confirm", 0);
        // The portal confirmation carries the signed-in user name as user_id.
        assertEquals(phone.userName, confirmed.get("user_id").getAsString());

        // a QR-login code of the IT systems: its state is asked, marked scanned, then succeeded
        scan(main, "{\"type\": \"native\", \"data\": {\"page_id\": \"66\", \"key\": \"K-43\", \"source\": \"it\"}}");
        // The same page id with source "it" goes through the IT path, which posts to
        // qr/login/it/process.
        QRLoginActivity itLogin = phone.runUntilTop(QRLoginActivity.class, 3000);
        assertNotNull(phone.signature(), itLogin);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> itLogin.findViewById(R.id.qr_login_btn).isShown(), 5000));
        phone.tap(itLogin.findViewById(R.id.qr_login_btn));
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == main, 5000));
        assertEquals("登录成功", Phone.toast());
        // Each recorded IT request becomes one "operation:status" string, in the order the
        // requests were sent.
        List<String> steps = new ArrayList<>();
        for (int i = 0; i < phone.received("qr/login/it/process").size(); i++) {
            JsonObject step = phone.body("qr/login/it/process", i);
            steps.add(step.get("operation").getAsString() + ":" + step.get("status").getAsString());
        }
        // The query step has an empty status. The two updates mark the code scanned and then
        // succeeded.
        assertEquals(Arrays.asList("query:", "update:scanned", "update:succeeded"), steps);
    }

    @Test
    public void adminResetsAUsersPasswordAfterTheAuthenticationCode() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // A tile with id "18" is added so the reset screen can be opened from the staff tab.
        addTile(data, "18", "Password reset");
        MainActivity main = signIn(data);
        openFromStaffTab(phone, "Password reset");
        AuthenticationActivity check = phone.runUntilTop(AuthenticationActivity.class, 3000);
        assertNotNull(phone.signature(), check);
        // The authentication screen must accept this code before ResetPassActivity opens.
        phone.type(check.findViewById(R.id.authentication_et), "ADMIN_AUTH_CODE_PLACEHOLDER");
        phone.tap(check.findViewById(R.id.authentication_submit_btn));
        ResetPassActivity reset = phone.runUntilTop(ResetPassActivity.class, 3000);
        assertNotNull(phone.signature(), reset);
        phone.type(reset.findViewById(R.id.reset_one_et), "bobstone");
        phone.tap(reset.findViewById(R.id.reset_submit_btn));
        assertTrue(phone.runUntil(() -> "重置密码成功".equals(Phone.toast()), 5000));
        // The user id to reset travels in the query string as oprid, not in a body.
        assertEquals("oprid=bobstone", phone.received("IScript_reset_crm_pwd").get(0).query);
        // the same home screen is back on top (SINGLE_TOP|CLEAR_TOP)
        assertTrue(phone.runUntil(() -> reset.isDestroyed() && phone.top() == main, 5000));
    }
}
