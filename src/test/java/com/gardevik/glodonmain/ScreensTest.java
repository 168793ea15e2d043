package com.gardevik.glodonmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardevik.common.Constant;
import com.gardevik.common.widget.LollipopFixedWebView;
import com.gardevik.glodonmain.platform.view.activity.FeedbackActivity;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.sales.view.activity.ClientListActivity;
import com.gardevik.glodonmain.staff.view.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * One screen of each package, created as the app opens it for a signed-in user, finds every view
 * it looks up in its layout (of the class it casts to): platform's feedback screen (Mine tab),
 * sales' client list (home grid), staff's web page screen (a scanned link from MainActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Phone phone;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        phone = Phone.start(Phone.DATA);
        assertNotNull(phone.signature(), phone.signInFirstTime());
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> c : opened) {
            c.pause().stop().destroy();
        }
        phone.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        phone.run(2000);
        return c.get();
    }

    private static <V extends View> V view(Activity a, int id, Class<V> type) {
        View v = a.findViewById(id);
        assertNotNull(a.getResources().getResourceEntryName(id), v);
        assertTrue(v.getClass().getName(), type.isInstance(v));
        return type.cast(v);
    }

    @Test
    public void platformFeedback() {
        FeedbackActivity a = open(FeedbackActivity.class, new Intent());
        assertEquals(a.getString(R.string.title_feedback), view(a, R.id.titlebar_title_tv, AppCompatTextView.class).getText().toString());
        view(a, R.id.feedback_spinner, AppCompatSpinner.class);
        view(a, R.id.feedback_ev, AppCompatEditText.class);
        view(a, R.id.feedback_submit_btn, AppCompatButton.class);
    }

    @Test
    public void salesClientList() {
        ClientListActivity a = open(ClientListActivity.class, new Intent());
        view(a, R.id.client_list_mine, AppCompatTextView.class);
        ViewPager pager = view(a, R.id.client_list_viewpager, ViewPager.class);
        assertTrue(pager.getAdapter().getCount() > 0);
        // the first tab's list, filled from the stand-in
        RecyclerView list = null;
        for (RecyclerView r : find(pager, RecyclerView.class)) {
            list = r;
        }
        assertNotNull(list);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void staffWebPage() {
        String url = Constant.GARDEVIK_SERVER + "scanned.html";
        Intent intent = new Intent().putExtra("url", url).putExtra("detail_type", 3);
        WebViewActivity a = open(WebViewActivity.class, intent);
        view(a, R.id.webview_bottom_layout, android.widget.RelativeLayout.class);
        WebView web = view(a, R.id.webview_web, LollipopFixedWebView.class);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    private static <V> List<V> find(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(find(g.getChildAt(i), type));
            }
        }
        return out;
    }
}
