/*
 * Runs the CPQ approval screens end to end. Entries are tested from a push notification, a deep
 * link, the home grid, the Sales tab and a message, then the detail, list, record, shipment and
 * lock screens are reached from the CPQ type menu. Most tests use openCpq, which adds the CPQ
 * tile, starts the phone and waits for the type menu, then openFirstOf, which opens a type's list
 * and taps its Client A row. Each step waits for the next screen and for any dialog to close, then
 * checks request bodies or queries through phone.received and phone.body and the toast shown.
 * backTo, scrollTo, openApplication and confirmWith keep the moves between screens the same across
 * tests.
 */
package com.gardevik.glodonmain.sales;

import static com.gardevik.glodonmain.sales.SalesTab.addSalesTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.LoginActivity;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqApprovalListActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqApprovalNodeActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqContractDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqEncryLockActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqExpressActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqInvoiceDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqListActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqLockSearchActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqOrderDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqQuoteBigListActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqQuoteDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqQuoteListActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqQuoteListV4Activity;
import com.gardevik.glodonmain.sales.view.activity.CpqQuoteRecordActivity;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * CPQ jobs as a signed-in user runs them from the Sales tab's CPQ tile, a notification or a
 * message: a pushed CPQ item opens its detail; the quote of a contract opens; the quote product
 * lists, an invoice with its approval record, a shipment and the lock screens show the backend's
 * records; approving, rejecting, applying, relocking and ordering send what was entered and show
 * the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class CpqJobsTest {
    /**
     * Label of the tile added for page 58, and the text the tests tap to open CPQ.
     */
    private static final String CPQ_TILE = "CPQ approvals";
    private static final String PLATES = "base/WEBLIB_MOB_INF.GST_ISCRIPT_APP.FieldFormula.IScript_get_message_plate_list.json";
    private static final String HOME_FUNCTIONS = "base/WEBLIB_MOB_INF.GST_ISCRIPT_APP.FieldFormula.IScript_home_customer_func1.json";
    private static final String MESSAGES = "base/WEBLIB_MOB_INF.GST_MESSAGE.FieldFormula.IScript_message_list.json";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Robolectric's application, used for string resources and for the notification manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;

    @Before
    public void noLastScreen() {
        // a new process has no last screen (Phone.start leaves this from earlier tests in the JVM)
        MainApplication.fromClazz = null;
    }

    @After
    public void tearDown() {
        if (phone != null) {
            phone.stop();
        }
    }

    /** Signs in with the data folder, opens the Sales tab, taps the CPQ tile and waits for its type menu. */
    private CpqActivity openCpq(File data) throws Exception {
        // The tile is added to the data before Phone.start, so the Sales tab shows it from its
        // first load.
        addSalesTile(data, "58", CPQ_TILE);
        phone = Phone.start(data);
        SalesTab.openFromSalesTab(phone, CPQ_TILE);
        CpqActivity cpq = phone.runUntilTop(CpqActivity.class, 5000);
        assertNotNull(phone.signature(), cpq);
        // The menu counts as ready only when its Quote approval row shows, the order list has been
        // asked for and no dialog is up; a tap before that could land on a loading dialog.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Quote approval") != null
                && !phone.received("getOrderList").isEmpty() && phone.dialog() == null, 5000));
        return cpq;
    }

    /** On the CPQ type menu the user taps a type; its list shows Client A, whose row the user taps. */
    private void openFirstOf(String type) {
        // The type may be below the visible rows, so the menu is scrolled to it first.
        scrollTo(type);
        phone.tapText(type);
        assertNotNull(phone.signature(), phone.runUntilTop(CpqListActivity.class, 5000));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Client A") != null && phone.dialog() == null, 5000));
        phone.tapText("Client A");
    }

    @Test
    public void pushedCpqItemOpensItsDetailAndIsApproved() throws Exception {
        // Uses Phone.DATA directly since this test writes no records.
        phone = Phone.start(Phone.DATA);
        assertNotNull(phone.signature(), phone.signInFirstTime());
        // Delivers a notification message whose extra names page 58, open id WAITQUOTE and the
        // quote, process and task ids; exactly one notification must be posted for it.
        PushAgent.getInstance(app).deliver(new UMessage(new JSONObject()
                .put("display_type", UMessage.DISPLAY_TYPE_NOTIFICATION)
                .put("body", new JSONObject().put("title", "CPQ").put("text", "A quote waits for you")
                        .put("after_open", UMessage.NOTIFICATION_GO_APP))
                .put("extra", new JSONObject().put("page_id", "58").put("open_id", "WAITQUOTE")
                        .put("detail_id", "Q-77").put("processInstanceId", "P-77").put("taskId", "T-77"))));
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        // Sending the notification's content intent does what the user's tap on it would do.
        shown.get(0).contentIntent.send();

        // the splash signs in again, opens the CPQ screen, which opens the pushed quote
        CpqQuoteDetailActivity detail = phone.runUntilTop(CpqQuoteDetailActivity.class, 20000);
        assertNotNull(phone.signature(), detail);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> !phone.received("app/approve/quote/detail").isEmpty()
                && phone.findText("Client A") != null, 5000));
        // The quote detail is asked for with the pushed detail_id as quote_id.
        assertEquals("Q-77", phone.body("app/approve/quote/detail", 0).get("quote_id").getAsString());

        // the approval assistant's tip is put aside; the user approves with a comment
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("请到审批助理页面查看详情") != null, 3000));
        // Cancel dismisses the tip so the input and agree button behind it can be used.
        phone.tapText(app.getString(R.string.cancel));
        phone.type(detail.findViewById(R.id.quote_input), "Fine by me");
        phone.tap(detail.findViewById(R.id.quote_agree));
        assertTrue(phone.signature(), phone.runUntil(() -> detail.isFinishing() || detail.isDestroyed(), 5000));
        assertEquals("审批成功", Phone.toast());
        // The approval must carry the push's processInstanceId as process_instance_id and its
        // taskId as key, so both pushed ids reach the server.
        JsonObject sent = phone.body("app/approve/process", 0);
        assertEquals("agree", sent.get("approve_action").getAsString());
        assertEquals("Fine by me", sent.get("approve_comments").getAsString());
        assertEquals("QUOTE_APPROVE", sent.get("approval_type").getAsString());
        assertEquals("P-77", sent.get("process_instance_id").getAsString());
        assertEquals("T-77", sent.get("key").getAsString());
    }

    /** A link to the CPQ page starts the app for the first time; the user agrees and signs in. */
    private MainActivity signInFromCpqLink() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "58", CPQ_TILE);
        // the home grid offers the CPQ tile too
        Phone.replace(data, HOME_FUNCTIONS, "\"listdata\": [", "\"listdata\": [{\"page_id\": \"58\", \"page_name\": \""
                + CPQ_TILE + "\", \"icon_name\": \"" + CPQ_TILE + "\", \"icon_url\": \"\", \"parent_page_id\": \"30000000\"},");
        phone = Phone.start(data);
        // Opens the app by the deep link before any sign-in; the first-launch agreement has to be
        // accepted before the login screen shows.
        phone.openLink("gardevik://open?pageid=58");
        phone.run(300);
        phone.tapText(app.getString(R.string.agree));
        assertNotNull(phone.signature(), phone.runUntilTop(LoginActivity.class, 10000));
        // Signs in by hand with the test user's name and Phone.PASSWORD.
        phone.signIn(phone.userName, Phone.PASSWORD);
        MainActivity main = phone.runUntilTop(MainActivity.class, 15000);
        assertNotNull(phone.signature(), main);
        return main;
    }

    @Test
    public void cpqTileOnTheHomeGridOpensAfterALinkStartedTheApp() throws Exception {
        signInFromCpqLink();
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(CPQ_TILE) != null, 10000));
        phone.tapText(CPQ_TILE);
        assertNotNull(phone.signature(), phone.runUntilTop(CpqActivity.class, 5000));
    }

    @Test
    public void cpqTileOnTheSalesTabOpensAfterALinkStartedTheApp() throws Exception {
        MainActivity main = signInFromCpqLink();
        // The Sales tab is the nav bar's third child, index 2.
        phone.tap(((ViewGroup) main.findViewById(R.id.main_nav_item_layout)).getChildAt(2));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(CPQ_TILE) != null, 10000));
        phone.tapText(CPQ_TILE);
        assertNotNull(phone.signature(), phone.runUntilTop(CpqActivity.class, 5000));
    }

    @Test
    public void cpqWithNoApprovalTypesStillOpens() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // An empty type list with size 0: the screen must still open, stay on top and show no
        // toast starting with the parse-error prefix.
        Phone.writeRecord(data, "cpq/app/approve/type/list.json", "{\"listdata\": [], \"size\": 0, \"code\": 0, \"message\": \"ok\"}");
        addSalesTile(data, "58", CPQ_TILE);
        phone = Phone.start(data);
        SalesTab.openFromSalesTab(phone, CPQ_TILE);
        CpqActivity cpq = phone.runUntilTop(CpqActivity.class, 5000);
        assertNotNull(phone.signature(), cpq);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> !phone.received("getOrderList").isEmpty() && phone.dialog() == null, 5000));
        phone.run(500);
        assertEquals(cpq, phone.top());
        // No toast at all also passes, hence the null check before startsWith.
        assertTrue(Phone.toast(), Phone.toast() == null || !Phone.toast().startsWith("解析出错"));
    }

    @Test
    public void cpqMessageOpensItsOrder() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        Phone.writeRecord(data, PLATES, "{\"code\": 0, \"message\": \"ok\", \"version\": \"7\", \"listdata\": ["
                + "{\"message_id\": \"SM200002\", \"message_name\": \"CPQ notices\", \"icon_url\": \"\", \"rowid\": 1}]}");
        // The message's event_data routes to page 58 with open id WAITORDER and order O-88, so
        // tapping the message should open that order's detail.
        Phone.writeRecord(data, MESSAGES, "{\"code\": 0, \"message\": \"ok\", \"listdata\": [{\"time\": \"2026-05-20 09:30\","
                + " \"data\": {\"msg_title\": \"Order waits\", \"msg_content\": \"Order O-88 waits for you\"},"
                + " \"event_data\": {\"page_id\": \"58\", \"open_id\": \"WAITORDER\", \"id\": \"O-88\","
                + " \"processInstanceId\": \"P-88\", \"taskId\": \"T-88\"}, \"id\": \"M2\"}]}");
        phone = Phone.start(data);
        MainActivity main = phone.signInFirstTime();
        assertNotNull(phone.signature(), main);
        phone.tap(main.findViewById(R.id.titlebar_right_iv));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("CPQ notices") != null, 5000));
        phone.tapText("CPQ notices");
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Order waits") != null, 5000));
        phone.tapText("Order waits");

        CpqOrderDetailActivity order = phone.runUntilTop(CpqOrderDetailActivity.class, 10000);
        assertNotNull(phone.signature(), order);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Buyer name A") != null && phone.dialog() == null, 5000));
        // The order detail request carries the message's id as order_id.
        assertEquals("O-88", phone.body("app/approve/order/detail", 0).get("order_id").getAsString());
    }

    @Test
    public void contractsQuoteOpens() throws Exception {
        openCpq(Phone.copyData(tmp.newFolder()));
        openFirstOf("Contract approval");
        CpqContractDetailActivity contract = phone.runUntilTop(CpqContractDetailActivity.class, 5000);
        assertNotNull(phone.signature(), contract);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("报价单编号") != null && phone.dialog() == null, 5000));
        // The quote number row on the contract opens the contract's quote.
        phone.tapText("报价单编号");

        CpqQuoteDetailActivity quote = phone.runUntilTop(CpqQuoteDetailActivity.class, 5000);
        assertNotNull(phone.signature(), quote);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Client A") != null && phone.dialog() == null, 5000));
        JsonObject asked = phone.body("app/approve/quote/detail", 0);
        assertEquals("1001", asked.get("quote_id").getAsString());
        assertEquals("CPQ_QUOTE_DISCOUNT", asked.get("task_key").getAsString());
        // an effective quote is read, not approved
        assertFalse(quote.findViewById(R.id.quote_reject).isShown());
        assertFalse(quote.findViewById(R.id.quote_input).isShown());
    }

    @Test
    public void quoteProductListsShowTheirRecords() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // an effective quote of a big customer
        Phone.replace(data, "cpq/app/mobile/cpq/getEffectQuoteList.json", "\"quoteType\": \"1\"", "\"quoteType\": \"BIGCUST\"");
        openCpq(data);

        // a quote to approve: its org passes the check, so its problem products can be seen
        openFirstOf("Quote approval");
        CpqQuoteDetailActivity quote = phone.runUntilTop(CpqQuoteDetailActivity.class, 5000);
        assertNotNull(phone.signature(), quote);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("请到审批助理页面查看详情") != null, 5000));
        phone.tapText(app.getString(R.string.cancel));
        assertTrue(phone.signature(), phone.runUntil(() -> !phone.received("app/approve/quote/product/list/v4").isEmpty()
                && phone.dialog() == null, 5000));
        // Exactly one org check is made for quote 1001.
        assertTrue(phone.received("checkv4orgid/1001").size() == 1);
        phone.run(300);
        scrollTo("点击查看问题产品明细");
        phone.tapText("点击查看问题产品明细");
        assertNotNull(phone.signature(), phone.runUntilTop(CpqQuoteListV4Activity.class, 5000));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Product A") != null && phone.dialog() == null, 5000));
        // Back from the problem list returns to the same quote detail, whose full product list is
        // opened next.
        phone.top().onBackPressed();
        phone.runUntilTop(CpqQuoteDetailActivity.class, 3000);

        scrollTo("点击查看全部产品明细");
        phone.tapText("点击查看全部产品明细");
        assertNotNull(phone.signature(), phone.runUntilTop(CpqQuoteListActivity.class, 5000));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("产品名称：Product A") != null && phone.dialog() == null, 5000));
        assertTrue(phone.received("app/approve/quote/product/list").get(0).body.contains("\"quote_id\":\"1001\""));
        // backTo leaves the product list and the quote detail until the type menu is on top, ready
        // for the next type.
        backTo(CpqActivity.class);

        // an effective quote of a big customer shows its products by category
        openFirstOf("Effective quotes");
        CpqQuoteDetailActivity effectiveQuote = phone.runUntilTop(CpqQuoteDetailActivity.class, 5000);
        assertNotNull(phone.signature(), effectiveQuote);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Client A") != null && phone.dialog() == null, 5000));
        scrollTo("点击查看全部产品明细");
        phone.tapText("点击查看全部产品明细");
        assertNotNull(phone.signature(), phone.runUntilTop(CpqQuoteBigListActivity.class, 5000));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Product A") != null && phone.dialog() == null, 5000));
        JsonObject asked = phone.body("bigCust/cpq/quote/product", 0);
        assertEquals("1001", asked.get("quote_id").getAsString());
        // The first load sends one isreview value; tapping the Quote tab below makes a second
        // request with the other.
        assertEquals("软件", asked.get("isreview").getAsString());
        // the quota products' tab
        phone.tapText("Quote");
        assertTrue(phone.signature(), phone.runUntil(() -> phone.received("bigCust/cpq/quote/product").size() == 2
                && phone.findText("Product A") != null && phone.dialog() == null, 5000));
        assertEquals("定额及规则", phone.body("bigCust/cpq/quote/product", 1).get("isreview").getAsString());

        // the effective quote is turned into a contract and an order
        backTo(CpqQuoteDetailActivity.class);
        // On an effective quote the agree button carries the generate-order-and-lock label, and
        // tapping it sends createContractAndOrder.
        assertEquals(app.getString(R.string.generate_order_and_lock), ((android.widget.TextView) effectiveQuote.findViewById(R.id.quote_agree)).getText().toString());
        phone.tap(effectiveQuote.findViewById(R.id.quote_agree));
        assertTrue(phone.signature(), phone.runUntil(() -> effectiveQuote.isFinishing() || effectiveQuote.isDestroyed(), 5000));
        assertEquals("已操作请稍后查看", Phone.toast());
        // Only the start of the query is checked: the user and the quote id.
        assertTrue(phone.received("createContractAndOrder").get(0).query, phone.received("createContractAndOrder").get(0).query
                .startsWith("userOprId=testuser&quoteId=1001"));
    }

    @Test
    public void invoiceApprovalShowsItsRecordAndRejectSendsTheComment() throws Exception {
        openCpq(Phone.copyData(tmp.newFolder()));
        openFirstOf("Invoice approval");
        CpqInvoiceDetailActivity invoice = phone.runUntilTop(CpqInvoiceDetailActivity.class, 5000);
        assertNotNull(phone.signature(), invoice);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Enterprise name A") != null && phone.dialog() == null, 5000));
        assertEquals("1001", phone.body("app/approve/invoice/detail", 0).get("id").getAsString());

        // its approval record
        phone.tapText(app.getString(R.string.approval_record));
        assertNotNull(phone.signature(), phone.runUntilTop(CpqQuoteRecordActivity.class, 5000));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Sample approve comments") != null, 3000));
        assertTrue(phone.texts().toString(), phone.texts().containsAll(java.util.Arrays.asList("Employee A", "Task name A", "2026-05-20")));
        phone.top().onBackPressed();
        assertNotNull(phone.signature(), phone.runUntilTop(CpqInvoiceDetailActivity.class, 3000));

        // List loads so far, so the check at the end can see one more after the rejection.
        int listLoads = phone.received("app/approve/list").size();
        phone.type(invoice.findViewById(R.id.quote_input), "Wrong amount");
        // Reject must send approve_action refuse with the typed comment, approval type
        // INVOICE_APPROVE and the invoice's 1001 as process_instance_id.
        phone.tap(invoice.findViewById(R.id.quote_reject));
        assertTrue(phone.signature(), phone.runUntil(() -> invoice.isFinishing() || invoice.isDestroyed(), 5000));
        assertEquals("审批成功", Phone.toast());
        JsonObject sent = phone.body("app/approve/process", 0);
        assertEquals("refuse", sent.get("approve_action").getAsString());
        assertEquals("Wrong amount", sent.get("approve_comments").getAsString());
        assertEquals("INVOICE_APPROVE", sent.get("approval_type").getAsString());
        assertEquals("1001", sent.get("process_instance_id").getAsString());
        // the list it came from loads again
        assertTrue(phone.runUntil(() -> phone.received("app/approve/list").size() > listLoads, 3000));
    }

    @Test
    public void paidOrdersShipmentShowsItsRoute() throws Exception {
        openCpq(Phone.copyData(tmp.newFolder()));
        openFirstOf("Order payment");
        CpqOrderDetailActivity order = phone.runUntilTop(CpqOrderDetailActivity.class, 5000);
        assertNotNull(phone.signature(), order);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Client A") != null && phone.dialog() == null, 5000));
        scrollTo("物流单号");
        phone.tapText("物流单号");
        CpqExpressActivity express = phone.runUntilTop(CpqExpressActivity.class, 5000);
        assertNotNull(phone.signature(), express);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Sample remark") != null && phone.dialog() == null, 5000));
        assertTrue(phone.texts().toString(), phone.texts().containsAll(java.util.Arrays.asList("1001", "1 Main Street 运输中", "2026-05-20 09:30:00")));
        // Everything from the signature parameter on is stripped, so only the logistics number is
        // compared.
        assertEquals("logistics_number=1001", phone.received("order/invoice/logistics").get(0).query.replaceAll("&g-signature=.*", ""));

        // a failed order is locked again
        backTo(CpqActivity.class);
        openFirstOf("Failed orders");
        CpqOrderDetailActivity failed = phone.runUntilTop(CpqOrderDetailActivity.class, 5000);
        assertNotNull(phone.signature(), failed);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Client A") != null && phone.dialog() == null, 5000));
        // On a failed order the agree button retries it; retryFailOrder is sent the order's id.
        phone.tap(failed.findViewById(R.id.quote_agree));
        assertTrue(phone.signature(), phone.runUntil(() -> failed.isFinishing() || failed.isDestroyed(), 5000));
        assertEquals("已出锁请稍后查看", Phone.toast());
        assertEquals("order_id=1001", phone.received("retryFailOrder").get(0).query.replaceAll("&g-signature=.*", ""));
    }

    /** The user goes back until this screen is on top. */
    private void backTo(Class<? extends android.app.Activity> screen) {
        // At most five backs, each followed by a 300 ms run; for example, from the shipment screen
        // it takes three (shipment, order, list) to reach CpqActivity. If the screen is still not
        // on top the assertion fails with the phone's signature.
        for (int i = 0; i < 5 && !screen.isInstance(phone.top()); i++) {
            phone.top().onBackPressed();
            phone.run(300);
        }
        assertTrue(phone.signature(), screen.isInstance(phone.top()));
    }

    @Test
    public void lockOperationIsApprovedAndRejectedWithTheCommentTyped() throws Exception {
        openCpq(Phone.copyData(tmp.newFolder()));
        scrollTo("Lock operations");
        phone.tapText("Lock operations");
        assertNotNull(phone.signature(), phone.runUntilTop(CpqEncryLockActivity.class, 5000));
        // The pending tab lists the lock applications waiting for approval.
        phone.tapText(app.getString(R.string.pending_approval));
        assertNotNull(phone.signature(), phone.runUntilTop(CpqApprovalListActivity.class, 5000));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Lock nos A") != null && phone.dialog() == null, 5000));

        // the application's approval nodes, then its approval
        CpqLockSearchActivity lock = openApplication();
        phone.tapText(app.getString(R.string.approval_node));
        CpqApprovalNodeActivity nodes = phone.runUntilTop(CpqApprovalNodeActivity.class, 5000);
        assertNotNull(phone.signature(), nodes);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Employee A") != null && phone.dialog() == null, 5000));
        assertEquals("encry_apply_id=1001", phone.received("getEncryLockProcesses").get(0).query.replaceAll("&g-signature=.*", ""));
        nodes.onBackPressed();
        assertNotNull(phone.signature(), phone.runUntilTop(CpqLockSearchActivity.class, 3000));
        // Agree opens the comment dialog; confirmWith types the comment and confirms, and the
        // screen closes on success.
        phone.tap(lock.findViewById(R.id.cpq_lock_search_agree_btn));
        confirmWith("Go ahead");
        assertTrue(phone.signature(), phone.runUntil(() -> lock.isFinishing() || lock.isDestroyed(), 5000));
        assertEquals("启用或停止锁成功", Phone.toast());
        JsonObject sent = phone.body("approveLockOperation", 0);
        assertEquals("1001", sent.get("task_id").getAsString());
        assertEquals("agree", sent.get("approve_action").getAsString());
        assertEquals("Go ahead", sent.get("approve_comments").getAsString());

        // a rejection needs a comment
        CpqLockSearchActivity again = openApplication();
        phone.tap(again.findViewById(R.id.cpq_lock_search_reject_btn));
        // An empty comment on reject is refused with a toast and sends nothing, so the count stays
        // at the one earlier approval, and the prompt is still there for the next confirmWith.
        confirmWith("");
        assertEquals("审批意见不可为空", Phone.toast());
        assertEquals(1, phone.received("approveLockOperation").size());
        confirmWith("Not this one");
        assertTrue(phone.signature(), phone.runUntil(() -> again.isFinishing() || again.isDestroyed(), 5000));
        assertEquals("启用或停止锁成功", Phone.toast());
        // Index 1: the rejection is the test's second approveLockOperation request.
        sent = phone.body("approveLockOperation", 1);
        assertEquals("refuse", sent.get("approve_action").getAsString());
        assertEquals("Not this one", sent.get("approve_comments").getAsString());
    }

    @Test
    public void lockApplicationIsSentWithItsReason() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // a big customer's lock that is in use, so it may be stopped
        String locks = "cpq/app/mobile/cpq/encrtyLock/getCustomersBySerialNum.json";
        Phone.replace(data, locks, "\"lock_status\": \"0\"", "\"lock_status\": \"1\"");
        Phone.replace(data, locks, "\"assetType\": \"1\"", "\"assetType\": \"大客户授权资产\"");
        openCpq(data);
        scrollTo("Lock operations");
        phone.tapText("Lock operations");
        CpqEncryLockActivity numbers = phone.runUntilTop(CpqEncryLockActivity.class, 5000);
        assertNotNull(phone.signature(), numbers);
        // The serial number is typed and added to the screen's list before the search starts.
        phone.type(numbers.findViewById(R.id.cpq_encry_lock_input), "1001");
        phone.tap(numbers.findViewById(R.id.cpq_encry_lock_add));
        // the numbers screen empties its list right after it starts the search with it (Phone parcels at the start)
        phone.tap(numbers.findViewById(R.id.cpq_encry_lock_search));

        CpqLockSearchActivity lock = phone.runUntilTop(CpqLockSearchActivity.class, 5000);
        assertNotNull(phone.signature(), lock);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("1001") != null && phone.dialog() == null, 5000));
        // The search body carries the added number as a JSON array.
        assertTrue(phone.received("getCustomersBySerialNum").get(0).body.contains("[\"1001\"]"));
        // Selects every lock found and applies; the application record is inserted before the
        // reason dialog shows, which is why it is checked as soon as the prompt appears.
        phone.tap(lock.findViewById(R.id.cpq_lock_search_all));
        phone.tap(lock.findViewById(R.id.cpq_lock_search_agree));
        assertTrue(phone.signature(), phone.runUntil(() -> phone.findText("请输入审批原因") != null, 3000));
        JsonObject applied = phone.body("insertLockApplyRecord", 0);
        assertEquals("[\"1001\"]", applied.get("encry_id_lists").toString());
        // The in-use lock set above is applied for with operation disable.
        assertEquals("disable", applied.get("operation").getAsString());

        phone.type(phone.dialog().findViewById(R.id.dialog_approval_et), "Contract ended");
        phone.tapText(app.getString(R.string.confirm));
        assertTrue(phone.signature(), phone.runUntil(() -> lock.isFinishing() || lock.isDestroyed(), 5000));
        assertEquals("启用或停止锁成功", Phone.toast());
        JsonObject sent = phone.body("submitLockApply", 0);
        // The submit names the inserted application's id, 1001, with the reason typed in the
        // dialog.
        assertEquals("1001", sent.get("encry_apply_id").getAsString());
        assertEquals("Contract ended", sent.get("comments").getAsString());
    }

    /** On the pending lock applications the user taps the first; it opens in approval mode. */
    private CpqLockSearchActivity openApplication() {
        assertNotNull(phone.signature(), phone.runUntilTop(CpqApprovalListActivity.class, 3000));
        phone.tapText("Lock nos A");
        CpqLockSearchActivity lock = phone.runUntilTop(CpqLockSearchActivity.class, 5000);
        assertNotNull(phone.signature(), lock);
        // Approval mode is recognised by the button bar being shown once no dialog is up.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> lock.findViewById(R.id.cpq_lock_search_btn_layout).isShown()
                && phone.dialog() == null, 5000));
        // replaceAll keeps only the first parameter, so apply_id=1001&x=y becomes apply_id=1001.
        assertEquals("apply_id=1001", phone.received("getEncryLockView").get(0).query.replaceAll("&.*", ""));
        return lock;
    }

    /** In the comment dialog on top the user types the comment and confirms. */
    private void confirmWith(String comment) {
        // Waits up to 2 s for the prompt, so this works when the dialog has just opened and when
        // it is still up after a refused empty comment.
        assertTrue(phone.signature(), phone.runUntil(() -> phone.findText("请输入审批意见") != null, 2000));
        phone.type(phone.dialog().findViewById(R.id.dialog_approval_et), comment);
        phone.tapText(app.getString(R.string.confirm));
    }

    /** The user scrolls the list on screen until the row with this text shows. */
    private void scrollTo(String text) {
        // Scrolls the top screen's list one position at a time, up to its item count, and stops as
        // soon as the text is on screen; for example, a row at position 12 is reached after about
        // 13 scrolls.
        RecyclerView rows = Phone.recycler(phone.top());
        for (int i = 0; i < rows.getAdapter().getItemCount() && phone.findText(text) == null; i++) {
            rows.scrollToPosition(i);
            phone.run(100);
        }
        assertNotNull(phone.texts().toString(), phone.findText(text));
    }
}
