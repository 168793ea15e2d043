package com.gardevik.glodonmain.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.avayay.CallWrapper;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.SipPhoneActivity;
import com.gardevik.glodonmain.utils.JaltatiaSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A SIP call as CallUtils places it for a contact: the SIP account stored, the SDK set up, a call
 * created and SipPhoneActivity opened with it; the screen shows dialing, ringing, in call, and the
 * hang-up button ends the call and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SipPhoneActivityTest {

    @Test
    public void sipCallShowsItsStates() {
        Application app = RuntimeEnvironment.getApplication();
        AppInfoUtils.getInstance().putString("address", "127.0.0.1");
        AppInfoUtils.getInstance().putInt("port", 5061);
        AppInfoUtils.getInstance().putString("domain", "sip.test");
        AppInfoUtils.getInstance().putString("extension", "8001");
        AppInfoUtils.getInstance().putString("jaltatia_password", "sip-pass-8001");

        JaltatiaSDKManager manager = JaltatiaSDKManager.getInstance(app);
        manager.setNeedCheck(false);
        manager.setupClientConfiguration(app);
        manager.setupUserConfiguration(SipPhoneActivity.class);
        assertTrue(manager.isUserLoggedIn());

        CallWrapper call = manager.createCall("8002");
        PlatformContactsInfo contact = new PlatformContactsInfo();
        contact.empl_name = "Ann Lee";
        contact.extension = "8002";
        Intent intent = new Intent(app, SipPhoneActivity.class);
        intent.putExtra("type", "call");
        intent.putExtra("call_id", call.getCall().getCallId());
        intent.putExtra("value_info", contact);

        SipPhoneActivity activity = Robolectric.buildActivity(SipPhoneActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.sip_name);
        TextView state = activity.findViewById(R.id.sip_state);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann Lee", name.getText().toString());
        assertEquals(activity.getString(R.string.sip_call_dialing), state.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.sip_call_ringing), state.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.sip_call_established), state.getText().toString());

        activity.findViewById(R.id.sip_hangup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.sip_call_ended), state.getText().toString());
        assertTrue(activity.isFinishing());
    }
}
