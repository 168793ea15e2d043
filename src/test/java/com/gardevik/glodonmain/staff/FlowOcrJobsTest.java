/*
 * Drives Staff-tab screens end to end the way a user would: each test copies a data folder into a
 * fresh temporary folder, edits the JSON records in it with replace and writeRecord, starts the
 * phone and signs in, opens a Staff tile, then works through the screens and checks the bodies of
 * the requests the phone sent, read back with received. Edits that the first screens depend on
 * must come before signIn. The record files are read again when later requests are made, so some
 * tests change a record mid-test to alter the next answer. The phone field is the one piece of
 * state shared between a test and its tearDown.
 */
package com.gardevik.glodonmain.staff;

import static com.gardevik.glodonmain.Phone.allowAllFiles;
import static com.gardevik.glodonmain.Phone.fieldWithHint;
import static com.gardevik.glodonmain.Phone.photoOnThePhone;
import static com.gardevik.glodonmain.Phone.replace;
import static com.gardevik.glodonmain.staff.StaffTab.addTile;
import static com.gardevik.glodonmain.staff.StaffTab.openFromStaffTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gardevik.common.Constant;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.staff.view.activity.AddParticipantActivity;
import com.gardevik.glodonmain.staff.view.activity.CitySelectActivity;
import com.gardevik.glodonmain.staff.view.activity.FlowActivity;
import com.gardevik.glodonmain.staff.view.activity.FlowDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.HuazhuActivity;
import com.gardevik.glodonmain.staff.view.activity.MineTravelOnBusinessActivity;
import com.gardevik.glodonmain.staff.view.activity.OcrFlowDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceDiscernActivity;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceFlowActivity;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceFolderActivity;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceHandWorkActivity;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceInfoActivity;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceListActivity;
import com.gardevik.glodonmain.staff.view.activity.ScheduleDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.ScheduleListActivity;
import com.gardevik.glodonmain.staff.view.activity.TravelChangeListActivity;
import com.gardevik.glodonmain.staff.view.activity.WorkFlowActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import standin.backend.BackendStandIn;

/**
 * Flows and OCR invoices as a user runs them from the Staff tab after signing in: approving and
 * rejecting a flow, the invoice holder's drafts and the flow page they open, invoices entered by
 * hand or recognised from photos and filed in folders, and a business trip's lists and city picker.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowOcrJobsTest {
    /**
     * Prefix of the flow records under the data folder; for example FLOW + "wf/tasks.json" is
     * "gwt/apigateway/mobileflow/wf/tasks.json", and the paths given to received are tails of the
     * same paths.
     */
    private static final String FLOW = "gwt/apigateway/mobileflow/";

    /**
     * Each test gets a new folder, so the record edits made by one test never reach another test's
     * copy.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set only by signIn, so it is still null if a test fails before signing in; tearDown checks
     * for that.
     */
    private Phone phone;

    @After
    public void tearDown() {
        // Without the null check, a test that failed before signIn would also throw here and hide
        // its first failure.
        if (phone != null) {
            phone.stop();
        }
    }

    /**
     * Start reads the data folder, so every record edit the first screens depend on must be made
     * before this call; "Meetings" is the text the first-time sign-in runs until.
     */
    private void signIn(File data) throws Exception {
        phone = Phone.start(data);
        phone.signInFirstTimeUntil("Meetings");
    }

    /** An HR flow waiting for the user: its detail offers agree and reject. */
    private static void hrFlowWaiting(File data) throws IOException {
        // The replacements match the quoted key, colon and value exactly, spacing included, so
        // they only hit if the record is laid out that way; together they make the first task read
        // Leave request 42, wf_type hr and lsh L42, and these values come back in the detail and
        // updateStatus bodies.
        replace(data, FLOW + "wf/tasks.json", "\"title\": \"Expense claim A\"", "\"title\": \"Leave request 42\"");
        replace(data, FLOW + "wf/tasks.json", "\"wf_type\": \"OA\"", "\"wf_type\": \"hr\"");
        replace(data, FLOW + "wf/tasks.json", "\"lsh\": \"Lsh A\"", "\"lsh\": \"L42\"");
        // Overwrites the whole detail record: one main form with a single read-only Title column,
        // plus the buttons Agree, Reject and Back to creator, whose operation_code values are
        // agree, rejectglodon and rejectcreator. Other tests extend it by replacing the substrings
        // "\"lsh\": \"L42\"}," and "\"e1_field\": \"\"}]}]", which each appear once here, so
        // rewording this text breaks those edits.
        Phone.writeRecord(data, FLOW + "wf/task/detail.json", "{\"detail\": {\"status\": true, \"data_id\": \"D42\","
                + " \"work_id\": \"W42\", \"flow_id\": \"leave\", \"data\": {\"title\": \"Leave request 42\", \"lsh\": \"L42\"},"
                + " \"forms\": [{\"form_id\": \"F1\", \"type\": \"main\", \"order\": 1, \"id\": \"F1\", \"zh_alias\": \"Leave request 42\","
                + " \"table_name\": \"main\", \"sub_is_edit\": false, \"size\": 1, \"columns\": [{\"field_order\": 1,"
                + " \"zh_alias\": \"Title\", \"field_icon\": \"\", \"field_name\": \"TITLE\", \"field_type\": \"TEXT\","
                + " \"edit_type\": \"READ_ONLY\", \"e1_field\": \"\"}]}],"
                + " \"buttons\": [{\"operation_name\": \"Agree\", \"operation_code\": \"agree\", \"operation_url\": \"\"},"
                + " {\"operation_name\": \"Reject\", \"operation_code\": \"rejectglodon\", \"operation_url\": \"\"},"
                + " {\"operation_name\": \"Back to creator\", \"operation_code\": \"rejectcreator\", \"operation_url\": \"\"}]},"
                + " \"code\": 0, \"message\": \"ok\"}");
    }

    /** From the work-flow list the user opens the waiting flow. */
    private FlowDetailActivity openWaitingFlow(WorkFlowActivity list) {
        // The failure message is the list of texts on screen, which shows what loaded instead of
        // the task.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Leave request 42") != null, 5000));
        phone.tapText("Leave request 42");
        // Which detail screen opens depends on the task record: the older-flow test, which leaves
        // tasks.json with its own wf_type, gets ScheduleDetailActivity instead.
        FlowDetailActivity detail = phone.runUntilTop(FlowDetailActivity.class, 3000);
        assertNotNull(phone.signature(), detail);
        // Agree is one of the detail record's buttons, so its text showing means the detail answer
        // has been drawn and the buttons can be tapped.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Agree") != null, 5000));
        return detail;
    }

    /**
     * Covers a refused send-back, a successful agree that also clears the helpers, and then a
     * reject of the same task after the list reloads.
     */
    @Test
    public void flowIsApprovedAndRejectedFromTheWorkFlowList() throws Exception {
        // copyData puts the data into the new folder and returns the folder that every later edit
        // is made in.
        File data = Phone.copyData(tmp.newFolder());
        // Tile id 26 puts a "Work flow" tile on the Staff tab, and openFromStaffTab taps it by
        // that name.
        addTile(data, "26", "Work flow");
        hrFlowWaiting(data);
        // the flow also names its helpers, whom the approver may change
        replace(data, FLOW + "wf/task/detail.json", "\"lsh\": \"L42\"},", "\"lsh\": \"L42\", \"helpers\": \"Ann;Bob\", \"helpers_id\": \"E1;E2\"},");
        // Inserts a second column, Helpers, of type MOREUSER and editable, right after Title; it
        // closes the column list and the forms array in the same way the original anchor did.
        replace(data, FLOW + "wf/task/detail.json", "\"e1_field\": \"\"}]}]", "\"e1_field\": \"\"}, {\"field_order\": 2,"
                + " \"zh_alias\": \"Helpers\", \"field_icon\": \"\", \"field_name\": \"HELPERS\", \"field_type\": \"MOREUSER\","
                + " \"edit_type\": \"EDIT\", \"e1_field\": \"\"}]}]");
        // Signs in only after both detail edits are made.
        signIn(data);

        openFromStaffTab(phone, "Work flow");
        WorkFlowActivity list = phone.runUntilTop(WorkFlowActivity.class, 3000);
        assertNotNull(phone.signature(), list);
        FlowDetailActivity detail = openWaitingFlow(list);
        // The first detail request carries the lsh and wf_type that hrFlowWaiting put into the
        // task record, which shows the list passes the tapped task's own fields on.
        String asked = phone.received("wf/task/detail").get(0).body;
        assertTrue(asked, asked.contains("\"lsh\":\"L42\"") && asked.contains("\"wf_type\":\"hr\""));
        // the approver takes every helper off the flow
        phone.tapText("Helpers");
        // Tapping the Helpers field opens the participant picker. Confirming straight away, with
        // no one picked, leaves the field empty, and the agree body is later checked for
        // "helpers":"".
        AddParticipantActivity helpers = phone.runUntilTop(AddParticipantActivity.class, 3000);
        assertNotNull(phone.signature(), helpers);
        phone.tap(helpers.findViewById(R.id.add_participant_confirm));
        // The same detail instance must be back on top; a recreated screen would be a different
        // object and would have lost the helpers change.
        assertEquals(detail, phone.runUntilTop(FlowDetailActivity.class, 3000));

        // The comment is typed before any button is tapped, so both the refused attempt and the
        // agree carry it.
        phone.type(detail.findViewById(R.id.flow_detail_comment_et), "Enjoy the trip");
        // sending it back to its creator is refused first
        String action = FLOW + "wf/task/executeApproveAction.json";
        // From here on, the approve-action record answers with status false, so the next action is
        // refused.
        replace(data, action, "\"status\": true", "\"status\": false");
        phone.tapText("Back to creator");
        // The refusal is checked only through the toast text "ok"; the screen stays on the detail,
        // so Agree can be tapped next.
        assertTrue(phone.runUntil(() -> "ok".equals(Phone.toast()), 3000));
        // The record is put back before Agree is tapped, because it is read again when the next
        // action request is made.
        replace(data, action, "\"status\": false", "\"status\": true");
        phone.tapText("Agree");
        // A successful action returns to the same list instance; the message on failure joins the
        // top screen's signature and the toast.
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == list, 5000));
        // The toast text is compared exactly, so any change to the app's wording fails this line.
        assertEquals("流程已同意！", Phone.toast());
        // The action requests are kept in the order they were sent, so the last one is the agree
        // and the refused send-back comes before it.
        List<BackendStandIn.Request> sent = phone.received("task/executeApproveAction");
        String agreed = sent.get(sent.size() - 1).body;
        // Four fields: the agree code, the typed comment, req_source gqt, and helpers emptied by
        // the picker step.
        for (String field : new String[]{"\"operation_code\":\"agree\"", "\"comment\":\"Enjoy the trip\"", "\"req_source\":\"gqt\"", "\"helpers\":\"\""}) {
            assertTrue(agreed, agreed.contains(field));
        }
        // The refused rejectcreator attempt must not carry over into the agree body.
        assertTrue(agreed, !agreed.contains("rejectcreator"));
        // updateStatus is sent after the agree and may arrive later, so the test waits for it
        // instead of reading it straight away.
        assertTrue(phone.runUntil(() -> !phone.received("mobileflow/task/updateStatus").isEmpty(), 3000));
        String status = phone.received("mobileflow/task/updateStatus").get(0).body;
        // The status update carries the same lsh and wf_type as the task, which ties it to the
        // flow that was agreed.
        assertTrue(status, status.contains("\"lsh\":\"L42\"") && status.contains("\"wf_type\":\"hr\""));

        // back on the list (reloaded), the user opens it again, its one field now hidden, and rejects it
        replace(data, FLOW + "wf/task/detail.json", "\"edit_type\": \"READ_ONLY\"", "\"edit_type\": \"hide\"");
        // The list is still on top and still shows the title, so the same helper reopens the task;
        // the hide edit made just before is read when this detail request is made.
        detail = openWaitingFlow(list);
        phone.type(detail.findViewById(R.id.flow_detail_comment_et), "Not this week");
        phone.tapText("Reject");
        // Reject asks for confirmation in a dialog, and nothing is sent until its positive button
        // is tapped.
        phone.tapDialogButton(R.id.positiveButton);
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == list, 5000));
        // The reject toast differs from the agree toast, so this line checks which outcome was
        // taken.
        assertEquals("流程已经驳回！", Phone.toast());
        List<BackendStandIn.Request> actions = phone.received("task/executeApproveAction");
        // As before, the last action request is the one just made, here the reject with its own
        // comment.
        String rejected = actions.get(actions.size() - 1).body;
        assertTrue(rejected, rejected.contains("\"operation_code\":\"rejectglodon\"") && rejected.contains("\"comment\":\"Not this week\""));
    }

    /** In the time picker on screen the user sets a day and time and confirms. */
    private void pickTime(int year, int month, int day, int hour, int minute) {
        // The picker is looked up in the dialog now on screen, so a time dialog must be open when
        // this is called; the values are set as they are shown, so month 7 comes out as "07" in
        // the field, with no zero-based shift.
        View picker = phone.dialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewById(R.id.picker_year)).setValue(year);
        ((NumberPicker) picker.findViewById(R.id.picker_month)).setValue(month);
        ((NumberPicker) picker.findViewById(R.id.picker_day)).setValue(day);
        ((NumberPicker) picker.findViewById(R.id.picker_hour)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.picker_min)).setValue(minute);
        // Submitting is what writes the picked value into the tapped field; setting the pickers
        // alone changes nothing on the form.
        phone.tapDialogButton(R.id.picker_submit);
    }

    /**
     * One DATETIME field on the main form and one in a legs sub-list; the test checks that both
     * picked values reach the agree body.
     */
    @Test
    public void flowDateTimeFieldsKeepTheDayAndTimePicked() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "26", "Work flow");
        // Only the first task is renamed, so the list shows Trip request 43 in its place.
        replace(data, FLOW + "wf/tasks.json", "\"title\": \"Expense claim A\"", "\"title\": \"Trip request 43\"");
        // With isNew set to true and wf_type left as it is, this task opens FlowDetailActivity, as
        // the assert below requires.
        replace(data, FLOW + "wf/tasks.json", "\"isNew\": false", "\"isNew\": true");
        // the flow leaves at a day and time, and each of its legs arrives at one
        Phone.writeRecord(data, FLOW + "wf/task/detail.json", "{\"detail\": {\"status\": true, \"data_id\": \"D43\","
                + " \"work_id\": \"W43\", \"flow_id\": \"trip\", \"data\": {\"title\": \"Trip request 43\", \"lsh\": \"L43\"},"
                + " \"forms\": [{\"form_id\": \"F1\", \"type\": \"main\", \"order\": 1, \"id\": \"F1\", \"zh_alias\": \"Trip request 43\","
                + " \"table_name\": \"main\", \"sub_is_edit\": false, \"size\": 1, \"columns\": [{\"field_order\": 1,"
                + " \"zh_alias\": \"Leaves at\", \"field_icon\": \"\", \"field_name\": \"LEAVE\", \"field_type\": \"DATETIME\","
                + " \"edit_type\": \"EDIT\", \"e1_field\": \"\"}]},"
                + " {\"form_id\": \"F2\", \"type\": \"legs\", \"order\": 2, \"id\": \"F2\", \"zh_alias\": \"Legs\","
                + " \"table_name\": \"legs\", \"sub_is_edit\": true, \"size\": 1, \"columns\": [{\"field_order\": 1,"
                + " \"zh_alias\": \"Arrives at\", \"field_icon\": \"\", \"field_name\": \"ARRIVE\", \"field_type\": \"DATETIME\","
                + " \"edit_type\": \"EDIT\", \"e1_field\": \"\"}]}],"
                + " \"buttons\": [{\"operation_name\": \"Agree\", \"operation_code\": \"agree\", \"operation_url\": \"\"}]},"
                + " \"code\": 0, \"message\": \"ok\"}");
        // Gives the legs sub-list one row, with arrive empty, for the DATETIME column to fill.
        Phone.writeRecord(data, "gwt/apigateway/mobileflow/flow/postWorkFlow/FORM_SUB_LIST.json",
                "{\"status\": true, \"listdata\": [{\"arrive\": \"\"}], \"size\": 1, \"code\": 0, \"message\": \"ok\"}");
        // Signs in after both records are written.
        signIn(data);

        openFromStaffTab(phone, "Work flow");
        WorkFlowActivity list = phone.runUntilTop(WorkFlowActivity.class, 3000);
        assertNotNull(phone.signature(), list);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Trip request 43") != null, 5000));
        phone.tapText("Trip request 43");
        FlowDetailActivity detail = phone.runUntilTop(FlowDetailActivity.class, 3000);
        assertNotNull(phone.signature(), detail);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Leaves at") != null, 5000));

        phone.tapText("Leaves at");
        // pickTime(2026, 7, 15, 9, 30) must show as "2026-07-15 09:30" on the form, which is the
        // format the next line checks.
        pickTime(2026, 7, 15, 9, 30);
        // Waits for the picked value to appear, which shows the DATETIME field keeps both the day
        // and the time.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("2026-07-15 09:30") != null, 2000));
        // the leg's arrival, in the legs' own list
        phone.tapText("Legs");
        // The legs form's column name showing means the sub-list with its one row is open.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Arrives at") != null, 3000));
        phone.tapText("Arrives at");
        // A minute of 5 must show as "05", as the expected "18:05" text checks.
        pickTime(2026, 7, 16, 18, 5);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("2026-07-16 18:05") != null, 2000));
        // Back here leaves the legs list for the main form without leaving the detail screen, as
        // the next line checks.
        detail.onBackPressed();
        // "Leaves at" showing again proves the detail screen, and not the work-flow list, is on
        // top.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Leaves at") != null, 2000));

        phone.tapText("Agree");
        assertTrue(phone.runUntil(() -> !phone.received("task/executeApproveAction").isEmpty(), 3000));
        String agreed = phone.received("task/executeApproveAction").get(0).body;
        // The body uses the lower-case field names leave and arrive for the LEAVE and ARRIVE
        // columns, each holding the picked text as shown.
        assertTrue(agreed, agreed.contains("\"leave\":\"2026-07-15 09:30\"") && agreed.contains("\"arrive\":\"2026-07-16 18:05\""));
    }

    /**
     * Same legs check as the previous test, but on the hr record with a DATE column, where only
     * the day is kept.
     */
    @Test
    public void anHrFlowsDetailRowKeepsTheDayPicked() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "26", "Work flow");
        // Starts from the hr record that the edit below extends.
        hrFlowWaiting(data);
        // the flow's legs come with it, each arriving at a day
        replace(data, FLOW + "wf/task/detail.json", "\"lsh\": \"L42\"},", "\"lsh\": \"L42\", \"legs\": [{\"arrive\": \"\"}]},");
        // The anchor ends the first form's columns and the forms array; the replacement closes the
        // first form and adds a legs form F2 with one editable DATE column.
        replace(data, FLOW + "wf/task/detail.json", "\"e1_field\": \"\"}]}]", "\"e1_field\": \"\"}]},"
                + " {\"form_id\": \"F2\", \"type\": \"legs\", \"order\": 2, \"id\": \"F2\", \"zh_alias\": \"Legs\","
                + " \"table_name\": \"legs\", \"sub_is_edit\": true, \"size\": 1, \"columns\": [{\"field_order\": 1,"
                + " \"zh_alias\": \"Arrives on\", \"field_icon\": \"\", \"field_name\": \"ARRIVE\", \"field_type\": \"DATE\","
                + " \"edit_type\": \"EDIT\", \"e1_field\": \"\"}]}]");
        // Signs in after both edits are in place.
        signIn(data);

        openFromStaffTab(phone, "Work flow");
        WorkFlowActivity list = phone.runUntilTop(WorkFlowActivity.class, 3000);
        assertNotNull(phone.signature(), list);
        // The hr task opens through the shared helper, which also waits for Agree.
        FlowDetailActivity detail = openWaitingFlow(list);
        phone.tapText("Legs");
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Arrives on") != null, 3000));
        phone.tapText("Arrives on");
        // The hour and minute are set to 0 but are not expected on screen: a DATE field shows only
        // "2026-07-16".
        pickTime(2026, 7, 16, 0, 0);
        // Checks that the DATE field shows the day on its own, with no time after it.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("2026-07-16") != null, 2000));
        // Leaves the legs list for the main form so the Agree button can be tapped.
        detail.onBackPressed();
        phone.tapText("Agree");
        assertTrue(phone.runUntil(() -> !phone.received("task/executeApproveAction").isEmpty(), 3000));
        String agreed = phone.received("task/executeApproveAction").get(0).body;
        // The agree body must carry the day alone, with no time appended.
        assertTrue(agreed, agreed.contains("\"arrive\":\"2026-07-16\""));
    }

    /** The flow's web page calls the app's bridge, as its script does when the user taps on it. */
    private static void page(FlowActivity flow, int type, String data) {
        // Robolectric's shadow returns the object the activity registered under the name
        // "FlowWebView", and calling openNativePage on it plays the page's call with no script
        // engine. In these tests type 10 opens the city picker, 14 and 13 open invoice screens,
        // and 6 saves.
        WebView web = flow.findViewById(R.id.flow_webview);
        ((FlowActivity.FlowInterface) shadowOf(web).getJavascriptInterface("FlowWebView")).openNativePage(type, data);
    }

    private static String lastScript(FlowActivity flow) {
        // The last loaded URL is both the page address the activity opened and each javascript:
        // call it sends back, so this reads the latest answer given to the page.
        return shadowOf((WebView) flow.findViewById(R.id.flow_webview)).getLastLoadedUrl();
    }

    /**
     * Walks one draft from the drafts list into the expense page, then answers the page's city,
     * invoice and save calls through the bridge.
     */
    @Test
    public void invoiceDraftOpensItsFlowWhosePagePicksACityListsInvoicesAndSaves() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // Tile id 77 puts an "Invoices" tile on the Staff tab, which opens the invoice holder.
        addTile(data, "77", "Invoices");
        // Record of the reimbursement flows; it answers the draft-list request and later the save.
        String flows = "gwt/apigateway/mobilesoa/workflow/reimbursement.json";
        replace(data, flows, "\"title\": \"Expense claim A\"", "\"title\": \"Taxi claim 7\"");
        // The match includes the newline and four spaces before work_id, so it depends on the
        // record's exact layout; the new id R7 later appears in the page address.
        replace(data, flows, "\"id\": \"1001\",\n    \"work_id\"", "\"id\": \"R7\",\n    \"work_id\"");
        // and an older draft the user no longer wants
        replace(data, flows, "\"list\": [", "\"list\": [{\"id\": \"R3\", \"work_id\": \"W3\", \"flow_id\": \"clbxv3\","
                + " \"title\": \"Old claim 3\", \"lsh\": \"LSH3\", \"start_time\": \"2026-05-01 08:00:00\"},");
        // The number set here is what the invoice screens opened from the page are expected to
        // show.
        replace(data, "gwt/apigateway/mobilesoa/invoice/invoicesInItem.json", "\"fphm\": \"12345678\"", "\"fphm\": \"55501234\"");
        // Called before the phone starts, like the other setup steps.
        allowAllFiles();
        // Signs in after every record edit this test needs.
        signIn(data);

        openFromStaffTab(phone, "Invoices");
        OcrInvoiceListActivity holder = phone.runUntilTop(OcrInvoiceListActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), holder);
        // Taps the drafts entry by its resource string, so the on-screen text must match that
        // string.
        phone.tapText(holder.getString(R.string.drafts));
        OcrInvoiceFlowActivity drafts = phone.runUntilTop(OcrInvoiceFlowActivity.class, 3000);
        assertNotNull(phone.signature(), drafts);
        // the drafts of both reimbursement flows are listed
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Taxi claim 7") != null, 5000));
        // The first reimbursement request is the draft list: it asks for both flows, fybxv2 and
        // clbxv3, page 1, for the signed-in user's emplid.
        String asked = phone.received("workflow/reimbursement").get(0).body;
        for (String field : new String[]{"\"route_address\":\"DRAFTBOX_LIST\"", "\"flow_id\":\"fybxv2,clbxv3\"",
                "\"box_type\":\"manuscript\"", "\"page\":1", "\"user_id\":\"" + MainApplication.userInfo.emplid + "\""}) {
            assertTrue(asked, asked.contains(field));
        }
        // The row shows the flow number built from the untouched record's lsh, LSH1001.
        assertNotNull(phone.findText("流程单号：LSH1001"));

        // a long press on the old draft deletes it; the session has timed out, so the app signs in
        // again and sends the deletion once more
        Path clbx = new File(data, "gwt/apigateway/mobilesoa/workflow/clbx.json").toPath();
        // Keeps the original answer so it can be written back once the failing delete has been
        // seen.
        byte[] done = Files.readAllBytes(clbx);
        // The first delete is answered with code 10000, which the app treats as a lapsed session,
        // according to the comment above.
        Files.write(clbx, "{\"code\": 10000, \"message\": \"\"}".getBytes(StandardCharsets.UTF_8));
        // findText gives the text view, which is not the long-clickable one, so the loop climbs
        // parents up to the row that takes the long click.
        View row = phone.findText("Old claim 3");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The long press asks for confirmation before deleting.
        phone.tapDialogButton(R.id.positiveButton);
        // The first delete must have been received before the record is restored, or both deletes
        // would get the good answer.
        assertTrue(phone.runUntil(() -> phone.received("workflow/clbx").size() == 1, 3000));
        // Restored before the app's retry, which gets the original answer and so succeeds.
        Files.write(clbx, done);
        // The draft leaving the list shows the retry worked.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Old claim 3") == null, 3000));
        // Exactly two deletes: one refused and one retried after signing in again.
        assertEquals(2, phone.received("workflow/clbx").size());
        // The retry repeats the same deletion, DELETE_SAVE_FLOW with the old draft's work_id W3.
        String deleted = phone.received("workflow/clbx").get(1).body;
        assertTrue(deleted, deleted.contains("\"route_address\":\"DELETE_SAVE_FLOW\"") && deleted.contains("\"work_id\":\"W3\""));
        // Deleting one draft leaves the other still listed.
        assertTrue(phone.texts().toString(), phone.findText("Taxi claim 7") != null);

        // the draft opens in the expense flow's page
        phone.tapText("Taxi claim 7");
        // Tapping a draft opens the web flow screen, not a native detail screen.
        FlowActivity flow = phone.runUntilTop(FlowActivity.class, 3000);
        assertNotNull(phone.signature(), flow);
        // The page address is the flow base followed by "/#/home?id=" and the draft's id, here R7
        // from the edited record.
        assertEquals(Constant.GARDEVIK_FLOW_H5 + "/#/home?id=R7", lastScript(flow));
        assertEquals("费用报销", ((TextView) flow.findViewById(R.id.titlebar_title_tv)).getText().toString());

        // the page asks for a city: the user picks one and the page gets it
        page(flow, 10, "{}");
        // Bridge type 10 opens the native city picker on top of the flow.
        CitySelectActivity cities = phone.runUntilTop(CitySelectActivity.class, 3000);
        assertNotNull(phone.signature(), cities);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("上海") != null, 2000));
        phone.tapText("上海");
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == flow, 2000));
        // The picked name is sent back by loading javascript:getCityName with the name quoted in
        // single quotes.
        assertEquals("javascript:getCityName('上海')", lastScript(flow));

        // the page shows the invoices of a claim line
        page(flow, 14, "{\"fpid\": \"F1,F2\", \"func\": \"showInvoices\"}");
        // Bridge type 14 opens the invoice detail screen for the ids in fpid.
        OcrFlowDetailActivity invoices = phone.runUntilTop(OcrFlowDetailActivity.class, 3000);
        assertNotNull(phone.signature(), invoices);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("发票号码：55501234") != null, 3000));
        // The comma list "F1,F2" from the page becomes the array ["F1","F2"] under fpIds in the
        // request.
        assertEquals("{\"fpIds\":[\"F1\",\"F2\"]}", phone.received("invoice/invoicesInItem").get(0).body);
        // Back returns to the flow page, with nothing sent to it.
        invoices.onBackPressed();
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == flow, 2000));

        // the page lets the user take a claim line's invoices off it
        page(flow, 13, "{\"func\": \"onInvoices\", \"jtgj\": \"出租车\", \"fpid\": \"F1,F2\", \"id\": \"R7\", \"xcmxid\": \"X1\"}");
        // Bridge type 13 opens the same screen class, this time for a claim line with delete
        // controls.
        OcrFlowDetailActivity line = phone.runUntilTop(OcrFlowDetailActivity.class, 3000);
        assertNotNull(phone.signature(), line);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("发票号码：55501234") != null, 3000));
        // Selects all invoices on the line before the delete, which asks for confirmation.
        phone.tap(line.findViewById(R.id.flow_detail_all_layout));
        phone.tap(line.findViewById(R.id.flow_detail_delete));
        phone.tapDialogButton(R.id.positiveButton);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("发票号码：55501234") == null, 3000));
        // The delete request carries only the line's id and xcmxid from the page data, not the
        // invoice ids.
        assertEquals("{\"id\":\"R7\",\"xcmxid\":\"X1\"}", phone.received("clbx/data/delinvoiceinmx").get(0).body);
        // Waits until no dialog is left open before pressing back, so back reaches the screen and
        // not a dialog.
        assertTrue(phone.dialogs().toString(), phone.runUntil(() -> phone.dialogs().isEmpty(), 2000));
        line.onBackPressed();
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == flow, 2000));

        // the page saves the claim through the app; the server's answer goes back to the page
        page(flow, 6, "{\"func\": \"onSaved\", \"route_address\": \"SAVE_FYBX_FORM\", \"id\": \"R7\", \"bxje\": \"35.5\"}");
        // Type 6 posts the page data to the server, then answers by calling the function named in
        // func, here onSaved.
        assertTrue(phone.runUntil(() -> lastScript(flow).startsWith("javascript:onSaved("), 3000));
        // The save is the latest reimbursement request and carries the page's route_address and
        // bxje as given.
        String saved = phone.received("workflow/reimbursement").get(phone.received("workflow/reimbursement").size() - 1).body;
        assertTrue(saved, saved.contains("\"route_address\":\"SAVE_FYBX_FORM\"") && saved.contains("\"bxje\":\"35.5\""));
        // The server's answer, with status true, is what gets passed to onSaved.
        assertTrue(lastScript(flow), lastScript(flow).contains("\"status\":true"));
    }

    @After
    public void forgetPictures() {
        // System properties last for the whole JVM, so without this the property would carry into
        // later tests.
        System.clearProperty("picture.selector.dir");
    }

    /** The holder's add-invoice sheet is opened and one of its ways is tapped. */
    private void addInvoiceBy(OcrInvoiceListActivity holder, int way) {
        // Both taps go by resource string: the first opens the add sheet, the second picks the way
        // given by the caller.
        phone.tapText(holder.getString(R.string.invoice_add));
        phone.tapText(holder.getString(way));
    }

    /**
     * A hand-entered VAT invoice: back on an empty form removes its draft, and on a second try a
     * photo fills the form, which is then checked, saved and filed.
     */
    @Test
    public void invoiceEnteredByHandWithItsPhotoIsCheckedSavedAndFiled() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "77", "Invoices");
        // Folder of the hand-entry records; field.json lists the form fields shown for the invoice
        // type.
        String input = "gwt/apigateway/mobilesoa/inputInvoice/";
        // the fields the server lists for entering a VAT invoice (04) by hand
        Phone.writeRecord(data, input + "field.json", "{\"detail\": {\"field\": {\"main_form\": ["
                + "{\"field\": \"fpdm\", \"label\": \"发票代码\", \"eidt_type\": \"TEXT\", \"order\": 1, \"required\": 1, \"highlight\": 1},"
                + " {\"field\": \"fphm\", \"label\": \"发票号码\", \"eidt_type\": \"TEXT\", \"order\": 2, \"required\": 1, \"highlight\": 1},"
                + " {\"field\": \"jshj\", \"label\": \"价税合计\", \"eidt_type\": \"AMOUNT\", \"order\": 3, \"required\": 1, \"highlight\": 0},"
                + " {\"field\": \"ylzd\", \"label\": \"摘要\", \"eidt_type\": \"TEXT\", \"order\": 4, \"required\": 1, \"highlight\": 0}]}},"
                + " \"code\": 0, \"message\": \"ok\"}");
        // Folder of the invoice records that answer upload, lookup, check, update and folder-list
        // requests.
        String invoice = "gwt/apigateway/mobilesoa/invoice/";
        // Recognition answers with fpid HW7, and the app then looks the invoice up by that id.
        replace(data, invoice + "uploadNoCheck.json", "\"fpid\": \"1001\"", "\"fpid\": \"HW7\"");
        replace(data, invoice + "queryInvoiceById.json", "\"fpid\": \"Fpid A\"", "\"fpid\": \"HW7\"");
        // The user never types this code, yet it must reach the update body, which shows that the
        // looked-up fields are kept.
        replace(data, invoice + "queryInvoiceById.json", "\"fpdm\": \"044001900111\"", "\"fpdm\": \"1100183330\"");
        // The folder list now offers "Trip to Xi'an" and "Office" in place of the record's single
        // folder.
        replace(data, invoice + "queryYxzglV3.json", "\"Yxzgls A\"", "\"Trip to Xi'an\", \"Office\"");
        // Puts a photo into a new Pictures folder before the phone starts, so the album has one
        // picture to pick.
        photoOnThePhone(tmp.newFolder("Pictures"));
        allowAllFiles();
        signIn(data);

        openFromStaffTab(phone, "Invoices");
        OcrInvoiceListActivity holder = phone.runUntilTop(OcrInvoiceListActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), holder);
        // Takes the hand-entry way from the add sheet to reach the invoice-type list.
        addInvoiceBy(holder, R.string.invoice_handwork);
        OcrInvoiceHandWorkActivity types = phone.runUntilTop(OcrInvoiceHandWorkActivity.class, 3000);
        assertNotNull(phone.signature(), types);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("VAT invoice") != null, 3000));

        // Back on an empty form deletes its draft and leaves
        phone.tapText("VAT invoice");
        // Tapping a type opens the entry form for it.
        OcrInvoiceInfoActivity form = phone.runUntilTop(OcrInvoiceInfoActivity.class, 3000);
        assertNotNull(phone.signature(), form);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("发票号码") != null, 3000));
        // The field list is asked for with fplx=04 in the query, the code of the type tapped.
        assertTrue(phone.received("inputInvoice/field").get(0).query.contains("fplx=04"));
        // Back on the still-empty form leaves it and deletes its draft.
        form.onBackPressed();
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == types, 3000));
        // Exactly one removal, whose body names only the type: {"datas":[{"fplx":"04"}]}.
        assertEquals(1, phone.received("invoice/removeInvoices").size());
        assertEquals("{\"datas\":[{\"fplx\":\"04\"}]}", phone.received("invoice/removeInvoices").get(0).body);

        // the user starts again and adds the invoice's photo from the album: it is recognised
        phone.tapText("VAT invoice");
        // A second, fresh form for the photo attempt.
        OcrInvoiceInfoActivity form2 = phone.runUntilTop(OcrInvoiceInfoActivity.class, 3000);
        assertNotNull(phone.signature(), form2);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("发票号码") != null, 3000));
        // Taps the photo area, then picks the album option from the menu it opens.
        phone.tap(form2.findViewById(R.id.invoice_result_photo_layout));
        phone.tapText("相册选择");
        assertTrue(phone.signature(), phone.runUntil(() -> phone.findText("\u25cb") != null, 3000));
        phone.tapText("\u25cb");
        // Picking returns to the same form, which then sends the photo for recognition.
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == form2, 3000));
        // The lookup is made after the upload, so waiting for it means both requests have been
        // made.
        assertTrue(phone.runUntil(() -> !phone.received("invoice/queryInvoiceById").isEmpty(), 3000));
        String recognised = phone.received("invoice/uploadNoCheck").get(0).body;
        // The upload sends the photo as image data with file type jpg.
        assertTrue(recognised, recognised.contains("\"fileType\":\"jpg\"") && recognised.contains("\"imageData\":\""));
        assertTrue(phone.received("invoice/queryInvoiceById").get(0).body.contains("HW7"));
        // the recognised invoice fills the form, which the user may now edit
        assertTrue(phone.runUntil(() -> {
            try {
                return "12345678".equals(fieldWithHint(form2, "请输入发票号码").getText().toString());
            } catch (IllegalStateException notYet) {
                return false;
            }
        }, 3000));
        EditText number = fieldWithHint(form2, "请输入发票号码");
        // The picked photo is shown on the form.
        assertEquals(View.VISIBLE, form2.findViewById(R.id.invoice_result_image_layout).getVisibility());

        // the user corrects the number and the summary, then has it checked
        phone.type(number, "87650001");
        // The summary field is found by its hint; it is one of the four required fields in
        // field.json.
        phone.type(fieldWithHint(form2, "请输入摘要"), "Printer paper");
        TextView right = form2.findViewById(R.id.invoice_result_btn_right);
        // Before checking, the right button reads 查验; it reads 保存 once the check is done.
        assertEquals("查验", right.getText().toString());
        phone.tap(right);
        // Done only when the check request has been sent and the button label has changed.
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> !phone.received("invoice/checkInvoice").isEmpty()
                && "保存".equals(right.getText().toString()), 5000));
        // The edits are sent as an update before the check, and that update also carries the
        // looked-up fpdm.
        String updated = phone.received("invoice/update").get(0).body;
        for (String field : new String[]{"\"fpid\":\"HW7\"", "\"fphm\":\"87650001\"", "\"ylzd\":\"Printer paper\"", "\"fpdm\":\"1100183330\""}) {
            assertTrue(updated, updated.contains(field));
        }
        String checked = phone.received("invoice/checkInvoice").get(0).body;
        // The check is made with the corrected number, not the recognised one.
        assertTrue(checked, checked.contains("\"fphm\":\"87650001\""));

        // saved: the invoice goes into a folder the user picks
        phone.tap(right);
        // Tapping the button again, now as save, updates the invoice and opens the folder picker.
        OcrInvoiceFolderActivity folders = phone.runUntilTop(OcrInvoiceFolderActivity.class, 5000);
        assertNotNull(phone.signature() + " " + Phone.toast(), folders);
        assertEquals("发票保存成功", Phone.toast());
        // The save is the second update, after the one sent before the check.
        assertEquals(2, phone.received("invoice/update").size());
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Office") != null, 3000));
        phone.tapText("Office");
        phone.tap(folders.findViewById(R.id.invoice_folder_save));
        // Filing the invoice returns to the holder.
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == holder, 3000));
        List<BackendStandIn.Request> updates = phone.received("invoice/update");
        // The filing is a third update that sets yxzgl to the picked folder for the same fpid and
        // type.
        assertEquals(3, updates.size());
        String filed = updates.get(2).body;
        assertTrue(filed, filed.contains("\"yxzgl\":\"Office\"") && filed.contains("\"fpid\":\"HW7\"") && filed.contains("\"fplx\":\"04\""));
    }

    /**
     * Photo upload: one album photo is recognised as one invoice, which is filed in a folder made
     * on the spot.
     */
    @Test
    public void invoicePhotosFromTheAlbumAreRecognisedAndFiledInANewFolder() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "77", "Invoices");
        String invoice = "gwt/apigateway/mobilesoa/invoice/";
        // Recognition answers with fpid UP9 and amount 42.8, which the list shows as "¥42.8".
        replace(data, invoice + "uploadV3.json", "\"fpid\": \"1001\"", "\"fpid\": \"UP9\"");
        replace(data, invoice + "uploadV3.json", "\"jshj\": \"100\"", "\"jshj\": \"42.8\"");
        photoOnThePhone(tmp.newFolder("Pictures"));
        allowAllFiles();
        signIn(data);

        openFromStaffTab(phone, "Invoices");
        OcrInvoiceListActivity holder = phone.runUntilTop(OcrInvoiceListActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), holder);
        // Takes the photo-upload way from the add sheet.
        addInvoiceBy(holder, R.string.invoice_pic_upload);
        assertTrue(phone.signature(), phone.runUntil(() -> phone.findText("\u25cb") != null, 3000));
        phone.tapText("\u25cb");
        // "Done(1/9)" is the picker's confirm label once one photo is ticked; the exact text must
        // match.
        phone.tapText("Done(1/9)");
        OcrInvoiceDiscernActivity recognised = phone.runUntilTop(OcrInvoiceDiscernActivity.class, 3000);
        assertNotNull(phone.signature(), recognised);
        // the picked photo is sent for recognition, and the invoice found in it is listed
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("¥42.8") != null, 5000));
        // The recognised invoice's row also shows 可报销.
        assertTrue(phone.texts().contains("可报销"));
        String sent = phone.received("invoice/uploadV3").get(0).body;
        // Only the first 200 characters go into the failure message, because the body is long; the
        // body must be at least 200 characters long or substring throws.
        assertTrue(sent.substring(0, 200), sent.contains("\"fileName\":\"invoice.jpg\"") && sent.contains("\"fileType\":\"jpg\""));

        // next: the user makes a folder for it, picks it and confirms
        phone.tapText(recognised.getString(R.string.invoice_discern_next));
        OcrInvoiceFolderActivity folders = phone.runUntilTop(OcrInvoiceFolderActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), folders);
        // The folder picker lists the record's existing folder, Yxzgls A.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Yxzgls A") != null, 3000));
        // Tapping 发票夹 opens a dialog for a new folder name.
        phone.tapText("发票夹");
        phone.type(phone.dialog().getWindow().getDecorView().findViewById(R.id.dialog_content), "Taxi receipts");
        phone.tapDialogButton(R.id.positiveButton);
        // The new folder is listed straight away and can be picked.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Taxi receipts") != null, 2000));
        phone.tapText("Taxi receipts");
        phone.tap(folders.findViewById(R.id.invoice_folder_save));
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == holder, 3000));
        // No update was sent before this point in this test, so the first one is the filing.
        String filed = phone.received("invoice/update").get(0).body;
        assertTrue(filed, filed.contains("\"yxzgl\":\"Taxi receipts\"") && filed.contains("\"fpid\":\"UP9\""));
    }

    /**
     * Nine recognised invoices and six unread files: rows must keep their tick icons after
     * scrolling, and deleting one then pressing back removes the rest.
     */
    @Test
    public void recognisedInvoiceDeletedOnItsOwnThenBackLeavesTheList() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "77", "Invoices");
        // the photos hold nine invoices, and six more files could not be read
        StringBuilder invoices = new StringBuilder("\"invoice\": [");
        // Counts down from 8 to 1, so the first row built is UP8, number 87650008, amount 8.5,
        // shown as "¥8.5". The eight rows go in front of the record's own invoice, which makes
        // nine.
        for (int i = 8; i > 0; i--) {
            invoices.append("{\"fpid\": \"UP").append(i).append("\", \"fplx\": \"04\", \"fphm\": \"8765000").append(i)
                    .append("\", \"jshj\": \"").append(i).append(".5\", \"ylzd\": \"Office supplies\", \"cyzt\": \"0\", \"bxzt\": \"0\"},");
        }
        // Upload record whose invoice list and failed names are edited before sign-in.
        String upload = "gwt/apigateway/mobilesoa/invoice/uploadV3.json";
        replace(data, upload, "\"invoice\": [", invoices.toString());
        // Six unread file names are listed after the invoices, which makes the list long enough to
        // scroll.
        replace(data, upload, "\"failedFileNames\": []", "\"failedFileNames\": [\"a.jpg\", \"b.jpg\", \"c.jpg\", \"d.jpg\", \"e.jpg\", \"f.jpg\"]");
        photoOnThePhone(tmp.newFolder("Pictures"));
        allowAllFiles();
        signIn(data);

        openFromStaffTab(phone, "Invoices");
        OcrInvoiceListActivity holder = phone.runUntilTop(OcrInvoiceListActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), holder);
        addInvoiceBy(holder, R.string.invoice_pic_upload);
        assertTrue(phone.signature(), phone.runUntil(() -> phone.findText("\u25cb") != null, 3000));
        phone.tapText("\u25cb");
        phone.tapText("Done(1/9)");
        OcrInvoiceDiscernActivity recognised = phone.runUntilTop(OcrInvoiceDiscernActivity.class, 3000);
        assertNotNull(phone.signature(), recognised);
        // The first row's amount showing means the list has been filled.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("¥8.5") != null, 5000));

        // the user scrolls down to the unread files and back up: each invoice can still be ticked
        RecyclerView rows = recognised.findViewById(R.id.invoice_discern_recycler_view);
        // Scrolls 60 steps of 100 down, then the same back up, running the phone 10 between steps
        // so rows are recycled on the way.
        for (int dy : new int[]{100, -100}) {
            for (int i = 0; i < 60; i++) {
                rows.scrollBy(0, dy);
                phone.run(10);
            }
        }
        // Back at the top, the first row is shown again.
        assertNotNull(phone.texts().toString(), phone.findText("¥8.5"));
        // Only the rows now attached to the list are checked; each must still show its tick icon
        // after recycling.
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertTrue(phone.texts().toString(), rows.getChildAt(i).findViewById(R.id.item_invoice_result_check_icon).isShown());
        }

        // the first one is deleted on its own, then back deletes the rest and leaves
        phone.tap(Phone.firstView(recognised.getWindow().getDecorView(), v -> v.getId() == R.id.item_invoice_result_delete));
        // Only that one row goes; the rest stay.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("¥8.5") == null, 3000));
        recognised.onBackPressed();
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == holder, 3000));
        // Two removals: one for the single delete, and one sent by back for the rest.
        assertEquals(2, phone.received("invoice/removeInvoices").size());
    }

    /**
     * Business trips: the applications list, the change list, the hotel list, then a new
     * application whose required arrival city comes from the city picker.
     */
    @Test
    public void businessTripListsItsApplicationsAndANewApplicationPicksTheArrivalCity() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // Tile id 27 puts a "Business trips" tile on the Staff tab.
        addTile(data, "27", "Business trips");
        replace(data, FLOW + "flow/postWorkFlow/TRAVEL_LIST.json", "\"title\": \"Title A\"", "\"title\": \"Trip to Chengdu 5\"");
        replace(data, FLOW + "flow/postWorkFlow/TRAVEL_APPLICATION_LIST.json", "\"title\": \"Title A\"", "\"title\": \"Trip to Xi'an 6\"");
        // The hotel list shows this e_site as the arrival city.
        replace(data, FLOW + "flow/postWorkFlow/CHECK_HZTRIP_INFO.json", "\"e_site\": \"E site A\"", "\"e_site\": \"Chengdu\"");
        // the travel application form: its itinerary rows carry the departure and arrival cities
        Phone.writeRecord(data, FLOW + "flow/postWorkFlow/OPEN.json", "{\"status\": true, \"data_id\": \"\", \"work_id\": \"\","
                + " \"flow_id\": \"travelapplication\", \"data\": {\"main\": {\"title\": \"\"}},"
                + " \"forms\": [{\"form_id\": \"F1\", \"type\": \"main\", \"order\": 1, \"id\": \"F1\", \"zh_alias\": \"Business trip\","
                + " \"table_name\": \"main\", \"sub_is_edit\": false, \"size\": 1, \"columns\": [{\"field_order\": 1, \"zh_alias\": \"Reason\","
                + " \"field_icon\": \"\", \"field_name\": \"SY\", \"field_type\": \"TEXT\", \"edit_type\": \"EDIT\", \"e1_field\": \"\"}]},"
                + " {\"form_id\": \"F2\", \"type\": \"xcmx\", \"order\": 2, \"id\": \"F2\", \"zh_alias\": \"Itinerary\","
                + " \"table_name\": \"xcmx\", \"sub_is_edit\": true, \"size\": 2, \"columns\": ["
                + "{\"field_order\": 1, \"zh_alias\": \"Departure city\", \"field_icon\": \"\", \"field_name\": \"CFCS\", \"field_type\": \"CITY\", \"edit_type\": \"EDIT\", \"e1_field\": \"\"},"
                + " {\"field_order\": 2, \"zh_alias\": \"Arrival city\", \"field_icon\": \"\", \"field_name\": \"DDCS\", \"field_type\": \"CITY\", \"edit_type\": \"REQUIRED\", \"e1_field\": \"\"}]}],"
                + " \"buttons\": [], \"code\": 0, \"message\": \"ok\"}");
        // Signs in after the OPEN record is written.
        signIn(data);

        openFromStaffTab(phone, "Business trips");
        MineTravelOnBusinessActivity trips = phone.runUntilTop(MineTravelOnBusinessActivity.class, 3000);
        assertNotNull(phone.signature(), trips);
        // The trips screen is ready once its 审批进度 entry shows.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("审批进度") != null, 3000));

        // the user's travel applications are listed
        phone.tapText("审批进度");
        ScheduleListActivity applications = phone.runUntilTop(ScheduleListActivity.class, 3000);
        assertNotNull(phone.signature(), applications);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Trip to Chengdu 5") != null, 3000));
        // Opening the list sends exactly one request for it.
        assertEquals(1, phone.received("postWorkFlow/TRAVEL_LIST").size());
        applications.onBackPressed();
        assertTrue(phone.runUntil(() -> phone.top() == trips, 2000));

        // the applications that may be changed are listed
        phone.tapText("出差变更");
        TravelChangeListActivity changes = phone.runUntilTop(TravelChangeListActivity.class, 3000);
        assertNotNull(phone.signature(), changes);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Trip to Xi'an 6") != null, 3000));
        changes.onBackPressed();
        assertTrue(phone.runUntil(() -> phone.top() == trips, 2000));

        // a hotel through the hotel chain: the trips it can be booked for are listed
        phone.tapText("酒店");
        // Tapping 酒店 first shows a dialog that must be confirmed before the hotel screen opens.
        phone.tapDialogButton(R.id.positiveButton);
        HuazhuActivity hotel = phone.runUntilTop(HuazhuActivity.class, 3000);
        assertNotNull(phone.signature(), hotel);
        // The arrival city comes from the CHECK_HZTRIP_INFO record, after the label prefix.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("到达城市：Chengdu") != null, 3000));
        hotel.onBackPressed();
        assertTrue(phone.runUntil(() -> phone.top() == trips, 2000));

        // a new application: the user opens its itinerary and picks the arrival city
        phone.tapText("出差申请");
        // A new application opens the same detail screen class as an older flow, built from the
        // OPEN record.
        ScheduleDetailActivity form = phone.runUntilTop(ScheduleDetailActivity.class, 3000);
        assertNotNull(phone.signature(), form);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Itinerary") != null, 3000));
        phone.tapText("Itinerary");
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Arrival city") != null, 3000));
        // Arrival city is a CITY column, so tapping it opens the city picker.
        phone.tapText("Arrival city");
        CitySelectActivity cities = phone.runUntilTop(CitySelectActivity.class, 3000);
        assertNotNull(phone.signature(), cities);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("成都") != null, 2000));
        phone.tapText("成都");
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == form, 2000));
        // The picked city is now shown in the itinerary form.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("成都") != null, 2000));
    }

    /**
     * A task left as the record has it opens ScheduleDetailActivity, and its agree goes by way of
     * postWorkFlow/AGREE.
     */
    @Test
    public void olderFlowIsAgreedFromTheWorkFlowList() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "26", "Work flow");
        replace(data, FLOW + "wf/tasks.json", "\"title\": \"Expense claim A\"", "\"title\": \"Expense claim 8\"");
        // The work id W8 must come back in the agree body.
        replace(data, FLOW + "wf/tasks.json", "\"work_id\": \"1001\"", "\"work_id\": \"W8\"");
        signIn(data);

        openFromStaffTab(phone, "Work flow");
        WorkFlowActivity list = phone.runUntilTop(WorkFlowActivity.class, 3000);
        assertNotNull(phone.signature(), list);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Expense claim 8") != null, 5000));
        phone.tapText("Expense claim 8");
        // This task, with its record left unchanged, opens ScheduleDetailActivity rather than
        // FlowDetailActivity.
        ScheduleDetailActivity detail = phone.runUntilTop(ScheduleDetailActivity.class, 3000);
        assertNotNull(phone.signature(), detail);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Agree") != null, 5000));
        // A notice dialog may or may not be showing, so it is dismissed only when present, and the
        // test passes either way.
        if (phone.dialog() != null) {
            phone.tapText(detail.getString(R.string.confirm)); // the flow's notice
        }

        // The comment goes into this screen's own field, which has a different id from the one on
        // FlowDetailActivity.
        phone.type(detail.findViewById(R.id.schedule_detail_comment_et), "Approved");
        phone.tapText("Agree");
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == list, 5000));
        assertEquals("流程已同意！", Phone.toast());
        // For this screen the agree is sent as postWorkFlow/AGREE, not as executeApproveAction.
        String agreed = phone.received("postWorkFlow/AGREE").get(0).body;
        assertTrue(agreed, agreed.contains("\"work_id\":\"W8\"") && agreed.contains("Approved"));
        assertTrue(phone.runUntil(() -> !phone.received("mobileflow/task/updateStatus").isEmpty(), 3000));
        String status = phone.received("mobileflow/task/updateStatus").get(0).body;
        // The status update carries wf_type OA and flow_id fybx from the task record, whose
        // wf_type this test does not change.
        assertTrue(status, status.contains("\"wf_type\":\"OA\"") && status.contains("\"flow_id\":\"fybx\""));
    }

    /** The user presses on a row for a while. */
    private void longPress(String text) {
        // Fails with the on-screen texts if the row is missing, before the loop below could climb
        // from a null view.
        View row = phone.findText(text);
        assertNotNull(phone.texts().toString(), row);
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // Lets the phone run after the long press so the menu it opens is on screen before the
        // caller taps an item.
        phone.run(200);
    }

    /**
     * Renames, deletes and adds folders in the invoice holder, checking each request body and the
     * holder reload that follows each change.
     */
    @Test
    public void invoiceHolderFoldersAreRenamedDeletedAndAdded() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "77", "Invoices");
        // the holder's first group is one of the user's folders
        Path invoices = new File(data, "gwt/apigateway/mobilesoa/invoice/queryV4.json").toPath();
        // replaceFirst changes only the first group, making its title "Xian trip" and its key
        // yxzgl; the patterns have no regex symbols, so they match literally.
        String json = new String(Files.readAllBytes(invoices), StandardCharsets.UTF_8);
        json = json.replaceFirst("\"title\": \"Title A\"", "\"title\": \"Xian trip\"").replaceFirst("\"key\": \"Key A\"", "\"key\": \"yxzgl\"");
        Files.write(invoices, json.getBytes(StandardCharsets.UTF_8));
        signIn(data);

        openFromStaffTab(phone, "Invoices");
        OcrInvoiceListActivity holder = phone.runUntilTop(OcrInvoiceListActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), holder);
        // The first group's new title showing means the edited record has been read.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Xian trip") != null, 5000));

        longPress("Xian trip");
        phone.tapText("重命名");
        phone.type(phone.dialog().getWindow().getDecorView().findViewById(R.id.dialog_content), "Xian 2026");
        // Confirming the rename sends it, then the holder reloads.
        phone.tapDialogButton(R.id.positiveButton);
        // The reload after the rename is the second queryV4 request, after the first load.
        assertTrue(phone.runUntil(() -> phone.received("invoice/queryV4").size() == 2, 3000));
        String renamed = phone.received("invoice/renamefolderV3").get(0).body;
        assertTrue(renamed, renamed.contains("\"oldfolderName\":\"Xian trip\"") && renamed.contains("\"folderName\":\"Xian 2026\""));

        // The record is not changed, so after reloading the folder still shows as "Xian trip".
        longPress("Xian trip");
        phone.tapText("删除");
        // The delete reloads the holder as well, giving three queryV4 requests.
        assertTrue(phone.runUntil(() -> phone.received("invoice/queryV4").size() == 3, 3000));
        String deleted = phone.received("invoice/delNotReimfolderV3").get(0).body;
        // The delete carries the folder name and the fpid of its invoice, Fpid A.
        assertTrue(deleted, deleted.contains("\"folderName\":\"Xian trip\"") && deleted.contains("\"fpid\":\"Fpid A\""));

        // a new folder: once the holder has reloaded, the folder opens for invoices to be added
        phone.tapText(holder.getString(R.string.invoice_add_folder));
        // The new folder's name goes into the dialog field.
        phone.type(phone.dialog().getWindow().getDecorView().findViewById(R.id.dialog_content), "Conference");
        phone.tapDialogButton(R.id.positiveButton);
        // Adding a folder opens it, with the holder reloaded first, so queryV4 reaches four.
        OcrInvoiceDetailActivity folder = phone.runUntilTop(OcrInvoiceDetailActivity.class, 5000);
        assertNotNull(phone.signature() + " " + Phone.toast(), folder);
        assertTrue(phone.received("invoice/addfolderV3").get(0).body.contains("Conference"));
        // Exactly four: load, rename, delete and add each caused one reload.
        assertEquals(4, phone.received("invoice/queryV4").size());
        // Waits for every dialog to close before pressing back.
        assertTrue(phone.dialogs().toString(), phone.runUntil(() -> phone.dialogs().isEmpty(), 2000));

        // back on the holder, a rename after the add still renames
        folder.onBackPressed();
        // Back from the new folder returns to the holder.
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == holder, 3000));
        longPress("Xian trip");
        phone.tapText("重命名");
        // Confirms the rename without typing a new name.
        phone.tapDialogButton(R.id.positiveButton);
        // The second rename is sent as a rename.
        assertTrue(phone.runUntil(() -> phone.received("invoice/renamefolderV3").size() == 2, 3000));
        // The add is still counted once, so the rename dialog opened after the add does not send a
        // second add.
        assertEquals(1, phone.received("invoice/addfolderV3").size());
    }
}
