/*
 * Exercises the login screen, reached through openLoginFirstTime after Phone.start. One test signs
 * in and walks the four bottom tabs, checking each fragment's type by its tag and the texts it
 * shows. The others change the recorded login answer (a refusal code, text that is not JSON, or a
 * deleted record answered with 404) or leave a field empty. Those tests check the toast or field
 * error while LoginActivity stays on top. Requests read back through received show whether a
 * sign-in was sent and what it carried.
 */
package com.gardevik.glodonmain.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.LoginActivity;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.platform.view.fragment.HomeFragment;
import com.gardevik.glodonmain.platform.view.fragment.MineFragment;
import com.gardevik.glodonmain.platform.view.fragment.SalesFragment;
import com.gardevik.glodonmain.platform.view.fragment.StaffFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The login screen: signing in with the stand-in's user opens MainActivity with its four tabs
 * filled from the stand-in; a refused sign-in shows the server's message and stays; empty fields
 * are caught before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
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
    public void signInOpensMainWithItsFourTabsFilledFromTheServer() throws Exception {
        phone = Phone.start(Phone.DATA);
        assertNotNull(phone.openLoginFirstTime());
        phone.signIn(phone.userName, Phone.PASSWORD);
        MainActivity main = phone.runUntilTop(MainActivity.class, 15000);
        assertNotNull(phone.signature() + " " + phone.texts(), main);

        // The first login request must carry the user name in its body.
        assertTrue(phone.received("IScript_Login").get(0).body.contains("\"user\":\"" + phone.userName + "\""));
        // A successful sign-in must store the login flag and the user name in the preferences.
        assertTrue(AppInfoUtils.getInstance().getBoolean("login"));
        assertEquals(phone.userName, AppInfoUtils.getInstance().getString("user_name"));

        assertTab(main, R.string.nav_home, HomeFragment.class, "Clients", "Approvals", "Meetings", "To do", "3", "Team meeting", "10:00-11:00");
        // The nav layout's children are tapped by index 1 to 3, and the tags checked below expect
        // staff, sales and mine in that order.
        ViewGroup tabs = main.findViewById(R.id.main_nav_item_layout);
        phone.tap(tabs.getChildAt(1));
        assertTab(main, R.string.nav_staff, StaffFragment.class, "Office", "Approvals", "Meetings");
        phone.tap(tabs.getChildAt(2));
        assertTab(main, R.string.nav_sales, SalesFragment.class, "Customers", "Clients", "Contacts", "Field work", "Visits");
        phone.tap(tabs.getChildAt(3));
        assertTab(main, R.string.nav_mine, MineFragment.class, "Test User", "Development");
    }

    /**
     * Finds the fragment by the tab's title string used as its tag and checks its class. It then
     * waits up to 10 s for the fragment to be visible with every expected text, and asserts each
     * text on its own so a failure names the missing one.
     */
    private void assertTab(MainActivity main, int tag, Class<?> type, String... shown) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(main.getString(tag));
        assertTrue(type.isInstance(fragment));
        // The wait's result is ignored; the asserts that follow report what is missing.
        phone.runUntil(() -> fragment.isVisible() && Phone.texts(fragment.getView()).containsAll(Arrays.asList(shown)), 10000);
        assertTrue(fragment.isVisible());
        List<String> texts = Phone.texts(fragment.getView());
        for (String s : shown) {
            assertTrue(s + " not in " + texts, texts.contains(s));
        }
    }

    @Test
    public void refusedSignInShowsTheServerMessageAndStays() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // A refusal answer with a non-zero code and a message that the toast must repeat exactly.
        Phone.writeRecord(data, Phone.LOGIN_RECORD, "{\"code\": 10003, \"message\": \"Wrong user name or password\"}");
        phone = Phone.start(data);
        assertNotNull(phone.openLoginFirstTime());
        phone.signIn(phone.userName, "wrong");
        phone.runUntil(() -> Phone.toast() != null, 10000);
        phone.run(2000);
        // Exactly one login request, so the refusal caused no retry.
        assertEquals(1, phone.received("IScript_Login").size());
        assertEquals("Wrong user name or password", Phone.toast());
        assertTrue(phone.top() instanceof LoginActivity);
        // No dialog may be left open after the refusal.
        assertEquals(null, phone.dialog());
    }

    @Test
    public void unreadableSignInAnswerShowsAnErrorAndStays() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        phone = Phone.start(data);
        // The answer file is replaced after Phone.start and before the sign-in is sent.
        Phone.writeRecord(data, Phone.LOGIN_RECORD, "not json at all");
        assertNotNull(phone.openLoginFirstTime());
        phone.signIn(phone.userName, Phone.PASSWORD);
        phone.runUntil(() -> Phone.toast() != null, 10000);
        assertEquals("数据解析错误", Phone.toast());
        assertTrue(phone.top() instanceof LoginActivity);
    }

    @Test
    public void signInAnsweredWithAnHttpErrorShowsItAndStays() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        phone = Phone.start(data);
        // With the record deleted, the request is answered with status 404 and a message starting
        // "no record for", which the toast must show.
        assertTrue(new File(data, Phone.LOGIN_RECORD).delete());
        assertNotNull(phone.openLoginFirstTime());
        phone.signIn(phone.userName, Phone.PASSWORD);
        phone.runUntil(() -> Phone.toast() != null, 10000);
        assertEquals(404, phone.received("IScript_Login").get(0).status);
        assertTrue(String.valueOf(Phone.toast()), String.valueOf(Phone.toast()).startsWith("no record for"));
        assertTrue(phone.top() instanceof LoginActivity);
    }

    @Test
    public void emptyNameOrPasswordIsCaughtBeforeAnyRequest() throws Exception {
        phone = Phone.start(Phone.DATA);
        LoginActivity login = phone.openLoginFirstTime();
        TextView name = login.findViewById(R.id.login_user_name);
        TextView password = login.findViewById(R.id.login_password);
        String required = login.getString(R.string.error_field_required);

        // An empty name must set the required-field error on the name field.
        phone.signIn("", Phone.PASSWORD);
        phone.run(1000);
        assertEquals(required, String.valueOf(name.getError()));

        // An empty password must set the same error on the password field.
        phone.signIn(phone.userName, "");
        phone.run(1000);
        assertEquals(required, String.valueOf(password.getError()));

        // Neither empty-field attempt may send a login request.
        assertTrue(phone.received("IScript_Login").isEmpty());
        assertTrue(phone.top() instanceof LoginActivity);
    }
}
