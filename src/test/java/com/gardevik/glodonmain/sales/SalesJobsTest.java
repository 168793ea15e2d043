/*
 * These Robolectric tests drive the app the way a user would and check two things: what appears on
 * screen, and what the backend recorded. Each test starts a `Phone` from a data folder, either the
 * shared `Phone.DATA` or a temporary copy with extra tiles or records. It navigates by taps and
 * waits with `runUntil` and `runUntilTop`, then inspects request queries or JSON bodies parsed
 * with Gson. The only state the tests share is the `phone` field: each test sets it and `tearDown`
 * stops it. The helpers `openFromSalesTab`, `openClientA` and `typeInRow` hold the steps that
 * several tests repeat.
 */
package com.gardevik.glodonmain.sales;

import static com.gardevik.glodonmain.Phone.recycler;
import static com.gardevik.glodonmain.sales.SalesTab.addSalesTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.sales.view.activity.ApprovalDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.ApprovalListActivity;
import com.gardevik.glodonmain.sales.view.activity.ClientDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.ClientEditActivity;
import com.gardevik.glodonmain.sales.view.activity.ClientListActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqListActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqOrderDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.ManagerReportListActivity;
import com.gardevik.glodonmain.sales.view.activity.ReportDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.ReportListActivity;
import com.gardevik.glodonmain.sales.view.activity.VisitDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.VisitListActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

import standin.backend.BackendStandIn;

/**
 * The sales package's central jobs as a signed-in user runs them from the Sales tab: the client
 * list shows the backend's clients and a row opens that client's detail; editing the client sends
 * the form to the backend and the detail loads again; editing a visit from the visit list sends the
 * user's text and closes the visit; an approval from the home grid is approved and the list
 * reloads; a CPQ order approval opens that order's detail; a sales report shows the backend's figures.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesJobsTest {
    /**
     * Endpoint keys passed to `phone.received` to pick out recorded requests; the client edit test
     * counts `CLIENT_DETAIL` requests to see the detail reload, so its count must start at one.
     */
    private static final String CLIENT_DETAIL = "mobilecrm/pros/custom/query";
    private static final String CLIENT_UPDATE = "mobilecrm/pros/custom/update";
    private static final String VISIT_SAVE = "IScript_new_visit_record";

    /**
     * Each test gets a fresh folder, so tests that add tiles or rewrite records change only their
     * own copy and leave `Phone.DATA` as the other tests expect it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Kept in a field rather than a local so that `tearDown` can stop the phone even when an
     * assertion fails partway through a test.
     */
    private Phone phone;

    @After
    public void tearDown() {
        // Stays null when a test throws before `Phone.start`, for example if copying the data
        // folder fails.
        if (phone != null) {
            phone.stop();
        }
    }

    /** Signs in, opens the Sales tab and taps one of its tiles. */
    private void openFromSalesTab(String tile) throws Exception {
        // Uses the shared data set for tests that need no extra tiles.
        openFromSalesTab(Phone.DATA, tile);
    }

    /**
     * Assigns `phone` before navigating, so a failure inside `SalesTab.openFromSalesTab` still
     * leaves a phone for `tearDown` to stop.
     */
    private void openFromSalesTab(File data, String tile) throws Exception {
        phone = Phone.start(data);
        SalesTab.openFromSalesTab(phone, tile);
    }

    /**
     * Shared by both client tests; it returns only after the detail's first query has been
     * recorded and no dialog is up, so callers see exactly one `CLIENT_DETAIL` request.
     */
    private ClientDetailActivity openClientA() throws Exception {
        openFromSalesTab("Clients");
        // `phone.signature()` is the failure message, reported when the wait times out without the
        // list on top.
        assertNotNull(phone.signature(), phone.runUntilTop(ClientListActivity.class, 5000));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Client A") != null && phone.dialog() == null, 5000));
        // the three tabs' lists load one after another: let the last one land before the user taps a row
        phone.run(1000);
        // Checks the row's address as well as its name; the edit test later replaces this address
        // and expects it in the update body.
        assertNotNull(phone.findText("1 Main Street"));
        phone.tapText("Client A");
        ClientDetailActivity detail = phone.runUntilTop(ClientDetailActivity.class, 5000);
        assertNotNull(phone.signature(), detail);
        // Waits for the detail query and for its loading dialog to close, so the rows are
        // populated before the caller reads them.
        phone.runUntil(() -> !phone.received(CLIENT_DETAIL).isEmpty() && phone.dialog() == null, 5000);
        return detail;
    }

    @Test
    public void clientListRowOpensThatClientsDetail() throws Exception {
        ClientDetailActivity detail = openClientA();
        assertEquals(detail.getString(R.string.title_client_detail),
                ((android.widget.TextView) detail.findViewById(R.id.titlebar_title_tv)).getText().toString());
        List<String> shown = Phone.texts(detail.findViewById(R.id.client_detail_recyclerview));
        assertTrue(shown.toString(), shown.contains("Client A") && shown.contains("1001"));
        // Links the tapped row to the id the detail asked for, which is the same 1001 shown in the
        // rows.
        assertTrue(phone.received(CLIENT_DETAIL).get(0).query.contains("accnt_id=1001"));
        // Merely viewing a client should raise no toast at all.
        assertEquals(null, Phone.toast());
    }

    @Test
    public void editedClientIsSentAndItsDetailReloads() throws Exception {
        ClientDetailActivity detail = openClientA();
        // The right-hand title-bar text opens the edit form for this client.
        phone.tap(detail.findViewById(R.id.titlebar_right_tv));
        ClientEditActivity edit = phone.runUntilTop(ClientEditActivity.class, 3000);
        assertNotNull(phone.signature(), edit);
        // Gives the edit form's rows time to bind before `typeInRow` scrolls to them.
        phone.run(500);
        RecyclerView rows = recycler(edit);
        // Positions 6 and 7 in the form correspond to the `excepted_num` and `address` fields
        // checked in the sent body below.
        typeInRow(rows, 6, R.id.item_subtitle_et, "12");
        typeInRow(rows, 7, R.id.item_subtitle_et, "2 Harbour Road");

        phone.tap(edit.findViewById(R.id.titlebar_right_tv));
        // Compares by identity: saving must return to the same detail activity, not open a new
        // one.
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == detail, 5000));
        List<BackendStandIn.Request> sent = phone.received(CLIENT_UPDATE);
        // Exactly one update is expected; a second submit of the form would fail here.
        assertEquals(1, sent.size());
        JsonObject form = JsonParser.parseString(sent.get(0).body).getAsJsonObject();
        assertEquals("1001", form.get("accnt_id").getAsString());
        assertEquals("12", form.get("excepted_num").getAsString());
        assertEquals("2 Harbour Road", form.get("address").getAsString());
        assertEquals("修改成功", Phone.toast());
        // the detail asks for the saved client again
        assertTrue(phone.runUntil(() -> phone.received(CLIENT_DETAIL).size() == 2, 3000));
    }

    @Test
    public void editedVisitIsSentAndTheVisitCloses() throws Exception {
        // Visits open from a Sales tab tile, the same way clients do.
        openFromSalesTab("Visits");
        VisitListActivity list = phone.runUntilTop(VisitListActivity.class, 5000);
        assertNotNull(phone.signature(), list);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Client A") != null, 5000));
        phone.tapText("Client A");
        VisitDetailActivity visit = phone.runUntilTop(VisitDetailActivity.class, 5000);
        assertNotNull(phone.signature(), visit);
        assertTrue(phone.runUntil(() -> phone.findText("Contact A") != null, 5000));
        // The visit detail's query carries the `action_id` of the tapped list row.
        assertEquals("action_id=1001", phone.received("IScript_visit_action_detail").get(0).query);

        // The first tap on the right title-bar text switches the visit into editing, which the
        // save label confirms; the second tap below saves it.
        phone.tap(visit.findViewById(R.id.titlebar_right_tv));
        assertNotNull(phone.findText(visit.getString(R.string.save)));
        RecyclerView rows = recycler(visit);
        // Rows 1, 8 and 9 map to `topic`, `summary` and `comments` in the saved record.
        typeInRow(rows, 1, R.id.item_right_et, "Quarterly review");
        typeInRow(rows, 8, R.id.item_right_et, "Agreed on a trial");
        typeInRow(rows, 9, R.id.item_right_et, "Bring the contract");

        phone.tap(visit.findViewById(R.id.titlebar_right_tv));
        // Saving closes the visit and returns to the same list instance.
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == list, 5000));
        List<BackendStandIn.Request> sent = phone.received(VISIT_SAVE);
        assertEquals(1, sent.size());
        JsonObject record = JsonParser.parseString(sent.get(0).body).getAsJsonObject();
        assertEquals("1001", record.get("action_id").getAsString());
        assertEquals("Quarterly review", record.get("topic").getAsString());
        assertEquals("Agreed on a trial", record.get("summary").getAsString());
        assertEquals("Bring the contract", record.get("comments").getAsString());
        // The `key_action` entry was loaded with the detail, not typed, so the save must send it
        // back unchanged.
        assertEquals("Action A", record.getAsJsonArray("key_action").get(0).getAsJsonObject().get("action").getAsString());
        assertEquals("保存成功", Phone.toast());
    }

    @Test
    public void approvedApprovalIsSentAndTheListReloads() throws Exception {
        // Approvals are reached from the home grid after the first sign-in, not through the Sales
        // tab, hence the longer 10-second wait below.
        phone = Phone.start(Phone.DATA);
        assertNotNull(phone.signature(), phone.signInFirstTime());
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Approvals") != null, 10000));
        phone.tapText("Approvals");
        ApprovalListActivity list = phone.runUntilTop(ApprovalListActivity.class, 5000);
        assertNotNull(phone.signature(), list);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Client A") != null && phone.dialog() == null, 5000));
        phone.tapText("Client A");
        ApprovalDetailActivity detail = phone.runUntilTop(ApprovalDetailActivity.class, 5000);
        assertNotNull(phone.signature(), detail);
        // Waits for the detail's total-price line, so the approval is sent only after the detail
        // has loaded.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("总成交价：100") != null && phone.dialog() == null, 5000));
        assertEquals("approval_id=1001", phone.received("IScript_approval_detail").get(0).query);

        // The button with id `approval_detail_delete` is the one that sends the decision; the
        // `operation` value asserted below shows which decision it sends.
        phone.tap(detail.findViewById(R.id.approval_detail_delete));
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == list, 5000));
        List<BackendStandIn.Request> sent = phone.received("IScript_approval_action");
        assertEquals(1, sent.size());
        JsonObject decision = JsonParser.parseString(sent.get(0).body).getAsJsonObject();
        assertEquals("1001", decision.get("approval_id").getAsString());
        assertEquals("批准", decision.get("operation").getAsString());
        // The user typed no comment, yet the body still carries this fixed literal in `comments`.
        assertEquals("空", decision.get("comments").getAsString());
        // back on the list, it asks for the approvals again
        assertTrue(phone.runUntil(() -> phone.received("IScript_approval_list").size() == 2 && phone.dialog() == null, 5000));
        // The reloaded list still shows the approval's row.
        assertNotNull(phone.texts().toString(), phone.findText("Client A"));
    }

    @Test
    public void cpqOrderApprovalRowOpensThatOrdersDetail() throws Exception {
        // A private copy of the data gets an extra tile, so only this test sees the CPQ approvals
        // entry.
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "58", "CPQ approvals");
        openFromSalesTab(data, "CPQ approvals");
        assertNotNull(phone.signature(), phone.runUntilTop(CpqActivity.class, 5000));
        // the type menu is followed by the failed-order query that marks its order group
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Order approval") != null
                && !phone.received("getOrderList").isEmpty() && phone.dialog() == null, 5000));
        phone.tapText("Order approval");
        CpqListActivity list = phone.runUntilTop(CpqListActivity.class, 5000);
        assertNotNull(phone.signature(), list);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Client A") != null && phone.dialog() == null, 5000));
        phone.tapText("Client A");
        CpqOrderDetailActivity detail = phone.runUntilTop(CpqOrderDetailActivity.class, 5000);
        assertNotNull(phone.signature(), detail);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Buyer name A") != null && phone.dialog() == null, 5000));
        // Unlike the query-string lookups elsewhere, this detail request sends `order_id` in a
        // JSON body.
        JsonObject asked = JsonParser.parseString(phone.received("app/approve/order/detail").get(0).body).getAsJsonObject();
        assertEquals("1001", asked.get("order_id").getAsString());
        List<String> shown = phone.texts();
        // The detail shows the order's client, amount and employee, taken from the backend's
        // reply.
        assertTrue(shown.toString(), shown.contains("Client A") && shown.contains("100") && shown.contains("Employee A"));
    }

    @Test
    public void salesReportShowsTheBackendsFigures() throws Exception {
        // Both report tiles are added to one copy, so the test can go from one report list to the
        // other through the Sales tab.
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "45", "Sales reports");
        addSalesTile(data, "64", "Manager reports");
        openFromSalesTab(data, "Manager reports");
        // the blank row above each list of reports opens nothing
        ManagerReportListActivity managerReports = phone.runUntilTop(ManagerReportListActivity.class, 5000);
        assertNotNull(phone.signature(), managerReports);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("年度实收产值-总部经理") != null, 5000));
        // Row 0 is the blank row, so the list must still be on top after the tap.
        phone.tapRow(managerReports, 0);
        assertEquals(managerReports, phone.top());
        // Goes back to the Sales tab, then waits 300 ms so the tab's tiles are tappable before the
        // next tile is found.
        managerReports.onBackPressed();
        phone.run(300);
        phone.tapText("Sales reports");
        ReportListActivity reports = phone.runUntilTop(ReportListActivity.class, 5000);
        assertNotNull(phone.signature(), reports);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("欠款明细表") != null, 5000));
        phone.tapRow(reports, 0);
        assertEquals(reports, phone.top());
        phone.tapText("欠款明细表");
        ReportDetailActivity detail = phone.runUntilTop(ReportDetailActivity.class, 5000);
        assertNotNull(phone.signature(), detail);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Client A") != null && phone.dialog() == null, 5000));
        // The query is URL-encoded, so it is decoded as UTF-8 before being compared with the
        // readable literal.
        assertEquals("channel_type=造价BG", URLDecoder.decode(phone.received("IScript_bi_overdraft_detail").get(0).query, "UTF-8"));
        List<String> shown = Phone.texts(detail.findViewById(R.id.global_recyclerview));
        // Checks the column headings, one data row and the summary line, whose total appears with
        // two decimals.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("订单号（日期）", "客户", "欠款金额", "2026-05-20", "Client A", "100", "产值汇总：100.00")));
    }

    @Test
    public void managerReportShowsCompletionRatesInPercent() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "64", "Manager reports");
        // Replaces the ranking record so the report gets a single branch with `num` 2915000 and
        // `wcl` 0.5.
        Phone.writeRecord(data, "base/WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_ranking_year.json",
                "{\"code\": 0, \"listdata\": [{\"branch\": \"安徽\", \"num\": \"2915000\", \"wcl\": 0.5, \"ranking\": 1}]}");
        openFromSalesTab(data, "Manager reports");
        assertNotNull(phone.signature(), phone.runUntilTop(ManagerReportListActivity.class, 5000));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("年度实收产值-总部经理") != null, 5000));
        phone.tapText("年度实收产值-总部经理");
        ReportDetailActivity detail = phone.runUntilTop(ReportDetailActivity.class, 5000);
        assertNotNull(phone.signature(), detail);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.dialog() == null
                && Phone.texts(detail.findViewById(R.id.global_recyclerview)).toString().contains("一部合计"), 5000));
        // 2915000 of the first department's 5830000 is half its target
        String shown = Phone.texts(detail.findViewById(R.id.global_recyclerview)).toString();
        // The fraction `wcl` 0.5 must appear as 50.0%, which is scaled by 100 with one decimal.
        // The total must appear as 2915000.00, with tabs separating it from the rate.
        assertTrue(shown, shown.contains("一部合计：2915000.00\t\t\t\t\t\t完成率：50.0%"));
    }

    /** The user scrolls to a row, taps it and types into its field. */
    private void typeInRow(RecyclerView rows, int position, int fieldId, String text) {
        // Scrolls first because `findViewHolderForAdapterPosition` gives null for a row that is
        // not laid out; the 200 ms run lets the layout happen, and the null check names the
        // missing row.
        rows.scrollToPosition(position);
        phone.run(200);
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, row);
        // Taps the row before typing so its field takes focus, as it would for a user.
        phone.tap(row.itemView);
        phone.type(row.itemView.findViewById(fieldId), text);
    }
}
