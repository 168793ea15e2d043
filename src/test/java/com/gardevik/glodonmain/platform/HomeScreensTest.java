package com.gardevik.glodonmain.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.BlackWebView;
import com.gardevik.glodonmain.platform.view.activity.FunctionActivity;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.platform.view.activity.MessageBoxActivity;
import com.gardevik.glodonmain.platform.view.activity.PortalListActivity;
import com.gardevik.glodonmain.platform.view.activity.PrivacyActivity;
import com.gardevik.glodonmain.sales.view.activity.TopCooperationDetailActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's own screens: the user drops a function from "更多" and saves, and the home grid
 * shows what was saved; the user turns on a message box and saves, and the home tab shows both
 * boxes; a portal notice shows its title and dates. And the privacy page of the first launch: its
 * headings show and a tap on one scrolls to its section. And the smart assistant's page: its own site
 * gets the location, a page of another site does not.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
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
    public void savedFunctionsAndMessageBoxesShowOnTheHomeTabAndAPortalNoticeShowsItsTitleAndDates() throws Exception {
        phone = Phone.start(Phone.DATA);
        MainActivity main = phone.signInFirstTimeUntil("Meetings");

        // "更多" -> the function editor (it opens editing): drop Meetings, tap finish
        phone.tapText("更多");
        FunctionActivity functions = phone.runUntilTop(FunctionActivity.class, 5000);
        assertNotNull(phone.signature(), functions);
        phone.run(300);
        phone.tapText("Meetings");
        phone.tap(functions.findViewById(R.id.titlebar_right_tv));
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == main, 5000));
        assertEquals("保存成功", Phone.toast());
        assertEquals("{\"listdata\":[\"01\",\"12\"]}", phone.received("IScript_upd_customer_func1").get(0).body);
        phone.run(300);
        assertNotNull(phone.texts().toString(), phone.findText("Clients"));
        assertNotNull(phone.texts().toString(), phone.findText("Approvals"));
        assertNotNull(phone.texts().toString(), phone.findText("更多"));
        assertNull(phone.texts().toString(), phone.findText("Meetings"));

        // the message boxes: turn on "Box name A" and save
        assertNotNull(phone.texts().toString(), phone.findText("To do"));
        phone.tap(main.findViewById(R.id.home_notice_more));
        MessageBoxActivity boxes = phone.runUntilTop(MessageBoxActivity.class, 5000);
        assertNotNull(phone.signature(), boxes);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Box name A") != null, 5000));
        phone.tapText("Box name A");
        phone.tap(boxes.findViewById(R.id.titlebar_right_tv));
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == main, 5000));
        assertEquals("{\"listdata\":[\"B1\",\"1001\"]}", phone.received("IScript_upd_home_msg_box").get(0).body);
        phone.run(300);
        assertNotNull(phone.texts().toString(), phone.findText("To do"));
        assertNotNull(phone.texts().toString(), phone.findText("Box name A"));

        // the portal: a notice shows its title and dates over its page
        phone.tap(main.findViewById(R.id.home_portal_image));
        PortalListActivity portal = phone.runUntilTop(PortalListActivity.class, 5000);
        assertNotNull(phone.signature(), portal);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Sample msg title") != null, 5000));
        phone.tapText("Sample msg title");
        TopCooperationDetailActivity notice = phone.runUntilTop(TopCooperationDetailActivity.class, 5000);
        assertNotNull(phone.signature(), notice);
        phone.run(300);
        assertTrue(notice.findViewById(R.id.top_cooperation_detail_webview).isShown());
        assertNotNull(phone.texts().toString(), phone.findText("Sample msg title"));
        assertNotNull(phone.texts().toString(), phone.findText(
                "开始时间：2026-05-20T09:30:00.000+0800——结束时间：2026-05-20T09:30:00.000+0800"));
    }

    @Test
    public void privacyHeadingsShowAndATapScrollsToItsSection() throws Exception {
        phone = Phone.start(Phone.DATA);
        phone.launch();
        phone.run(300);
        phone.tap(phone.dialog().findViewById(R.id.dialog_privacy_content));
        PrivacyActivity privacy = phone.runUntilTop(PrivacyActivity.class, 5000);
        assertNotNull(phone.signature(), privacy);
        phone.run(300);
        String heading = RuntimeEnvironment.getApplication().getString(R.string.privacy_rule9);
        assertTrue(phone.texts().toString(), phone.texts().contains(
                RuntimeEnvironment.getApplication().getString(R.string.privacy_rule1)));
        ScrollView scroll = privacy.findViewById(R.id.privacy_scrollview);
        View section = privacy.findViewById(R.id.privacy_rule9_content);
        assertTrue(((TextView) section).getText().length() > 0);
        assertEquals(0, scroll.getScrollY());

        phone.tapText(heading);
        phone.run(1000);
        // the screen as drawn after the scroll: the section's top, or the end of the page
        phone.screenshot(tmp.newFile("privacy.png"));
        int end = scroll.getChildAt(0).getHeight() - scroll.getHeight();
        assertTrue(end > 0);
        assertEquals(Math.min((int) section.getY(), end), scroll.getScrollY());

        // scrolled down, the back-to-top mark shows and takes the user back up
        View top = privacy.findViewById(R.id.privacy_top);
        assertTrue(String.valueOf(scroll.getScrollY()), scroll.getScrollY() > 300);
        phone.run(300);
        assertTrue(top.isShown() && top.getWidth() > 0);
        phone.tap(top);
        assertTrue(String.valueOf(scroll.getScrollY()), phone.runUntil(() -> {
            phone.drawFrame();
            return scroll.getScrollY() == 0;
        }, 2000));
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void theAssistantPageGetsTheLocationAndAPageOfAnotherSiteDoesNot() throws Exception {
        phone = Phone.start(Phone.DATA);
        MainActivity main = phone.signInFirstTimeUntil("Meetings");
        phone.tap(main.findViewById(R.id.main_black));
        BlackWebView assistant = phone.runUntilTop(BlackWebView.class, 5000);
        assertNotNull(phone.signature(), assistant);
        android.webkit.WebChromeClient chrome = Shadows.shadowOf(
                (android.webkit.WebView) assistant.findViewById(R.id.black_webview)).getWebChromeClient();
        List<String> answers = new ArrayList<>();
        // the assistant's own page asks for the location, then a page of another site it was led to
        chrome.onGeolocationPermissionsShowPrompt("https://hk-vue.corp.example/",
                (origin, allow, retain) -> answers.add(origin + " " + allow));
        chrome.onGeolocationPermissionsShowPrompt("https://www.example.org/",
                (origin, allow, retain) -> answers.add(origin + " " + allow));
        assertEquals("[https://hk-vue.corp.example/ true, https://www.example.org/ false]", answers.toString());
    }
}
