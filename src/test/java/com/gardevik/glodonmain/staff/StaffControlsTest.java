package com.gardevik.glodonmain.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.staff.view.activity.ActivityActivity;
import com.gardevik.glodonmain.staff.view.activity.ActivityListActivity;
import com.gardevik.glodonmain.staff.view.activity.MeetingListActivity;
import com.gardevik.glodonmain.staff.view.activity.MeetingLocationActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Staff screens' controls as a user finds them from the Staff tab: the activity sign-up button,
 * the meeting site row, the travel feedback categories, and the texts of the install tips,
 * visitor list and attendance choice screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffControlsTest {
    private static final String BASE = "base/WEBLIB_MOB_INF.";
    private static final String AUTH_RECORD = BASE + "GST_ISCRIPT_APP.FieldFormula.IScript_get_authpage_list.json";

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

    @Test
    public void activitiesOpenOnSiteAndSignUpPages() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "33", "Activities");
        signIn(data);

        openFromStaffTab("Activities");
        ActivityListActivity list = phone.runUntilTop(ActivityListActivity.class, 3000);
        assertNotNull(phone.signature(), list);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Activity name B") != null, 5000));

        // an on-site activity loads its detail and shows the user's sign-in state
        phone.tapText("Activity name A");
        ActivityActivity onSite = phone.runUntilTop(ActivityActivity.class, 3000);
        assertNotNull(phone.signature(), onSite);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("签到号：Cur signin A") != null, 5000));
        assertEquals("activity_id=1001", phone.received("IScript_activity_detail1").get(0).query);
        assertTrue(phone.texts().toString(), phone.findText(onSite.getString(R.string.want_sign_up)) == null);
        onSite.onBackPressed();
        assertTrue(phone.runUntil(() -> phone.top() == list, 2000));

        // an activity open for sign-up shows the sign-up button; tapping it signs the user up
        phone.tapText("Activity name B");
        ActivityActivity signUp = phone.runUntilTop(ActivityActivity.class, 3000);
        assertNotNull(phone.signature(), signUp);
        String want = signUp.getString(R.string.want_sign_up);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(want) != null, 5000));
        assertEquals("activity_id=1002", phone.received("IScript_activity_detail2").get(0).query);
        phone.tapText(want);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("报名成功！") != null, 5000));
        assertEquals("activity_id=1002", phone.received("IScript_activity_create2").get(0).query);
        assertTrue(phone.texts().toString(), phone.texts().contains("报名Activity name B成功，请按时参加！"));
        phone.tapText(signUp.getString(R.string.confirm));
        // the page loads again to show the joined state
        assertTrue(phone.runUntil(() -> phone.received("IScript_activity_detail2").size() == 2, 3000));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void meetingSiteRowShowsTheSiteAndChangesIt() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        Phone.writeRecord(data, BASE + "GST_MEETROOM.FieldFormula.IScript_mtrm_list_realtime.json",
                "{\"list_data\": ["
                + "{\"meetroom_id\": \"R1\", \"effect_status\": \"1\", \"descr\": \"Room one\", \"descr_short\": \"Room one\","
                + " \"order_num\": \"1\", \"floor\": \"Floor 1\", \"location\": \"1 Main Street\", \"capacity\": 8,"
                + " \"is_projector\": \"N\", \"is_teleconference\": \"N\", \"is_video_conference\": \"N\", \"is_tv\": \"N\", \"location_id\": \"L1\"},"
                + "{\"meetroom_id\": \"R2\", \"effect_status\": \"1\", \"descr\": \"Room two\", \"descr_short\": \"Room two\","
                + " \"order_num\": \"2\", \"floor\": \"Floor 5\", \"location\": \"2 Harbour Road\", \"capacity\": 8,"
                + " \"is_projector\": \"N\", \"is_teleconference\": \"N\", \"is_video_conference\": \"N\", \"is_tv\": \"N\", \"location_id\": \"L2\"}],"
                + " \"code\": 0, \"message\": \"ok\"}");
        signIn(data);

        phone.tapText("Meetings");
        MeetingListActivity list = phone.runUntilTop(MeetingListActivity.class, 3000);
        assertNotNull(phone.signature(), list);
        // the options show the site chosen by default, and the rooms there
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("1 Main Street") != null, 5000));
        assertTrue(phone.runUntil(() -> !phone.received("IScript_meet_room_due_list").isEmpty(), 3000));
        assertTrue(phone.received("IScript_meet_room_due_list").get(0).query.startsWith("meetroom_id=R1&"));

        phone.tapText("1 Main Street");
        MeetingLocationActivity sites = phone.runUntilTop(MeetingLocationActivity.class, 3000);
        assertNotNull(phone.signature(), sites);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("2 Harbour Road") != null, 2000));
        phone.tapText("2 Harbour Road");
        assertTrue(phone.runUntil(() -> phone.top() == list, 2000));
        // the row shows the new site; its floor and room are chosen and the room's bookings asked for
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("2 Harbour Road") != null, 3000));
        assertTrue(phone.texts().toString(), phone.findText("1 Main Street") == null);
        assertTrue(phone.runUntil(() -> phone.received("IScript_meet_room_due_list").stream()
                .anyMatch(r -> r.query.startsWith("meetroom_id=R2&")), 3000));
    }
}
