/*
 * Drives the signed-in app through the Invoices staff tile on a simulated phone to check two
 * flows. Each test copies the data folder into a temporary folder, adds the Invoices tile to it,
 * and in the first test also rewrites the recorded draft list. It then signs in and taps through
 * activities, waiting for each with runUntilTop. Assertions cover both the screen texts and the
 * bodies of requests the phone sent, read back through received. The phone field is set by signIn
 * and stopped after each test, and the picture.selector.dir system property is cleared after each
 * test.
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

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gardevik.common.Constant;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.staff.view.activity.FlowActivity;
import com.gardevik.glodonmain.staff.view.activity.MineTravelListActivity;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceHandWorkActivity;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceInfoActivity;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceListActivity;
import com.gardevik.glodonmain.staff.view.activity.ScheduleListActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Staff screens that other work left over: the travel claim drafts list (a draft deleted, the list
 * pulled to reload and a draft opened), and the invoice form entered by hand with the shipped fields.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffLeftoversTest {
    /**
     * Each test gets its own folder, so the record edits made with replace stay within that test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Stays null until signIn runs. tearDown checks for null because a test can fail before
     * signing in, for example when copyData throws.
     */
    private Phone phone;

    @After
    public void tearDown() {
        if (phone != null) {
            phone.stop();
        }
    }

    /**
     * Starts the phone on the given folder and signs in, returning once the text Meetings can be
     * found.
     */
    private void signIn(File data) throws Exception {
        phone = Phone.start(data);
        phone.signInFirstTimeUntil("Meetings");
    }

    /** The user pulls the list down from its top and lets go. */
    private void pullDown(View list) {
        // Every event shares t as its down time, and event times rise with y. The move at y=60 is
        // stamped t+60 ms, and the release is stamped t+700.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Twelve moves, at y=60, 110 and so on up to 610. With the press at y=10, the finger
        // travels 600 pixels downward before it is lifted.
        for (int y = 60; y <= 610; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 610, 0));
        // Lets the refresh and its request get under way before the caller checks what was
        // received.
        phone.run(200);
    }

    @Test
    public void travelClaimDraftIsDeletedAndTheReloadedListStillOpensItsDrafts() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "77", "Invoices");
        String drafts = "gwt/apigateway/mobilesoa/workflow/reimbursement.json";
        // The first recorded draft is renamed, moved to flow clbxv3 and given ids R9 and W9. These
        // ids are what the URL and work_id checks at the end expect.
        replace(data, drafts, "\"title\": \"Expense claim A\"", "\"title\": \"Trip claim 9\"");
        replace(data, drafts, "\"flow_id\": \"fybxv2\"", "\"flow_id\": \"clbxv3\"");
        replace(data, drafts, "\"id\": \"1001\",\n    \"work_id\": \"1001\"", "\"id\": \"R9\",\n    \"work_id\": \"W9\"");
        // Puts an extra draft, R3 with work id W3, at the head of the list. It is the one deleted
        // below, and because the answer file is never changed, the reload serves it again.
        replace(data, drafts, "\"list\": [", "\"list\": [{\"id\": \"R3\", \"work_id\": \"W3\", \"flow_id\": \"clbxv3\","
                + " \"title\": \"Old claim 3\", \"lsh\": \"LSH3\", \"start_time\": \"2026-05-01 08:00:00\"},");
        allowAllFiles();
        signIn(data);

        // a new travel claim from the invoice holder: the trips list, and from it the claims already started
        openFromStaffTab(phone, "Invoices");
        OcrInvoiceListActivity holder = phone.runUntilTop(OcrInvoiceListActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), holder);
        phone.tapText(holder.getString(R.string.invoice_start));
        phone.tapText("差旅报销");
        MineTravelListActivity trips = phone.runUntilTop(MineTravelListActivity.class, 3000);
        assertNotNull(phone.signature(), trips);
        phone.tapText(trips.getString(R.string.reimbursementing));
        ScheduleListActivity list = phone.runUntilTop(ScheduleListActivity.class, 3000);
        assertNotNull(phone.signature(), list);
        // The inserted draft must be shown before its request body is checked.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Old claim 3") != null, 3000));
        // The first draft list request must ask the draft box for flow clbxv3.
        String asked = phone.received("workflow/reimbursement").get(0).body;
        assertTrue(asked, asked.contains("\"route_address\":\"DRAFTBOX_LIST\"") && asked.contains("\"flow_id\":\"clbxv3\""));

        // a long press deletes the old draft
        View row = phone.findText("Old claim 3");
        // The found text view is not itself long-clickable, so the loop climbs parents until it
        // reaches the first ancestor that is.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // Confirms the deletion in the dialog the long press opened.
        phone.tapDialogButton(R.id.positiveButton);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Old claim 3") == null, 3000));
        // The last request under workflow/clbx is taken, so earlier requests to that path do not
        // affect the check.
        String deleted = phone.received("workflow/clbx").get(phone.received("workflow/clbx").size() - 1).body;
        assertTrue(deleted, deleted.contains("\"route_address\":\"DELETE_SAVE_FLOW\"") && deleted.contains("\"work_id\":\"W3\""));

        // pulled down, the list is asked for again and shows the drafts the server now gives
        pullDown(list.findViewById(R.id.global_refreshview));
        // A second draft list request shows that the pull started a reload.
        assertTrue(phone.runUntil(() -> phone.received("workflow/reimbursement").size() == 2, 3000));
        // The recorded answer is unchanged, so both the deleted draft and the renamed one must
        // show again.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Old claim 3") != null
                && phone.findText("Trip claim 9") != null, 3000));

        // a draft opens in the travel claim's page
        phone.tapText("Trip claim 9");
        FlowActivity flow = phone.runUntilTop(FlowActivity.class, 3000);
        assertNotNull(phone.signature(), flow);
        // The URL is the travel page base plus the traffic route, carrying the draft id R9 set
        // above.
        assertEquals(Constant.GARDEVIK_TRAVLE_FLOW_H5 + "/#/traffic?id=R9", flow.getIntent().getStringExtra("url"));
        // The draft's work id W9 must be stored in the shared flow info when the page opens.
        assertEquals("W9", MainApplication.flowInfo.get("work_id"));
    }

    @After
    public void forgetPictures() {
        // Removing the property keeps a picture folder set for one test from reaching later tests
        // in the same JVM.
        System.clearProperty("picture.selector.dir");
    }

    @Test
    public void shippedInvoiceFieldsGiveTheHandEntryFormFieldsToTypeAndPick() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "77", "Invoices");
        // The Pictures folder sits under the temporary folder, so it is deleted with it.
        photoOnThePhone(tmp.newFolder("Pictures"));
        allowAllFiles();
        signIn(data);

        openFromStaffTab(phone, "Invoices");
        OcrInvoiceListActivity holder = phone.runUntilTop(OcrInvoiceListActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), holder);
        phone.tapText(holder.getString(R.string.invoice_add));
        phone.tapText(holder.getString(R.string.invoice_handwork));
        OcrInvoiceHandWorkActivity types = phone.runUntilTop(OcrInvoiceHandWorkActivity.class, 3000);
        assertNotNull(phone.signature(), types);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("VAT invoice") != null, 3000));
        phone.tapText("VAT invoice");
        OcrInvoiceInfoActivity form = phone.runUntilTop(OcrInvoiceInfoActivity.class, 3000);
        assertNotNull(phone.signature(), form);
        // The hand entry form is built only after this first label appears. The labels after it
        // are then checked without waiting.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("发票代码") != null, 3000));
        for (String label : new String[]{"发票号码", "开票日期", "价税合计", "摘要"}) {
            assertNotNull(phone.texts().toString(), phone.findText(label));
        }

        // once the invoice's photo is added, the user types its number and amount and picks its summary
        phone.tap(form.findViewById(R.id.invoice_result_photo_layout));
        phone.tapText("相册选择");
        // Waits for the selector's circle mark; tapping it picks the photo.
        assertTrue(phone.signature(), phone.runUntil(() -> phone.findText("\u25cb") != null, 3000));
        phone.tapText("\u25cb");
        // Typing starts only once all three conditions hold: the form is on top again, the invoice
        // lookup was sent, and no dialog remains.
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == form
                && !phone.received("invoice/queryInvoiceById").isEmpty() && phone.dialog() == null, 3000));
        phone.type(fieldWithHint(form, TextView.class, true, "请输入发票号码"), "55501234");
        phone.type(fieldWithHint(form, TextView.class, true, "请输入价税合计"), "42.8");
        View choice = fieldWithHint(form, TextView.class, true, "请选择摘要");
        // Climbs from the hinted text to the first ancestor that has a click listener, since that
        // ancestor opens the picker.
        while (!choice.hasOnClickListeners()) {
            choice = (View) choice.getParent();
        }
        phone.tap(choice);
        Dialog picker = phone.dialog();
        assertNotNull(phone.signature(), picker);
        ((NumberPicker) picker.findViewById(R.id.picker_options1)).setValue(1);
        phone.tapDialogButton(R.id.picker_submit);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("交通费") != null, 2000));
        // The typed number and amount must still be there after the summary is picked.
        assertEquals("55501234", fieldWithHint(form, TextView.class, true, "请输入发票号码").getText().toString());
        assertEquals("42.8", fieldWithHint(form, TextView.class, true, "请输入价税合计").getText().toString());
    }
}
