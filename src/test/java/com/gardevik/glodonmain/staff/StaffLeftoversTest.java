package com.gardevik.glodonmain.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;

/**
 * Staff screens that other work left over: the travel claim drafts list (a draft deleted, the list
 * pulled to reload and a draft opened), and the invoice form entered by hand with the shipped fields.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffLeftoversTest {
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

    private void signIn(File data) throws Exception {
        phone = Phone.start(data);
        assertNotNull(phone.signature(), phone.signInFirstTime());
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Meetings") != null, 10000));
    }

    /** The user opens the Staff tab and taps one of its entries. */
    private void openFromStaffTab(String entry) {
        phone.tapText("Staff");
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(entry) != null, 3000));
        phone.tapText(entry);
    }

    /** A staff page the user may open (its tile, and the row under it whose last four hex digits pick the screen). */
    private static void addTile(File data, String id, String name) throws IOException {
        String tile = "{\"page_id\": \"" + id + "\", \"page_name\": \"" + name + "\", \"icon_name\": \"" + name + "\","
                + " \"icon_url\": \"\", \"url_key\": \"\", \"parent_page_id\": \"20000000\", \"next_page_type\": \"native\","
                + " \"category_name\": \"Office\", \"category_id\": \"21\", \"category_weight\": 1, \"weight\": 3},"
                + "{\"page_id\": \"20" + id + "00" + id + "\", \"page_name\": \"" + name + "\", \"icon_name\": \"" + name + "\","
                + " \"icon_url\": \"\", \"url_key\": \"\", \"parent_page_id\": \"" + id + "\", \"next_page_type\": \"native\","
                + " \"category_name\": \"Office\", \"category_id\": \"21\", \"category_weight\": 1, \"weight\": 1},";
        replace(data, AUTH_RECORD, "\"Model\": [", "\"Model\": [" + tile);
    }

    private static void replace(File data, String record, String from, String to) throws IOException {
        Path path = new File(data, record).toPath();
        String json = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        assertTrue(record + " holds " + from, json.contains(from));
        Files.write(path, json.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /** The phone has external storage and lets the app manage all its files (the flow page asks for it before it loads). */
    private static void allowAllFiles() {
        ShadowEnvironment.addExternalDir("sdcard");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(92 /* OP_MANAGE_EXTERNAL_STORAGE */,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** The user pulls the list down from its top and lets go. */
    private void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 60; y <= 610; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 610, 0));
        phone.run(200);
    }

    @Test
    public void travelClaimDraftIsDeletedAndTheReloadedListStillOpensItsDrafts() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "77", "Invoices");
        String drafts = "gwt/apigateway/mobilesoa/workflow/reimbursement.json";
        replace(data, drafts, "\"title\": \"Expense claim A\"", "\"title\": \"Trip claim 9\"");
        replace(data, drafts, "\"flow_id\": \"fybxv2\"", "\"flow_id\": \"clbxv3\"");
        replace(data, drafts, "\"id\": \"1001\",\n    \"work_id\": \"1001\"", "\"id\": \"R9\",\n    \"work_id\": \"W9\"");
        replace(data, drafts, "\"list\": [", "\"list\": [{\"id\": \"R3\", \"work_id\": \"W3\", \"flow_id\": \"clbxv3\","
                + " \"title\": \"Old claim 3\", \"lsh\": \"LSH3\", \"start_time\": \"2026-05-01 08:00:00\"},");
        allowAllFiles();
        signIn(data);

        // a new travel claim from the invoice holder: the trips list, and from it the claims already started
        openFromStaffTab("Invoices");
        OcrInvoiceListActivity holder = phone.runUntilTop(OcrInvoiceListActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), holder);
        phone.tapText(holder.getString(R.string.invoice_start));
        phone.tapText("差旅报销");
        MineTravelListActivity trips = phone.runUntilTop(MineTravelListActivity.class, 3000);
        assertNotNull(phone.signature(), trips);
        phone.tapText(trips.getString(R.string.reimbursementing));
        ScheduleListActivity list = phone.runUntilTop(ScheduleListActivity.class, 3000);
        assertNotNull(phone.signature(), list);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Old claim 3") != null, 3000));
        String asked = phone.received("workflow/reimbursement").get(0).body;
        assertTrue(asked, asked.contains("\"route_address\":\"DRAFTBOX_LIST\"") && asked.contains("\"flow_id\":\"clbxv3\""));

        // a long press deletes the old draft
        View row = phone.findText("Old claim 3");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        phone.tapDialogButton(R.id.positiveButton);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Old claim 3") == null, 3000));
        String deleted = phone.received("workflow/clbx").get(phone.received("workflow/clbx").size() - 1).body;
        assertTrue(deleted, deleted.contains("\"route_address\":\"DELETE_SAVE_FLOW\"") && deleted.contains("\"work_id\":\"W3\""));

        // pulled down, the list is asked for again and shows the drafts the server now gives
        pullDown(list.findViewById(R.id.global_refreshview));
        assertTrue(phone.runUntil(() -> phone.received("workflow/reimbursement").size() == 2, 3000));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Old claim 3") != null
                && phone.findText("Trip claim 9") != null, 3000));

        // a draft opens in the travel claim's page
        phone.tapText("Trip claim 9");
        FlowActivity flow = phone.runUntilTop(FlowActivity.class, 3000);
        assertNotNull(phone.signature(), flow);
        assertEquals(Constant.GARDEVIK_TRAVLE_FLOW_H5 + "/#/traffic?id=R9", flow.getIntent().getStringExtra("url"));
        assertEquals("W9", MainApplication.flowInfo.get("work_id"));
    }

    /** A photo of an invoice in the phone's picture folder, which the picture selector lists. */
    private void photoOnThePhone() throws IOException {
        File dir = tmp.newFolder("Pictures");
        File photo = new File(dir, "invoice.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        System.setProperty("picture.selector.dir", dir.getAbsolutePath());
    }

    @After
    public void forgetPictures() {
        System.clearProperty("picture.selector.dir");
    }

    /** The shown field (a text box or a choice) whose hint is the given one. */
    private static TextView fieldWithHint(android.app.Activity activity, String hint) {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof TextView && v.isShown() && hint.contentEquals(String.valueOf(((TextView) v).getHint()))) {
                return (TextView) v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new IllegalStateException("no field hinted " + hint);
    }

    @Test
    public void shippedInvoiceFieldsGiveTheHandEntryFormFieldsToTypeAndPick() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "77", "Invoices");
        photoOnThePhone();
        allowAllFiles();
        signIn(data);

        openFromStaffTab("Invoices");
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
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("发票代码") != null, 3000));
        for (String label : new String[]{"发票号码", "开票日期", "价税合计", "摘要"}) {
            assertNotNull(phone.texts().toString(), phone.findText(label));
        }

        // once the invoice's photo is added, the user types its number and amount and picks its summary
        phone.tap(form.findViewById(R.id.invoice_result_photo_layout));
        phone.tapText("相册选择");
        assertTrue(phone.signature(), phone.runUntil(() -> phone.findText("\u25cb") != null, 3000));
        phone.tapText("\u25cb");
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == form
                && !phone.received("invoice/queryInvoiceById").isEmpty() && phone.dialog() == null, 3000));
        phone.type(fieldWithHint(form, "请输入发票号码"), "55501234");
        phone.type(fieldWithHint(form, "请输入价税合计"), "42.8");
        View choice = fieldWithHint(form, "请选择摘要");
        while (!choice.hasOnClickListeners()) {
            choice = (View) choice.getParent();
        }
        phone.tap(choice);
        Dialog picker = phone.dialog();
        assertNotNull(phone.signature(), picker);
        ((NumberPicker) picker.findViewById(R.id.picker_options1)).setValue(1);
        phone.tapDialogButton(R.id.picker_submit);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("交通费") != null, 2000));
        assertEquals("55501234", fieldWithHint(form, "请输入发票号码").getText().toString());
        assertEquals("42.8", fieldWithHint(form, "请输入价税合计").getText().toString());
    }
}
