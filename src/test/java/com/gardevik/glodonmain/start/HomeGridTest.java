/*
 * Signs in on a simulated phone and taps home grid entries to see where each one leads. The first
 * test uses Phone.DATA as it is and checks that the Clients entry opens the class that
 * getActivityFromPageId returns for 0x0001. The other two copy the data into a temporary folder
 * and rewrite the authority page record before signing in. Both of those expect a toast while
 * MainActivity stays on top.
 */
package com.gardevik.glodonmain.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseFragment;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The home grid after signing in: an entry opens the screen that
 * AbsBaseFragment.getActivityFromPageId maps its page to; a page id with no screen shows a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {
    /**
     * Path of the recorded authority page list answer inside a data folder.
     */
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
        return phone.signInFirstTimeUntil("Meetings");
    }

    @Test
    public void gridEntryOpensItsMappedScreen() throws Exception {
        signIn(Phone.DATA);
        phone.tapText("Clients");
        // Waits until something other than MainActivity is on top. The result is ignored, so a
        // failure shows up as a class mismatch in the assert.
        phone.runUntil(() -> !(phone.top() instanceof MainActivity), 5000);
        // the tile's page (30010001) ends in 0001
        assertEquals(AbsBaseFragment.getActivityFromPageId(0x0001), phone.top().getClass());
    }

    @Test
    public void entryWithoutItsPageRowShowsNoAccess() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // Moves every row whose parent is 13 under 99 instead. The test expects this to leave the
        // Meetings entry without a page row, so access is refused.
        Phone.replace(data, AUTH_RECORD, "\"parent_page_id\": \"13\"", "\"parent_page_id\": \"99\"");
        MainActivity main = signIn(data);
        phone.tapText("Meetings");
        phone.runUntil(() -> Phone.toast() != null, 5000);
        assertEquals(main.getString(R.string.error_auth), Phone.toast());
        assertTrue(phone.top() == main);
    }

    @Test
    public void unmappedPageIdShowsItsToast() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // Page 20130013 becomes 20130FFF. Its last four hex digits, 0x0FFF, are expected to map to
        // no screen, unlike 30010001, whose last four give 0x0001.
        Phone.replace(data, AUTH_RECORD, "\"20130013\"", "\"20130FFF\"");
        MainActivity main = signIn(data);
        // No toast must exist before the tap, so the one checked later comes from the tap.
        assertNull(Phone.toast());
        phone.tapText("Meetings");
        phone.runUntil(() -> Phone.toast() != null, 5000);
        // Gives any further toast time to appear before the message is compared.
        phone.run(500);
        assertEquals("此功能需要更新到最新版本才可使用！", Phone.toast());
        assertTrue(phone.top() == main);
    }
}
