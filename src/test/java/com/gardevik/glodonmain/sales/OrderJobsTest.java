/*
 * Robolectric tests that drive the Sales tab as a user would, each on its own copy of the app
 * data, with canned server replies written into that copy before the phone starts. Each test
 * starts a Phone through openFromSalesTab, waits for screens with runUntilTop and runUntil, taps
 * and types, then checks what is shown and which request bodies or queries the backend received.
 * The phone is kept in one field so tearDown can stop it after every test, whether it passed or
 * not. The row helper finds a form row by its padded title, so typing and tapping reach the row's
 * own views.
 */
package com.gardevik.glodonmain.sales;

import static com.gardevik.glodonmain.sales.SalesTab.addSalesTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.view.activity.ContactsDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.ContactsListActivity;
import com.gardevik.glodonmain.sales.view.activity.LogisticsDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.LogisticsListActivity;
import com.gardevik.glodonmain.sales.view.activity.LogisticsShipmentListActivity;
import com.gardevik.glodonmain.sales.view.activity.MineBusinessListActivity;
import com.gardevik.glodonmain.sales.view.activity.MineOrderActivity;
import com.gardevik.glodonmain.sales.view.activity.NewOrderActivity;
import com.gardevik.glodonmain.sales.view.activity.PriceActivity;
import com.gardevik.glodonmain.sales.view.activity.PriceListActivity;
import com.gardevik.glodonmain.sales.view.activity.ProductDetailListActivity;
import com.gardevik.glodonmain.sales.view.activity.ServiceVisitActivity;
import com.gardevik.glodonmain.sales.view.activity.ServiceVisitDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.TrainingInfoDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.ValueListActivity;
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
 * Orders and services as a signed-in user runs them from the Sales tab: a new order with its
 * client, buyer, opportunity and products is sent and the screen closes on success; the shipments
 * of a logistics record are listed; the other-services tab of the service visits shows its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * A fresh folder per test, deleted afterwards, so records one test writes into its data copy
     * never reach another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set only once openFromSalesTab runs; it stays null if a test fails before that, which is why
     * tearDown checks it.
     */
    private Phone phone;

    @After
    public void tearDown() {
        // Stops the phone whenever one was started, so a failed assertion does not leave it
        // running into the next test.
        if (phone != null) {
            phone.stop();
        }
    }

    /** Signs in, opens the Sales tab and taps one of its tiles. */
    private void openFromSalesTab(File data, String tile) throws Exception {
        // Phone.start must come before the tab is opened, and every test writes its tiles and
        // records into data before calling this, so they are in place when the first screens load.
        phone = Phone.start(data);
        SalesTab.openFromSalesTab(phone, tile);
    }

    @Test
    public void otherServicesTabShowsItsRows() throws Exception {
        // Copies the base data into the temporary folder; every later write goes to this copy
        // only.
        File data = Phone.copyData(tmp.newFolder());
        // Adds the tile with code 38 under the title that openFromSalesTab taps below.
        addSalesTile(data, "38", "Service visits");
        // The canned reply for the other-services list: one row whose first_level is Installation,
        // which is the text asserted at the end of the test.
        Phone.writeRecord(data, "base/WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_other_activity_list.json",
                "{\"listdata\": [{\"created\": \"2026-05-21T10:00:00.000+0800\", \"first_level\": \"Installation\","
                        + " \"oaction_id\": \"2001\"}], \"size\": 1, \"code\": 0, \"message\": \"ok\"}");
        openFromSalesTab(data, "Service visits");
        // Returns null if the visits screen is not on top within 5000 ms; the signature is then
        // printed as the failure message.
        ServiceVisitActivity visits = phone.runUntilTop(ServiceVisitActivity.class, 5000);
        assertNotNull(phone.signature(), visits);
        // Waits for the first tab's row to show and for any dialog to close, so the tab tap below
        // is not blocked by a dialog.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("客户名称：Client A") != null && phone.dialog() == null, 5000));

        phone.tap(visits.findViewById(R.id.service_visit_other_service));
        // Done only when the list request has actually reached the backend and its dialog has
        // closed, not just when the tab was tapped.
        assertTrue(phone.runUntil(() -> !phone.received("IScript_other_activity_list").isEmpty() && phone.dialog() == null, 5000));
        // Gives the tab's list time to bind the reply before the frame is drawn.
        phone.run(500);
        // the pager slides to the tab while the screen is drawn
        phone.drawFrame();
        // Taken after the frame is drawn, so only the tab that has slid into view contributes
        // texts; without drawFrame the first tab's row would still be counted.
        List<String> shown = phone.texts();
        // Both halves matter: the new row must appear and the first tab's row must be gone, which
        // shows the pager really moved.
        assertTrue(shown.toString(), shown.contains("一级分类：Installation") && !shown.contains("客户名称：Client A"));
    }

    @Test
    public void editedServiceVisitKeepsItsContact() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "38", "Service visits");
        openFromSalesTab(data, "Service visits");
        // The list here is loaded from the base data, since this test writes no record of its own.
        ServiceVisitActivity visits = phone.runUntilTop(ServiceVisitActivity.class, 5000);
        assertNotNull(phone.signature(), visits);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("客户名称：Client A") != null && phone.dialog() == null, 5000));
        // Opens the visit's detail by tapping its row in the list.
        phone.tapText("客户名称：Client A");
        ServiceVisitDetailActivity visit = phone.runUntilTop(ServiceVisitDetailActivity.class, 5000);
        assertNotNull(phone.signature(), visit);
        // The detail must have loaded its contact before editing, or the saved body could not
        // carry it.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Contact A") != null && phone.dialog() == null, 5000));

        // edit, then save without picking the contact again
        phone.tap(visit.findViewById(R.id.titlebar_right_tv));
        // Lets the screen switch into edit mode before the second tap, which then saves instead of
        // toggling again.
        phone.run(300);
        phone.tap(visit.findViewById(R.id.titlebar_right_tv));
        // Phone.toast is static and reports the latest toast; the wait ends only when the save
        // reply has been shown.
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> "保存成功！".equals(Phone.toast()), 5000));
        // Index 0 is the first request sent to that script, parsed as JSON.
        JsonObject sent = phone.body("IScript_new_upd_service", 0);
        assertEquals("1001", sent.get("service_id").getAsString());
        // The contact id comes from the loaded visit, since no contact was picked in this test.
        assertEquals("1001", sent.get("contact_id").getAsString());
        // back in read-only mode, the button offers editing again
        assertEquals(visit.getString(R.string.edit), ((TextView) visit.findViewById(R.id.titlebar_right_tv)).getText().toString());
    }

    @Test
    public void trainingWhoseClientIsPickedAgainDropsTheOldProject() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "38", "Service visits");
        Phone.writeRecord(data, "base/WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_training_class_list.json",
                "{\"listdata\": [{\"created\": \"2026-05-21T10:00:00.000+0800\", \"accnt_name\": \"Client T\","
                        + " \"service_id\": \"1001\", \"project_name\": \"Project name A\"}], \"size\": 1, \"code\": 0, \"message\": \"ok\"}");
        openFromSalesTab(data, "Service visits");
        ServiceVisitActivity visits = phone.runUntilTop(ServiceVisitActivity.class, 5000);
        assertNotNull(phone.signature(), visits);
        // Waits for the first tab's loading dialog to close before switching to the training tab.
        phone.runUntil(() -> phone.dialog() == null, 5000);
        phone.tap(visits.findViewById(R.id.service_visit_training_info));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("客户名称：Client T") != null && phone.dialog() == null, 5000));
        // Draws a frame so the pager's slide finishes and the training row is laid out before it
        // is tapped.
        phone.drawFrame();
        phone.tapText("客户名称：Client T");
        TrainingInfoDetailActivity training = phone.runUntilTop(TrainingInfoDetailActivity.class, 5000);
        assertNotNull(phone.signature(), training);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Project name A") != null && phone.dialog() == null, 5000));
        // The first tap on the title-bar button puts the detail into edit mode; the save tap comes
        // at the end of the test.
        phone.tap(training.findViewById(R.id.titlebar_right_tv));
        phone.run(300);

        // a project of the client, then the client picked again
        pickTrainingClient(training);
        // The project is picked only after a client is set, and it is chosen from the value list
        // screen.
        phone.tapText("项目名称");
        assertNotNull(phone.signature(), phone.runUntilTop(ValueListActivity.class, 5000));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("List value A") != null && phone.dialog() == null, 5000));
        phone.tapText("List value A");
        // Picking a value closes the list and returns to the same training screen instance.
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == training, 5000));
        // Picking the client a second time must clear the project picked for the first client.
        pickTrainingClient(training);
        // findText returns null when no shown text matches, so this checks that the picked project
        // is no longer on screen.
        assertEquals(null, phone.findText("List value A"));

        phone.tap(training.findViewById(R.id.titlebar_right_tv));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> "保存成功！".equals(Phone.toast()), 5000));
        JsonObject sent = phone.body("IScript_new_upd_train", 0);
        // The client id sent is the one picked in the search, not the one from the loaded record.
        assertEquals("1001", sent.get("accnt_id").getAsString());
        // the project row shows none, and none is sent
        assertEquals(sent.toString(), null, sent.get("project_id"));
    }

    /**
     * Shared client pick: tapping the client row opens the search, which returns to the training
     * screen after a result is tapped.
     */
    private void pickTrainingClient(TrainingInfoDetailActivity training) {
        phone.tapText("客户名称");
        SearchActivity search = phone.runUntilTop(SearchActivity.class, 5000);
        assertNotNull(phone.signature(), search);
        EditText keyword = search.findViewById(R.id.search_ev);
        // Typing alone does not search; the search starts only on the editor action.
        phone.type(keyword, "Client");
        // Fires the IME search action directly, as there is no on-screen keyboard under
        // Robolectric.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Client A") != null && phone.dialog() == null, 5000));
        phone.tapText("Client A");
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == training, 5000));
        // Gives the training screen time to apply the returned client before the caller goes on.
        phone.run(300);
    }

    @Test
    public void newOrderIsSentWithWhatWasPicked() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // Adds the tile with code 09 under the title opened below.
        addSalesTile(data, "09", "Orders");
        // the client's own buyer and opportunity, apart from the client's id
        Phone.writeRecord(data, "base/WEBLIB_MOB_INF.GST_CUSTOMER.FieldFormula.IScript_customer_contact_list.json",
                "{\"listdata\": [{\"contactId\": \"3001\", \"contact\": \"Buyer B\", \"primary_flag\": \"N\", \"jobTitle\": \"Buyer\"}],"
                        + " \"size\": 1, \"code\": 0, \"message\": \"ok\"}");
        // The opportunity row carries accnt_id 1001 and the client picked later is expected to
        // send accnt_id 1001, so the opportunity list is expected to offer this row for that
        // client.
        Phone.writeRecord(data, "base/WEBLIB_MOB_INF.GST_CRM_AP_NICHE.FieldFormula.IScript_my_ap_niche_list.json",
                "{\"listdata\": [{\"accnt_id\": \"1001\", \"accnt_name\": \"Client A\", \"opty_id\": \"4001\", \"opty_name\": \"Opportunity B\", \"revenue\": \"5000\"}],"
                        + " \"size\": 1, \"code\": 0, \"message\": \"ok\"}");
        openFromSalesTab(data, "Orders");
        MineOrderActivity orders = phone.runUntilTop(MineOrderActivity.class, 5000);
        assertNotNull(phone.signature(), orders);
        phone.runUntil(() -> phone.dialog() == null, 5000);
        // The new-order button on the order list opens an empty order form.
        phone.tap(orders.findViewById(R.id.mine_order_new));
        NewOrderActivity order = phone.runUntilTop(NewOrderActivity.class, 5000);
        assertNotNull(phone.signature(), order);
        phone.run(300);
        // the buyer is one of the client's contacts: it waits for the client
        phone.tapText("购买人\u3000");
        // Without a client the buyer row only shows this toast and opens no screen, so the form
        // stays on top.
        assertEquals("请先选择客户", Phone.toast());
        assertEquals(order, phone.top());

        // the client, from the client search
        phone.tapText("客户名称");
        SearchActivity search = phone.runUntilTop(SearchActivity.class, 5000);
        assertNotNull(phone.signature(), search);
        EditText keyword = search.findViewById(R.id.search_ev);
        phone.type(keyword, "Client");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Client A") != null && phone.dialog() == null, 5000));
        phone.tapText("Client A");
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == order, 5000));

        // the buyer, from the client's contacts, where a new contact can be made too
        phone.tapText("购买人\u3000");
        ContactsListActivity contacts = phone.runUntilTop(ContactsListActivity.class, 5000);
        assertNotNull(phone.signature(), contacts);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Buyer B") != null && phone.dialog() == null, 5000));
        // Checks that the contacts list can open the new-contact screen; backing out of it must
        // return to the list unchanged.
        phone.tap(contacts.findViewById(R.id.contacts_list_btn));
        assertNotNull(phone.signature(), phone.runUntilTop(ContactsDetailActivity.class, 5000));
        // Calls onBackPressed directly on whatever activity is on top, here the contact detail.
        phone.top().onBackPressed();
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == contacts, 3000));
        phone.tapText("Buyer B");
        // Tapping a contact returns it to the order form, which becomes top again.
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == order, 5000));

        // the opportunity, from the client's opportunities
        phone.tapText("我的商机");
        assertNotNull(phone.signature(), phone.runUntilTop(MineBusinessListActivity.class, 5000));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("商机名称：Opportunity B") != null && phone.dialog() == null, 5000));
        phone.tapText("商机名称：Opportunity B");
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == order, 5000));
        // row climbs from the title to the clickable row, and the edit text inside it takes the
        // delivery number that is sent as service_num.
        phone.type(row("产品交付单号").findViewById(R.id.item_right_et), "SN-1");

        // a product: its lock, and the product picked from the price search
        phone.tapText(order.getString(R.string.add_create));
        ProductDetailListActivity product = phone.runUntilTop(ProductDetailListActivity.class, 5000);
        assertNotNull(phone.signature(), product);
        // Lets the product form lay out its rows before row looks them up.
        phone.run(300);
        // The lock number is typed into the new product form before the product is picked.
        phone.type(row("锁号").findViewById(R.id.item_right_et), "L-77");
        phone.tap(row("产品"));
        PriceActivity price = phone.runUntilTop(PriceActivity.class, 5000);
        assertNotNull(phone.signature(), price);
        phone.runUntil(() -> phone.dialog() == null, 5000);
        // The title-bar button on the price screen opens the price list that is searched for the
        // product.
        phone.tap(price.findViewById(R.id.titlebar_right_tv));
        assertNotNull(phone.signature(), phone.runUntilTop(PriceListActivity.class, 5000));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Product A") != null && phone.dialog() == null, 5000));
        // the price list hands the product to the product screen below it
        phone.tapText("Product A");
        // The price list closes and returns to the product form below it, skipping the price
        // screen.
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == product, 5000));
        phone.run(300);
        // Typed after the product pick, once the form has been updated with the chosen product.
        phone.type(row("成交价（元）").findViewById(R.id.item_right_et), "250");
        phone.tap(product.findViewById(R.id.titlebar_right_tv));
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == order, 5000));
        List<String> shown = phone.texts();
        // The order form shows the price as 250.0, while the sent body holds 250, as asserted
        // further down.
        assertTrue(shown.toString(), shown.contains("锁号：L-77") && shown.contains("250.0"));
        // the product is opened again from its row and given a discount
        phone.tapText("锁号：L-77");
        ProductDetailListActivity edited = phone.runUntilTop(ProductDetailListActivity.class, 5000);
        assertNotNull(phone.signature(), edited);
        phone.run(300);
        phone.type(row("折扣率").findViewById(R.id.item_right_et), "90");
        phone.tap(edited.findViewById(R.id.titlebar_right_tv));
        // Saving the edited product returns to the order form, which must keep the same product.
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == order, 5000));

        // Saving the order closes the form and returns to the order list.
        phone.tap(order.findViewById(R.id.titlebar_right_tv));
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == orders, 5000));
        assertEquals("保存成功", Phone.toast());
        // Exactly one order request must have been sent, so the save did not fire twice.
        List<BackendStandIn.Request> sent = phone.received("IScript_new_order");
        assertEquals(1, sent.size());
        // The raw request body is parsed here, because body(…, 0) is not used for this script.
        JsonObject placed = JsonParser.parseString(sent.get(0).body).getAsJsonObject();
        assertEquals("1001", placed.get("accnt_id").getAsString());
        assertEquals("3001", placed.get("buyer_id").getAsString());
        assertEquals("4001", placed.get("opty_id").getAsString());
        assertEquals("SN-1", placed.get("service_num").getAsString());
        // Products nest two levels deep: order_item holds the lock number, and its prod_list holds
        // the picked product.
        JsonObject item = placed.getAsJsonArray("order_item").get(0).getAsJsonObject();
        assertEquals("L-77", item.get("lock_num").getAsString());
        JsonObject bought = item.getAsJsonArray("prod_list").get(0).getAsJsonObject();
        assertEquals("1001", bought.get("prod_id").getAsString());
        assertEquals("Product A", bought.get("prod_name").getAsString());
        // The price is sent as typed, 250, not as the 250.0 shown in the form.
        assertEquals("250", bought.get("price").getAsString());
        assertEquals("90", bought.get("discount").getAsString());
        assertEquals("1", bought.get("node_name").getAsString());
    }

    @Test
    public void logisticsShipmentListShowsThatDeliverysGoods() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "61", "Logistics");
        // The logistics list reply: one record with row_id 5001, shown by its KD-9 number, whose
        // goods text is Laptops.
        Phone.writeRecord(data, "base/WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_log_stics_list.json",
                "{\"listdata\": [{\"row_id\": \"5001\", \"order_num\": \"Order L\", \"kd_num\": \"KD-9\", \"fhsq_code\": \"FH-9\","
                        + " \"project_name\": \"Project L\", \"statucd\": \"已签收\", \"wp\": \"Laptops\"}],"
                        + " \"size\": 1, \"code\": 0, \"message\": \"ok\"}");
        // The goods reply: one product with amount 3 whose par_row_id, 5001, matches the record
        // above.
        Phone.writeRecord(data, "base/WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_log_stics_hardList.json",
                "{\"listdata\": [{\"row_id\": \"6001\", \"par_row_id\": \"5001\", \"prod_id\": \"7001\", \"prod_name\": \"Laptop X\","
                        + " \"amount\": \"3\"}], \"size\": 1, \"code\": 0, \"message\": \"ok\"}");
        openFromSalesTab(data, "Logistics");
        assertNotNull(phone.signature(), phone.runUntilTop(LogisticsListActivity.class, 5000));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("KD-9") != null && phone.dialog() == null, 5000));
        phone.tapText("KD-9");
        LogisticsDetailActivity detail = phone.runUntilTop(LogisticsDetailActivity.class, 5000);
        assertNotNull(phone.signature(), detail);
        // Waits for the detail's load to finish before scrolling, since rows bound earlier would
        // be replaced.
        phone.runUntil(() -> phone.dialog() == null, 5000);
        // the user scrolls down to the goods
        ((RecyclerView) detail.findViewById(R.id.logistics_detail_recyclerview)).scrollToPosition(9);
        // Lets the scroll bind the new rows before the tap.
        phone.run(200);
        phone.tapText("Laptops");
        assertNotNull(phone.signature(), phone.runUntilTop(LogisticsShipmentListActivity.class, 5000));
        // The shipment row shows the product name, four spaces, then x and the amount, 3 here.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Laptop X    x3") != null && phone.dialog() == null, 5000));
        // The shipment list asks the backend with the tapped record's row_id as par_rowid.
        assertEquals("par_rowid=5001", phone.received("IScript_log_stics_hardList").get(0).query);
    }

    /** The list row (its tappable view) whose title is this, padded to four characters as the lists show it. */
    private View row(String title) {
        // Tries the exact title first; titles already padded, such as the buyer row, match here.
        TextView found = phone.findText(title);
        // Adds ideographic spaces one at a time until a match or a length of 8; for example, a
        // two-character title is tried at 3 and then 4 characters.
        for (String padded = title; found == null && padded.length() < 8; ) {
            padded += "\u3000";
            found = phone.findText(padded);
        }
        // Fails with every shown text as the message when no padding matched.
        assertNotNull(phone.texts().toString(), found);
        View v = found;
        // Walks up from the title to the first ancestor with a click listener; if none has one,
        // the topmost View ancestor is returned.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }
}
