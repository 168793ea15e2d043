/*
 * Runs six staff jobs end to end under Robolectric, acting as a signed-in user on a Phone and
 * checking both the screens and the requests the backend recorded. Each test first copies the
 * fixture data into a fresh temporary folder and edits the recorded responses with replace,
 * addTile or writeRecord; signIn then hands that folder to Phone.start. The test taps and types,
 * and waits with the Phone's polling helpers runUntil and runUntilTop, each bounded by a
 * millisecond timeout. Recorded requests, fetched by name through received, are compared by exact
 * query or body string or by contained JSON fragments. tearDown stops the Phone after every test.
 */
package com.gardevik.glodonmain.staff;

import static com.gardevik.glodonmain.Phone.fieldWithHint;
import static com.gardevik.glodonmain.Phone.replace;
import static com.gardevik.glodonmain.staff.StaffTab.addTile;
import static com.gardevik.glodonmain.staff.StaffTab.openFromStaffTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.DailyDetailActivity;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.platform.view.activity.ScanActivity;
import com.gardevik.glodonmain.sales.view.activity.ValueListActivity;
import com.gardevik.glodonmain.staff.view.activity.AddParticipantActivity;
import com.gardevik.glodonmain.staff.view.activity.MeetingListActivity;
import com.gardevik.glodonmain.staff.view.activity.MeetingReserveActivity;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceInfoActivity;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceListActivity;
import com.gardevik.glodonmain.staff.view.activity.RechargeActivity;
import com.gardevik.glodonmain.staff.view.activity.RepairEditActivity;
import com.gardevik.glodonmain.staff.view.activity.RepairHomeActivity;
import com.gardevik.glodonmain.staff.view.activity.ScheduleDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.WorkFlowActivity;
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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import standin.backend.BackendStandIn;

/**
 * The staff package's central jobs as a user runs them from the home grid after signing in:
 * booking a meeting room, filing a repair request, and opening a flow from the work-flow list.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffJobsTest {
    /**
     * Path prefix for the recorded endpoint files inside the copied data folder; a test joins it
     * with an endpoint's file name to get the path it passes to replace.
     */
    private static final String BASE = "base/WEBLIB_MOB_INF.";

    /**
     * Gives each test its own new folder, so edits to one test's copied data cannot reach another
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set only by signIn, so it stays null when a test fails before signing in, the case tearDown
     * guards against.
     */
    private Phone phone;

    @After
    public void tearDown() {
        // Stops the Phone only if signIn got as far as starting it.
        if (phone != null) {
            phone.stop();
        }
    }

    /**
     * Starts the Phone on the edited data and runs the first-time sign-in until the text
     * "Meetings" is showing; the tests take that text as the sign of a ready home grid.
     */
    private void signIn(File data) throws Exception {
        phone = Phone.start(data);
        phone.signInFirstTimeUntil("Meetings");
    }

    /** On a picker opened for a result the user taps an entry; the picker closes with it. */
    private void pick(Activity form, String entry) {
        // Waits up to 3000 ms for the value list to come to the top, and fails with the Phone's
        // signature and the last toast if it never does.
        ValueListActivity picker = phone.runUntilTop(ValueListActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), picker);
        // The entries load after the picker opens, so the test waits for the entry's text before
        // tapping it; on failure the message lists every text on screen.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(entry) != null, 3000));
        phone.tapText(entry);
        // Being back on the calling form is how the test knows the picker closed and returned its
        // result.
        assertTrue(phone.runUntil(() -> phone.top() == form, 2000));
    }

    @Test
    public void bookingAMeetingRoomSendsTheMeetingAndReturnsToTheRoomList() throws Exception {
        // Each test gets its own copy of the fixture data, so the edits below affect only this
        // run.
        File data = Phone.copyData(tmp.newFolder());
        // The room list is edited so its one room has the id R7 and the description "Board room
        // 7"; later asserts look for both in a request and on the reserve screen.
        String rooms = BASE + "GST_MEETROOM.FieldFormula.IScript_mtrm_list_realtime.json";
        replace(data, rooms, "\"meetroom_id\": \"1001\"", "\"meetroom_id\": \"R7\"");
        replace(data, rooms, "\"descr\": \"Sample descr\"", "\"descr\": \"Board room 7\"");
        signIn(data);

        phone.tapText("Meetings");
        MeetingListActivity list = phone.runUntilTop(MeetingListActivity.class, 3000);
        assertNotNull(phone.signature(), list);
        // the stand-in's room is chosen: its bookings are asked for
        assertTrue(phone.runUntil(() -> !phone.received("IScript_meet_room_due_list").isEmpty(), 5000));
        assertTrue(phone.received("IScript_meet_room_due_list").get(0).query.startsWith("meetroom_id=R7&"));

        // the user picks tomorrow in the date picker (so the default start is never past)
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime());
        // The date row's right-hand icon opens the date picker dialog that the next lines fill in.
        phone.tap(list.findViewById(R.id.meeting_date_item).findViewById(R.id.meeting_option_item_right_text_icon_icon));
        // The month picker holds months from 1, while Calendar.MONTH counts from 0, so the lines
        // below add 1; for example, a tomorrow in month index 2 is set as 3.
        View picker = phone.dialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewById(R.id.picker_year)).setValue(tomorrow.get(Calendar.YEAR));
        ((NumberPicker) picker.findViewById(R.id.picker_month)).setValue(tomorrow.get(Calendar.MONTH) + 1);
        ((NumberPicker) picker.findViewById(R.id.picker_day)).setValue(tomorrow.get(Calendar.DAY_OF_MONTH));
        phone.tapDialogButton(R.id.picker_submit);
        // anyMatch is needed because the earlier request for the first day is still in the list;
        // only a request with exactly R7 and the picked day passes.
        assertTrue(phone.runUntil(() -> phone.received("IScript_meet_room_due_list").stream()
                .anyMatch(r -> r.query.equals("meetroom_id=R7&due_date=" + day)), 3000));

        phone.tap(list.findViewById(R.id.meeting_list_reserve_button));
        MeetingReserveActivity reserve = phone.runUntilTop(MeetingReserveActivity.class, 3000);
        assertNotNull(phone.signature(), reserve);
        // Opening the reserve screen first sends a lock-release request, and its body is compared
        // as an exact string, so key order and the empty lock_id must match too.
        assertTrue(phone.runUntil(() -> !phone.received("IScript_meet_room_lock_release").isEmpty(), 3000));
        assertEquals("{\"due_date\":\"" + day + "\",\"meetroom_id\":\"R7\",\"lock_id\":\"\"}",
                phone.received("IScript_meet_room_lock_release").get(0).body);
        assertEquals("Board room 7", ((TextView) reserve.findViewById(R.id.reserve_meeting_option_room_info)).getText().toString());

        // Tapping a row's parent reveals its text input, so each tap comes before the matching
        // type call.
        phone.tap(reserve.findViewById(R.id.meeting_reserve_option_title_info_parent));
        phone.type(reserve.findViewById(R.id.meeting_reserve_option_title_info_input), "Weekly sync");
        phone.tap(reserve.findViewById(R.id.meeting_reserve_option_content_parent));
        phone.type(reserve.findViewById(R.id.meeting_reserve_option_content_info_input), "Plans for next week");
        phone.tap(reserve.findViewById(R.id.meeting_reserve_option_participant_parent));
        AddParticipantActivity participants = phone.runUntilTop(AddParticipantActivity.class, 3000);
        assertNotNull(phone.signature(), participants);
        // Lets 500 ms run on the Phone before typing into the search field in the participant
        // screen's title bar.
        phone.run(500);
        phone.type(participants.findViewById(R.id.titlebar_title_ev), "Employee");
        phone.tap(participants.findViewById(R.id.titlebar_right_tv));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Employee A") != null, 3000));
        // The search asks for page 1 with a page size of 20, using the typed word as search_value.
        assertEquals("search_value=Employee&page_size=20&page_num=1",
                phone.received("IScript_address_book_search").get(0).query);
        phone.tapText("Employee A");
        phone.tap(participants.findViewById(R.id.add_participant_confirm));
        assertTrue(phone.runUntil(() -> phone.top() == reserve, 2000));
        // After one person is picked, the participant row on the form shows a count of 1.
        assertEquals("1", ((TextView) reserve.findViewById(R.id.meeting_reserve_option_participant)).getText().toString());

        // The start and end times are read from the form instead of being set, so the expected
        // body uses whatever times the form shows.
        String start = ((TextView) reserve.findViewById(R.id.reserve_meeting_option_start_text)).getText().toString();
        String end = ((TextView) reserve.findViewById(R.id.reserve_meeting_option_end_text)).getText().toString();
        // The request count is taken before confirming so the final check can prove that a fresh
        // bookings load happened after the return.
        int listed = phone.received("IScript_meet_room_due_list").size();
        phone.tap(reserve.findViewById(R.id.reserve_meeting_confirm));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == list, 5000));
        List<BackendStandIn.Request> created = phone.received("IScript_meet_room_create_due");
        // Exactly one create request is expected; a second one would mean the confirm was sent
        // twice.
        assertEquals(1, created.size());
        // The body is matched exactly. lock_id L77 is not set by this test, so it comes from the
        // copied data, and the participant list ends with a semicolon.
        assertEquals("{\"start_time\":\"" + start + "\",\"mail_content\":\"Plans for next week\",\"subject\":\"Weekly sync\","
                + "\"end_time\":\"" + end + "\",\"participant\":\"user.a@example.com;\",\"lock_id\":\"L77\"}", created.get(0).body);
        // back on the room list, which loads the room's bookings again
        assertTrue(phone.runUntil(() -> phone.received("IScript_meet_room_due_list").size() > listed, 3000));
    }

    @Test
    public void repairRequestSendsTheFormAndCloses() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // Adds a "Repairs" tile, with 42 as given, so openFromStaffTab can find and open it.
        addTile(data, "42", "Repairs");
        // All three picker lists on the form load from this one record, which is why "Office
        // equipment" is picked three times below and each pick yields T5.
        String types = BASE + "GST_PRTL_ASSET.FieldFormula.IScript_rep_lvl_rec.json";
        replace(data, types, "\"list_id\": \"1001\"", "\"list_id\": \"T5\"");
        replace(data, types, "\"list_value\": \"List value A\"", "\"list_value\": \"Office equipment\"");
        signIn(data);

        openFromStaffTab(phone, "Repairs");
        RepairHomeActivity home = phone.runUntilTop(RepairHomeActivity.class, 3000);
        assertNotNull(phone.signature(), home);
        // Lets 1000 ms run before tapping, since nothing on the home screen is awaited first.
        phone.run(1000);
        phone.tap(home.findViewById(R.id.repair_home_repair));
        RepairEditActivity form = phone.runUntilTop(RepairEditActivity.class, 3000);
        assertNotNull(phone.signature(), form);
        phone.run(500);

        phone.tapText("报维类型");
        pick(form, "Office equipment");
        phone.tapText("报维&设备类型");
        pick(form, "Office equipment");
        // The second recorded type request, sent once the repair type is set, carries rep_type T5
        // and an empty device type.
        assertEquals("rep_type=T5&rep_dev_type=", phone.received("IScript_rep_lvl_rec").get(1).query);
        // The title is padded with ideographic spaces (U+3000), so the tap must use the padded
        // text to find it.
        phone.tapText("地点\u3000\u3000"); // the form pads short titles to four characters
        pick(form, "Sample return desc1");
        // The location list comes from its own endpoint, asked for with install_type=LOC.
        assertEquals("install_type=LOC", phone.received("IScript_get_ins_add_list").get(0).query);
        phone.tapText("故障内容");
        pick(form, "Office equipment");
        // The third type request carries T5 as both the repair type and the device type picked
        // before it.
        assertEquals("rep_type=T5&rep_dev_type=T5", phone.received("IScript_rep_lvl_rec").get(2).query);
        phone.type(fieldWithHint(form, "请输入物品名称"), "Printer");
        // the scan icon beside it reads an ordinary QR code (a web address): the form says so and stays
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The scan icon is item_right_iv in the same row as the item-name field, so it is found
        // through that field's parent view.
        phone.tap(((View) fieldWithHint(form, "请输入物品名称").getParent()).findViewById(R.id.item_right_iv));
        ScanActivity capture = phone.runUntilTop(ScanActivity.class, 3000);
        assertNotNull(phone.signature(), capture);
        // The test finishes the scan screen itself, with an OK result built by
        // CaptureManager.resultIntent from a QR result whose text is a web address and not form
        // data.
        Result decoded = new Result("https://example.com/", new byte[0], null, BarcodeFormat.QR_CODE);
        capture.setResult(Activity.RESULT_OK, CaptureManager.resultIntent(new BarcodeResult(decoded, null), null));
        capture.finish();
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == form, 3000));
        // The form rejects the scanned text with this toast and stays open.
        assertEquals("解析有误！", Phone.toast());
        phone.type(fieldWithHint(form, "请输入位置信息"), "Room 301");
        // the user scrolls down to the last row
        ((androidx.recyclerview.widget.RecyclerView) form.findViewById(R.id.repair_recyclerview)).scrollToPosition(8);
        // The RecyclerView creates views only for rows on screen, so the test scrolls, then lets
        // 200 ms run for layout before fieldWithHint looks for the description field.
        phone.run(200);
        phone.type(fieldWithHint(form, "请输入描述信息"), "Paper jam");
        phone.run(200);

        phone.tap(form.findViewById(R.id.repair_submit));
        // Submitting returns to the repair home only after the send finishes; on failure the
        // message shows the signature and the toast.
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == home, 5000));
        assertEquals("提交成功！", Phone.toast());
        List<BackendStandIn.Request> sent = phone.received("IScript_repair_add");
        assertEquals(1, sent.size());
        String body = sent.get(0).body;
        // The body is checked field by field, so key order and any extra fields do not matter.
        // location is "Return value A", the value of the tapped row, not its shown text "Sample
        // return desc1".
        for (String field : new String[]{"\"repair_type\":\"T5\"", "\"device_type\":\"T5\"", "\"repair_name\":\"Printer\"",
                "\"location\":\"Return value A\"", "\"place\":\"Room 301\"", "\"fault_content\":\"T5\"", "\"fault_desc\":\"Paper jam\""}) {
            assertTrue(body, body.contains(field));
        }
    }

    @Test
    public void workFlowListOpensTheFlowsDetail() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // Adds a "Work flow" tile, with 26 as given, for openFromStaffTab.
        addTile(data, "26", "Work flow");
        String flow = "gwt/apigateway/mobileflow/";
        // The task list and the opened flow both get the title "Travel claim 42", so the list row
        // and the detail screen show the same text.
        replace(data, flow + "wf/tasks.json", "\"title\": \"Expense claim A\"", "\"title\": \"Travel claim 42\"");
        replace(data, flow + "wf/tasks.json", "\"work_id\": \"1001\"", "\"work_id\": \"W42\"");
        replace(data, flow + "flow/postWorkFlow/OPEN.json", "\"title\": \"Expense claim A\"", "\"title\": \"Travel claim 42\"");
        replace(data, flow + "flow/postWorkFlow/OPEN_FORM_MESSAGE.json", "\"message\": \"ok\"", "\"message\": \"Receipts are due\"");
        // the form has a yes/no field that this claim leaves without a value
        replace(data, flow + "flow/postWorkFlow/OPEN.json", "\"columns\": [", "\"columns\": [{\"field_order\": 4,"
                + " \"zh_alias\": \"Reimbursable\", \"field_name\": \"ISBX\", \"field_type\": \"TEXT\", \"edit_type\": \"READ_ONLY\"},");
        // The extra column added above has no value in the record, so the detail screen must still
        // show its label.
        signIn(data);

        openFromStaffTab(phone, "Work flow");
        WorkFlowActivity list = phone.runUntilTop(WorkFlowActivity.class, 3000);
        assertNotNull(phone.signature(), list);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Travel claim 42") != null, 5000));
        // The task list request body is compared exactly.
        assertEquals("{\"type\":0,\"req_source\":\"gqt\"}", phone.received("mobileflow/wf/tasks").get(0).body);

        phone.tapText("Travel claim 42");
        ScheduleDetailActivity detail = phone.runUntilTop(ScheduleDetailActivity.class, 3000);
        assertNotNull(phone.signature(), detail);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Receipts are due") != null, 5000));
        // The detail asks with the edited work_id W42; flow_id is not set here, so it comes from
        // the copied data.
        assertEquals("{\"work_id\":\"W42\",\"flow_id\":\"fybx\"}", phone.received("postWorkFlow/OPEN").get(0).body);
        // Tapping the confirm text closes the dialog, and the next line checks that no dialog
        // remains.
        phone.tapText(detail.getString(R.string.confirm));
        assertEquals(null, phone.dialog());
        List<String> shown = phone.texts();
        assertTrue(shown.toString(), shown.contains("Travel claim 42"));
        assertTrue(shown.toString(), shown.contains("Employee A"));
        // The label of the read-only field without a value is still shown next to the claim's
        // title and the person from the data.
        assertTrue(shown.toString(), shown.contains("Reimbursable"));
    }

    @Test
    public void restaurantRechargeByAlipayShowsTheUnpaidOutcome() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // Adds a "Recharge" tile, with 84 as given, for openFromStaffTab.
        addTile(data, "84", "Recharge");
        signIn(data);

        openFromStaffTab(phone, "Recharge");
        RechargeActivity recharge = phone.runUntilTop(RechargeActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), recharge);
        // The balance text is awaited first, which shows that the screen has loaded the card
        // before the amount is typed.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("余额：100") != null, 5000));

        phone.type(recharge.findViewById(R.id.recharge_input), "50");
        // Paying takes several steps before the outcome toast, so the wait below allows up to
        // 30000 ms.
        phone.tap(recharge.findViewById(R.id.recharge_pay_alipay));
        // the order is made for the user's own card, paid through the Alipay stand-in (which never pays),
        // and the server is asked how the order stands: unpaid
        assertTrue(phone.runUntil(() -> !phone.received("restaurant/query/rechargeToIDCardStatus").isEmpty()
                && "充值失败".equals(Phone.toast()), 30000));
        String order = phone.received("restaurant/createOrder").get(0).body;
        // The order is checked field by field: the payment source, the typed amount, and the
        // signed-in user's emplid as the target.
        for (String field : new String[]{"\"source\":\"aliPay\"", "\"amount\":\"50\"",
                "\"targetOprId\":\"" + MainApplication.userInfo.emplid + "\""}) {
            assertTrue(order, order.contains(field));
        }
        // The status query names the order number R1001, which this test does not set, so it comes
        // from the copied order response.
        assertTrue(phone.received("rechargeToIDCardStatus").get(0).body.contains("\"orderNo\":\"R1001\""));
        // After another 500 ms the recharge screen is still on top, its input is cleared and its
        // balance is still 100.
        phone.run(500);
        assertTrue(phone.signature(), phone.top() == recharge);
        assertEquals("", ((TextView) recharge.findViewById(R.id.recharge_input)).getText().toString());
        assertEquals("余额：100", ((TextView) recharge.findViewById(R.id.recharge_balance)).getText().toString());
    }

    @Test
    public void invoiceHolderFolderOpensItsInvoicesAndAnInvoicesDetail() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // Adds an "Invoices" tile, with 77 as given, for openFromStaffTab.
        addTile(data, "77", "Invoices");
        String invoices = "gwt/apigateway/mobilesoa/invoice/queryV4.json";
        replace(data, invoices, "\"title\": \"Title A\"", "\"title\": \"Trip to Xi'an\"");
        replace(data, invoices, "\"fphm\": \"12345678\"", "\"fphm\": \"87654321\"");
        replace(data, invoices, "\"jshj\": \"100\"", "\"jshj\": \"256.5\"");
        replace(data, invoices, "\"xmmc\": \"Item A\"", "\"xmmc\": \"Taxi fare\"");
        // ylzd is set to null so the invoice has no abstract, the case the filter and the tick
        // below test.
        replace(data, invoices, "\"ylzd\": \"Ylzd A\"", "\"ylzd\": null"); // no abstract given
        // the fields the server lists for showing an invoice: number, total, and each detail's item
        Phone.writeRecord(data, "gwt/apigateway/mobilesoa/inputInvoice/field.json", "{\"detail\": {\"queryField\": {"
                + "\"main_form\": [{\"field\": \"jshj\", \"label\": \"Total\", \"eidt_type\": \"AMOUNT\", \"order\": 2, \"required\": 1, \"highlight\": 0},"
                + " {\"field\": \"fphm\", \"label\": \"Number\", \"eidt_type\": \"READ_ONLY\", \"order\": 1, \"required\": 0, \"highlight\": 0}],"
                + " \"detail_form\": [{\"field\": \"xmmc\", \"label\": \"Item\", \"eidt_type\": \"TEXT\", \"order\": 1, \"required\": 0, \"highlight\": 0}]}},"
                + " \"code\": 0, \"message\": \"ok\"}");
        // the phone has external storage and lets the app manage all its files
        ShadowEnvironment.addExternalDir("sdcard");
        // Robolectric's application supplies the package name used with the app-ops grant below.
        Application app = RuntimeEnvironment.getApplication();
        // The mode is set for this process's uid and the app's package, the pair the grant applies
        // to.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(92 /* OP_MANAGE_EXTERNAL_STORAGE */,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        signIn(data);

        openFromStaffTab(phone, "Invoices");
        OcrInvoiceListActivity holder = phone.runUntilTop(OcrInvoiceListActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), holder);
        // the holder lists the user's unclaimed invoices, grouped by folder
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Trip to Xi'an") != null, 5000));
        // The list request is compared exactly: bxr is the signed-in user's name, bxzt is "0" and
        // the other two fields are empty.
        assertEquals("{\"bxr\":\"" + MainApplication.userInfo.empl_name + "\",\"bxzt\":\"0\",\"bxdh\":\"\",\"yxzgl\":\"\"}",
                phone.received("invoice/queryV4").get(0).body);

        phone.tapText("Trip to Xi'an");
        OcrInvoiceDetailActivity folder = phone.runUntilTop(OcrInvoiceDetailActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), folder);
        // The number is shown after a label prefix in the folder's row, and the next check finds
        // the amount with a currency sign.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("发票号码：87654321") != null, 3000));
        List<String> row = phone.texts();
        assertTrue(row.toString(), row.contains("¥256.5") && row.contains("未报销"));
        // the user filters the folder by the empty abstract: the invoice stays listed
        phone.tap(folder.findViewById(R.id.invoice_detail_abstract_layout));
        ((NumberPicker) phone.dialog().findViewById(R.id.picker_options1)).setValue(1);
        // Option 1 of the first options picker is set before submit; the invoice must still be
        // listed after the filter.
        phone.tapDialogButton(R.id.picker_submit);
        assertNotNull(phone.texts().toString(), phone.findText("发票号码：87654321"));
        // ticked, it is refused for want of a summary
        phone.tap(Phone.firstView(folder.getWindow().getDecorView(), v -> v.getId() == R.id.item_invoice_detail_check));
        // firstView takes the first check box in the window's view tree, and ticking it gives this
        // toast.
        assertEquals("发票摘要不可为其他或空", Phone.toast());

        phone.tapText("¥256.5");
        OcrInvoiceInfoActivity invoice = phone.runUntilTop(OcrInvoiceInfoActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), invoice);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("87654321") != null, 5000));
        // the fields for showing an invoice of its type (04) are asked for
        String asked = phone.received("inputInvoice/field").get(0).query;
        // The ampersands on both sides make fplx=04 a whole parameter in the middle of the query.
        assertTrue(asked, asked.contains("&fplx=04&"));
        List<String> shown = phone.texts();
        // Each value must come right after its label in the list of on-screen texts, which shows
        // that the field record drives both labels and values.
        assertEquals(shown.toString(), shown.indexOf("Number") + 1, shown.indexOf("87654321"));
        assertEquals(shown.toString(), shown.indexOf("Total") + 1, shown.indexOf("256.5"));
        // the user scrolls down to the invoice's detail row
        ((androidx.recyclerview.widget.RecyclerView) invoice.findViewById(R.id.invoice_result_recycler_view)).scrollToPosition(1);
        // After the scroll, the detail row's item text is awaited for up to 2000 ms.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Taxi fare") != null, 2000));
    }

    /** In the time picker on screen the user sets a day and time and confirms. */
    private void pickTime(Calendar day, int hour, int minute) {
        // Needs the time picker dialog to be open; phone.dialog() returns it, and the month is set
        // from 1 as in the date picker.
        View picker = phone.dialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewById(R.id.picker_year)).setValue(day.get(Calendar.YEAR));
        ((NumberPicker) picker.findViewById(R.id.picker_month)).setValue(day.get(Calendar.MONTH) + 1);
        ((NumberPicker) picker.findViewById(R.id.picker_day)).setValue(day.get(Calendar.DAY_OF_MONTH));
        ((NumberPicker) picker.findViewById(R.id.picker_hour)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.picker_min)).setValue(minute);
        // Submitting closes the dialog with the chosen day and time.
        phone.tapDialogButton(R.id.picker_submit);
    }

    @Test
    public void addingAScheduleEntrySendsItAndShowsItSaved() throws Exception {
        // This job starts from the home screen itself, so no tile is added.
        signIn(Phone.copyData(tmp.newFolder()));
        // After signIn the home screen is on top, so the cast holds.
        MainActivity home = (MainActivity) phone.top();
        phone.tap(home.findViewById(R.id.home_create_daily));
        DailyDetailActivity form = phone.runUntilTop(DailyDetailActivity.class, 3000);
        assertNotNull(phone.signature(), form);
        // Waits up to 2000 ms for the title field's hint to appear in texts() in the bracketed
        // form shown.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.texts().contains("[请输入标题]"), 2000));

        phone.type(fieldWithHint(form, "请输入标题"), "Customer visit");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime());
        phone.tapText("开始时间");
        // Start 10:00 and end 11:30 on tomorrow give the start_time, end_time and sche_date
        // expected in the body.
        pickTime(tomorrow, 10, 0);
        phone.tapText("结束时间");
        pickTime(tomorrow, 11, 30);
        phone.type(fieldWithHint(form, "请输入地址"), "Room 301");
        // The title is padded with one ideographic space (U+3000), so the tap uses the padded
        // text.
        phone.tapText("参与人\u3000"); // the form pads short titles to four characters
        AddParticipantActivity participants = phone.runUntilTop(AddParticipantActivity.class, 3000);
        assertNotNull(phone.signature(), participants);
        phone.run(500);
        phone.type(participants.findViewById(R.id.titlebar_title_ev), "Employee");
        phone.tap(participants.findViewById(R.id.titlebar_right_tv));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Employee A") != null, 3000));
        phone.tapText("Employee A");
        phone.tap(participants.findViewById(R.id.add_participant_confirm));
        assertTrue(phone.runUntil(() -> phone.top() == form, 2000));
        // the user scrolls down to the summary
        ((androidx.recyclerview.widget.RecyclerView) form.findViewById(R.id.global_recyclerview)).scrollToPosition(8);
        // Lets 200 ms run after the scroll so the summary row exists before fieldWithHint looks
        // for it.
        phone.run(200);
        phone.type(fieldWithHint(form, "请输入摘要"), "Bring the contract");

        phone.tap(form.findViewById(R.id.titlebar_right_tv));
        // saved: the form turns back to showing the entry, its button offers editing again
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> form.getString(R.string.edit).equals(
                ((TextView) form.findViewById(R.id.titlebar_right_tv)).getText().toString()), 5000));
        // One save request is expected; participant "1001" is the id the copied data gives
        // Employee A, and director is the signed-in user's emplid.
        List<BackendStandIn.Request> saved = phone.received("IScript_newupd_schedule");
        assertEquals(1, saved.size());
        String body = saved.get(0).body;
        for (String field : new String[]{"\"title\":\"Customer visit\"", "\"sche_date\":\"" + day + "\"",
                "\"start_time\":\"10:00\"", "\"end_time\":\"11:30\"", "\"location\":\"Room 301\"",
                "\"participant\":\"1001\"", "\"summary\":\"Bring the contract\"",
                "\"director\":\"" + MainApplication.userInfo.emplid + "\""}) {
            assertTrue(body, body.contains(field));
        }
        assertTrue(body, !body.contains("sche_id")); // a new entry, not a change
        List<String> shown = phone.texts();
        // The saved entry shows its title, both times joined with the day, and the participant's
        // name.
        assertTrue(shown.toString(), shown.contains("Customer visit") && shown.contains(day + " 10:00")
                && shown.contains(day + " 11:30") && shown.contains("Employee A"));

        // Calls onBackPressed directly; the form closes back to the same home activity.
        form.onBackPressed();
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == home, 2000));
    }
}
