/*
 * Drives three flows of the signed-in app under Robolectric: contacts, the message box and
 * feedback. Each test copies the data folder into a fresh temporary folder and overwrites the
 * backend records its flow needs with Phone.writeRecord. It then signs in through signIn, which
 * keeps the Phone in a field so tearDown can stop it. Records are always written before
 * Phone.start, so they are in place when the app first asks. Every step taps a view and waits with
 * runUntilTop or runUntil for the next screen or text. It then checks the query of the request
 * that phone.received reports for the script the screen called.
 */
package com.gardevik.glodonmain.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.gardevik.common.Constant;
import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.ContactsSearchActivity;
import com.gardevik.glodonmain.platform.view.activity.ContactsTreeActivity;
import com.gardevik.glodonmain.platform.view.activity.FeedbackActivity;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.platform.view.activity.MessageListActivity;
import com.gardevik.glodonmain.platform.view.activity.MessageMainActivity;
import com.gardevik.glodonmain.platform.view.activity.PlatformContactsDetailActivity;
import com.gardevik.glodonmain.platform.view.activity.TopContactsActivity;
import com.gardevik.glodonmain.staff.view.activity.WebViewActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
 * The platform's jobs as a signed-in user runs them from MainActivity: the contacts (the search
 * bar opens the own department's people; the organisation chart lists a department's people; a
 * search by name opens a contact's detail), the message box
 * (the news icon lists the plates; a plate lists its messages; a message opens its page) and
 * feedback (Mine tab: the user picks a type, types and submits).
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest {
    /**
     * Prefix shared by the address-book scripts; the contacts test appends a script name and .json
     * to it to get each record's path.
     */
    private static final String ADDR_BK = "base/WEBLIB_MOB_INF.GST_APP_ADDR_BK.FieldFormula.";
    /**
     * Record paths, relative to the copied data folder, for the message list, the message plates
     * and the feedback type list; each is written whole by the test that needs it.
     */
    private static final String MESSAGE = "base/WEBLIB_MOB_INF.GST_MESSAGE.FieldFormula.IScript_message_list.json";
    private static final String PLATES = "base/WEBLIB_MOB_INF.GST_ISCRIPT_APP.FieldFormula.IScript_get_message_plate_list.json";
    private static final String FEEDBACK_TYPES = "base/WEBLIB_MOB_INF.GST_APP_OTHER.FieldFormula.IScript_field_translate_list.json";

    /**
     * A new folder per test, so records one test writes never reach another test's copy of the
     * data.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by signIn and read by tearDown; it stays null if Phone.start throws, which is why
     * tearDown checks before stopping.
     */
    private Phone phone;

    @After
    public void tearDown() {
        if (phone != null) {
            phone.stop();
        }
    }

    /**
     * Starts the phone on the given data, signs in as a first-time user and runs the phone for
     * 1000 ms so MainActivity's start-up requests settle before the test taps anything. The
     * assertion message is phone.signature(), so a failure shows where the app stood.
     */
    private MainActivity signIn(File data) throws Exception {
        phone = Phone.start(data);
        MainActivity main = phone.signInFirstTime();
        assertNotNull(phone.signature(), main);
        phone.run(1000);
        return main;
    }

    /**
     * Builds one address-book contact as JSON text in which only emplid, name and dept vary;
     * domain_account is the lower-cased emplid. For example, contact("E0002", "Ann Lee", "Sales")
     * gives domain_account e0002 and full_dept_descr Company/Sales. Phone, extension and
     * sip_handle are the same for every contact.
     */
    private static String contact(String emplid, String name, String dept) {
        return "{\"emplid\": \"" + emplid + "\", \"domain_account\": \"" + emplid.toLowerCase() + "\", \"empl_name\": \""
                + name + "\", \"sex\": \"F\", \"extension\": \"8002\", \"phone\": \"13800000002\", \"email\": \"x@mail.test\","
                + " \"dept_descr\": \"" + dept + "\", \"full_dept_descr\": \"Company/" + dept + "\", \"photo_url\": \"\","
                + " \"jobcode_descr\": \"Manager\", \"is_favorite\": \"N\", \"sip_handle\": \"8002\", \"oprid\": \"" + emplid + "\"}";
    }

    @Test
    public void contactsShowTheOwnDepartmentTheChartListsADepartmentAndASearchByNameOpensTheContact() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // One department, D200 of set S1; the people request the chart makes later must carry
        // exactly these two ids.
        Phone.writeRecord(data, ADDR_BK + "IScript_txl_dept_sublist.json", "{\"code\": 0, \"message\": \"ok\", \"listdata\": ["
                + "{\"deptid\": \"D200\", \"setid\": \"S1\", \"dept_name\": \"Field Sales\", \"have_children\": \"N\"}]}");
        // Every people-by-department request gets Bob Stone, both for the own department and for
        // D200, so the test tells the two loads apart only by their queries.
        Phone.writeRecord(data, ADDR_BK + "IScript_empllist_by_deptid.json", "{\"code\": 0, \"message\": \"ok\", \"listdata\": ["
                + contact("E0003", "Bob Stone", "Sales") + "]}");
        // The search and the detail both answer with Ann Lee, E0002, so the name tapped in the
        // results is the one whose detail request is checked.
        Phone.writeRecord(data, ADDR_BK + "IScript_address_book_search.json", "{\"code\": 0, \"message\": \"ok\", \"listdata\": ["
                + contact("E0002", "Ann Lee", "Sales") + "]}");
        Phone.writeRecord(data, ADDR_BK + "IScript_address_book_detail.json", "{\"code\": 0, \"message\": \"ok\", \"detail\": "
                + contact("E0002", "Ann Lee", "Sales") + "}");
        MainActivity main = signIn(data);

        // The title bar's text opens the tree on the user's own department; its set and
        // department, S01 and D100, come from the copied data, since no record written above
        // supplies them.
        phone.tap(main.findViewById(R.id.titlebar_title_tv));
        ContactsTreeActivity tree = phone.runUntilTop(ContactsTreeActivity.class, 3000);
        assertNotNull(phone.signature(), tree);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Bob Stone") != null, 5000));
        // get(0) is the tree's own-department load; the chart's D200 load is expected as get(1)
        // further down, so any extra people request in between would shift that index.
        assertEquals("setid=S01&deptid=D100&page_size=20&page_num=1", phone.received("IScript_empllist_by_deptid").get(0).query);

        // the organisation chart: a department without sub-departments lists its people
        phone.tap(tree.findViewById(R.id.contacts_org_layout));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Field Sales") != null, 5000));
        phone.tapText("Field Sales");
        TopContactsActivity people = phone.runUntilTop(TopContactsActivity.class, 3000);
        assertNotNull(phone.signature(), people);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Bob Stone") != null, 5000));
        assertEquals("setid=S1&deptid=D200&page_size=20&page_num=1", phone.received("IScript_empllist_by_deptid").get(1).query);
        people.onBackPressed();
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == tree, 3000));
        // The chart is still a dialog over the tree after the people list closes; closing it
        // uncovers the search bar tapped next.
        phone.tap(phone.dialog().findViewById(R.id.dialog_contacts_close));

        phone.tap(tree.findViewById(R.id.contacts_search_layout));
        ContactsSearchActivity search = phone.runUntilTop(ContactsSearchActivity.class, 3000);
        assertNotNull(phone.signature(), search);
        TextView field = search.findViewById(R.id.contacts_search_ev);
        phone.type(field, "Ann");
        // The search is fired by the editor's search action, the one the keyboard's search key
        // would send.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Ann Lee") != null, 5000));
        // The query is the typed text plus paging of 20 rows from page 1.
        assertEquals("search_value=Ann&page_size=20&page_num=1", phone.received("IScript_address_book_search").get(0).query);

        phone.tapText("Ann Lee");
        PlatformContactsDetailActivity detail = phone.runUntilTop(PlatformContactsDetailActivity.class, 3000);
        assertNotNull(phone.signature(), detail);
        TextView name = detail.findViewById(R.id.contacts_detail_name);
        // The name view fills only after the detail reply arrives, so the test waits on its text
        // rather than only on the screen opening.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> "Ann Lee".contentEquals(name.getText()), 5000));
        assertEquals("emplid=E0002", phone.received("IScript_address_book_detail").get(0).query);
    }

    @Test
    public void messageBoxPlateListsItsMessagesAndAMessageOpensItsPage() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // The page link is built on Constant.GARDEVIK_SERVER and carried as the message's href, so
        // the web screen must load exactly this URL.
        String page = Constant.GARDEVIK_SERVER + "notice.html";
        // A single plate, SM200001; the message list request must name this id.
        Phone.writeRecord(data, PLATES, "{\"code\": 0, \"message\": \"ok\", \"version\": \"7\", \"listdata\": ["
                + "{\"message_id\": \"SM200001\", \"message_name\": \"Company notices\", \"icon_url\": \"\", \"rowid\": 1}]}");
        Phone.writeRecord(data, MESSAGE, "{\"code\": 0, \"message\": \"ok\", \"listdata\": [{\"time\": \"2026-05-20 09:30\","
                + " \"data\": {\"msg_title\": \"Office move\", \"msg_content\": \"We move on Monday\"},"
                + " \"event_data\": {\"href\": \"" + page + "\"}, \"id\": \"M1\"}]}");
        MainActivity main = signIn(data);

        // The right-hand title bar icon opens the message box.
        phone.tap(main.findViewById(R.id.titlebar_right_iv));
        MessageMainActivity box = phone.runUntilTop(MessageMainActivity.class, 3000);
        assertNotNull(phone.signature(), box);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Company notices") != null, 5000));

        phone.tapText("Company notices");
        MessageListActivity list = phone.runUntilTop(MessageListActivity.class, 3000);
        assertNotNull(phone.signature(), list);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Office move") != null, 5000));
        // The content is checked without a wait once the title shows, since both come from the
        // same list row.
        assertTrue(phone.texts().toString(), phone.texts().contains("We move on Monday"));
        // The plate id only has to appear somewhere in the query; the query is also the failure
        // message, so a mismatch shows what was sent.
        assertTrue(phone.received("IScript_message_list").get(0).query, phone.received("IScript_message_list").get(0).query.contains("SM200001"));

        phone.tapText("Office move");
        WebViewActivity web = phone.runUntilTop(WebViewActivity.class, 3000);
        assertNotNull(phone.signature(), web);
        // Robolectric's WebView shadow records the last URL loaded, which is how the test sees
        // what the web screen opened.
        assertEquals(page, shadowOf((android.webkit.WebView) web.findViewById(R.id.webview_web)).getLastLoadedUrl());
    }

    @Test
    public void feedbackTypedOnTheMineTabReachesTheServerAndClosesTheForm() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // Two types in server order: spinner index 0 is BUG shown as Fault, index 1 is IDEA shown
        // as Suggestion, and the submitted source must be the value of the index picked.
        Phone.writeRecord(data, FEEDBACK_TYPES, "{\"code\": 0, \"message\": \"ok\", \"listdata\": ["
                + "{\"field_value\": \"BUG\", \"long_descr\": \"Fault\"}, {\"field_value\": \"IDEA\", \"long_descr\": \"Suggestion\"}]}");
        MainActivity main = signIn(data);

        // The Mine tab is found by its label string resource, so the tap follows the app's
        // language.
        phone.tapText(main.getString(R.string.nav_mine));
        phone.tap(main.findViewById(R.id.mine_feedback_layout));
        FeedbackActivity form = phone.runUntilTop(FeedbackActivity.class, 3000);
        assertNotNull(phone.signature(), form);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Fault") != null, 5000));
        assertEquals("field_name=GST_FEEDBACK_TYPE", phone.received("IScript_field_translate_list").get(0).query);

        androidx.appcompat.widget.AppCompatSpinner types = form.findViewById(R.id.feedback_spinner);
        // Picks index 1, Suggestion; the 200 ms run lets the selection be handled before the text
        // is typed.
        types.setSelection(1);
        phone.run(200);
        phone.type(form.findViewById(R.id.feedback_ev), "The list scrolls slowly");
        phone.tap(form.findViewById(R.id.feedback_submit_btn));
        // The form closing and leaving MainActivity on top is the sign that the submit's reply
        // came back.
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == main, 5000));
        assertEquals("提交意见反馈成功！", Phone.toast());

        // Exactly one feedback request is expected; a second submit would make the size 2.
        List<BackendStandIn.Request> sent = phone.received("gqtIssueFeedBack");
        assertEquals(1, sent.size());
        JsonObject body = JsonParser.parseString(sent.get(0).body).getAsJsonObject();
        assertEquals("The list scrolls slowly", body.get("content").getAsString());
        assertEquals("IDEA", body.get("source").getAsString());
        // The name sent must match the empl_name in this data folder's login record, read back
        // through Phone.record instead of being written into the test.
        assertEquals(Phone.record(data, Phone.LOGIN_RECORD).getAsJsonObject("detail").get("empl_name").getAsString(),
                body.get("empName").getAsString());
    }
}
