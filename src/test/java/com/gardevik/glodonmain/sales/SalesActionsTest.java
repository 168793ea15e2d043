/*
 * Drives the sales screens under Robolectric through the Phone harness, one user flow per test.
 * Each test copies the app's data into a fresh temporary folder and may rewrite records or add
 * Sales tab tiles in that copy. It then starts the phone on the copy, opens a tile and waits with
 * runUntil and runUntilTop. It taps or types as a user would and asserts on toasts, on the
 * screen's texts, and on the entries that phone.received and phone.body return for a name. Records
 * and tiles that shape the first load are written before openFromSalesTab, while records rewritten
 * later only change the answers to later calls. The phone field and two location system properties
 * are the state a test shares with tearDown, which resets both.
 */
package com.gardevik.glodonmain.sales;

import static com.gardevik.glodonmain.Phone.recycler;
import static com.gardevik.glodonmain.sales.SalesTab.addSalesTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.andview.refreshview.XRefreshView;
import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.sales.view.activity.APBusinessActivity;
import com.gardevik.glodonmain.sales.view.activity.APBusinessDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.BIMBusinessDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.BIMClientDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.BIMClientEditActivity;
import com.gardevik.glodonmain.sales.view.activity.BIMContactsDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.BIMReportListActivity;
import com.gardevik.glodonmain.sales.view.activity.BIMVisitDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.ClientDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.ClientEditActivity;
import com.gardevik.glodonmain.sales.view.activity.ClientListActivity;
import com.gardevik.glodonmain.sales.view.activity.ContactsDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.ContactsListActivity;
import com.gardevik.glodonmain.sales.view.activity.CrmRefundDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.CrmRefundListActivity;
import com.gardevik.glodonmain.sales.view.activity.ExtendedClientActivity;
import com.gardevik.glodonmain.sales.view.activity.InvoiceActivity;
import com.gardevik.glodonmain.sales.view.activity.InvoiceDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.InvoiceOfficeDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.InvoiceOfficeListActivity;
import com.gardevik.glodonmain.sales.view.activity.IntelligentVisitActivity;
import com.gardevik.glodonmain.sales.view.activity.InvoiceOrderListActivity;
import com.gardevik.glodonmain.sales.view.activity.MapActivity;
import com.gardevik.glodonmain.sales.view.activity.MineBusinessDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.MineBusinessListActivity;
import com.gardevik.glodonmain.sales.view.activity.MineIntelligentVisitActivity;
import com.gardevik.glodonmain.sales.view.activity.MineOrderActivity;
import com.gardevik.glodonmain.sales.view.activity.MineOrderListActivity;
import com.gardevik.glodonmain.sales.view.activity.ModifyPasswordActivity;
import com.gardevik.glodonmain.sales.view.activity.RefundDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.RefundListActivity;
import com.gardevik.glodonmain.sales.view.activity.ReportDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.SettingActivity;
import com.gardevik.glodonmain.sales.view.activity.SignRecordActivity;
import com.gardevik.glodonmain.sales.view.activity.SpatialAnalysisActivity;
import com.gardevik.glodonmain.sales.view.activity.ValueListActivity;
import com.gardevik.glodonmain.sales.view.activity.VisitDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.VisitListActivity;
import com.gardevik.glodonmain.sales.view.activity.WorkOrderDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.WorkOrderListActivity;
import com.gardevik.glodonmain.sales.view.fragment.APBusinessListFragment;
import com.gardevik.glodonmain.sales.view.fragment.MineAPBusinessFragment;
import com.gardevik.glodonmain.sales.view.fragment.TempClientFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sales screens' saves and the records they read, run from the Sales tab as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesActionsTest {
    /**
     * JUnit gives each test a new temporary folder and deletes it afterwards, so each data copy
     * made with tmp.newFolder(), and every record a test rewrites in it, is seen by that test
     * alone.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by openFromSalesTab and read by waitFor and the tests. It stays null in a test that
     * fails before the phone starts, which is why tearDown checks it.
     */
    private Phone phone;

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        // Two tests set these properties to place the phone. Clearing them here keeps a fixed
        // location from reaching tests that run later in the same JVM.
        System.clearProperty(AMapLocationClient.PROP_LOCATION);
        System.clearProperty(AMapLocationClient.PROP_ADDRESS);
        // Null when a test failed before openFromSalesTab assigned the phone.
        if (phone != null) {
            phone.stop();
        }
    }

    /** Signs in with these sales tiles added, opens the Sales tab and taps the first tile. */
    private MainActivity openFromSalesTab(File data, String tile) throws Exception {
        // Assigned before the tile is opened, so tearDown can still stop the phone if opening the
        // tile throws. Every test adds its tiles and writes its first-load records before calling
        // this.
        phone = Phone.start(data);
        // Returns the main activity. Tests keep it to check that a back press from a list lands on
        // it again.
        return SalesTab.openFromSalesTab(phone, tile);
    }

    /** Waits until the screen shows this text and no loading dialog. */
    private void waitFor(String text) {
        // The assertion message is the screen's current texts, so a timeout reports what was shown
        // instead. The dialog check makes the wait outlast a loading dialog that may still be open
        // over text already drawn.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(text) != null && phone.dialog() == null, 5000));
    }

    /**
     * The menu's entries must equal, in order, the statuses in the copied lookup record. A server
     * error on a pull of one status's list must then show its message.
     */
    @Test
    public void orderMenuShowsTheServersOrderStatusesAndOneOpensItsOrders() throws Exception {
        // Tile code 09 with label My orders is written into the copied data before the phone
        // starts; openFromSalesTab then taps it by that label.
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "09", "My orders");
        openFromSalesTab(data, "My orders");
        // runUntilTop gives back the activity once it is on top within the limit. The
        // assertNotNull after each call shows that a miss comes back as null, and
        // phone.signature() becomes the failure message.
        MineOrderActivity menu = phone.runUntilTop(MineOrderActivity.class, 5000);
        assertNotNull(phone.signature(), menu);
        waitFor("完成订单");
        // Only the first lookup request is checked, and its query must match exactly, parameter
        // order included.
        assertEquals("type_id=FS_ORDER_STATUS&lang_cd=CHS", phone.received("IScript_get_lookup").get(0).query);
        List<String> shown = Phone.texts(recycler(menu));
        // List equality needs the same four labels in the same order, so a reordered, missing or
        // extra status fails.
        assertEquals(Arrays.asList("待审批订单", "待出锁订单", "完成订单", "已拒绝订单"), shown);

        phone.tapText("待审批订单");
        MineOrderListActivity orders = phone.runUntilTop(MineOrderListActivity.class, 3000);
        assertNotNull(phone.signature(), orders);
        // Waiting for the first order-list request and for its dialog to close keeps the pull
        // below from starting while the first load is still running.
        assertTrue(phone.runUntil(() -> !phone.received("IScript_my_order_list").isEmpty() && phone.dialog() == null, 5000));
        // pulled down while the server answers an error: its message shows and the list is free again
        Phone.writeRecord(data, "base/WEBLIB_MOB_INF.GST_CRM_MY_ORDER.FieldFormula.IScript_my_order_list.json",
                "{\"code\": 1, \"message\": \"Server busy\"}");
        ((XRefreshView) orders.findViewById(R.id.global_refreshview)).startRefresh();
        // The toast must carry the message field of the rewritten record word for word.
        assertTrue(phone.runUntil(() -> "Server busy".equals(Phone.toast()), 5000));
        assertTrue(phone.signature(), phone.runUntil(() -> phone.dialog() == null, 3000));
    }

    /**
     * The report list's first row must open nothing, and the overdraft report's detail must show
     * its headings and a value from its record.
     */
    @Test
    public void invoiceArrearsReportReadsItsRecord() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "51", "BIM reports");
        openFromSalesTab(data, "BIM reports");
        BIMReportListActivity reports = phone.runUntilTop(BIMReportListActivity.class, 5000);
        assertNotNull(phone.signature(), reports);
        // Waiting for the report's title also waits out the list's loading dialog, so the row taps
        // below hit the loaded list.
        waitFor("开票欠款检视表");
        // the blank row above the reports opens nothing
        phone.tapRow(reports, 0);
        // assertEquals here compares the same activity object, so the list must still be on top
        // and no new screen may have opened.
        assertEquals(reports, phone.top());
        phone.tapText("开票欠款检视表");
        ReportDetailActivity detail = phone.runUntilTop(ReportDetailActivity.class, 3000);
        assertNotNull(phone.signature(), detail);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_con_over_draft").isEmpty() && phone.dialog() == null, 5000));
        // Status is read off the first recorded entry for this name; the test needs it to be 200.
        assertEquals(200, phone.received("IScript_con_over_draft").get(0).status);
        // Gives the detail time to draw after its request; without it the texts below could be
        // read before the table is filled.
        phone.run(500);
        // Texts are gathered from the whole window, so headings outside any list count too.
        List<String> shown = Phone.texts(detail.getWindow().getDecorView());
        // containsAll ignores order and extra texts, so only these three headings and the value
        // 100 must appear somewhere on the screen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("今年欠款", "去年欠款", "欠款总额", "100")));
    }

    /** The list on the pager page that this fragment shows. */
    private static RecyclerView pageList(androidx.fragment.app.FragmentActivity activity, Class<?> page) {
        // Holds the view of the last matching fragment. If several fragments of this class are
        // attached, the later one in the manager's list wins.
        View root = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                // A matching fragment with no view yet leaves root null, and the assertion below
                // fails with the page's class name.
                root = f.getView();
            }
        }
        assertNotNull(page.getSimpleName(), root);
        // firstView searches the page's view for the first RecyclerView; the exception names the
        // page when none is found.
        View list = Phone.firstView(root, v -> v instanceof RecyclerView);
        if (list == null) {
            throw new IllegalStateException("no list on " + page.getSimpleName());
        }
        return (RecyclerView) list;
    }

    /**
     * The partial-solution button sends the work order's result and returns to the list, with no
     * confirm step tapped in between.
     */
    @Test
    public void workOrderMarkedPartlySolvedIsSentAndTheDetailCloses() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "04", "Work orders");
        openFromSalesTab(data, "Work orders");
        WorkOrderListActivity list = phone.runUntilTop(WorkOrderListActivity.class, 5000);
        assertNotNull(phone.signature(), list);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_work_order_list").isEmpty() && phone.dialog() == null, 5000));
        // The extra 300 gives the rows time to be laid out after the request and its dialog,
        // before tapRow uses the first one.
        phone.run(300);
        phone.tapRow(list, 0);
        WorkOrderDetailActivity detail = phone.runUntilTop(WorkOrderDetailActivity.class, 3000);
        assertNotNull(phone.signature(), detail);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_work_order_detail").isEmpty() && phone.dialog() == null, 5000));

        phone.tap(detail.findViewById(R.id.work_order_detail_partial_solution));
        // The message also carries the toast, so a failed send's message shows when the wait times
        // out.
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == list, 5000));
        assertEquals("提交成功", Phone.toast());
        JsonObject sent = phone.body("IScript_set_work_order_result", 0);
        // sr_id must be the work order's id from the copied detail record. result is compared as
        // the exact text sent for a partial solution.
        assertEquals("1001", sent.get("sr_id").getAsString());
        assertEquals("部分解决", sent.get("result").getAsString());
    }

    /**
     * Two refund flows share one phone. The own refund is released with an error outcome, then a
     * CRM refund's invoice amount is saved.
     */
    @Test
    public void ownRefundReleasedAndCrmRefundSavedAreSentWithTheirOutcome() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "55", "Refunds");
        addSalesTile(data, "73", "CRM refunds");
        // Both tiles were added before the start. The main activity kept here is the one a back
        // press from the refund list must return to.
        MainActivity main = openFromSalesTab(data, "Refunds");
        RefundListActivity refunds = phone.runUntilTop(RefundListActivity.class, 5000);
        assertNotNull(phone.signature(), refunds);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_remittance_list").isEmpty() && phone.dialog() == null, 5000));
        phone.run(300);
        phone.tapRow(refunds, 0);
        RefundDetailActivity refund = phone.runUntilTop(RefundDetailActivity.class, 3000);
        assertNotNull(phone.signature(), refund);
        // No request is waited on for the detail, so this fixed pause is what lets its rows load
        // before the list is scrolled.
        phone.run(1000);
        // the order's amount typed as a decimal, begun with its point
        RecyclerView rows = recycler(refund);
        // Scrolling to the last adapter position lays out the amount row at the list's end, so its
        // label can be tapped by text.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        phone.run(200);
        phone.tapText("回款金额");
        // After the label tap, the first EditText in the list that is shown is taken as the amount
        // field; a hidden field is passed over.
        EditText amount = (EditText) Phone.firstView(rows, v -> v instanceof EditText && v.isShown());
        phone.type(amount, ".");
        phone.type(amount, ".5");
        // After both typings the field must hold .5, so an amount that begins with the point has
        // to be accepted as typed.
        assertEquals(".5", amount.getText().toString());
        // The button with id refund_detail_error sends the outcome; the request's type checked
        // below shows it as an error.
        phone.tap(refund.findViewById(R.id.refund_detail_error));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == refunds, 5000));
        assertEquals("释放成功", Phone.toast());
        // Only the first request to this name is read, and its type field must be the word Error.
        assertEquals("Error", phone.body("IScript_updremit_process", 0).get("type").getAsString());
        // Goes back from the refund list to the main screen, where the second tile is still shown.
        refunds.onBackPressed();
        assertTrue(phone.runUntil(() -> phone.top() == main, 3000));

        phone.tapText("CRM refunds");
        CrmRefundListActivity crm = phone.runUntilTop(CrmRefundListActivity.class, 5000);
        assertNotNull(phone.signature(), crm);
        // The own refund list already made one request under the same name. The CRM list's own
        // load is therefore the second, which is why the count must pass one.
        assertTrue(phone.runUntil(() -> phone.received("IScript_remittance_list").size() > 1 && phone.dialog() == null, 5000));
        phone.run(300);
        phone.tapRow(crm, 0);
        CrmRefundDetailActivity crmRefund = phone.runUntilTop(CrmRefundDetailActivity.class, 3000);
        assertNotNull(phone.signature(), crmRefund);
        phone.run(1000);
        // the amount is typed from its decimal point on
        View crmAmount = Phone.firstView(recycler(crmRefund), v -> v.getId() == R.id.item_refund_invoice_amount_value);
        // If the amount field is not laid out in the detail's list, the message lists the screen's
        // texts.
        assertNotNull(phone.texts().toString(), crmAmount);
        phone.type(crmAmount, ".");
        phone.type(crmAmount, ".5");
        phone.tap(crmRefund.findViewById(R.id.refund_detail_error));
        // Only the toast marks this save; the screen is not expected to change.
        assertTrue(phone.runUntil(() -> "保存开票成功".equals(Phone.toast()), 5000));
        // The saved invoice is matched by the id field of the first request to this name.
        assertEquals("1001", phone.body("IScript_remit_upset_invoice", 0).get("id").getAsString());
    }

    /**
     * A detail record with size 0 and no listdata must still open the detail and not end in a
     * parse-error toast.
     */
    @Test
    public void crmRefundWithNoInvoicesOpensItsDetail() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // Written before the phone starts, so even the first detail request gets this empty
        // answer.
        Phone.writeRecord(data, "base/WEBLIB_MOB_INF.GST_CRM_RIMT.FieldFormula.IScript_remittance_detail.json",
                "{\"size\": 0, \"code\": 0, \"message\": \"ok\"}");
        addSalesTile(data, "73", "CRM refunds");
        openFromSalesTab(data, "CRM refunds");
        CrmRefundListActivity crm = phone.runUntilTop(CrmRefundListActivity.class, 5000);
        assertNotNull(phone.signature(), crm);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_remittance_list").isEmpty() && phone.dialog() == null, 5000));
        phone.run(300);
        phone.tapRow(crm, 0);
        CrmRefundDetailActivity crmRefund = phone.runUntilTop(CrmRefundDetailActivity.class, 3000);
        assertNotNull(phone.signature(), crmRefund);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_remittance_detail").isEmpty() && phone.dialog() == null, 5000));
        phone.run(300);
        // The detail must still be on top after loading, so an empty answer must not close it.
        assertEquals(crmRefund, phone.top());
        // The transaction-number label must still show with no invoices behind it.
        assertNotNull(phone.texts().toString(), phone.findText("交易流水号"));
        // The test passes if no toast was shown, or if the toast does not begin with the asserted
        // prefix, so an unrelated leftover toast does not fail it.
        assertTrue(Phone.toast(), Phone.toast() == null || !Phone.toast().startsWith("解析出错"));
    }

    /**
     * After a page request finds no answer, the next scroll to the end must ask for that same page
     * again and not the page after it.
     */
    @Test
    public void crmRefundPageThatFailedToLoadIsAskedForAgainOnTheNextPull() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        String list = "base/WEBLIB_MOB_INF.GST_CRM_RIMT.FieldFormula.IScript_remittance_list.json";
        StringBuilder rows = new StringBuilder();
        // Builds 20 rows with ids 1001 to 1020 (1000 + i for i from 1 to 20). With size 20 the
        // first page is full, so reaching its end asks for page 2.
        for (int i = 1; i <= 20; i++) {
            rows.append(i > 1 ? "," : "").append("{\"rem_id\": \"").append(1000 + i).append("\", \"account\": \"Account ")
                    .append(i).append("\", \"amount\": \"100\", \"rem_date\": \"2026-05-20T09:30:00.000+0800\", \"status\": \"1\"}");
        }
        // The same page string is written now and again after the failure, so the retry gets rows
        // back.
        String page = "{\"listdata\": [" + rows + "], \"size\": 20, \"code\": 0, \"message\": \"ok\"}";
        Phone.writeRecord(data, list, page);
        addSalesTile(data, "73", "CRM refunds");
        openFromSalesTab(data, "CRM refunds");
        CrmRefundListActivity crm = phone.runUntilTop(CrmRefundListActivity.class, 5000);
        assertNotNull(phone.signature(), crm);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_remittance_list").isEmpty() && phone.dialog() == null, 5000));
        phone.run(300);
        RecyclerView shown = recycler(crm);
        // page 2 fails once (the server has no answer), then loads on the next pull
        new File(data, list).delete();
        // The list record was deleted just before this scroll, so the page 2 request gets no
        // answer. A scroll of 100000 pixels reaches the end from any position.
        shown.scrollBy(0, 100000);
        // A count of 2 is the first page plus the failed page 2. Waiting for the dialog keeps the
        // retry below from starting during the failure.
        assertTrue(phone.runUntil(() -> phone.received("IScript_remittance_list").size() == 2 && phone.dialog() == null, 5000));
        phone.run(300);
        Phone.writeRecord(data, list, page);
        // A small scroll up and then a long one down makes the list reach its end again, which is
        // what asks for the next page.
        shown.scrollBy(0, -100);
        shown.scrollBy(0, 100000);
        // A count of 3 means one retry request was made after the failure.
        assertTrue(phone.runUntil(() -> phone.received("IScript_remittance_list").size() == 3 && phone.dialog() == null, 5000));
        // The failed request and its retry must both ask for page_num=2. The trailing ampersand
        // keeps a value such as page_num=21 from matching.
        assertTrue(phone.received("IScript_remittance_list").get(1).query.contains("page_num=2&"));
        assertTrue(phone.received("IScript_remittance_list").get(2).query.contains("page_num=2&"));
    }

    /**
     * Fills the invoice form in the order a user would: the order, then the invoicing company
     * (edited, saved, then picked), then the invoice type. It then submits and confirms the
     * application.
     */
    @Test
    public void invoiceApplicationSavesTheOfficeSubmitsAndIsConfirmed() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "53", "Invoices");
        openFromSalesTab(data, "Invoices");
        InvoiceActivity form = phone.runUntilTop(InvoiceActivity.class, 5000);
        assertNotNull(phone.signature(), form);

        // the order to invoice
        phone.tap(form.findViewById(R.id.crm_invoice_order_layout));
        InvoiceOrderListActivity orders = phone.runUntilTop(InvoiceOrderListActivity.class, 3000);
        assertNotNull(phone.signature(), orders);
        // The order list is recorded under mobilecrm/order/list, a path unlike the IScript names
        // the other screens use.
        assertTrue(phone.runUntil(() -> !phone.received("mobilecrm/order/list").isEmpty() && phone.dialog() == null, 5000));
        phone.run(300);
        phone.tapRow(orders, 0);
        // The first row is picked, and the confirm button carries it back to the form.
        phone.tap(orders.findViewById(R.id.crm_invoice_order_confirm));
        // Waits for the form to be on top with no dialog before the next section taps it.
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == form && phone.dialog() == null, 5000));

        // the invoicing company: its details are edited and saved, then it is picked
        phone.tap(form.findViewById(R.id.crm_invoice_office_layout));
        InvoiceOfficeListActivity offices = phone.runUntilTop(InvoiceOfficeListActivity.class, 3000);
        assertNotNull(phone.signature(), offices);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_inv_accent_list").isEmpty() && phone.dialog() == null, 5000));
        phone.run(300);
        // Row 0 opens the company's detail. Choosing it for the form happens later, through the
        // row's status view.
        phone.tapRow(offices, 0);
        InvoiceOfficeDetailActivity office = phone.runUntilTop(InvoiceOfficeDetailActivity.class, 3000);
        assertNotNull(phone.signature(), office);
        // The detail makes no request that the test waits on, so this pause lets it fill before
        // the title button is tapped.
        phone.run(500);
        // The same title-bar button is tapped twice. The save is asserted only after the second
        // tap, once the screen is back on the company list.
        phone.tap(office.findViewById(R.id.titlebar_right_tv));
        phone.tap(office.findViewById(R.id.titlebar_right_tv));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == offices, 5000));
        assertEquals("保存成功", Phone.toast());
        JsonObject saved = phone.body("IScript_create_update_account", 0);
        // The saved id and account_name come from the company record loaded into the detail, which
        // the test leaves unchanged.
        assertEquals("1001", saved.get("id").getAsString());
        assertEquals("Client A", saved.get("account_name").getAsString());
        phone.run(500);
        // The pause above lets row 0 be laid out again after the return, since
        // findViewHolderForAdapterPosition returns null for a row with no view. Tapping that row's
        // status view picks the company.
        phone.tap(recycler(offices).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_crm_invoice_office_status));
        // Confirm takes the picked company back to the form.
        phone.tap(offices.findViewById(R.id.crm_invoice_office_confirm));
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == form, 3000));

        // the invoice type
        phone.tap(form.findViewById(R.id.crm_invoice_type_layout));
        assertNotNull(phone.signature(), phone.runUntilTop(ValueListActivity.class, 3000));
        // The value list is filled from a request, so the value's text is waited for before it is
        // tapped.
        waitFor("List value A");
        phone.tapText("List value A");
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == form, 3000));

        // Submitting opens the application's detail with a success toast and the new id in its
        // intent.
        phone.tap(form.findViewById(R.id.crm_invoice_submit));
        InvoiceDetailActivity applied = phone.runUntilTop(InvoiceDetailActivity.class, 5000);
        assertNotNull(phone.signature() + " " + Phone.toast(), applied);
        assertEquals("提交成功", Phone.toast());
        JsonObject application = phone.body("IScript_create_apply", 0);
        // invoice_type carries the picked value's text, and bim_acnt_invoice_id the id of the
        // company saved above.
        assertEquals("List value A", application.get("invoice_type").getAsString());
        assertEquals("1001", application.get("bim_acnt_invoice_id").getAsString());
        // The apply_id extra is the id the confirm request below must send.
        assertEquals("A1001", applied.getIntent().getStringExtra("apply_id"));

        phone.run(500);
        // Confirming from the detail sends a Commit for that id and returns to the form.
        phone.tap(applied.findViewById(R.id.crm_invoice_detail_btn));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == form, 5000));
        assertEquals("确认成功", Phone.toast());
        // The query must match exactly, with apply_id before action.
        assertEquals("apply_id=A1001&action=Commit", phone.received("IScript_apply_sync").get(0).query);
    }

    /**
     * Saving an unchanged BIM client sends it and then loads its detail once more.
     */
    @Test
    public void editedBimClientIsSentAndTheDetailReloads() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "34", "BIM clients");
        openFromSalesTab(data, "BIM clients");
        ClientListActivity clients = phone.runUntilTop(ClientListActivity.class, 5000);
        assertNotNull(phone.signature(), clients);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Client A") != null && phone.dialog() == null, 5000));
        // The client list is waited on by Client A's text and then for 1000 more before that row
        // is tapped by its text.
        phone.run(1000);
        phone.tapText("Client A");
        BIMClientDetailActivity detail = phone.runUntilTop(BIMClientDetailActivity.class, 3000);
        assertNotNull(phone.signature(), detail);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_account_detail").isEmpty() && phone.dialog() == null, 5000));

        // editing the client
        phone.tap(detail.findViewById(R.id.titlebar_right_tv));
        BIMClientEditActivity edit = phone.runUntilTop(BIMClientEditActivity.class, 3000);
        assertNotNull(phone.signature(), edit);
        phone.run(1000);
        // Counts the detail loads before saving, so the check below only needs one more after the
        // save, however many came before.
        int loads = phone.received("IScript_account_detail").size();
        // The edit form saves from its title-bar button and closes back to the detail it was
        // opened from.
        phone.tap(edit.findViewById(R.id.titlebar_right_tv));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == detail, 5000));
        assertEquals("保存客户成功！", Phone.toast());
        // accnt_id must be the client's id from the copied record.
        assertEquals("1001", phone.body("IScript_upd_account", 0).get("accnt_id").getAsString());
        // The detail must ask for the client again after the save. The wait ends once the recorded
        // loads reach one more than before.
        assertTrue(phone.runUntil(() -> phone.received("IScript_account_detail").size() == loads + 1, 3000));
    }

    /**
     * No tile is added here, so the copied data must already hold a tile labelled Clients.
     */
    @Test
    public void clientsSecurityPhoneChangedToAContactsNumberIsSent() throws Exception {
        openFromSalesTab(Phone.copyData(tmp.newFolder()), "Clients");
        assertNotNull(phone.signature(), phone.runUntilTop(ClientListActivity.class, 5000));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Client A") != null && phone.dialog() == null, 5000));
        phone.run(1000);
        phone.tapText("Client A");
        ClientDetailActivity detail = phone.runUntilTop(ClientDetailActivity.class, 5000);
        assertNotNull(phone.signature(), detail);
        // The client detail is recorded under mobilecrm/pros/custom/query, and its answer must
        // arrive before the rows are searched.
        assertTrue(phone.runUntil(() -> !phone.received("mobilecrm/pros/custom/query").isEmpty() && phone.dialog() == null, 5000));
        phone.run(500);

        // the security phone row offers "modify"
        RecyclerView rows = recycler(detail);
        View modify = null;
        // Each position is scrolled to before its view holder is read, since rows off screen have
        // none. The loop stops at the first row whose modify view is shown.
        for (int i = 0; i < rows.getAdapter().getItemCount() && modify == null; i++) {
            rows.scrollToPosition(i);
            phone.run(100);
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            // A row with no view holder, or with no modify view, gives null, and the search goes
            // on.
            View found = row == null ? null : row.itemView.findViewById(R.id.modify);
            if (found != null && found.isShown()) {
                modify = found;
            }
        }
        // On failure the message lists the texts of the rows that are laid out.
        assertNotNull(Phone.texts(rows).toString(), modify);
        phone.tap(modify);
        ModifyPasswordActivity form = phone.runUntilTop(ModifyPasswordActivity.class, 3000);
        assertNotNull(phone.signature(), form);
        // The form makes no request to wait on, so the pause lets its rows lay out before the row
        // at position 3 is tapped.
        phone.run(300);
        // the new number is picked from the client's contacts
        phone.tapRow(form, 3);
        // Row 3 of the form opens the contact list the new number is picked from.
        ContactsListActivity contacts = phone.runUntilTop(ContactsListActivity.class, 3000);
        assertNotNull(phone.signature(), contacts);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_customer_contact_list").isEmpty() && phone.dialog() == null, 5000));
        waitFor("Contact A");
        phone.tapText("Contact A");
        // Picking a contact must return to the same form instance.
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == form, 3000));
        // modify_confirm sends the change and closes the form back to the client detail.
        phone.tap(form.findViewById(R.id.modify_confirm));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == detail, 5000));
        assertEquals("修改成功", Phone.toast());
        JsonObject sent = phone.body("updateAccountMobile", 0);
        // passwordMobile must be Contact A's number from the copied contact records, and id must
        // be the client's id, which ties the sent number to the picked contact.
        assertEquals("13800000001", sent.get("passwordMobile").getAsString());
        assertEquals("1001", sent.get("id").getAsString());
    }

    /**
     * Covers two flows on one phone: saving the spatial analysis choice in settings, then signing
     * in at a client and opening that client's spatial analysis.
     */
    @Test
    public void signInAtANearbyClientIsSentWithWhereThePhoneIs() throws Exception {
        // the phone stands at the client's door
        System.setProperty(AMapLocationClient.PROP_LOCATION, "39.9091,116.3971");
        // Set before the phone starts and cleared in tearDown. The sign-in below must send this
        // address and these coordinates.
        System.setProperty(AMapLocationClient.PROP_ADDRESS, "1 Main Street");
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "08", "Nearby clients");
        // Both tiles are added up front because the test starts the phone only once.
        addSalesTile(data, "20", "Sales settings");
        // the user has chosen what a client's spatial analysis shows
        openFromSalesTab(data, "Sales settings");
        assertNotNull(phone.signature(), phone.runUntilTop(SettingActivity.class, 5000));
        phone.tapText("空间分析设置");
        SpatialAnalysisActivity choice = phone.runUntilTop(SpatialAnalysisActivity.class, 5000);
        assertNotNull(phone.signature(), choice);
        waitFor("Product A");
        // Taps the two analysis entries and then one product, in this order, on the loaded choice
        // screen.
        for (String product : new String[]{"产品分析", "联系人分析", "Product A"}) {
            phone.tapText(product);
        }
        // The title-bar button saves the choice before the screen is left.
        phone.tap(choice.findViewById(R.id.titlebar_right_tv));
        phone.run(300);
        // One back press must leave the Sales tab showing, since the next step taps its Nearby
        // clients tile by label.
        phone.top().onBackPressed();
        phone.run(300);
        phone.tapText("Nearby clients");
        ExtendedClientActivity nearby = phone.runUntilTop(ExtendedClientActivity.class, 5000);
        assertNotNull(phone.signature(), nearby);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Client A") != null && phone.dialog() == null, 5000));
        phone.tapText("Client A");
        ClientDetailActivity detail = phone.runUntilTop(ClientDetailActivity.class, 5000);
        assertNotNull(phone.signature(), detail);
        // Sign-in is tapped only after the detail's query has answered.
        assertTrue(phone.runUntil(() -> !phone.received("mobilecrm/pros/custom/query").isEmpty() && phone.dialog() == null, 5000));

        phone.tap(detail.findViewById(R.id.client_detail_sign));
        assertTrue(phone.texts() + " " + Phone.toast(), phone.runUntil(() -> "签到成功".equals(Phone.toast()), 5000));
        JsonObject signed = phone.body("GST_CRM_ENVIRONS.FieldFormula.IScript_sign_in", 0);
        assertEquals("1001", signed.get("accnt_id").getAsString());
        // The location property is given as 39.9091,116.3971 but must be sent as 116.3971,39.9091,
        // so the two parts are swapped on the way to the request.
        assertEquals("116.3971,39.9091", signed.get("location").getAsString());
        // The address must be the address property, unchanged.
        assertEquals("1 Main Street", signed.get("address").getAsString());

        // its spatial analysis shows each chosen product under its columns
        phone.tap(detail.findViewById(R.id.titlebar_right_tv));
        // The client detail's title-bar button opens the spatial analysis in ReportDetailActivity.
        ReportDetailActivity analysis = phone.runUntilTop(ReportDetailActivity.class, 5000);
        assertNotNull(phone.signature(), analysis);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_bi_space_product").isEmpty() && phone.dialog() == null, 5000));
        phone.run(300);
        RecyclerView rows = recycler(analysis);
        // Keeps the texts of the rows shown first, then adds those shown after scrolling to the
        // end, since rows off screen have no views to read.
        List<String> shown = new ArrayList<>(Phone.texts(rows));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        phone.run(300);
        shown.addAll(Phone.texts(rows));
        // containsAll ignores rows seen twice. It checks the column headings the chosen analyses
        // must show, in any order.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("产品类型", "节点数量", "专业", "联系人数量", "锁号", "节点数", "购买日期")));
    }

    /**
     * A temporary client is reached through its own page of the client list, saved unchanged, and
     * its detail must load again.
     */
    @Test
    public void editedTemporaryClientIsSentAndItsDetailReloads() throws Exception {
        openFromSalesTab(Phone.copyData(tmp.newFolder()), "Clients");
        ClientListActivity clients = phone.runUntilTop(ClientListActivity.class, 5000);
        assertNotNull(phone.signature(), clients);
        // Nothing is waited on for the client list but its dialog closing.
        assertTrue(phone.runUntil(() -> phone.dialog() == null, 5000));
        // client_list_temp brings up the temporary clients page, whose list request is waited on
        // next.
        phone.tap(clients.findViewById(R.id.client_list_temp));
        assertTrue(phone.runUntil(() -> !phone.received("IScript_temp_customer_list").isEmpty() && phone.dialog() == null, 5000));
        phone.run(500);
        // The list is looked up inside TempClientFragment's view, so the tapped row is one on the
        // temporary clients page.
        RecyclerView temps = pageList(clients, TempClientFragment.class);
        assertTrue(Phone.texts(temps).toString(), Phone.texts(temps).contains("Client A"));
        // The pause above lets row 0 be laid out; a row with no view would make
        // findViewHolderForAdapterPosition return null.
        phone.tap(temps.findViewHolderForAdapterPosition(0).itemView);
        ClientDetailActivity detail = phone.runUntilTop(ClientDetailActivity.class, 5000);
        assertNotNull(phone.signature(), detail);
        assertTrue(phone.runUntil(() -> phone.dialog() == null, 5000));
        phone.run(500);
        phone.tap(detail.findViewById(R.id.titlebar_right_tv));
        ClientEditActivity edit = phone.runUntilTop(ClientEditActivity.class, 3000);
        assertNotNull(phone.signature(), edit);
        phone.run(500);
        phone.tap(edit.findViewById(R.id.titlebar_right_tv));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == detail, 5000));
        assertEquals("修改成功", Phone.toast());
        // accnt_id of the first addPros request must be the client's id.
        assertEquals("1001", phone.body("mobilecrm/pros/addPros", 0).get("accnt_id").getAsString());
        // A count of 2 is the detail's first query plus the query after the save.
        assertTrue(phone.runUntil(() -> phone.received("mobilecrm/pros/query").size() == 2, 3000));
    }

    /**
     * A long press on a sign-in record offers delete, and tapping it must send that record's id to
     * be cancelled.
     */
    @Test
    public void signInRecordDeletedAfterConfirmingIsCancelledOnTheServer() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "06", "Sign-ins");
        openFromSalesTab(data, "Sign-ins");
        SignRecordActivity records = phone.runUntilTop(SignRecordActivity.class, 5000);
        assertNotNull(phone.signature(), records);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_sign_in_record").isEmpty() && phone.dialog() == null, 5000));
        phone.run(300);
        // the user presses the record (under its day's heading) long
        RecyclerView rows = recycler(records);
        View record = null;
        // Only children attached to the list are searched. The loop takes the first row whose
        // texts include Client A, so a row without it, such as a heading, is passed over.
        for (int i = 0; i < rows.getChildCount() && record == null; i++) {
            if (Phone.texts(rows.getChildAt(i)).contains("Client A")) {
                record = rows.getChildAt(i);
            }
        }
        assertNotNull(Phone.texts(rows).toString(), record);
        // performLongClick returns true only when a long-click handler consumed it, so a row with
        // no such handler fails here.
        assertTrue(record.performLongClick());
        phone.run(200);
        // The delete entry is found by the app's delete string, so the text tapped follows the
        // resources.
        phone.tapText(records.getString(R.string.delete));
        assertTrue(phone.texts() + " " + Phone.toast(), phone.runUntil(() -> "删除记录成功".equals(Phone.toast()), 5000));
        // sign_id of the first cancel request must be the record's id.
        assertEquals("1001", phone.body("IScript_cancel_sign_in", 0).get("sign_id").getAsString());
    }

    /**
     * Closes one of the user's own AP opportunities with an order number, then takes one from the
     * open pool after a confirm dialog.
     */
    @Test
    public void apBusinessOpportunityIsClosedWithItsOrderAndAnotherIsTaken() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "17", "AP business");
        openFromSalesTab(data, "AP business");
        APBusinessActivity business = phone.runUntilTop(APBusinessActivity.class, 5000);
        assertNotNull(phone.signature(), business);
        // both pages load: the user's own opportunities and the open pool
        assertTrue(phone.runUntil(() -> phone.received("IScript_ap_niche_list").size() == 2 && phone.dialog() == null, 5000));
        // Of the two list requests, the first must be the one whose query starts with accepted=Y.
        assertTrue(phone.received("IScript_ap_niche_list").get(0).query.startsWith("accepted=Y"));
        phone.run(300);
        // The first row of the MineAPBusinessFragment page opens that opportunity's detail.
        phone.tap(pageList(business, MineAPBusinessFragment.class).findViewHolderForAdapterPosition(0).itemView);
        APBusinessDetailActivity detail = phone.runUntilTop(APBusinessDetailActivity.class, 3000);
        assertNotNull(phone.signature(), detail);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_ap_niche_detail").isEmpty() && phone.dialog() == null, 5000));
        phone.run(300);
        // the order that closed it goes into the last row
        RecyclerView rows = recycler(detail);
        // The last adapter position holds the order-number field; scrolling there gives it a view
        // holder.
        int last = rows.getAdapter().getItemCount() - 1;
        rows.scrollToPosition(last);
        phone.run(200);
        // The order number is typed into item_right_et of that last row.
        phone.type(rows.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.item_right_et), "SO-7788");
        phone.tap(detail.findViewById(R.id.ap_business_detail_btn));
        assertTrue(phone.runUntil(() -> "商机已成功关闭".equals(Phone.toast()), 5000));
        // The close request's query must be exactly the opportunity's id followed by the typed
        // order number.
        assertEquals("opty_id=1001&order_num=SO-7788", phone.received("IScript_ap_niche_close").get(0).query);
        // After closing, the same business activity must be back on top.
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == business, 5000));

        // an open opportunity of the pool is taken after confirming
        phone.tap(business.findViewById(R.id.ap_business_list));
        // ap_business_list brings up the pool page, and the pause lets its rows be laid out before
        // row 0 is tapped.
        phone.run(500);
        phone.tap(pageList(business, APBusinessListFragment.class).findViewHolderForAdapterPosition(0).itemView);
        // A tap on a pool row shows a confirm dialog, whose button is tapped by the app's confirm
        // string.
        phone.tapText(business.getString(R.string.confirm));
        assertTrue(phone.runUntil(() -> "商机领用成功".equals(Phone.toast()), 5000));
        // The take request's query carries only the opportunity id.
        assertEquals("opty_id=1001", phone.received("IScript_ap_niche_use").get(0).query);
    }

    /**
     * A pull that fails with a server message must not stop the next pull from loading the list.
     */
    @Test
    public void apBusinessListIsPulledAgainAfterAFailedRefresh() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "17", "AP business");
        openFromSalesTab(data, "AP business");
        APBusinessActivity business = phone.runUntilTop(APBusinessActivity.class, 5000);
        assertNotNull(phone.signature(), business);
        // The first load makes two requests, one for each page.
        assertTrue(phone.runUntil(() -> phone.received("IScript_ap_niche_list").size() == 2 && phone.dialog() == null, 5000));
        phone.run(300);
        // the server is busy when the user pulls the list down (a pull ends in startRefresh)
        String list = "base/WEBLIB_MOB_INF.GST_CRM_AP_NICHE.FieldFormula.IScript_ap_niche_list.json";
        // The error record is written after the first load, so only the pull below gets it.
        Phone.writeRecord(data, list, "{\"code\": 1, \"message\": \"服务器忙\"}");
        RecyclerView mine = pageList(business, MineAPBusinessFragment.class);
        // The refresh view must be the list's direct parent; the cast fails otherwise.
        XRefreshView pull = (XRefreshView) mine.getParent();
        pull.startRefresh();
        // The toast must be the record's message, and the dialog must be gone before the second
        // pull starts.
        assertTrue(phone.runUntil(() -> "服务器忙".equals(Phone.toast()) && phone.dialog() == null, 5000));
        // a second pull loads the list again
        Files.copy(new File(Phone.DATA, list).toPath(), new File(data, list).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The file copied back from Phone.DATA restores the list record, so this pull gets rows
        // again. The count goes from 2 to 3 with the failed pull and to 4 with this one.
        pull.startRefresh();
        assertTrue(phone.runUntil(() -> phone.received("IScript_ap_niche_list").size() == 4 && phone.dialog() == null, 5000));
        phone.run(300);
        // The user's page must hold rows again after the second pull.
        assertTrue(mine.getAdapter().getItemCount() > 0);
    }

    /**
     * Saving an unchanged contact sends it and closes the detail back to the contact list.
     */
    @Test
    public void editedContactIsSavedAndItsDetailCloses() throws Exception {
        // No tile is added, so the copied data must already hold a tile labelled Contacts.
        openFromSalesTab(Phone.copyData(tmp.newFolder()), "Contacts");
        ContactsListActivity contacts = phone.runUntilTop(ContactsListActivity.class, 5000);
        assertNotNull(phone.signature(), contacts);
        waitFor("Contact A");
        phone.tapText("Contact A");
        ContactsDetailActivity detail = phone.runUntilTop(ContactsDetailActivity.class, 3000);
        assertNotNull(phone.signature(), detail);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_contact_detail").isEmpty() && phone.dialog() == null, 5000));
        phone.run(300);
        // Two taps on the title-bar button with a pause between; the save is checked only after
        // the second.
        phone.tap(detail.findViewById(R.id.titlebar_right_tv));
        phone.run(300);
        phone.tap(detail.findViewById(R.id.titlebar_right_tv));
        // the detail closes back to the same contact list (CLEAR_TOP|SINGLE_TOP)
        assertTrue(phone.runUntil(() -> phone.top() == contacts && detail.isDestroyed(), 5000));
        assertEquals("保存成功", Phone.toast());
        JsonObject saved = phone.body("IScript_newupd_contact", 0);
        // contact_id must be the contact's id, and mobile_phone its number from the copied record.
        assertEquals("1001", saved.get("contact_id").getAsString());
        assertEquals("13800000001", saved.get("mobile_phone").getAsString());
    }

    /**
     * Saving an unchanged opportunity from the user's list must send its loaded name.
     */
    @Test
    public void editedBusinessOpportunityIsSaved() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "24", "Opportunities");
        openFromSalesTab(data, "Opportunities");
        MineBusinessListActivity list = phone.runUntilTop(MineBusinessListActivity.class, 5000);
        assertNotNull(phone.signature(), list);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_my_ap_niche_list").isEmpty() && phone.dialog() == null, 5000));
        phone.run(300);
        phone.tapRow(list, 0);
        MineBusinessDetailActivity detail = phone.runUntilTop(MineBusinessDetailActivity.class, 3000);
        assertNotNull(phone.signature(), detail);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_niche_detail").isEmpty() && phone.dialog() == null, 5000));
        phone.run(300);
        phone.tap(detail.findViewById(R.id.titlebar_right_tv));
        phone.run(300);
        phone.tap(detail.findViewById(R.id.titlebar_right_tv));
        // Only the toast marks the save here; the message shows the screen's texts if it never
        // comes.
        assertTrue(phone.texts() + " " + Phone.toast(), phone.runUntil(() -> "保存成功".equals(Phone.toast()), 5000));
        JsonObject saved = phone.body("IScript_ap_niche_new_update", 0);
        // opty_name must be the name from the copied detail record, sent as loaded.
        assertEquals("Opty name A", saved.get("opty_name").getAsString());
    }

    /**
     * The probability loaded into a BIM opportunity must be sent back when it is saved with no
     * edits.
     */
    @Test
    public void bimBusinessSavedUnchangedSendsTheLoadedProbability() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // Before the phone starts, the text Win prob A in the copied detail record is replaced
        // with 30, so the detail loads a probability of 30.
        Phone.replace(data, "base/WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_niche_detail.json", "Win prob A", "30");
        addSalesTile(data, "36", "BIM opportunities");
        openFromSalesTab(data, "BIM opportunities");
        MineBusinessListActivity list = phone.runUntilTop(MineBusinessListActivity.class, 5000);
        assertNotNull(phone.signature(), list);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_niche_list").isEmpty() && phone.dialog() == null, 5000));
        phone.run(300);
        phone.tapRow(list, 0);
        BIMBusinessDetailActivity detail = phone.runUntilTop(BIMBusinessDetailActivity.class, 3000);
        assertNotNull(phone.signature(), detail);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_niche_detail").isEmpty() && phone.dialog() == null, 5000));
        phone.run(300);
        phone.tap(detail.findViewById(R.id.titlebar_right_tv));
        phone.run(300);
        phone.tap(detail.findViewById(R.id.titlebar_right_tv));
        assertTrue(phone.texts() + " " + Phone.toast(), phone.runUntil(() -> "保存成功".equals(Phone.toast()), 5000));
        // The probability in the first save request, read as a string, must be that 30.
        assertEquals("30", phone.body("IScript_new_upd_niche", 0).get("probability").getAsString());
    }

    /**
     * A BIM visit and a BIM contact are each saved unchanged on one phone, and each save must be
     * sent once.
     */
    @Test
    public void editedBimVisitAndBimContactAreSaved() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "37", "BIM visits");
        addSalesTile(data, "35", "BIM contacts");
        MainActivity main = openFromSalesTab(data, "BIM visits");
        VisitListActivity visits = phone.runUntilTop(VisitListActivity.class, 5000);
        assertNotNull(phone.signature(), visits);
        // The visit list is waited on only through its dialog, then a fixed pause passes before
        // row 0 is tapped.
        assertTrue(phone.runUntil(() -> phone.dialog() == null, 5000));
        phone.run(500);
        phone.tapRow(visits, 0);
        BIMVisitDetailActivity visit = phone.runUntilTop(BIMVisitDetailActivity.class, 3000);
        assertNotNull(phone.signature(), visit);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_visit_detail").isEmpty() && phone.dialog() == null, 5000));
        phone.run(300);
        phone.tap(visit.findViewById(R.id.titlebar_right_tv));
        phone.run(300);
        phone.tap(visit.findViewById(R.id.titlebar_right_tv));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == visits, 5000));
        assertEquals("保存或修改成功！", Phone.toast());
        // Exactly one save request must be recorded after both title-bar taps.
        assertEquals(1, phone.received("IScript_new_upd_visit").size());
        // the contact was not picked again: the loaded one is sent
        assertEquals("1001", phone.body("IScript_new_upd_visit", 0).get("contact_id").getAsString());
        // Back from the visit list returns to the main screen, where the BIM contacts tile is
        // tapped.
        visits.onBackPressed();
        assertTrue(phone.runUntil(() -> phone.top() == main, 3000));

        phone.tapText("BIM contacts");
        ContactsListActivity contacts = phone.runUntilTop(ContactsListActivity.class, 5000);
        assertNotNull(phone.signature(), contacts);
        assertTrue(phone.runUntil(() -> phone.dialog() == null, 5000));
        phone.run(500);
        phone.tapRow(contacts, 0);
        BIMContactsDetailActivity contact = phone.runUntilTop(BIMContactsDetailActivity.class, 3000);
        assertNotNull(phone.signature(), contact);
        assertTrue(phone.runUntil(() -> phone.dialog() == null, 5000));
        phone.run(300);
        phone.tap(contact.findViewById(R.id.titlebar_right_tv));
        phone.run(300);
        phone.tap(contact.findViewById(R.id.titlebar_right_tv));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == contacts, 5000));
        assertEquals("保存联系人成功!", Phone.toast());
        // Again exactly one save request may be recorded after both taps.
        assertEquals(1, phone.received("IScript_new_upd_contact").size());
    }

    /**
     * Picking a day in team visits must restart paging at page 1 and then page on from there.
     */
    @Test
    public void teamVisitsOfAPickedDayLoadFromTheirFirstPage() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "88", "Team visits");
        String record = "gwt/apigateway/mobilecrm/action/SaleSiebelQueryMyGroupsActionListProxy.json";
        // received and body take this short name, while record holds the full path of the same
        // record.
        String list = "SaleSiebelQueryMyGroupsActionListProxy";
        // a full page of 20 visits
        JsonObject page = Phone.record(data, record);
        // Appends 19 deep copies of the first row, so a record holding one row becomes a page of
        // 20, and size is set to match. Deep copies keep each row a separate object in the array.
        for (int i = 1; i < 20; i++) {
            page.getAsJsonArray("listdata").add(page.getAsJsonArray("listdata").get(0).deepCopy());
        }
        page.addProperty("size", 20);
        // Written before the phone starts, so the first load gets the full page.
        Phone.writeRecord(data, record, page.toString());
        openFromSalesTab(data, "Team visits");
        VisitListActivity visits = phone.runUntilTop(VisitListActivity.class, 5000);
        assertNotNull(phone.signature(), visits);
        assertTrue(phone.runUntil(() -> !phone.received(list).isEmpty() && phone.dialog() == null, 5000));
        phone.run(300);
        // the day has no second page
        Phone.writeRecord(data, record, "{\"listdata\": [], \"size\": 0, \"code\": 0, \"message\": \"ok\"}");
        // The record was just emptied, so the page 2 request that the scroll below asks for gets
        // no rows.
        RecyclerView rows = recycler(visits);
        rows.scrollBy(0, 100000);
        // A count of 2 is the full first page plus the empty second page.
        assertTrue(phone.runUntil(() -> phone.received(list).size() == 2 && phone.dialog() == null, 5000));

        // a day is picked: its visits load from the first page, and its second page is reached too
        Phone.writeRecord(data, record, page.toString());
        // The full page was restored before a day is picked, so the day's first page is full again
        // and a second page can be asked for.
        phone.tap(visits.findViewById(R.id.visit_team_created));
        // picker_submit lives in the common module's R, so its id is fully qualified.
        phone.tapDialogButton(com.gardevik.common.R.id.picker_submit);
        assertTrue(phone.runUntil(() -> phone.received(list).size() == 3 && phone.dialog() == null, 5000));
        // Index 2 is the third request, the reload for the picked day, and its pageNum must be 1
        // rather than carrying on past 2.
        assertEquals("1", phone.body(list, 2).get("pageNum").getAsString());
        phone.run(300);
        // Scrolling back to the top first makes the long scroll below reach the end anew.
        rows.scrollToPosition(0);
        phone.run(200);
        rows.scrollBy(0, 100000);
        assertTrue(phone.signature(), phone.runUntil(() -> phone.received(list).size() == 4, 5000));
        // Index 3, the request after the day's first page, must ask for page 2.
        assertEquals("2", phone.body(list, 3).get("pageNum").getAsString());
    }

    /**
     * Adding a comment sends it, then the comment list is rebuilt, fetched again, and shows the
     * new comment.
     */
    @Test
    public void commentAddedToAVisitIsSentAndTheCommentsReload() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "83", "Visit reviews");
        openFromSalesTab(data, "Visit reviews");
        VisitListActivity visits = phone.runUntilTop(VisitListActivity.class, 5000);
        assertNotNull(phone.signature(), visits);
        assertTrue(phone.runUntil(() -> phone.dialog() == null, 5000));
        phone.run(500);
        phone.tapRow(visits, 0);
        VisitDetailActivity visit = phone.runUntilTop(VisitDetailActivity.class, 3000);
        assertNotNull(phone.signature(), visit);
        // The detail's comments are fetched under SalesSiebelQueryVisitReviewsListProxy, and the
        // first answer must be in before the record changes.
        assertTrue(phone.signature(), phone.runUntil(() -> !phone.received("SalesSiebelQueryVisitReviewsListProxy").isEmpty() && phone.dialog() == null, 5000));
        phone.run(300);
        // the server's list holds the new comment once it is added
        Phone.writeRecord(data, "gwt/apigateway/mobilecrm/action/SalesSiebelQueryVisitReviewsListProxy.json",
                "{\"listdata\": [{\"name\": \"Name A\", \"comments\": \"Sample comments\", \"timestamp\": \"2026-05-20T09:30:00.000+0800\"},"
                        + " {\"name\": \"Name B\", \"comments\": \"Call the client back\", \"timestamp\": \"2026-05-21T09:30:00.000+0800\"}],"
                        + " \"size\": 2, \"code\": 0, \"message\": \"ok\"}");

        // The last adapter row holds the comment input and its button; scrolling there gives it a
        // view holder.
        RecyclerView rows = recycler(visit);
        int last = rows.getAdapter().getItemCount() - 1;
        rows.scrollToPosition(last);
        phone.run(200);
        View input = rows.findViewHolderForAdapterPosition(last).itemView;
        // how many times the comments were fetched when the list is told that all its rows changed
        List<Integer> fetchesWhenTold = new ArrayList<>();
        // Added after the first fetch, so each onChanged records how many fetches had happened
        // when the list was told all rows changed. If the first notice comes before the second
        // fetch it records 1; if it comes after, it records 2.
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                fetchesWhenTold.add(phone.received("SalesSiebelQueryVisitReviewsListProxy").size());
            }
        });
        // The text is typed into item_visit_comment_input and the button tapped in that same row.
        phone.type(input.findViewById(R.id.item_visit_comment_input), "Call the client back");
        phone.tap(input.findViewById(R.id.item_visit_comment_btn));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> "添加评论成功".equals(Phone.toast()), 5000));
        JsonObject sent = phone.body("SalesSiebelCreateVisitReviewsProxy", 0);
        // visitId must be the visit's id from the copied record, and comments the typed text.
        assertEquals("1001", sent.get("visitId").getAsString());
        assertEquals("Call the client back", sent.get("comments").getAsString());

        // A count of 2 is the first fetch plus the fetch after the add.
        assertTrue(phone.runUntil(() -> phone.received("SalesSiebelQueryVisitReviewsListProxy").size() == 2 && phone.dialog() == null, 5000));
        phone.run(300);
        // Scrolling to the end again after the reload lays out the rebuilt comment rows.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        phone.run(300);
        List<String> shown = Phone.texts(rows);
        // The second comment's timestamp must show as its date part alone.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Name A", "Call the client back", "Name B", "2026-05-21")));
        // the rebuilt rows were handed to the list before the comments were fetched again
        assertEquals(Integer.valueOf(1), fetchesWhenTold.get(0));
        // a tap on a comment, or on the input row beside its field, opens nothing
        phone.tapRow(visit, rows.getAdapter().getItemCount() - 2);
        phone.tapRow(visit, rows.getAdapter().getItemCount() - 1);
        phone.run(300);
        assertEquals(visit, phone.top());
    }

    /**
     * On the map opened from a recommended client's button, tapping the location button must keep
     * the map on top.
     */
    @Test
    public void visitMapFindsThePhoneAgainFromTheLocationButton() throws Exception {
        // the phone stands a street away from the recommended client
        System.setProperty(AMapLocationClient.PROP_LOCATION, "39.9200,116.4100");
        // No address property is set in this test, only the location.
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "32", "Intelligent visits");
        openFromSalesTab(data, "Intelligent visits");
        IntelligentVisitActivity plan = phone.runUntilTop(IntelligentVisitActivity.class, 5000);
        assertNotNull(phone.signature(), plan);
        // The result of this wait is not asserted, so the test goes on even if the dialog stays.
        phone.runUntil(() -> phone.dialog() == null, 5000);
        // The plan's title-bar button opens the user's own intelligent visits.
        phone.tap(plan.findViewById(R.id.titlebar_right_tv));
        MineIntelligentVisitActivity mine = phone.runUntilTop(MineIntelligentVisitActivity.class, 5000);
        assertNotNull(phone.signature(), mine);
        waitFor("Client A");
        // The button tapped sits in the row at adapter position 1, which must be laid out once
        // Client A shows.
        phone.tap(recycler(mine).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_mine_intelligentvisit_btn));
        MapActivity map = phone.runUntilTop(MapActivity.class, 5000);
        assertNotNull(phone.signature(), map);
        // No request is waited on for the map, so the pause lets it settle before the location
        // button is tapped.
        phone.run(1000);
        // the map shows the client; the location button finds the phone again
        phone.tap(map.findViewById(R.id.map_mylocation_btn));
        phone.run(1000);
        // The only check is that the map is still on top after the tap.
        assertEquals(map, phone.top());
    }
}
