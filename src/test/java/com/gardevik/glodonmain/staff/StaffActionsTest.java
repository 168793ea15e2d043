/*
 * Runs the staff screens end to end under Robolectric, as a user would from the Staff tab. Each
 * test copies the canned backend data into its own temporary folder, then edits fixture records
 * and adds home tiles. It signs in through a Phone, taps and types through the screens, and
 * asserts on the toast shown and on the JSON body the backend received. The private helpers poll
 * through phone.runUntil with millisecond timeouts rather than assuming a screen or list is ready.
 * They fail an assertion or throw IllegalStateException when a view never appears. The shared
 * phone field is set only by signIn, so every test signs in before it uses any helper that reads
 * it.
 */
package com.gardevik.glodonmain.staff;

import static com.gardevik.glodonmain.Phone.fieldWithHint;
import static com.gardevik.glodonmain.Phone.replace;
import static com.gardevik.glodonmain.staff.StaffTab.addTile;
import static com.gardevik.glodonmain.staff.StaffTab.openFromStaffTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.staff.view.activity.ClockActivity;
import com.gardevik.glodonmain.staff.view.activity.CollaborationDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.CollaborationListActivity;
import com.gardevik.glodonmain.staff.view.activity.EMTActivity;
import com.gardevik.glodonmain.staff.view.activity.EMTDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.EMTReplyActivity;
import com.gardevik.glodonmain.staff.view.activity.InstallConfirmActivity;
import com.gardevik.glodonmain.staff.view.activity.InstallFromActivity;
import com.gardevik.glodonmain.staff.view.activity.InstallMissionActivity;
import com.gardevik.glodonmain.staff.view.activity.MeetingDueInfoActivity;
import com.gardevik.glodonmain.staff.view.activity.MeetingListActivity;
import com.gardevik.glodonmain.staff.view.activity.MeetingReserveListActivity;
import com.gardevik.glodonmain.staff.view.activity.MineTravelOnBusinessActivity;
import com.gardevik.glodonmain.staff.view.activity.RepairHistoryDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.RepairHistoryListActivity;
import com.gardevik.glodonmain.staff.view.activity.RepairHomeActivity;
import com.gardevik.glodonmain.staff.view.activity.TravelFeedbackActivity;
import com.gardevik.glodonmain.staff.view.activity.WorkAttendanceActivity;
import com.gardevik.glodonmain.staff.view.activity.FundActivity;
import com.gardevik.glodonmain.staff.view.activity.MenuActivity;
import com.gardevik.glodonmain.staff.view.activity.OrderingActivity;
import com.gardevik.glodonmain.staff.view.activity.RechargeActivity;
import com.gardevik.glodonmain.staff.view.activity.RechargeApplyActivity;
import com.gardevik.glodonmain.staff.view.activity.RechargeInvoiceActivity;
import com.gardevik.glodonmain.staff.view.activity.RechargeRecordListActivity;
import com.gardevik.glodonmain.staff.view.activity.WeekMenuActivity;
import com.gardevik.glodonmain.sales.view.activity.ValueListActivity;
import com.gardevik.glodonmain.staff.view.activity.AddParticipantActivity;
import com.gardevik.glodonmain.staff.view.activity.ApprovalConfirmActivity;
import com.gardevik.glodonmain.staff.view.activity.ApprovalDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.AssetAppealActivity;
import com.gardevik.glodonmain.staff.view.activity.AssetApprovalActivity;
import com.gardevik.glodonmain.staff.view.activity.AssetBackActivity;
import com.gardevik.glodonmain.staff.view.activity.AssetChangeActivity;
import com.gardevik.glodonmain.staff.view.activity.AssetListActivity;
import com.gardevik.glodonmain.staff.view.activity.AssetsInventoryActivity;
import com.gardevik.glodonmain.staff.view.activity.SignActivity;

import org.junit.After;
import org.robolectric.Shadows;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/**
 * The staff screens' saves, approvals, rejections and cancellations as a user runs them from the
 * Staff tab after signing in: each sends what was entered and shows the backend's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffActionsTest {
    /**
     * Prefix shared by the record files the tests rewrite. It is only ever joined to a module
     * name, never used alone.
     */
    private static final String BASE = "base/WEBLIB_MOB_INF.";
    /**
     * Expands to "base/WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.". For example, appending
     * "IScript_ass_apr_list.json" names the approvals list record that fourApprovals overwrites.
     */
    private static final String ASSET_WF = BASE + "GST_ASSET_WF.FieldFormula.";

    /**
     * A new temporary folder for each test holds its own copy of the backend data. Fixture edits
     * made by one test through replace or writeRecord therefore never reach another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Assigned only in signIn and read by every helper. It is still null when a test fails before
     * signing in, which tearDown checks before stopping it.
     */
    private Phone phone;

    @After
    public void tearDown() {
        // The clock step sets this JVM-wide property, and system properties outlive a single test.
        // Clearing it here keeps a later test from starting with a location already known.
        System.clearProperty("amap.location");
        if (phone != null) {
            phone.stop();
        }
    }

    private void signIn(File data) throws Exception {
        phone = Phone.start(data);
        // Returns once the home screen shows "Meetings", so a test can go straight on to tap tiles
        // or that text.
        phone.signInFirstTimeUntil("Meetings");
    }

    /** The user goes back to the home tabs. */
    private void backHome() {
        // Finishes one screen at a time and lets 200 ms run after each, so the screen below has
        // become top before the check. With three screens above the home tabs, the loop runs three
        // times.
        while (!(phone.top() instanceof MainActivity)) {
            phone.top().finish();
            phone.run(200);
        }
    }

    /** The approver's note on an approval (its tenth row), once the approval has loaded. */
    private EditText noteField(ApprovalDetailActivity detail) {
        // Looked up once. The same RecyclerView object is then scrolled on every poll.
        RecyclerView rows = detail.findViewById(R.id.approval_detail_recyclerview);
        // Position 9 is scrolled to on every poll because a RecyclerView only inflates rows near
        // its scroll position, and the approval may still be loading at the first poll.
        // fieldWithHint throws IllegalStateException while no shown EditText carries the hint,
        // which counts as not yet. After 5000 ms without the field, the assertion fails.
        assertTrue(phone.runUntil(() -> {
            rows.scrollToPosition(9);
            try {
                fieldWithHint(detail, EditText.class, true, "请输入审批备注");
                return true;
            } catch (IllegalStateException notYet) {
                return false;
            }
        }, 5000));
        // Looked up again because the lambda can only report success; it cannot hand back the
        // field.
        return fieldWithHint(detail, EditText.class, true, "请输入审批备注");
    }

    /** The approvals list holds four assets, one of each kind the detail screen knows. */
    private static void fourApprovals(File data) throws IOException {
        // Worked example: for i = 0 no separator is added, giving {"gld_assetid": "A0",
        // "gst_asset_name": "Laptop 0", "asset_type_desc": "PC", "gst_status_desc": "open",
        // "check_status": "CHJ_APV"}. Each later entry is preceded by ", ". The order of kinds
        // also fixes each asset's row: Laptop 0 to 3 sit at rows 0 to 3, which the test relies on
        // when it scrolls by row.
        StringBuilder list = new StringBuilder("{\"listdata\": [");
        String[] kinds = {"CHJ_APV", "CHJ_SUB", "BCK_APV", "BCK_SUB"};
        for (int i = 0; i < kinds.length; i++) {
            list.append(i == 0 ? "" : ", ").append("{\"gld_assetid\": \"A").append(i).append("\", \"gst_asset_name\": \"Laptop ")
                    .append(i).append("\", \"asset_type_desc\": \"PC\", \"gst_status_desc\": \"open\", \"check_status\": \"")
                    .append(kinds[i]).append("\"}");
        }
        // The array is closed and "code": 0 is appended. The whole list record is then written
        // over rather than edited.
        Phone.writeRecord(data, ASSET_WF + "IScript_ass_apr_list.json", list.append("], \"code\": 0}").toString());
        // the user's own submissions may still be withdrawn
        replace(data, ASSET_WF + "IScript_ass_chg_list.json", "\"seqnbr\": \"1\"", "\"seqnbr\": \"S7\"");
        replace(data, ASSET_WF + "IScript_ass_back_list.json", "\"seqnbr\": \"1\"", "\"seqnbr\": \"S8\"");
    }

    /** The first list on a screen, shown or not yet. */
    private static RecyclerView listOf(Activity activity) {
        // Any RecyclerView in the window counts, even one not yet shown or with no rows. Screens
        // with several lists would need a narrower lookup than this one.
        View list = Phone.firstView(activity.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        if (list == null) {
            // A screen with no list fails with the screen named in the message, instead of a
            // NullPointerException at the call site.
            throw new IllegalStateException("no list on " + activity);
        }
        return (RecyclerView) list;
    }

    /** On the approvals list the user scrolls to an asset (row) and opens its approval. */
    private ApprovalDetailActivity openApproval(AssetApprovalActivity list, String asset, int row) {
        // (the list may still be loading again)
        assertTrue(phone.texts().toString(), phone.runUntil(() -> {
            // Scrolling to the row on every poll brings its view into being. The asset name is
            // matched together with the label text the row prints before it.
            listOf(list).scrollToPosition(row);
            return phone.findText("资产名称：" + asset) != null;
        }, 5000));
        // A short run lets the scroll settle before the tap lands on the row.
        phone.run(200);
        phone.tapText("资产名称：" + asset);
        // The assertNotNull that follows treats a null result as the detail screen never having
        // come to the top.
        ApprovalDetailActivity detail = phone.runUntilTop(ApprovalDetailActivity.class, 3000);
        assertNotNull(phone.signature(), detail);
        // once its records have loaded
        RecyclerView rows = detail.findViewById(R.id.approval_detail_recyclerview);
        // Both conditions must hold: rows are bound and the agree/reject bar is shown. Tapping
        // agree or reject before the bar appears would hit a hidden view.
        assertTrue(phone.runUntil(() -> rows.getChildCount() > 0
                && detail.findViewById(R.id.approval_detail_btn_layout).isShown(), 5000));
        return detail;
    }

    /** The detail screen closes with its outcome, and the approvals list loads again. */
    private void closesWith(AssetApprovalActivity list, String toast) {
        // Counted before waiting, so the later check sees a reload caused by this close and not
        // one counted already.
        int loaded = phone.received("IScript_ass_apr_list").size();
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == list, 5000));
        // The toast is read as soon as the list is back on top. Each caller passes the text
        // expected for its outcome: one for a rejection, another for a withdrawal.
        assertEquals(toast, Phone.toast());
        assertTrue(phone.runUntil(() -> phone.received("IScript_ass_apr_list").size() > loaded, 3000));
        // and has it again
        okhttp3.Dispatcher requests = com.gardevik.api.GardevikNet.getInstance().getOkHttpClient().dispatcher();
        assertTrue(phone.runUntil(() -> requests.runningCallsCount() == 0, 3000));
        phone.run(300);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved signature is decoded as on a phone
    public void assetApprovalsAgreeRejectAndWithdrawShowTheirOutcome() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // Puts a tile labelled Assets on the Staff tab, so openFromStaffTab can find it by that
        // label.
        addTile(data, "65", "Assets");
        fourApprovals(data);
        // the user's own change has no status yet
        replace(data, ASSET_WF + "IScript_ass_chg_list.json", "\"aset_chg_statu\": \"Aset chg statu A\",", "");
        signIn(data);

        openFromStaffTab(phone, "Assets");
        AssetListActivity assets = phone.runUntilTop(AssetListActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), assets);
        phone.run(500);
        // The title bar's right-hand text leads from the asset list to the approvals list.
        phone.tap(assets.findViewById(R.id.titlebar_right_tv));
        AssetApprovalActivity list = phone.runUntilTop(AssetApprovalActivity.class, 3000);
        assertNotNull(phone.signature(), list);

        // a change sent back with the approver's note
        ApprovalDetailActivity detail = openApproval(list, "Laptop 0", 0);
        phone.type(noteField(detail), "Wrong owner");
        phone.tap(detail.findViewById(R.id.approval_detail_reject));
        closesWith(list, "驳回成功");
        // The reject body carries the row's own id A0 and seq "1", with the typed note as
        // comments.
        assertEquals("{\"asset_id\":\"A0\",\"seq_nbr\":\"1\",\"comments\":\"Wrong owner\"}",
                phone.received("IScript_ass_chg_back").get(0).body);

        // a return sent back
        detail = openApproval(list, "Laptop 2", 2);
        phone.type(noteField(detail), "Not returned yet");
        phone.tap(detail.findViewById(R.id.approval_detail_reject));
        closesWith(list, "驳回成功");
        assertEquals("{\"asset_id\":\"A2\",\"seq_nbr\":\"1\",\"comments\":\"Not returned yet\"}",
                phone.received("IScript_ass_back_back").get(0).body);

        // the user's own change and return withdrawn
        detail = openApproval(list, "Laptop 1", 1);
        // Laptop 1 is CHJ_SUB, so agree withdraws it, without any note. Its cancel body carries S7
        // from the edited change list.
        phone.tap(detail.findViewById(R.id.approval_detail_agree));
        closesWith(list, "撤销成功");
        assertEquals("{\"asset_id\":\"A1\",\"seq_nbr\":\"S7\"}", phone.received("IScript_ass_chg_cancel").get(0).body);
        detail = openApproval(list, "Laptop 3", 3);
        phone.tap(detail.findViewById(R.id.approval_detail_agree));
        closesWith(list, "撤销成功");
        assertEquals("{\"asset_id\":\"A3\",\"seq_nbr\":\"S8\"}", phone.received("IScript_ass_back_cancel").get(0).body);

        // a change agreed: the confirmation asks for the approver's signature
        detail = openApproval(list, "Laptop 0", 0);
        phone.type(noteField(detail), "Fine");
        phone.tap(detail.findViewById(R.id.approval_detail_agree));
        // Agreeing to a CHJ_APV change sends nothing yet. It opens a confirmation screen that is
        // submitted separately.
        ApprovalConfirmActivity confirm = phone.runUntilTop(ApprovalConfirmActivity.class, 3000);
        assertNotNull(phone.signature(), confirm);
        // Tapping the image opens the signature pad. Saving returns to the same confirm instance,
        // whose image must then hold a drawable.
        phone.tap(confirm.findViewById(R.id.approval_confirm_sign_img));
        SignActivity sign = phone.runUntilTop(SignActivity.class, 3000);
        assertNotNull(phone.signature(), sign);
        phone.tap(sign.findViewById(R.id.sign_save));
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == confirm, 3000));
        assertNotNull(((android.widget.ImageView) confirm.findViewById(R.id.approval_confirm_sign_img)).getDrawable());
        // Counted before submitting, so the reload the list does on coming back can be told apart
        // from earlier loads.
        int loaded = phone.received("IScript_ass_apr_list").size();
        phone.tap(confirm.findViewById(R.id.approval_confirm_submit));
        // the same approvals list is back on top (CLEAR_TOP|SINGLE_TOP), and loads again in onNewIntent
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == list, 5000));
        assertEquals("审批成功", Phone.toast());
        assertTrue(phone.runUntil(() -> phone.received("IScript_ass_apr_list").size() > loaded, 3000));
        // Unlike the reject and withdraw bodies, the asset_id expected here is "Gld assetid A",
        // not the row's A0. For sign_image only the key and the opening quote are checked, not the
        // value.
        String body = phone.received("IScript_ass_chg_apr").get(0).body;
        for (String field : new String[]{"\"asset_id\":\"Gld assetid A\"", "\"seq_nbr\":\"1\"", "\"comments\":\"Fine\"",
                "\"sign_image\":\""}) {
            assertTrue(body, body.contains(field));
        }

        // a return agreed: its record asks for no signature
        detail = openApproval(list, "Laptop 2", 2);
        phone.type(noteField(detail), "Received");
        phone.tap(detail.findViewById(R.id.approval_detail_agree));
        ApprovalConfirmActivity returned = phone.runUntilTop(ApprovalConfirmActivity.class, 3000);
        assertNotNull(phone.signature(), returned);
        // The signature image must be hidden on this confirmation, so submit is tapped without
        // signing.
        assertTrue(!returned.findViewById(R.id.approval_confirm_sign_img).isShown());
        phone.tap(returned.findViewById(R.id.approval_confirm_submit));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == list, 5000));
        assertEquals("审批成功", Phone.toast());
        // Like the change approval, the body carries "Gld assetid A" rather than the row's A2.
        body = phone.received("IScript_ass_back_apr").get(0).body;
        assertTrue(body, body.contains("\"comments\":\"Received\"") && body.contains("\"asset_id\":\"Gld assetid A\""));
    }

    /** On the asset list the user taps one of the first row's buttons. */
    private void tapOnFirstAsset(AssetListActivity assets, int button) {
        // Scrolls to the top and lets it settle, so the first attached child is row 0 and its
        // buttons can be found.
        listOf(assets).scrollToPosition(0);
        phone.run(200);
        phone.tap(listOf(assets).getChildAt(0).findViewById(button));
    }

    @Test
    public void ownAssetsReturnChangeAppealAndInventoryAreSent() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "65", "Assets");
        // Gives the first asset a recognisable id, so each body below can be matched against PC-9.
        replace(data, ASSET_WF + "IScript_asset_list1.json", "\"gld_assetid\": \"Gld assetid A\"", "\"gld_assetid\": \"PC-9\"");
        // Renames the place the picker shows. The return request must still carry "Field value A",
        // the entry's value and not the label the user tapped.
        replace(data, ASSET_WF + "IScript_ass_back_loc_list.json", "\"descr_short\": \"Sample descr short\"",
                "\"descr_short\": \"Front desk\"");
        signIn(data);

        openFromStaffTab(phone, "Assets");
        AssetListActivity assets = phone.runUntilTop(AssetListActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), assets);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("资产编码：PC-9") != null, 5000));

        // a return: the place picked, a reason given
        tapOnFirstAsset(assets, R.id.item_assets_return);
        AssetBackActivity back = phone.runUntilTop(AssetBackActivity.class, 3000);
        assertNotNull(phone.signature(), back);
        phone.run(300);
        // The place is chosen through the picker opened by tapping the field's label, not by
        // typing.
        phone.tapText("退回地点");
        ValueListActivity places = phone.runUntilTop(ValueListActivity.class, 3000);
        assertNotNull(phone.signature(), places);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Front desk") != null, 3000));
        phone.tapText("Front desk");
        // Picking a place returns to the same AssetBackActivity instance, so the fields on back
        // are still valid.
        assertTrue(phone.runUntil(() -> phone.top() == back, 2000));
        phone.type(back.findViewById(R.id.assets_back_et), "Leaving the team");
        phone.tap(back.findViewById(R.id.assets_back_btn));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == assets, 5000));
        assertEquals("退回申请提交成功", Phone.toast());
        String body = phone.received("IScript_ass_back_update").get(0).body;
        for (String field : new String[]{"\"asset_id\":\"PC-9\"", "\"location\":\"Field value A\"",
                "\"comment\":\"Leaving the team\""}) {
            assertTrue(body, body.contains(field));
        }

        // a change to a colleague
        tapOnFirstAsset(assets, R.id.item_assets_change);
        AssetChangeActivity change = phone.runUntilTop(AssetChangeActivity.class, 3000);
        assertNotNull(phone.signature(), change);
        phone.tap(change.findViewById(R.id.assets_change_select));
        // Employee A, picked through the colleague search, must appear in the body as empid2
        // "1001".
        pickEmployeeA(change);
        phone.type(change.findViewById(R.id.assets_change_reason_et), "Moves to support");
        phone.tap(change.findViewById(R.id.assets_change_btn));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == assets, 5000));
        assertEquals("资产变更提交成功，请等待审批", Phone.toast());
        body = phone.received("IScript_ass_chg_update").get(0).body;
        for (String field : new String[]{"\"asset_id\":\"PC-9\"", "\"empid2\":\"1001\"", "\"comment\":\"Moves to support\""}) {
            assertTrue(body, body.contains(field));
        }

        // an appeal: the screen closes once the user has read the notice
        tapOnFirstAsset(assets, R.id.item_assets_appeal);
        AssetAppealActivity appeal = phone.runUntilTop(AssetAppealActivity.class, 3000);
        assertNotNull(phone.signature(), appeal);
        phone.type(appeal.findViewById(R.id.assets_appeal_et), "Not mine");
        phone.tap(appeal.findViewById(R.id.assets_appeal_btn));
        // The appeal screen only closes after the notice has shown and its confirm button has been
        // tapped.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText(appeal.getString(R.string.appeal_notice)) != null, 5000));
        phone.tapText(appeal.getString(R.string.confirm));
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == assets, 2000));
        body = phone.received("IScript_appeal_update").get(0).body;
        assertTrue(body, body.contains("\"asset_id\":\"PC-9\"") && body.contains("\"content\":\"Not mine\""));

        // the inventory: the first device confirmed with its code
        phone.tap(assets.findViewById(R.id.assets_list_inventory));
        AssetsInventoryActivity inventory = phone.runUntilTop(AssetsInventoryActivity.class, 3000);
        assertNotNull(phone.signature(), inventory);
        // The inventory screen is ready only after its asset/list request has gone out. The 500 ms
        // run lets the answer bind.
        assertTrue(phone.runUntil(() -> !phone.received("asset/list").isEmpty(), 3000));
        phone.run(500);
        phone.tap(inventory.findViewById(R.id.assets_inventory_confirm));
        // Confirming sends asset/bbgcode with uniqId "1001" and shows a thank-you dialog. That
        // dialog is dismissed before the title bar is tapped.
        assertTrue(phone.texts().toString() + Phone.toast(), phone.runUntil(() -> phone.findText("感谢您的配合，资产已确定完成！") != null, 5000));
        body = phone.received("asset/bbgcode").get(0).body;
        assertTrue(body, body.contains("\"uniqId\":\"1001\""));
        phone.tapText(inventory.getString(R.string.confirm));

        // what the user really has, told in the feedback box
        phone.tap(inventory.findViewById(R.id.titlebar_right_tv));
        // The feedback text goes into the dialog_content view of the dialog now showing, not into
        // the screen.
        phone.type(phone.dialog().getWindow().getDecorView().findViewById(R.id.dialog_content), "Also a docking station");
        phone.tapText(inventory.getString(R.string.confirm));
        assertTrue(phone.runUntil(() -> "反馈已提交".equals(Phone.toast()), 5000));
        body = phone.received("asset/feedback").get(0).body;
        assertTrue(body, body.contains("Also a docking station"));

        // the last device is not the user's: appealed, and the inventory is done
        phone.tap(inventory.findViewById(R.id.assets_inventory_appeal));
        phone.type(phone.dialog().getWindow().getDecorView().findViewById(R.id.dialog_content), "Returned last year");
        phone.tapText(inventory.getString(R.string.confirm));
        // Appealing the last device completes the inventory, so the user lands back on the asset
        // list with the completion toast.
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == assets, 5000));
        assertEquals("您已完成资产盘点。谢谢", Phone.toast());
        body = phone.received("asset/appeal").get(0).body;
        assertTrue(body, body.contains("Returned last year"));
    }

    /** On a picker opened for a result the user taps its first entry; the picker closes with it. */
    private void pickFirst(Activity form) {
        // Each picker is awaited afresh, and its first row is tapped once any row has bound. The
        // caller's form must come back as the same instance, so later lookups on it stay valid.
        ValueListActivity picker = phone.runUntilTop(ValueListActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), picker);
        assertTrue(phone.runUntil(() -> listOf(picker).getChildCount() > 0, 3000));
        phone.tap(listOf(picker).getChildAt(0));
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == form, 2000));
    }

    @Test
    public void installRequestsAreSentAndMovedOnAndARepairIsClosed() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // Puts a tile labelled Repairs on the Staff tab, so openFromStaffTab can find it.
        addTile(data, "42", "Repairs");
        signIn(data);

        openFromStaffTab(phone, "Repairs");
        RepairHomeActivity home = phone.runUntilTop(RepairHomeActivity.class, 3000);
        assertNotNull(phone.signature(), home);
        phone.run(1000);

        // a new install request: place, asset and system picked
        phone.tap(home.findViewById(R.id.repair_home_install));
        // The install button first asks for confirmation. The form opens only after its confirm
        // button is tapped.
        phone.tapText(home.getString(R.string.confirm));
        InstallFromActivity form = phone.runUntilTop(InstallFromActivity.class, 3000);
        assertNotNull(phone.signature(), form);
        phone.tap(form.findViewById(R.id.install_from_location_layout));
        pickFirst(form);
        phone.tap(form.findViewById(R.id.install_from_code_layout));
        pickFirst(form);
        // the asset code is then typed by hand instead
        phone.tap(form.findViewById(R.id.install_from_code_icon));
        phone.type(form.findViewById(R.id.install_from_code_et), "PC-778");
        phone.tap(form.findViewById(R.id.install_from_system_layout));
        pickFirst(form);
        phone.type(form.findViewById(R.id.install_from_comment_ev), "Needs a CAD seat");
        phone.tap(form.findViewById(R.id.install_from_btn));
        InstallConfirmActivity confirmed = phone.runUntilTop(InstallConfirmActivity.class, 5000);
        assertNotNull(phone.signature() + " " + Phone.toast(), confirmed);
        assertEquals("提交成功", Phone.toast());
        String body = phone.received("IScript_rep_ins_repair_add").get(0).body;
        // Without format_all the request carries format "101". The staff flag is sent as "Y".
        for (String field : new String[]{"\"format\":\"101\"", "\"is_fin_staff\":\"Y\"", "\"comment\":\"Needs a CAD seat\"", "\"asset_id\":\"PC-778\""}) {
            assertTrue(body, body.contains(field));
        }
        // the confirmation shows where the server says to bring the machine
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.texts().toString().contains("Sample location A"), 2000));
        // Going back from the confirmation returns to the same form with its fields kept. The
        // resubmission is therefore the second recorded add request, at index 1.
        confirmed.onBackPressed();
        phone.run(300);
        // sent again for every format: its code goes as it is
        phone.tap(form.findViewById(R.id.install_from_format_all));
        phone.tap(form.findViewById(R.id.install_from_btn));
        InstallConfirmActivity again = phone.runUntilTop(InstallConfirmActivity.class, 5000);
        assertNotNull(phone.signature() + " " + Phone.toast(), again);
        body = phone.received("IScript_rep_ins_repair_add").get(1).body;
        assertTrue(body, body.contains("\"format\":\"102\""));
        again.onBackPressed();
        phone.run(300);
        form.onBackPressed();
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == home, 2000));

        // the install task on the home list: its equipment received, then it is loaded under its new number
        listOf(home).scrollToPosition(0);
        phone.run(200);
        phone.tap(listOf(home).getChildAt(0));
        InstallMissionActivity mission = phone.runUntilTop(InstallMissionActivity.class, 3000);
        assertNotNull(phone.signature(), mission);
        assertTrue(phone.runUntil(() -> mission.findViewById(R.id.install_mission_btn1).isShown(), 3000));
        phone.type(mission.findViewById(R.id.install_mission_remark), "At the front desk");
        phone.tap(mission.findViewById(R.id.install_mission_btn1));
        assertTrue(phone.runUntil(() -> "更新任务状态成功".equals(Phone.toast()), 5000));
        // Receiving the equipment sends status "102", the remark as comments, and an empty
        // satisfaction.
        assertEquals("{\"rep_no\":\"1001\",\"status\":\"102\",\"comments\":\"At the front desk\",\"satisfaction\":\"\"}",
                phone.received("IScript_ins_repair_upd").get(0).body);
        assertTrue(phone.runUntil(() -> phone.received("IScript_get_ins_detail").stream()
                .anyMatch(r -> r.query.contains("I1001")), 3000));
        mission.onBackPressed();
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == home, 2000));

        // the user's own repair request closed from its history
        phone.tap(home.findViewById(R.id.titlebar_right_tv));
        RepairHistoryListActivity history = phone.runUntilTop(RepairHistoryListActivity.class, 3000);
        assertNotNull(phone.signature(), history);
        assertTrue(phone.runUntil(() -> listOf(history).getChildCount() > 0, 3000));
        phone.tap(listOf(history).getChildAt(0));
        RepairHistoryDetailActivity detail = phone.runUntilTop(RepairHistoryDetailActivity.class, 3000);
        assertNotNull(phone.signature(), detail);
        assertTrue(phone.runUntil(() -> detail.findViewById(R.id.repair_detail_close).isShown(), 3000));
        phone.tap(detail.findViewById(R.id.repair_detail_close));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == history, 5000));
        body = phone.received("IScript_get_repair_upd").get(0).body;
        // Closing sends the request's rep_no with status "CLSE".
        assertTrue(body, body.contains("\"rep_no\":\"1001\"") && body.contains("\"status\":\"CLSE\""));
    }

    @Test
    public void aBookedMeetingIsCancelledFromMyBookings() throws Exception {
        // No tile is added: the meeting rooms open straight from the "Meetings" text on the home
        // screen.
        signIn(Phone.copyData(tmp.newFolder()));
        phone.tapText("Meetings");
        MeetingListActivity rooms = phone.runUntilTop(MeetingListActivity.class, 3000);
        assertNotNull(phone.signature(), rooms);
        // The rooms screen is ready once its booking list request has gone out.
        assertTrue(phone.runUntil(() -> !phone.received("IScript_meet_room_due_list").isEmpty(), 5000));
        phone.run(300);
        phone.tap(rooms.findViewById(R.id.meeting_list_reserve_list_button));
        MeetingReserveListActivity bookings = phone.runUntilTop(MeetingReserveListActivity.class, 3000);
        assertNotNull(phone.signature(), bookings);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Subject A") != null, 5000));
        phone.tapText("Subject A");
        MeetingDueInfoActivity booking = phone.runUntilTop(MeetingDueInfoActivity.class, 3000);
        assertNotNull(phone.signature(), booking);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_meet_room_due_detail").isEmpty(), 3000));
        phone.run(300);
        phone.tap(booking.findViewById(R.id.meeting_due_info_delete));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == bookings, 5000));
        // Cancelling sends the booking's due_id with action "C", and the details screen closes
        // back to the bookings list.
        assertEquals("{\"due_id\":\"1001\",\"action\":\"C\"}", phone.received("IScript_meet_room_cancel_due").get(0).body);
    }

    @Test
    public void emtReplyTaskFinishTravelFeedbackAndClockInShowTheirOutcome() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        addTile(data, "60", "EMT");
        addTile(data, "50", "Tasks");
        addTile(data, "27", "Travel");
        addTile(data, "43", "Clock");
        // the item may be withdrawn or deleted: its button says delete
        replace(data, "cpq/app/mobile/emt/mobile/query.json", "\"blag_back\": false,\n   \"blag_delete\": false,\n   \"blag_edit\": false",
                "\"blag_back\": true,\n   \"blag_delete\": true,\n   \"blag_edit\": true");
        signIn(data);

        // an EMT item replied to, to a colleague
        openFromStaffTab(phone, "EMT");
        EMTActivity emt = phone.runUntilTop(EMTActivity.class, 3000);
        assertNotNull(phone.signature(), emt);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Item name A") != null, 5000));
        phone.tapText("Item name A");
        EMTDetailActivity item = phone.runUntilTop(EMTDetailActivity.class, 3000);
        assertNotNull(phone.signature(), item);
        phone.run(500);
        // its month set to December 2025 and saved
        phone.tap(item.findViewById(R.id.titlebar_right_tv));
        phone.tapRow(item, 0);
        // With the year set to 2025 and the month to 12, the saved body must carry belong_month
        // "2025-12".
        View picker = phone.dialog().getWindow().getDecorView();
        ((android.widget.NumberPicker) picker.findViewById(R.id.picker_year)).setValue(2025);
        ((android.widget.NumberPicker) picker.findViewById(R.id.picker_month)).setValue(12);
        phone.tapDialogButton(R.id.picker_submit);
        phone.tap(item.findViewById(R.id.titlebar_right_tv));
        assertTrue(phone.runUntil(() -> "保存成功".equals(Phone.toast()), 5000));
        String saved = phone.received("emt/mobile/update").get(0).body;
        assertTrue(saved, saved.contains("\"belong_month\":\"2025-12\""));
        phone.tap(item.findViewById(R.id.emt_detail_btn));
        EMTReplyActivity reply = phone.runUntilTop(EMTReplyActivity.class, 3000);
        assertNotNull(phone.signature(), reply);
        phone.tap(reply.findViewById(R.id.emt_reply_select));
        pickEmployeeA(reply);
        phone.type(reply.findViewById(R.id.emt_reply_et), "Go ahead");
        phone.tap(reply.findViewById(R.id.emt_reply_btn));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == emt, 5000));
        assertEquals("批复成功", Phone.toast());
        String body = phone.received("emt/mobile/reply").get(0).body;
        // The reply carries the item's id, the typed text, and the colleague's name as picked.
        for (String field : new String[]{"\"item_id\":\"1001\"", "\"reply_idea\":\"Go ahead\"", "\"reply_to_name\":\"Employee A\""}) {
            assertTrue(body, body.contains(field));
        }
        // then the item is deleted with its delete button
        phone.tapText("Item name A");
        EMTDetailActivity again = phone.runUntilTop(EMTDetailActivity.class, 3000);
        assertNotNull(phone.signature(), again);
        phone.run(500);
        assertEquals("删除", ((TextView) again.findViewById(R.id.emt_detail_btn2)).getText().toString());
        phone.tap(again.findViewById(R.id.emt_detail_btn2));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == emt, 5000));
        assertEquals("删除成功", Phone.toast());
        // Exactly one delete request and no withdraw request. So the second button deleted, even
        // though the item may also be withdrawn.
        assertEquals(1, phone.received("emt/mobile/delete").size());
        assertTrue(phone.received("emt/mobile/back").isEmpty());
        // One back press leaves the EMT list, and backHome closes whatever is left above the home
        // tabs.
        phone.top().onBackPressed();
        phone.run(300);
        backHome();

        // a task in hand finished with a note
        openFromStaffTab(phone, "Tasks");
        CollaborationListActivity tasks = phone.runUntilTop(CollaborationListActivity.class, 3000);
        assertNotNull(phone.signature(), tasks);
        // the day's heading, then its task
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("标题：Form title A") != null, 5000));
        phone.tapText("标题：Form title A");
        CollaborationDetailActivity task = phone.runUntilTop(CollaborationDetailActivity.class, 3000);
        assertNotNull(phone.signature(), task);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("完成") != null, 5000));
        // The task is finished through a dialog. The note goes into its collaboration_desc field,
        // and the button labelled R.string.finish sends it.
        phone.tapText("完成");
        phone.type(phone.dialog().getWindow().getDecorView().findViewById(R.id.collaboration_desc), "Done and filed");
        phone.tapText(task.getString(R.string.finish));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == tasks, 5000));
        assertEquals("状态提交成功", Phone.toast());
        body = phone.received("IScript_update_task").get(0).body;
        // Finishing sends task_status "C" with the note as descr.
        assertTrue(body, body.contains("\"task_status\":\"C\"") && body.contains("\"descr\":\"Done and filed\""));
        // a task offered to the user: accepted, then refused on the same screen
        replace(data, "base/WEBLIB_MOB_INF.GST_TASK.FieldFormula.IScript_task_detail.json", "\"task_status\": \"P\"", "\"task_status\": \"S\"");
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("标题：Form title A") != null, 5000));
        phone.tapText("标题：Form title A");
        CollaborationDetailActivity offered = phone.runUntilTop(CollaborationDetailActivity.class, 3000);
        assertNotNull(phone.signature(), offered);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("接受") != null, 5000));
        // Counted before accepting, because acceptance reloads the detail on the same screen
        // instead of closing it.
        int loads = phone.received("IScript_task_detail").size();
        phone.tapText("接受");
        assertTrue(phone.runUntil(() -> phone.received("IScript_task_detail").size() > loads && phone.findText("拒绝") != null, 5000));
        phone.run(300);
        phone.tapText("拒绝");
        phone.type(phone.dialog().getWindow().getDecorView().findViewById(R.id.collaboration_desc), "Not mine");
        phone.tapText(offered.getString(R.string.status_refuse));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == tasks, 5000));
        // Index 2 because three updates have been sent by now: finish at 0, accept at 1, refuse at
        // 2. The refusal carries "F".
        body = phone.received("IScript_update_task").get(2).body;
        assertTrue(body, body.contains("\"task_status\":\"F\""));
        // a new task: a picked file whose address gives no path is not attached, and the screen stays
        phone.tap(tasks.findViewById(R.id.collaboration_send));
        phone.run(300);
        phone.tap(tasks.findViewById(R.id.titlebar_right_iv));
        CollaborationDetailActivity fresh = phone.runUntilTop(CollaborationDetailActivity.class, 3000);
        assertNotNull(phone.signature(), fresh);
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Enclosure（0）") != null, 5000));
        phone.tapText("Enclosure（0）");
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        // The result is delivered straight to the screen, as if a file picker had returned with
        // this content URI.
        Shadows.shadowOf(fresh).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.files/document/7")));
        phone.run(300);
        assertEquals(fresh, phone.top());
        // The attachment count still reads 0, and the detail screen is still on top.
        assertNotNull(phone.texts().toString(), phone.findText("Enclosure（0）"));
        backHome();

        // a fare difference reported
        openFromStaffTab(phone, "Travel");
        assertNotNull(phone.signature() + " " + Phone.toast(), phone.runUntilTop(MineTravelOnBusinessActivity.class, 5000));
        // the travel helper's entries are at the end of the page
        Activity travel = phone.top();
        assertTrue(phone.texts().toString(), phone.runUntil(() -> {
            RecyclerView page = listOf(travel);
            // Scrolls to the last row on every poll, because the entries load later and sit at the
            // end.
            page.scrollToPosition(page.getAdapter() == null ? 0 : page.getAdapter().getItemCount() - 1);
            return phone.findText("差价反馈") != null;
        }, 5000));
        phone.tapText("差价反馈");
        TravelFeedbackActivity feedback = phone.runUntilTop(TravelFeedbackActivity.class, 3000);
        assertNotNull(phone.signature(), feedback);
        phone.type(feedback.findViewById(R.id.travel_feedback_et), "The hotel was cheaper on site");
        phone.tap(feedback.findViewById(R.id.travel_feedback_submit));
        // The feedback screen closes itself, so the test waits for it to finish instead of waiting
        // for some screen to be top.
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> feedback.isFinishing() || feedback.isDestroyed(), 5000));
        assertEquals("提交反馈成功", Phone.toast());
        body = phone.received("IScript_ctrip_add").get(0).body;
        assertTrue(body, body.contains("\"comments\":\"The hotel was cheaper on site\""));
        backHome();

        // clocking in: the punch is sent with where the phone is, and the attendance opens
        openFromStaffTab(phone, "Clock");
        ClockActivity clock = phone.runUntilTop(ClockActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), clock);
        // the phone knows where it is
        System.setProperty("amap.location", "30.27,120.15");
        phone.tap(clock.findViewById(R.id.clock_btn));
        assertNotNull(phone.signature() + " " + Phone.toast(), phone.runUntilTop(WorkAttendanceActivity.class, 5000));
        assertEquals("打卡成功", Phone.toast());
        body = phone.received("IScript_new_mob_punch").get(0).body;
        // Only checks that both coordinates appear somewhere in the body, not which field holds
        // each.
        assertTrue(body, body.contains("30.27") && body.contains("120.15"));
    }

    /** The first dish's comment cell of the week menu. */
    private static View dishCommentCell(Activity menu) {
        // Besides its id, a cell must be clickable and shown. This filters out matching cells that
        // can't take a tap.
        View cell = Phone.firstView(menu.getWindow().getDecorView(),
                v -> v.getId() == R.id.report_item_col3 && v.hasOnClickListeners() && v.isShown());
        if (cell == null) {
            throw new IllegalStateException("no dish to rate on " + menu);
        }
        return cell;
    }

    /** The rating bar now showing on a screen. */
    private static android.widget.RatingBar shownRatingBar(Activity activity) {
        // Only a shown bar counts, so any bar still hidden in the layout is skipped.
        View bar = Phone.firstView(activity.getWindow().getDecorView(), v -> v instanceof android.widget.RatingBar && v.isShown());
        if (bar == null) {
            throw new IllegalStateException("no rating bar on " + activity);
        }
        return (android.widget.RatingBar) bar;
    }

    @Test
    public void restaurantMealBookingDishRatingInvoiceAndFundShowTheirOutcome() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        // Four tiles are added, one for each section of the test, each found on the Staff tab by
        // its label.
        addTile(data, "21", "Meal booking");
        addTile(data, "14", "Menu");
        addTile(data, "84", "Recharge");
        addTile(data, "87", "Fund");
        signIn(data);

        // a working meal booked for three, two days ahead at noon
        openFromStaffTab(phone, "Meal booking");
        OrderingActivity order = phone.runUntilTop(OrderingActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), order);
        phone.run(300);
        phone.tapText("订餐金额");
        ((android.widget.NumberPicker) phone.dialog().getWindow().getDecorView().findViewById(R.id.picker_options1)).setValue(1);
        phone.tapDialogButton(R.id.picker_submit);
        phone.tapText("送餐时间");
        // Two days from now. Calendar rolls across month ends, so 30 April becomes 2 May.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        View picker = phone.dialog().getWindow().getDecorView();
        ((android.widget.NumberPicker) picker.findViewById(R.id.picker_year)).setValue(day.get(Calendar.YEAR));
        ((android.widget.NumberPicker) picker.findViewById(R.id.picker_month)).setValue(day.get(Calendar.MONTH) + 1);
        ((android.widget.NumberPicker) picker.findViewById(R.id.picker_day)).setValue(day.get(Calendar.DAY_OF_MONTH));
        ((android.widget.NumberPicker) picker.findViewById(R.id.picker_hour)).setValue(12);
        ((android.widget.NumberPicker) picker.findViewById(R.id.picker_min)).setValue(0);
        phone.tapDialogButton(R.id.picker_submit);
        phone.run(300);
        phone.type(fieldWithHint(order, EditText.class, true, "请输入送餐地点"), "Room 301");
        // Three portions are typed. The body carries them as the number 3, unquoted.
        phone.type(fieldWithHint(order, EditText.class, true, "请输入份数    注：三份起送"), "3");
        phone.tap(order.findViewById(R.id.ordering_submit_btn));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> "订餐成功！".equals(Phone.toast()), 5000));
        String body = phone.received("IScript_menu_reserve").get(0).body;
        // Locale.US keeps the digits ASCII, so the date matches the order_date the app sends, for
        // example 2025-05-02.
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(day.getTime());
        for (String field : new String[]{"\"order_date\":\"" + date + "\"", "\"delivery_time\":\"12:00\"",
                "\"delivery_location\":\"Room 301\"", "\"order_count\":3", "\"order_money\":75"}) {
            assertTrue(body, body.contains(field));
        }
        backHome();

        // a lunch dish rated four stars
        openFromStaffTab(phone, "Menu");
        assertNotNull(phone.signature(), phone.runUntilTop(MenuActivity.class, 3000));
        phone.tapText("午餐菜单");
        WeekMenuActivity menu = phone.runUntilTop(WeekMenuActivity.class, 3000);
        assertNotNull(phone.signature(), menu);
        assertTrue(phone.runUntil(() -> !phone.received("IScript_menu_list").isEmpty(), 5000));
        phone.run(500);
        // the dish's 评价 cell (the heading above it has one too)
        phone.tap(dishCommentCell(menu));
        // The rating is set on the bar directly rather than tapped. The body then carries
        // food_score 4 as a number.
        shownRatingBar(menu).setRating(4);
        // The title bar's right-hand text sends the rating.
        phone.tap(menu.findViewById(R.id.titlebar_right_tv));
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> "评价成功".equals(Phone.toast()), 5000));
        body = phone.received("IScript_food_score").get(0).body;
        assertTrue(body, body.contains("\"food_score\":4"));
        backHome();

        // an invoice asked for the recharges not yet invoiced
        openFromStaffTab(phone, "Recharge");
        RechargeActivity recharge = phone.runUntilTop(RechargeActivity.class, 3000);
        assertNotNull(phone.signature() + " " + Phone.toast(), recharge);
        phone.run(500);
        // The title bar's right-hand text opens the recharge records. Their button opens the
        // recharges not yet invoiced.
        phone.tap(recharge.findViewById(R.id.titlebar_right_tv));
        RechargeRecordListActivity records = phone.runUntilTop(RechargeRecordListActivity.class, 3000);
        assertNotNull(phone.signature(), records);
        phone.run(500);
        phone.tap(records.findViewById(R.id.recharge_record_btn));
        RechargeInvoiceActivity unbilled = phone.runUntilTop(RechargeInvoiceActivity.class, 3000);
        assertNotNull(phone.signature(), unbilled);
        assertTrue(phone.runUntil(() -> !phone.received("unApplyInvoiceRecharge").isEmpty(), 3000));
        phone.run(500);
        // Selects all the unbilled recharges before going on, so their order numbers, here "1001",
        // are sent with the request.
        phone.tap(unbilled.findViewById(R.id.recharge_invoice_all_btn));
        phone.tap(unbilled.findViewById(R.id.recharge_invoice_next_btn));
        RechargeApplyActivity apply = phone.runUntilTop(RechargeApplyActivity.class, 3000);
        assertNotNull(phone.signature(), apply);
        phone.run(300);
        phone.type(apply.findViewById(R.id.recharge_apply_name), "Example Co");
        phone.type(apply.findViewById(R.id.recharge_apply_amount), "100");
        phone.tap(apply.findViewById(R.id.recharge_apply_btn));
        // The apply screen and the unbilled list both close, leaving the same records screen on
        // top.
        assertTrue(phone.signature() + " " + Phone.toast(), phone.runUntil(() -> phone.top() == records, 5000));
        assertEquals("申请开票成功", Phone.toast());
        body = phone.received("restaurant/commitApplyInvoice").get(0).body;
        for (String field : new String[]{"\"tt\":\"Example Co\"", "\"amount\":\"100\"", "\"orderNos\":\"1001\""}) {
            assertTrue(body, body.contains(field));
        }
        backHome();

        // the family fund is open: its page opens
        openFromStaffTab(phone, "Fund");
        assertNotNull(phone.signature() + " " + Phone.toast(), phone.runUntilTop(FundActivity.class, 5000));
        // The Fund page opening is checked together with a flag request whose body names a
        // version.
        assertTrue(phone.received("familyfund/enbleFlag").get(0).body.contains("\"version\""));
    }

    /** On the colleague search the user looks for "Employee" and picks Employee A; the form comes back. */
    private void pickEmployeeA(Activity form) {
        AddParticipantActivity people = phone.runUntilTop(AddParticipantActivity.class, 3000);
        assertNotNull(phone.signature(), people);
        phone.run(500);
        // The search text goes into the title bar's edit field, and the title bar's right-hand
        // text runs the search.
        phone.type(people.findViewById(R.id.titlebar_title_ev), "Employee");
        phone.tap(people.findViewById(R.id.titlebar_right_tv));
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.findText("Employee A") != null, 3000));
        phone.tapText("Employee A");
        // Picking the name closes the search and must return to the same form instance the caller
        // holds.
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == form, 2000));
    }
}
