package com.gardevik.glodonmain.staff;

import static org.junit.Assert.assertTrue;

import com.gardevik.glodonmain.Phone;

import java.io.File;
import java.io.IOException;

/** The Staff tab of the home screen: its entries, and the staff pages a data folder offers there. */
public final class StaffTab {
    private static final String AUTH_RECORD = "base/WEBLIB_MOB_INF.GST_ISCRIPT_APP.FieldFormula.IScript_get_authpage_list.json";

    private StaffTab() {
    }

    /** The user opens the Staff tab and taps one of its entries. */
    public static void openFromStaffTab(Phone phone, String entry) {
        phone.tapText("Staff");
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(entry) != null, 3000));
        phone.tapText(entry);
    }

    /** A staff page the user may open (its tile, and the row under it whose last four hex digits pick the screen). */
    public static void addTile(File data, String id, String name) throws IOException {
        String tile = "{\"page_id\": \"" + id + "\", \"page_name\": \"" + name + "\", \"icon_name\": \"" + name + "\","
                + " \"icon_url\": \"\", \"url_key\": \"\", \"parent_page_id\": \"20000000\", \"next_page_type\": \"native\","
                + " \"category_name\": \"Office\", \"category_id\": \"21\", \"category_weight\": 1, \"weight\": 3},"
                + "{\"page_id\": \"20" + id + "00" + id + "\", \"page_name\": \"" + name + "\", \"icon_name\": \"" + name + "\","
                + " \"icon_url\": \"\", \"url_key\": \"\", \"parent_page_id\": \"" + id + "\", \"next_page_type\": \"native\","
                + " \"category_name\": \"Office\", \"category_id\": \"21\", \"category_weight\": 1, \"weight\": 1},";
        Phone.replace(data, AUTH_RECORD, "\"Model\": [", "\"Model\": [" + tile);
    }
}
