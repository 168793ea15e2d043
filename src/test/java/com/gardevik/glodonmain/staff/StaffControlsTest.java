/*
 * Drives the app under Robolectric through the Staff tab's screens the way a user would. Each test
 * copies a fresh data folder and edits or writes backend records in it. It then starts a Phone on
 * that folder, signs in, taps through screens, and checks both what is shown and what the backend
 * received. The Phone is shared state: signIn, or the scanning test directly, sets the field, and
 * tearDown stops it after every test. Waits use runUntil and runUntilTop with millisecond limits.
 * Failure messages carry the screen's texts, signature or toast, so they show where the flow
 * stopped.
 */
package com.gardevik.glodonmain.staff;

import static com.gardevik.glodonmain.Phone.replace;
import static com.gardevik.glodonmain.staff.StaffTab.addTile;
import static com.gardevik.glodonmain.staff.StaffTab.openFromStaffTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.platform.view.activity.ScanActivity;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.staff.view.activity.ActivityActivity;
import com.gardevik.glodonmain.staff.view.activity.ActivityAwardsActivity;
import com.gardevik.glodonmain.staff.view.activity.ActivityListActivity;
import com.gardevik.glodonmain.staff.view.activity.ActivitySignActivity;
import com.gardevik.glodonmain.staff.view.activity.ActivitySignUpActivity;
import com.gardevik.glodonmain.staff.view.activity.InstallTipsActivity;
import com.gardevik.glodonmain.staff.view.activity.MeetingListActivity;
import com.gardevik.glodonmain.staff.view.activity.MeetingLocationActivity;
import com.gardevik.glodonmain.staff.view.activity.MeetingReserveActivity;
import com.gardevik.glodonmain.staff.view.activity.MineTravelOnBusinessActivity;
import com.gardevik.glodonmain.staff.view.activity.ReceptionListActivity;
import com.gardevik.glodonmain.staff.view.activity.ReceptionWebViewActivity;
import com.gardevik.glodonmain.staff.view.activity.RepairHomeActivity;
import com.gardevik.glodonmain.staff.view.activity.ScheduleDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.ShakeActivity;
import com.gardevik.glodonmain.staff.view.activity.TravelFeedbackActivity;
import com.gardevik.glodonmain.staff.view.activity.WorkAttendaceSelectorActivity;
import com.gardevik.glodonmain.staff.view.activity.WorkAttendanceActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.backend.BackendStandIn;

/**
 * Staff screens' controls as a user finds them from the Staff tab: the activity sign-up button,
 * the meeting site row, the travel feedback categories, and the texts of the install tips,
 * visitor list and attendance choice screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffControlsTest {
    /**
     * Prefix joined with a record file name to form a path inside the copied data folder, as
     * writeRecord and replace expect. For example, BASE +
     * "GST_MEETROOM.FieldFormula.IScript_mtrm_list_realtime.json" names the room list record.
     */
    private static final String BASE = "base/WEBLIB_MOB_INF.";

    /**
     * JUnit gives each test a new folder and deletes it afterwards, so one test's record edits
     * never reach another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Null until a test starts the app. It stays null if setup fails before Phone.start, which is
     * why tearDown checks it.
     */
    private Phone phone;

    @After
    public void tearDown() {
        // Stopping in @After releases the running app even when an assertion has already failed
        // midway through a test.
        if (phone != null) {
            phone.stop();
        }
    }

    /**
     * Every test finishes editing its data folder before calling this, because the app is started
     * on that folder here. The first-time sign-in runs until "Meetings" can be found, so callers
     * can tap home entries straight away.
     */
    private void signIn(File data) throws Exception {
        phone = Phone.start(data);
        phone.signInFirstTimeUntil("Meetings");
    }

    @Test
    public void activitiesOpenOnSiteAndSignUpPages() throws Exception {
        // copyData fills the temporary folder with the base records. addTile then adds a Staff tab
        // tile with the given id and label, so openFromStaffTab can find it.
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "33", "Activities");
        signIn(data);

        openFromStaffTab(phone, "Activities");
        // The assertNotNull that follows every runUntilTop shows that it yields null when no
        // activity of that class reaches the top within the limit.
        ActivityListActivity list = phone.runUntilTop(ActivityListActivity.class, 3000);
        assertNotNull(phone.signature(), list);
        // Waiting for the second item's name, not just the first, means the whole list has been
        // loaded before either item is tapped.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Activity name B") != null, 5000));

        // an on-site activity loads its detail and shows the user's sign-in state
        phone.tapText("Activity name A");
        ActivityActivity onSite = phone.runUntilTop(ActivityActivity.class, 3000);
        assertNotNull(phone.signature(), onSite);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("签到号：Cur signin A") != null, 5000));
        // Each activity has its own detail record; A's request carries activity_id=1001, and B's
        // below carries 1002.
        assertEquals("activity_id=1001", phone.received("IScript_activity_detail1").get(0).query);
        // An on-site activity must not offer the sign-up button that B shows below.
        assertTrue(phone.texts().toString(), phone.findText(onSite.getString(R.string.want_sign_up)) == null);
        onSite.onBackPressed();
        // The comparison is by identity, so Back must return to the same list instance, not a new
        // one.
        assertTrue(phone.runUntil(() -> phone.top() == list, 2000));

        // an activity open for sign-up shows the sign-up button; tapping it signs the user up
        phone.tapText("Activity name B");
        ActivityActivity signUp = phone.runUntilTop(ActivityActivity.class, 3000);
        assertNotNull(phone.signature(), signUp);
        String want = signUp.getString(R.string.want_sign_up);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(want) != null, 5000));
        assertEquals("activity_id=1002", phone.received("IScript_activity_detail2").get(0).query);
        phone.tapText(want);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("报名成功！") != null, 5000));
        // Signing up goes to a separate create record, with the same activity id as the detail
        // request.
        assertEquals("activity_id=1002", phone.received("IScript_activity_create2").get(0).query);
        assertTrue(phone.texts().toString(), phone.texts().contains("报名Activity name B成功，请按时参加！"));
        phone.tapText(signUp.getString(R.string.confirm));
        // the page loads again to show the joined state
        assertTrue(phone.runUntil(() -> phone.received("IScript_activity_detail2").size() == 2, 3000));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void meetingSiteRowShowsTheSiteAndChangesIt() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // Two rooms at different locations, L1 and L2. R1 has order_num 1, and the test expects
        // its site, "1 Main Street", to be chosen by default.
        Phone.writeRecord(data, BASE + "GST_MEETROOM.FieldFormula.IScript_mtrm_list_realtime.json",
                "{\"list_data\": ["
                + "{\"meetroom_id\": \"R1\", \"effect_status\": \"1\", \"descr\": \"Room one\", \"descr_short\": \"Room one\","
                + " \"order_num\": \"1\", \"floor\": \"Floor 1\", \"location\": \"1 Main Street\", \"capacity\": 8,"
                + " \"is_projector\": \"N\", \"is_teleconference\": \"N\", \"is_video_conference\": \"N\", \"is_tv\": \"N\", \"location_id\": \"L1\"},"
                + "{\"meetroom_id\": \"R2\", \"effect_status\": \"1\", \"descr\": \"Room two\", \"descr_short\": \"Room two\","
                + " \"order_num\": \"2\", \"floor\": \"Floor 5\", \"location\": \"2 Harbour Road\", \"capacity\": 8,"
                + " \"is_projector\": \"N\", \"is_teleconference\": \"N\", \"is_video_conference\": \"N\", \"is_tv\": \"N\", \"location_id\": \"L2\"}],"
                + " \"code\": 0, \"message\": \"ok\"}");
        signIn(data);

        phone.tapText("Meetings");
        MeetingListActivity list = phone.runUntilTop(MeetingListActivity.class, 3000);
        assertNotNull(phone.signature(), list);
        // the options show the site chosen by default, and the rooms there
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("1 Main Street") != null, 5000));
        // The booking list request may arrive after the site text shows, so it is awaited
        // separately.
        assertTrue(phone.runUntil(() -> !phone.received("IScript_meet_room_due_list").isEmpty(), 3000));
        // Only the prefix is checked, because the query continues after the room id with "&".
        assertTrue(phone.received("IScript_meet_room_due_list").get(0).query.startsWith("meetroom_id=R1&"));
        // the first visit's guide tells what is new, the part to look at in the app's colour, and is put away
        Spanned explain = (Spanned) ((TextView) list.findViewById(R.id.meeting_list_guide_explain)).getText();
        ForegroundColorSpan[] coloured = explain.getSpans(0, explain.length(), ForegroundColorSpan.class);
        assertEquals(1, coloured.length);
        assertEquals("请看这里", explain.subSequence(explain.getSpanStart(coloured[0]), explain.getSpanEnd(coloured[0])).toString());
        phone.tapText(list.getString(R.string.know));
        // Tapping the know button hides the whole guide layout, not just its text.
        assertEquals(View.GONE, list.findViewById(R.id.meeting_list_guide_layout).getVisibility());

        phone.tapText("1 Main Street");
        MeetingLocationActivity sites = phone.runUntilTop(MeetingLocationActivity.class, 3000);
        assertNotNull(phone.signature(), sites);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("2 Harbour Road") != null, 2000));
        phone.tapText("2 Harbour Road");
        // Picking a site closes the picker and returns to the same list instance.
        assertTrue(phone.runUntil(() -> phone.top() == list, 2000));
        // the row shows the new site; its floor and room are chosen and the room's bookings asked for
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("2 Harbour Road") != null, 3000));
        // The old site text must be gone, so the row's text was replaced rather than shown beside
        // the new one.
        assertTrue(phone.texts().toString(), phone.findText("1 Main Street") == null);
        // anyMatch is needed because the earlier R1 request stays in the received list ahead of
        // the R2 one.
        assertTrue(phone.runUntil(() -> phone.received("IScript_meet_room_due_list").stream()
                .anyMatch(r -> r.query.startsWith("meetroom_id=R2&")), 3000));
        // the booking button, now in sight, books a room at the new site
        View book = list.findViewById(R.id.meeting_list_reserve_button);
        // A positive measured size shows the button was laid out on screen and not hidden or
        // collapsed.
        assertTrue(book.getWidth() > 0 && book.getHeight() > 0);
        phone.tap(book);
        MeetingReserveActivity reserve = phone.runUntilTop(MeetingReserveActivity.class, 3000);
        assertNotNull(phone.signature(), reserve);
        // The reserve screen gets the room now chosen, R2, through its intent extra.
        assertEquals("R2", reserve.getIntent().getStringExtra("reserve_room_id"));
    }

    @Test
    public void meetingsWithNoRoomsSayTheRoomsAreMissingOnce() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // An empty list_data array with code 0 is a successful reply that holds no rooms.
        Phone.writeRecord(data, BASE + "GST_MEETROOM.FieldFormula.IScript_mtrm_list_realtime.json",
                "{\"list_data\": [], \"code\": 0, \"message\": \"ok\"}");
        signIn(data);
        // Requests made during sign-in are counted first, so the later check measures only what
        // the meetings screen asks for.
        int asked = phone.received("IScript_mtrm_list_realtime").size();

        phone.tapText("Meetings");
        MeetingListActivity list = phone.runUntilTop(MeetingListActivity.class, 3000);
        assertNotNull(phone.signature(), list);
        String error = list.getString(R.string.meeting_list_data_error);
        // The error must show as a toast, matched to the exact string resource.
        assertTrue(phone.runUntil(() -> error.equals(Phone.toast()), 3000));
        // A further second gives any repeated request time to arrive. If sign-in had asked once,
        // the total must then be exactly 2, so the empty reply is not retried.
        phone.run(1000);
        assertEquals(asked + 1, phone.received("IScript_mtrm_list_realtime").size());
    }

    @Test
    public void travelFeedbackSendsTheCategoryTheUserPicked() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "27", "Travel");
        // The add record replies code 0, which the test expects to lead to the success toast after
        // submit.
        Phone.writeRecord(data, BASE + "GST_CTRIP_FEEDBACK.FieldFormula.IScript_ctrip_add.json", "{\"code\": 0, \"message\": \"ok\"}");
        signIn(data);

        openFromStaffTab(phone, "Travel");
        // Here the failure message also carries the toast, since a load error would show there
        // rather than as a screen.
        MineTravelOnBusinessActivity travel = phone.runUntilTop(MineTravelOnBusinessActivity.class, 5000);
        assertNotNull(phone.signature() + " " + Phone.toast(), travel);
        // the user scrolls down to the feedback entry
        ((androidx.recyclerview.widget.RecyclerView) travel.findViewById(R.id.global_recyclerview)).scrollToPosition(3);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("差价反馈") != null, 3000));
        phone.tapText("差价反馈");
        TravelFeedbackActivity form = phone.runUntilTop(TravelFeedbackActivity.class, 3000);
        assertNotNull(phone.signature(), form);

        // the category spinner offers the three categories and starts on the first
        Spinner categories = form.findViewById(R.id.travel_feedback_spinner);
        // The spinner holds exactly three categories, and the first one, "Hotel", is shown at
        // start.
        assertEquals(3, categories.getCount());
        assertTrue(phone.texts().toString(), phone.texts().contains("Hotel"));
        // the user picks "Ticket"
        assertEquals("Ticket", categories.getItemAtPosition(1).toString());
        // setSelection alone changes the spinner's state; running 200 ms lets the shown text
        // update before it is checked.
        categories.setSelection(1);
        phone.run(200);
        assertTrue(phone.texts().toString(), phone.texts().contains("Ticket"));
        phone.type(form.findViewById(R.id.travel_feedback_et), "The fare was lower elsewhere");
        phone.tapText(form.getString(R.string.submit));
        // A successful submit closes the form, so the travel screen instance comes back on top.
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == travel, 5000));
        assertEquals("提交反馈成功", Phone.toast());
        List<BackendStandIn.Request> sent = phone.received("IScript_ctrip_add");
        assertEquals(1, sent.size());
        String body = sent.get(0).body;
        // The sent category is a code ("TICK") for the picked item "Ticket", not its label.
        assertTrue(body, body.contains("\"gst_question_type\":\"TICK\""));
        assertTrue(body, body.contains("\"comments\":\"The fare was lower elsewhere\""));
    }

    @Test
    public void anOtherVisitorsInviteOpensOnTheSameIdEachTime() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "85", "Visitors");
        // Swaps the first record's flow id and status in the reception reply. The invite button
        // this test taps then belongs to an other-visitor record.
        Phone.replace(data, "gwt/apigateway/mobileReception/busi/reception.json",
                "\"flow_id\": \"swjdsq\",\n    \"flow_status\": \"1\"", "\"flow_id\": \"othervisitor\",\n    \"flow_status\": \"110\"");
        signIn(data);

        openFromStaffTab(phone, "Visitors");
        ReceptionListActivity visitors = phone.runUntilTop(ReceptionListActivity.class, 3000);
        assertNotNull(phone.signature(), visitors);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Client A") != null, 5000));
        // Two rounds check that a second tap opens the same id as the first, with nothing left
        // over from the first visit changing it.
        for (int i = 0; i < 2; i++) {
            // findViewById returns the first matching view in the tree, so this taps the first
            // record's invite button.
            phone.tap(visitors.findViewById(R.id.item_reception_btn_invite));
            ReceptionWebViewActivity invite = phone.runUntilTop(ReceptionWebViewActivity.class, 3000);
            assertNotNull(phone.signature(), invite);
            String url = invite.getIntent().getStringExtra("url");
            // The id in the URL comes from the record; both rounds must end with the same
            // "?id=QT_Lsh A".
            assertTrue(url, url.endsWith("/FangKeYaoQing2.html?id=QT_Lsh A"));
            // Finishing the web page returns to the list; the wait must pass before the next round
            // can tap again.
            invite.finish();
            assertTrue(phone.runUntil(() -> phone.top() == visitors, 2000));
        }
    }

    @Test
    public void installTipsVisitorListAndAttendanceChoicesShowWhatTheyAre() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "42", "Repairs");
        addTile(data, "85", "Visitors");
        addTile(data, "15", "Attendance");
        // a new form comes without data, and its main form takes attachments
        String newForm = "gwt/apigateway/mobileflow/flow/postWorkFlow/OPEN.json";
        // Renaming the key leaves the OPEN reply without a "data" object, as a new form comes.
        replace(data, newForm, "\"data\": {", "\"unused\": {");
        // Inserts an attachment column at the start of the columns array. Its label "Attachments"
        // is what the attendance part checks at the end.
        replace(data, newForm, "\"columns\": [", "\"columns\": [{\"field_order\": 4, \"zh_alias\": \"Attachments\","
                + " \"field_name\": \"FJ\", \"field_type\": \"ATTACHMENT\", \"edit_type\": \"EDIT\"},");
        signIn(data);

        // install tips: from the repair home, the user declines the install request
        openFromStaffTab(phone, "Repairs");
        RepairHomeActivity repairs = phone.runUntilTop(RepairHomeActivity.class, 3000);
        assertNotNull(phone.signature(), repairs);
        phone.tap(repairs.findViewById(R.id.repair_home_install));
        // Declining the install dialog is what opens the tips screen.
        phone.tapText(repairs.getString(R.string.cancel));
        InstallTipsActivity tips = phone.runUntilTop(InstallTipsActivity.class, 3000);
        assertNotNull(phone.signature(), tips);
        assertTrue(phone.texts().toString(), phone.texts().contains(tips.getString(R.string.install_tips_text)));
        phone.tapText(tips.getString(R.string.know));
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == repairs, 2000));
        // Back from the repair home returns to the Staff tab, where the next tile must be visible
        // before it is tapped.
        repairs.onBackPressed();
        assertTrue(phone.runUntil(() -> phone.findText("Visitors") != null, 2000));

        // visitor list: four named tabs, each asking for its box; the add image shows and opens the choices
        phone.tapText("Visitors");
        ReceptionListActivity visitors = phone.runUntilTop(ReceptionListActivity.class, 3000);
        assertNotNull(phone.signature(), visitors);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Client A") != null, 5000));
        // the first visit's help shows its step, and its close mark puts it away
        View close = visitors.findViewById(R.id.reception_flow_help_btn);
        // Both sizes must be positive, showing that the help's close mark and first step are laid
        // out for a first visit.
        assertTrue(close.getWidth() > 0 && visitors.findViewById(R.id.reception_flow_help_step1).getHeight() > 0);
        phone.tap(close);
        assertEquals(View.GONE, visitors.findViewById(R.id.reception_flow_help_layout).getVisibility());
        // One snapshot of the screen texts is checked for all four tab labels.
        List<String> tabs = phone.texts();
        for (String tab : new String[]{"Drafts", "In progress", "Completed", "Submitted"}) {
            assertTrue(tabs.toString(), tabs.contains(tab));
        }
        // The first list request, sent for the starting tab, asks for box_type "manuscript".
        assertTrue(phone.received("mobileReception/busi/reception").get(0).body.contains("\"box_type\":\"manuscript\""));
        phone.tapText("Completed");
        // Switching to "Completed" must send exactly one new request, the second one received,
        // with box_type "complete".
        assertTrue(phone.runUntil(() -> phone.received("mobileReception/busi/reception").size() == 2, 3000));
        assertTrue(phone.received("mobileReception/busi/reception").get(1).body.contains("\"box_type\":\"complete\""));
        // Waits until no dialog is showing, so the next checks and the tap on the add image act on
        // the list screen itself.
        assertTrue(phone.runUntil(() -> phone.dialog() == null, 3000));
        View add = visitors.findViewById(R.id.reception_flow_add);
        assertTrue(add.getWidth() > 0 && add.getHeight() > 0);
        // Before the tap the choices are absent, so their showing afterwards is caused by the tap.
        assertTrue(phone.texts().toString(), phone.findText("Invited visitor") == null);
        phone.tap(add);
        assertTrue(phone.texts().toString(), phone.texts().contains("Other visitor"));
        // an invited visitor's request is saved as a draft and its form opens
        phone.tapText("Invited visitor");
        ReceptionWebViewActivity request = phone.runUntilTop(ReceptionWebViewActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), request);
        // The third reception request, at index 2, is the draft save made when "Invited visitor"
        // is picked. It must carry the save route and the flow id "swjdsq".
        String saved = phone.received("mobileReception/busi/reception").get(2).body;
        assertTrue(saved, saved.contains("\"route_address\":\"SWJD_SAVE\"") && saved.contains("\"flow_id\":\"swjdsq\""));
        // The form's URL carries the id "1002" at its end, and the test requires it to open on
        // that id.
        assertTrue(request.getIntent().getStringExtra("url").endsWith("/xuQiu_ipt.html?id=1002"));
        request.finish();
        assertTrue(phone.runUntil(() -> phone.top() == visitors, 2000));
        // After returning, the choices layout is hidden again.
        assertEquals(View.GONE, visitors.findViewById(R.id.reception_flow_btn_layout).getVisibility());
        visitors.onBackPressed();
        assertTrue(phone.runUntil(() -> phone.findText("Attendance") != null, 2000));

        // attendance: a day with a missing punch opens the three choices
        phone.tapText("Attendance");
        WorkAttendanceActivity attendance = phone.runUntilTop(WorkAttendanceActivity.class, 3000);
        assertNotNull(phone.signature(), attendance);
        // "Final result A" is the day entry from the attendance records, and tapping it opens the
        // choices.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Final result A") != null, 5000));
        phone.tapText("Final result A");
        WorkAttendaceSelectorActivity choices = phone.runUntilTop(WorkAttendaceSelectorActivity.class, 3000);
        assertNotNull(phone.signature(), choices);
        List<String> shown = phone.texts();
        // All three choices are looked up by string resource, so the test follows the app's own
        // labels.
        for (int choice : new int[]{R.string.work_attendance_select_brush_card, R.string.work_attendance_select_public_affairs,
                R.string.work_attendance_select_take_vacation}) {
            assertTrue(shown.toString(), shown.contains(choices.getString(choice)));
        }
        phone.tapText(choices.getString(R.string.work_attendance_select_public_affairs));
        // This choice shows a notice instead of opening a form.
        assertTrue(phone.texts().toString(), phone.texts().contains("公出流程已升级，请前往【企业微信-工作台-流程】应用发起申请。"));
        phone.tapText(choices.getString(R.string.know));
        // The know button closes the notice, so its label is no longer found.
        assertTrue(phone.texts().toString(), phone.findText(choices.getString(R.string.know)) == null);
        phone.tapText(choices.getString(R.string.work_attendance_select_brush_card));
        ScheduleDetailActivity form = phone.runUntilTop(ScheduleDetailActivity.class, 3000);
        assertNotNull(phone.signature(), form);
        // The punch choice opens the schedule form with flow id "FillBrushAttendanceCard".
        assertEquals("FillBrushAttendanceCard", form.getIntent().getStringExtra("flow_id"));
        // "Attachments" comes only from the column inserted into the OPEN record above, so finding
        // it shows the form was built from that edited reply.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Attachments") != null, 3000));
    }

    /** From the activity list the user opens an activity (Back returns to the list). */
    private ActivityActivity openActivity(String name) {
        openFromStaffTab(phone, "Activities");
        ActivityListActivity list = phone.runUntilTop(ActivityListActivity.class, 3000);
        assertNotNull(phone.signature(), list);
        // The list loads asynchronously; waiting for the name avoids tapping before its row
        // exists.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(name) != null, 5000));
        phone.tapText(name);
        ActivityActivity page = phone.runUntilTop(ActivityActivity.class, 3000);
        assertNotNull(phone.signature(), page);
        return page;
    }

    @Test
    public void signingUpWithAnswersSendsThemAndReloadsThePage() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "33", "Activities");
        // the sign-up activity asks one question to fill in
        replace(data, BASE + "GST_ACTIVITY_NEW.FieldFormula.IScript_activity_detail2.json", "\"is_answer\": \"N\"", "\"is_answer\": \"Y\"");
        // Retitles the question so its row reads "Q1：Your team", with Q1 coming from seqnbr 1.
        replace(data, BASE + "GST_ACTIVITY_NEW.FieldFormula.IScript_activity_detail3.json", "\"join_title\": \"Join title A\"", "\"join_title\": \"Your team\"");
        signIn(data);

        ActivityActivity page = openActivity("Activity name B");
        String want = page.getString(R.string.want_sign_up);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(want) != null, 5000));
        phone.tapText(want);
        ActivitySignUpActivity form = phone.runUntilTop(ActivitySignUpActivity.class, 3000);
        assertNotNull(phone.signature(), form);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Q1：Your team") != null, 5000));
        assertTrue(phone.received("IScript_activity_detail3").get(0).query.contains("activity_id=1002"));
        phone.type(form.findViewById(R.id.item_question_input), "Platform");
        phone.tapText(form.getString(R.string.submit));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("报名成功！") != null, 5000));
        // The whole body is compared exactly: one listdata entry holding the activity id, the
        // question's seqnbr and title, and the typed answer.
        assertEquals("{\"listdata\":[{\"activity_id\":\"1002\",\"seqnbr\":1,\"join_title\":\"Your team\",\"join_answer\":\"Platform\"}]}",
                phone.received("IScript_activity_create").get(0).body);
        // Confirming closes the form; the activity page then loads its detail a second time.
        phone.tapText(form.getString(R.string.confirm));
        // back on the activity page, which loads again
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == page, 2000));
        assertTrue(phone.runUntil(() -> phone.received("IScript_activity_detail2").size() == 2, 3000));
    }

    @Test
    public void aLongSignUpFormShowsNoAnswerTypedForAnotherQuestion() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "33", "Activities");
        // the sign-up activity asks twelve questions to fill in
        replace(data, BASE + "GST_ACTIVITY_NEW.FieldFormula.IScript_activity_detail2.json", "\"is_answer\": \"N\"", "\"is_answer\": \"Y\"");
        // Builds twelve question entries with join_type "1", with a comma before every entry but
        // the first. For example, i=2 appends ", {\"seqnbr\": 2, \"join_type\": \"1\",
        // \"join_title\": \"Question 2\"}".
        StringBuilder questions = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            questions.append(i > 1 ? ", " : "").append("{\"seqnbr\": ").append(i).append(", \"join_type\": \"1\", \"join_title\": \"Question ").append(i).append("\"}");
        }
        Phone.writeRecord(data, BASE + "GST_ACTIVITY_NEW.FieldFormula.IScript_activity_detail3.json", "{\"listdata\": [" + questions + "], \"code\": 0}");
        signIn(data);

        ActivityActivity page = openActivity("Activity name B");
        String want = page.getString(R.string.want_sign_up);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(want) != null, 5000));
        phone.tapText(want);
        ActivitySignUpActivity form = phone.runUntilTop(ActivitySignUpActivity.class, 3000);
        assertNotNull(phone.signature(), form);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Q1：Question 1") != null, 5000));
        // Phone.recycler finds the form's RecyclerView, so rows can be reached by adapter
        // position.
        RecyclerView rows = Phone.recycler(form);
        // The answer is typed only into row 0, the first question.
        phone.type(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_question_input), "Platform");
        // the user scrolls down the form until the first question is out of sight
        for (int step = 0; step < 40 && rows.findViewHolderForAdapterPosition(8) == null; step++) {
            rows.scrollBy(0, 30);
            phone.run(50);
        }
        List<String> shown = phone.texts();
        // Q1 out of sight and Q8 in sight show that row 0's view was recycled, possibly to hold a
        // later question.
        assertTrue(shown.toString(), !shown.contains("Q1：Question 1") && shown.contains("Q8：Question 8"));
        // no later question shows the answer typed for the first one
        assertTrue(shown.toString(), !shown.contains("Platform"));
    }

    @Test
    public void aChoiceKeepsTheOptionPickedWhenTheFormScrollsAwayAndBack() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "33", "Activities");
        // the sign-up activity asks twelve questions, each answered Yes or No
        replace(data, BASE + "GST_ACTIVITY_NEW.FieldFormula.IScript_activity_detail2.json", "\"is_answer\": \"N\"", "\"is_answer\": \"Y\"");
        StringBuilder questions = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            // join_type "101" entries each carry two answers, Yes and No, shown as checkable
            // buttons.
            questions.append(i > 1 ? ", " : "").append("{\"seqnbr\": ").append(i).append(", \"join_type\": \"101\", \"join_title\": \"Question ").append(i)
                    .append("\", \"join_answer1\": \"Yes\", \"join_answer2\": \"No\"}");
        }
        Phone.writeRecord(data, BASE + "GST_ACTIVITY_NEW.FieldFormula.IScript_activity_detail3.json", "{\"listdata\": [" + questions + "], \"code\": 0}");
        signIn(data);

        ActivityActivity page = openActivity("Activity name B");
        String want = page.getString(R.string.want_sign_up);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(want) != null, 5000));
        phone.tapText(want);
        ActivitySignUpActivity form = phone.runUntilTop(ActivitySignUpActivity.class, 3000);
        assertNotNull(phone.signature(), form);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Q1：Question 1") != null, 5000));
        RecyclerView rows = Phone.recycler(form);
        // Picks No (answer2) on the first question only.
        phone.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_question_answer2));
        // the user scrolls down to the last question and back up to the first
        for (int step = 0; step < 200 && rows.findViewHolderForAdapterPosition(11) == null; step++) {
            rows.scrollBy(0, 30);
            phone.run(20);
        }
        // Requiring row 11 shows the form really reached the bottom before scrolling back, so the
        // check below cannot pass without recycling.
        assertNotNull(phone.texts().toString(), rows.findViewHolderForAdapterPosition(11));
        // canScrollVertically(-1) is false only at the top, so the loop stops with row 0 bound
        // again.
        for (int step = 0; step < 200 && rows.canScrollVertically(-1); step++) {
            rows.scrollBy(0, -30);
            phone.run(20);
        }
        // the first question still shows No picked
        CompoundButton no = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_question_answer2);
        assertTrue(phone.texts().toString(), no.isChecked());
    }

    @Test
    public void anAnswerTypedStaysWhenTheFormScrollsAwayAndBack() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "33", "Activities");
        // the sign-up activity asks twelve questions to fill in
        replace(data, BASE + "GST_ACTIVITY_NEW.FieldFormula.IScript_activity_detail2.json", "\"is_answer\": \"N\"", "\"is_answer\": \"Y\"");
        StringBuilder questions = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            questions.append(i > 1 ? ", " : "").append("{\"seqnbr\": ").append(i).append(", \"join_type\": \"1\", \"join_title\": \"Question ").append(i).append("\"}");
        }
        Phone.writeRecord(data, BASE + "GST_ACTIVITY_NEW.FieldFormula.IScript_activity_detail3.json", "{\"listdata\": [" + questions + "], \"code\": 0}");
        signIn(data);

        ActivityActivity page = openActivity("Activity name B");
        String want = page.getString(R.string.want_sign_up);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(want) != null, 5000));
        phone.tapText(want);
        ActivitySignUpActivity form = phone.runUntilTop(ActivitySignUpActivity.class, 3000);
        assertNotNull(phone.signature(), form);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Q1：Question 1") != null, 5000));
        RecyclerView rows = Phone.recycler(form);
        phone.type(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_question_input), "Platform");
        // the user scrolls down to the last question and back up to the first
        for (int step = 0; step < 200 && rows.findViewHolderForAdapterPosition(11) == null; step++) {
            rows.scrollBy(0, 30);
            phone.run(20);
        }
        assertNotNull(phone.texts().toString(), rows.findViewHolderForAdapterPosition(11));
        for (int step = 0; step < 200 && rows.canScrollVertically(-1); step++) {
            rows.scrollBy(0, -30);
            phone.run(20);
        }
        // As with the choice test, row 0 was rebound after scrolling away, and it must show the
        // typed text again.
        TextView first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_question_input);
        assertEquals(phone.texts().toString(), "Platform", first.getText().toString());
    }

    @Test
    public void awardsShowOnlyTheWinnersOfTheAwardRevealed() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "33", "Activities");
        // Setting award_flag to "Y" on activity A makes its page offer the awards entry.
        replace(data, BASE + "GST_ACTIVITY_NEW.FieldFormula.IScript_activity_detail1.json", "\"award_flag\": \"N\"", "\"award_flag\": \"Y\"");
        // ten award levels, each with its winner
        StringBuilder levels = new StringBuilder();
        // Builds ten levels, each with one winner; for example, i=3 adds level "Level 3" with
        // project "Winner 3".
        for (int i = 1; i <= 10; i++) {
            levels.append(i > 1 ? ", " : "").append("{\"award_level\": \"Level ").append(i)
                    .append("\", \"projects\": [{\"project_name\": \"Winner ").append(i).append("\"}]}");
        }
        Phone.writeRecord(data, BASE + "GST_ACTIVITY_NEW.FieldFormula.IScript_activity_award_rec.json",
                "{\"award_name\": \"Awards\", \"listdata\": [" + levels + "], \"code\": 0}");
        signIn(data);

        ActivityActivity page = openActivity("Activity name A");
        String awards = page.getString(R.string.title_activity_awards);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(awards) != null, 5000));
        phone.tapText(awards);
        Activity list = phone.runUntilTop(ActivityAwardsActivity.class, 3000);
        assertNotNull(phone.signature(), list);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Level 1") != null, 5000));
        RecyclerView rows = Phone.recycler(list);
        // the user reveals the first level, then scrolls down the list
        phone.tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_activity_awards_hide));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Winner 1") != null, 2000));
        // Scrolls up to 60 steps of 30 px until position 9 is bound, so Level 1's view can be
        // recycled for a later level.
        for (int step = 0; step < 60 && rows.findViewHolderForAdapterPosition(9) == null; step++) {
            rows.scrollBy(0, 30);
            phone.run(50);
        }
        List<String> shown = phone.texts();
        // Level 1 out of sight and Level 8 in sight show the list moved far enough for views to be
        // reused.
        assertTrue(shown.toString(), !shown.contains("Level 1") && shown.contains("Level 8"));
        // the levels not revealed show no winner
        assertTrue(shown.toString(), !shown.contains("Winner 1"));
    }

    @Test
    public void shakingAtAnOnSiteActivityDrawsAndShowsTheResult() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "33", "Activities");
        // Setting shake_flag to "Y" makes activity A's page offer the shake entry.
        replace(data, BASE + "GST_ACTIVITY_NEW.FieldFormula.IScript_activity_detail1.json", "\"shake_flag\": \"N\"", "\"shake_flag\": \"Y\"");
        // the phone has an accelerometer
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        signIn(data);

        ActivityActivity page = openActivity("Activity name A");
        String shake = page.getString(R.string.shake);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(shake) != null, 5000));
        phone.tapText(shake);
        ShakeActivity shaking = phone.runUntilTop(ShakeActivity.class, 3000);
        assertNotNull(phone.signature(), shaking);
        // Gives the shake screen time to settle before the event is sent.
        phone.run(300);
        // the user shakes the phone hard
        SensorEvent jolt = SensorEventBuilder.newBuilder(accelerometer, new float[]{40f, 0f, 9.8f}).build();
        // Sends the event to every listener registered on the SensorManager, including the shake
        // screen's.
        shadowOf(sensors).sendSensorEventToListeners(jolt);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_activity_shake").isEmpty(), 5000));
        // The draw request carries only activity A's id, 1001.
        assertEquals("{\"activity_id\":\"1001\"}", phone.received("IScript_activity_shake").get(0).body);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Thanks for taking part") != null, 3000));
    }

    @Test
    public void scanningAnActivityCodeSignsInAndOpensTheActivity() throws Exception {
        // Starts the app directly, without signIn, because this test needs the MainActivity that
        // signInFirstTime returns.
        phone = Phone.start(Phone.copyData(tmp.newFolder()));
        MainActivity main = phone.signInFirstTime();
        assertNotNull(phone.signature(), main);
        phone.run(1000);
        // the phone's back camera
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The title bar's left icon opens the scan screen.
        phone.tap(main.findViewById(R.id.titlebar_left_iv));
        ScanActivity capture = phone.runUntilTop(ScanActivity.class, 3000);
        assertNotNull(phone.signature(), capture);
        phone.run(1000);
        // the camera decodes the activity's sign-in code (page 33 hex): the capture screen returns what CaptureManager returns
        String code = "{\"type\": \"native\", \"data\": {\"page_id\": \"33\", \"activity_id\": \"1001\","
                + " \"activity_type\": \"101\", \"activity_name\": \"Activity name A\"}}";
        // The decoded result holds the text and its UTF-8 bytes, no result points, and QR code as
        // its format.
        Result decoded = new Result(code, code.getBytes(StandardCharsets.UTF_8), null, BarcodeFormat.QR_CODE);
        // Builds the same result intent the scanning library's CaptureManager returns after a real
        // decode, with no saved barcode image.
        Intent result = CaptureManager.resultIntent(new BarcodeResult(decoded, null), null);
        // Setting RESULT_OK before finish delivers the intent to the screen that started the scan.
        capture.setResult(Activity.RESULT_OK, result);
        capture.finish();

        ActivitySignActivity sign = phone.runUntilTop(ActivitySignActivity.class, 3000);
        assertNotNull(phone.signature(), sign);
        // The sign-in screen shows the reply's message before moving on.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("您是第12位签到成功者") != null, 5000));
        assertEquals("{\"activity_id\":\"1001\"}", phone.received("IScript_activity_signin").get(0).body);
        // then the activity's page opens
        ActivityActivity page = phone.runUntilTop(ActivityActivity.class, 3000);
        assertNotNull(phone.signature(), page);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_activity_detail1").isEmpty(), 3000));
        assertEquals("activity_id=1001", phone.received("IScript_activity_detail1").get(0).query);
    }
}
