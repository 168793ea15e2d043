package com.gardevik.glodonmain.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.LoginActivity;
import com.gardevik.glodonmain.platform.view.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * First launch from the launcher icon: the splash asks for privacy consent (WelcomeActivity
 * checkPrivacy); agreeing stores it and starts (WelcomePresenter.StartActivity), which with no
 * stored session opens the login screen; declining closes the splash and the next launch asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
    private Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = Phone.start(Phone.DATA);
    }

    @After
    public void tearDown() {
        phone.stop();
    }

    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void firstLaunchShowsThePrivacyDialog() {
        phone.launch();
        phone.run(500);
        assertTrue(phone.top() instanceof WelcomeActivity);
        assertNotNull(phone.dialog());
        assertTrue(phone.texts().toString(), phone.texts().contains(text(R.string.title_dialog)));
        assertNotNull(phone.findText(text(R.string.agree)));
        assertNotNull(phone.findText(text(R.string.not_use)));
    }

    @Test
    public void agreeStoresConsentAndOpensLogin() {
        phone.launch();
        phone.run(300);
        phone.tapText(text(R.string.agree));
        assertEquals(1.0f, AppInfoUtils.getInstance().getFloat("privacy", 0f), 0f);
        assertNotNull(phone.runUntilTop(LoginActivity.class, 5000));
        phone.run(2500);
        // the splash has closed itself behind the login screen; no session, so no sign-in was sent
        assertEquals("LoginActivity", phone.signature());
        assertTrue(phone.received("IScript_Login").isEmpty());
    }

    @Test
    public void declineClosesTheSplashAndAsksAgainNextTime() {
        phone.launch();
        phone.run(300);
        phone.tapText(text(R.string.not_use));
        phone.run(300);
        assertNull(phone.top());
        assertEquals(0f, AppInfoUtils.getInstance().getFloat("privacy", 1f), 0f);

        phone.launch();
        phone.run(300);
        assertNotNull(phone.findText(text(R.string.agree)));
    }
}
