/*
 * Follows a SIP call placed from a contact's detail screen, and a call to a contact who has no SIP
 * account. Each test signs in, sets ca_key, opens PlatformContactsDetailActivity with an Intent as
 * the contacts list would, and taps the mobile number. Between the user's own SIP account request
 * and the contact's, the test rewrites the SIP record, so the two requests get different replies.
 * The first test then places the call and follows the call screen's states through to the hang-up.
 * The second checks only that the call is still offered and which transfer number lookup was made.
 */
package com.gardevik.glodonmain.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.platform.view.activity.PlatformContactsDetailActivity;
import com.gardevik.glodonmain.platform.view.activity.SipPhoneActivity;
import com.gardevik.glodonmain.utils.JaltatiaSDKManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import standin.backend.BackendStandIn;

/**
 * A SIP call from a contact's detail screen: tapping the phone asks the backend for the user's own
 * SIP account (which sets up the SIP user), then for the contact's; the dialog's network-call
 * choice opens SipPhoneActivity, which shows dialing, ringing and in call, and hanging up ends the
 * call and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SipPhoneActivityTest {
    /**
     * Script names used to match received requests; SIP also builds the record path below.
     */
    private static final String SIP = "IScript_get_phone_sip";
    private static final String DETAIL = "IScript_address_book_detail";
    /**
     * Rewritten mid-test, so the first SIP request gets the copied data's record and later ones
     * get the content written by the test.
     */
    private static final String SIP_RECORD = "base/WEBLIB_MOB_INF.GST_APP_OTHER.FieldFormula." + SIP + ".json";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Phone phone;

    @After
    public void tearDown() {
        if (phone != null) {
            phone.stop();
        }
    }

    @Test
    public void sipCallFromContactDetailShowsItsStatesToTheEnd() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // The detail reply for Ann Lee; her oprid annlee is what the contact's SIP lookup must
        // send as user_code.
        Phone.writeRecord(data, "base/WEBLIB_MOB_INF.GST_APP_ADDR_BK.FieldFormula." + DETAIL + ".json",
                "{\"code\": 0, \"message\": \"ok\", \"detail\": {\"emplid\": \"E0002\", \"oprid\": \"annlee\","
                        + " \"empl_name\": \"Ann Lee\", \"sex\": \"F\", \"extension\": \"8002\", \"phone\": \"13800000002\","
                        + " \"email\": \"annlee@mail.test\", \"dept_descr\": \"Sales\", \"full_dept_descr\": \"Company/Sales\","
                        + " \"jobcode_descr\": \"Manager\", \"photo_url\": \"\", \"is_favorite\": \"N\", \"sip_handle\": \"8002\"}}");
        phone = Phone.start(data);
        MainActivity main = phone.signInFirstTime();
        assertNotNull(phone.signature(), main);
        phone.run(2000);
        // what the splash stores on a later launch (network certificate present on Android 7+)
        AppInfoUtils.getInstance().putBoolean("ca_key", true);

        // as the contacts list (ContactsActivity) opens a contact
        Intent open = new Intent(main, PlatformContactsDetailActivity.class);
        // contacts_id is the emplid the detail screen asks for, checked below as emplid=E0002.
        open.putExtra("contacts_id", "E0002");
        open.putExtra("contacts_name", "Ann Lee");
        main.startActivity(open);
        PlatformContactsDetailActivity detail = phone.runUntilTop(PlatformContactsDetailActivity.class, 3000);
        assertNotNull(phone.signature(), detail);
        TextView name = detail.findViewById(R.id.contacts_detail_name);
        assertTrue(phone.signature() + " " + phone.texts() + " " + Phone.toast(),
                phone.runUntil(() -> "Ann Lee".contentEquals(name.getText()), 5000));
        assertEquals("emplid=E0002", phone.received(DETAIL).get(0).query);

        // Counts SIP requests made before the tap, so the indexes below are relative to it.
        int sipAsked = phone.received(SIP).size();
        phone.tap(detail.findViewById(R.id.contacts_detail_mobile));
        // the contact's account, asked without its password, comes without one
        assertTrue(phone.runUntil(() -> phone.received(SIP).size() > sipAsked, 3000));
        // Written once the own-account request has been seen, so the contact's request gets a
        // reply without the password the copied record gave the own account.
        Phone.writeRecord(data, SIP_RECORD, "{\"code\": 0, \"message\": \"ok\", \"detail\": {\"auth_flag\": \"Y\", \"sip_handle\": \"8001\"}}");
        String sipChoice = detail.getString(R.string.sip_phone);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(sipChoice) != null, 10000));
        List<BackendStandIn.Request> asked = phone.received(SIP);
        // Exactly two new requests: the own account with is_password=Y first, then the contact's
        // with N.
        assertEquals(sipAsked + 2, asked.size());
        assertEquals("user_code=" + phone.userName + "&is_password=Y", asked.get(sipAsked).query);
        assertEquals("user_code=annlee&is_password=N", asked.get(sipAsked + 1).query);
        // the own account (the stand-in's record) set up the SIP user
        JaltatiaSDKManager sdk = JaltatiaSDKManager.getInstance(detail);
        assertTrue(sdk.isUserLoggedIn());
        assertEquals("8001", sdk.getUser().getConfiguration().getUserId());
        // The own account's password is kept in AppInfoUtils under jaltatia_password.
        assertEquals("sip-pass-8001", AppInfoUtils.getInstance().getString("jaltatia_password"));

        phone.tapText(sipChoice);
        // The call screen must be on top within 1000 ms of the dialog choice.
        SipPhoneActivity call = phone.runUntilTop(SipPhoneActivity.class, 1000);
        assertNotNull(phone.signature() + " " + phone.texts(), call);
        TextView state = call.findViewById(R.id.sip_state);
        assertEquals("Ann Lee", ((TextView) call.findViewById(R.id.sip_name)).getText().toString());
        // the callee's handle: the stand-in answers one SIP record for every user
        assertEquals("8001", ((TextView) call.findViewById(R.id.sip_number)).getText().toString());
        // Dialing shows at once; ringing and established must then follow, each within 1500 ms of
        // the one before.
        assertEquals(call.getString(R.string.sip_call_dialing), state.getText().toString());
        assertTrue(state.getText().toString(), phone.runUntil(
                () -> call.getString(R.string.sip_call_ringing).contentEquals(state.getText()), 1500));
        assertTrue(state.getText().toString(), phone.runUntil(
                () -> call.getString(R.string.sip_call_established).contentEquals(state.getText()), 1500));

        phone.tap(call.findViewById(R.id.sip_hangup));
        // Checked without a wait, so the ended state is set by the hang-up tap itself, before the
        // screen closes.
        assertEquals(call.getString(R.string.sip_call_ended), state.getText().toString());
        assertTrue(phone.runUntil(() -> phone.top() == detail, 1000));
        // No choice dialog is left over the detail screen after the call.
        assertEquals(null, phone.dialog());
        // The call is reported in a buried-point request whose body has page_id PHONE.
        assertTrue(phone.runUntil(() -> phone.received("IScript_new_buried_point").stream()
                .anyMatch(r -> r.body.contains("\"page_id\":\"PHONE\"")), 3000));
    }

    @Test
    public void callToAContactWithoutSipOrTransferNumberStillOffersTheCall() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // the server knows no transfer number for the contact's phone
        Phone.writeRecord(data, "sip/queryPhoneComplementNumber.json", "{\"code\": 0, \"message\": \"ok\"}");
        phone = Phone.start(data);
        MainActivity main = phone.signInFirstTime();
        assertNotNull(phone.signature(), main);
        phone.run(2000);
        AppInfoUtils.getInstance().putBoolean("ca_key", true);
        Intent open = new Intent(main, PlatformContactsDetailActivity.class);
        // Contact 1001 gets the copied data's detail record, since this test writes none.
        open.putExtra("contacts_id", "1001");
        main.startActivity(open);
        PlatformContactsDetailActivity detail = phone.runUntilTop(PlatformContactsDetailActivity.class, 3000);
        assertNotNull(phone.signature(), detail);
        phone.run(1000);

        int sipAsked = phone.received(SIP).size();
        phone.tap(detail.findViewById(R.id.contacts_detail_mobile));
        // the contact has no SIP account
        assertTrue(phone.runUntil(() -> phone.received(SIP).size() > sipAsked, 3000));
        // An empty sip_handle in the reply to the contact's request.
        Phone.writeRecord(data, SIP_RECORD, "{\"code\": 0, \"message\": \"ok\", \"detail\": {\"auth_flag\": \"Y\", \"sip_handle\": \"\"}}");
        String sipChoice = detail.getString(R.string.sip_phone);
        assertTrue(phone.texts() + " " + Phone.toast(), phone.runUntil(() -> phone.findText(sipChoice) != null, 10000));
        // Without a SIP handle the app asks for a transfer number for the phone 13800000001
        // together with sipPhone 8001; the empty reply still leaves the call offered.
        assertEquals("phoneNum=13800000001&sipPhone=8001", phone.received("sip/queryPhoneComplementNumber").get(0).query);
    }
}
