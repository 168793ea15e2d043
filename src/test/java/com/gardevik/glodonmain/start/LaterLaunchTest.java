/*
 * Seeds the preferences an earlier sign-in leaves (consent, login flag, user name, password and
 * system) and then launches from the icon. The first test runs on Phone.DATA as it is. It checks
 * the repeated sign-in request, the authority rows saved to the database and the stored
 * auto_version. The second test rewrites the login answer to force an update and supplies a
 * version check answer. It then checks that the splash stays on top, shows the update text and
 * version, and never asks for the authority list.
 */
package com.gardevik.glodonmain.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gardevik.api.db.bean.AuthInfo;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.platform.view.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/**
 * A later launch, with consent given and a session stored by an earlier sign-in: the splash signs
 * in again with the stored credentials, loads the authorities and opens MainActivity; when the
 * server forces an update it shows the update dialog instead.
 */
@RunWith(RobolectricTestRunner.class)
public class LaterLaunchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Phone phone;

    @After
    public void tearDown() {
        if (phone != null) {
            phone.stop();
        }
    }

    /** What an earlier launch and sign-in left stored. */
    private void storedSession() {
        AppInfoUtils prefs = AppInfoUtils.getInstance();
        prefs.putFloat("privacy", 1.0f);
        prefs.putBoolean("login", true);
        prefs.putString("user_name", phone.userName);
        prefs.putString("password", Phone.PASSWORD);
        prefs.putString("system", "LDAP");
    }

    @Test
    public void storedSessionSignsInAgainAndOpensMain() throws Exception {
        phone = Phone.start(Phone.DATA);
        storedSession();
        phone.launch();
        // The long wait covers the whole chain: sign-in, authority loading and opening
        // MainActivity.
        assertNotNull(phone.signature() + " " + phone.texts(), phone.runUntilTop(MainActivity.class, 15000));

        assertTrue(phone.received("IScript_Login").get(0).body.contains("\"user\":\"" + phone.userName + "\""));
        assertFalse(phone.received("IScript_get_authpage_list").isEmpty());
        // The authority list answer must have been saved to the database, with three rows under
        // parent 30000000.
        ArrayList<AuthInfo> sales = GlobalModel.queryAuthFromDB(RuntimeEnvironment.getApplication(),
                "parent_page_id=?", new String[]{"30000000"}, null);
        assertEquals(3, sales.size());
        assertEquals("1", AppInfoUtils.getInstance().getString("auto_version"));
    }

    @Test
    public void forcedUpdateShowsTheUpdateDialog() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // Flips need_force_update from N to Y in the recorded login answer's text.
        String login = Phone.record(data, Phone.LOGIN_RECORD).toString().replace("\"need_force_update\":\"N\"", "\"need_force_update\":\"Y\"");
        Phone.writeRecord(data, Phone.LOGIN_RECORD, login);
        // The version check answer carries version 2.1.0, which the update dialog must show.
        Phone.writeRecord(data, "base/WEBLIB_MOB_INF.GST_ISCRIPT_APP.FieldFormula.IScript_check_app_verison.json",
                "{\"code\": 0, \"detail\": {\"app_version\": \"2.1.0\", \"app_url\": \"http://127.0.0.1/app.apk\"}}");
        phone = Phone.start(data);
        storedSession();
        phone.launch();
        String update = RuntimeEnvironment.getApplication().getString(R.string.force_update);
        // The wait's result is ignored; the asserts below check the text again.
        phone.runUntil(() -> phone.texts().contains(update), 15000);
        // Gives the splash time to move on if it were going to, so the top-activity check means
        // something.
        phone.run(3000);

        assertTrue(phone.top() instanceof WelcomeActivity);
        assertTrue(phone.texts().toString(), phone.texts().contains(update));
        assertTrue(phone.texts().toString(), phone.texts().toString().contains("2.1.0"));
        // An empty list shows that the forced update stopped the launch before the authorities
        // were loaded.
        assertTrue(phone.received("IScript_get_authpage_list").isEmpty());
    }
}
