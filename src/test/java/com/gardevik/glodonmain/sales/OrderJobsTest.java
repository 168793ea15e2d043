package com.gardevik.glodonmain.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.sales.view.activity.ServiceVisitActivity;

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

/**
 * Orders and services as a signed-in user runs them from the Sales tab: a new order with its
 * client, buyer, opportunity and products is sent and the screen closes on success; the shipments
 * of a logistics record are listed; the other-services tab of the service visits shows its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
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

    /** Signs in, opens the Sales tab and taps one of its tiles. */
    private void openFromSalesTab(File data, String tile) throws Exception {
        phone = Phone.start(data);
        MainActivity main = phone.signInFirstTime();
        assertNotNull(phone.signature(), main);
        phone.runUntil(() -> phone.findText("Clients") != null, 10000);
        phone.tap(((ViewGroup) main.findViewById(R.id.main_nav_item_layout)).getChildAt(2));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(tile) != null, 10000));
        phone.tapText(tile);
    }

    @Test
    public void otherServicesTabShowsItsRows() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addSalesTile(data, "38", "Service visits");
        Phone.writeRecord(data, "base/WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_other_activity_list.json",
                "{\"listdata\": [{\"created\": \"2026-05-21T10:00:00.000+0800\", \"first_level\": \"Installation\","
                        + " \"oaction_id\": \"2001\"}], \"size\": 1, \"code\": 0, \"message\": \"ok\"}");
        openFromSalesTab(data, "Service visits");
        ServiceVisitActivity visits = phone.runUntilTop(ServiceVisitActivity.class, 5000);
        assertNotNull(phone.signature(), visits);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("客户名称：Client A") != null && phone.dialog() == null, 5000));

        phone.tap(visits.findViewById(R.id.service_visit_other_service));
        assertTrue(phone.runUntil(() -> !phone.received("IScript_other_activity_list").isEmpty() && phone.dialog() == null, 5000));
        phone.run(500);
        // the pager slides to the tab while the screen is drawn
        phone.drawFrame();
        List<String> shown = phone.texts();
        assertTrue(shown.toString(), shown.contains("一级分类：Installation") && !shown.contains("客户名称：Client A"));
    }

    /** A sales page the user may open (its tile, and the row under it whose last four hex digits pick the screen). */
    private static void addSalesTile(File data, String id, String name) throws IOException {
        String tile = "{\"page_id\": \"" + id + "\", \"page_name\": \"" + name + "\", \"icon_name\": \"" + name + "\","
                + " \"icon_url\": \"\", \"url_key\": \"\", \"parent_page_id\": \"30000000\", \"next_page_type\": \"native\","
                + " \"category_name\": \"Field work\", \"category_id\": \"32\", \"category_weight\": 2, \"weight\": 2},"
                + "{\"page_id\": \"30" + id + "00" + id + "\", \"page_name\": \"" + name + "\", \"icon_name\": \"" + name + "\","
                + " \"icon_url\": \"\", \"url_key\": \"\", \"parent_page_id\": \"" + id + "\", \"next_page_type\": \"native\","
                + " \"category_name\": \"Field work\", \"category_id\": \"32\", \"category_weight\": 2, \"weight\": 1},";
        Path path = new File(data, AUTH_RECORD).toPath();
        String json = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        assertTrue(json.contains("\"Model\": ["));
        Files.write(path, json.replace("\"Model\": [", "\"Model\": [" + tile).getBytes(StandardCharsets.UTF_8));
    }
}
