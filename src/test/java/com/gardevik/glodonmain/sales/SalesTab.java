package com.gardevik.glodonmain.sales;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;

import java.io.File;
import java.io.IOException;

/** The Sales tab of the home screen: its tiles, and the sales pages a data folder offers there. */
public final class SalesTab {
    private static final String AUTH_RECORD = "base/WEBLIB_MOB_INF.GST_ISCRIPT_APP.FieldFormula.IScript_get_authpage_list.json";

    private SalesTab() {
    }

    /** On the started phone the user signs in, opens the Sales tab and taps one of its tiles. */
    public static MainActivity openFromSalesTab(Phone phone, String tile) {
        MainActivity main = phone.signInFirstTime();
        assertNotNull(phone.signature(), main);
        phone.runUntil(() -> phone.findText("Clients") != null, 10000);
        phone.tap(((ViewGroup) main.findViewById(R.id.main_nav_item_layout)).getChildAt(2));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(tile) != null, 10000));
        phone.tapText(tile);
        return main;
    }

    /** A sales page the user may open (its tile, and the row under it whose last four hex digits pick the screen). */
    public static void addSalesTile(File data, String id, String name) throws IOException {
        String tile = "{\"page_id\": \"" + id + "\", \"page_name\": \"" + name + "\", \"icon_name\": \"" + name + "\","
                + " \"icon_url\": \"\", \"url_key\": \"\", \"parent_page_id\": \"30000000\", \"next_page_type\": \"native\","
                + " \"category_name\": \"Field work\", \"category_id\": \"32\", \"category_weight\": 2, \"weight\": 2},"
                + "{\"page_id\": \"30" + id + "00" + id + "\", \"page_name\": \"" + name + "\", \"icon_name\": \"" + name + "\","
                + " \"icon_url\": \"\", \"url_key\": \"\", \"parent_page_id\": \"" + id + "\", \"next_page_type\": \"native\","
                + " \"category_name\": \"Field work\", \"category_id\": \"32\", \"category_weight\": 2, \"weight\": 1},";
        Phone.replace(data, AUTH_RECORD, "\"Model\": [", "\"Model\": [" + tile);
    }
}
