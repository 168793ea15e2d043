/*
 * Drives the app under Robolectric through the Phone helper. It signs in, waits for the user to be
 * online on IM and connects a second client as bob, whose packages go into bobInbox. Then it makes
 * a group with bob and carol on the contact picker, and renames it, changes its notice and adds
 * bob as admin on the detail screens. pollBob drains bobInbox into bobNotices by notice type, so
 * the test can wait for three distinct types. Bob connects before any change is made, so his inbox
 * can catch every notice. openDetail and save each wait for the screen they expect to be on top
 * before tapping.
 */
package com.gardevik.glodonmain.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.GroupChangeActivity;
import com.gardevik.glodonmain.platform.view.activity.GroupListActivity;
import com.gardevik.glodonmain.platform.view.activity.IMActivity;
import com.gardevik.glodonmain.platform.view.activity.IMDetailActivity;
import com.gardevik.glodonmain.platform.view.activity.IMGroupAdminActivity;
import com.gardevik.glodonmain.platform.view.activity.IMGroupMemberActivity;
import com.gardevik.glodonmain.platform.view.activity.IMGroupMessageActivity;
import com.gardevik.glodonmain.platform.view.activity.IMGroupSettingActivity;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.platform.view.activity.SelectContactsActivity;
import com.gardevik.proto.client.ImMessageReceive;
import com.gardevik.proto.core.MessageProto;
import com.quabelix.gardevik.im.bean.SocketPackage;
import com.quabelix.gardevik.im.conn.ws.SocketConnectionForWebSocket;
import com.quabelix.gardevik.im.im.IMClient;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Group changes reach the members: the signed-in user makes a group with bob and carol on the
 * contact picker, then renames it, sets its notice and makes bob an admin on the group's detail
 * screens. Bob, a second client on the IM stand-in, gets each change as a notice in the group
 * chat; the user's own group chat shows the three notices and the new name in its title.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeTest {
    /**
     * Path of the contact search record written into this run's data copy, so that the picker
     * lists exactly Bob and Carol.
     */
    private static final String CONTACT_SEARCH = "base/WEBLIB_MOB_INF.GST_APP_ADDR_BK.FieldFormula.IScript_address_book_search.json";

    /**
     * Each run gets a fresh folder for Phone.copyData, so the record written there stays in that
     * copy.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Phone phone;
    /**
     * Stays null until connectBob runs, which is why tearDown checks it before disconnecting.
     */
    private SocketConnectionForWebSocket bob;
    /**
     * The queue handed to connectImClient for bob; only pollBob takes packages out of it.
     */
    private final BlockingQueue<SocketPackage> bobInbox = new LinkedBlockingQueue<>();
    /**
     * Keyed by notice type: a later notice of the same type replaces the earlier one, so size()
     * counts distinct types, not messages.
     */
    private final Map<MessageProto.MsgNoticeType, MessageProto.Message> bobNotices = new EnumMap<>(MessageProto.MsgNoticeType.class);

    @After
    public void tearDown() {
        // IMClient.disconnect is a static call, so it runs even when the phone never started.
        IMClient.disconnect();
        if (bob != null) {
            bob.disconnect();
        }
        if (phone != null) {
            phone.stop();
        }
    }

    @Test
    public void renameNoticeAndAdminMadeOnTheDetailScreensReachTheOtherMember() throws Exception {
        File data = Phone.copyData(tmp.newFolder());
        Phone.writeRecord(data, CONTACT_SEARCH, "{\"code\": 0, \"message\": \"ok\", \"listdata\": ["
                + "{\"domain_account\": \"bob\", \"emplid\": \"E0002\", \"empl_name\": \"Bob\", \"photo_url\": \"\"},"
                + "{\"domain_account\": \"carol\", \"emplid\": \"E0003\", \"empl_name\": \"Carol\", \"photo_url\": \"\"}]}");
        phone = Phone.start(data);
        MainActivity main = phone.signInFirstTime();
        assertNotNull(phone.signature(), main);
        // The group is created and changed over IM, so the test waits up to 30 s for the signed-in
        // user to show as online first.
        phone.runUntil(() -> phone.im.isOnline(phone.userName), 30000);
        connectBob();

        // IM screen -> group tab -> add menu -> "Create group": bob and carol
        main.startActivity(new Intent(main, IMActivity.class));
        IMActivity im = phone.runUntilTop(IMActivity.class, 5000);
        assertNotNull(phone.signature(), im);
        phone.tap(im.findViewById(R.id.im_group_tab));
        GroupListActivity groups = phone.runUntilTop(GroupListActivity.class, 5000);
        assertNotNull(phone.signature(), groups);
        phone.tap(groups.findViewById(R.id.titlebar_right_iv));
        phone.tapInPopup("Create group");
        SelectContactsActivity picker = phone.runUntilTop(SelectContactsActivity.class, 5000);
        assertNotNull(phone.signature(), picker);
        // Carol is the second row of the written record, so waiting for her means both rows are
        // listed before the taps.
        phone.runUntil(() -> phone.findText("Carol") != null, 10000);
        phone.tapText("Bob");
        phone.tapText("Carol");
        phone.tapText(picker.getString(R.string.save));
        // The wait is longer than for other screens because the new group's chat opens only after
        // the group has been created.
        IMGroupMessageActivity chat = phone.runUntilTop(IMGroupMessageActivity.class, 15000);
        assertNotNull(phone.signature() + " " + phone.texts(), chat);
        phone.run(1000);

        // the chat's detail screen: rename
        IMDetailActivity detail = openDetail(chat);
        phone.tap(detail.findViewById(R.id.im_detail_group_name_layout));
        save("Road team");
        assertEquals("修改群名称成功", Phone.toast());
        // save returns as soon as the change screen leaves the top; this waits until the detail
        // screen specifically is back.
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == detail, 5000));
        assertEquals("Road team", ((TextView) detail.findViewById(R.id.im_detail_group_name)).getText().toString());
        // A dialog left open would take the next tap, so the test asserts that all dialogs close
        // within 2 s.
        assertTrue(phone.dialogs().toString(), phone.runUntil(() -> phone.dialogs().isEmpty(), 2000));

        // the group notice
        phone.tap(detail.findViewById(R.id.im_detail_group_notice_layout));
        save("Kick-off at nine");
        assertEquals("修改群描述成功", Phone.toast());
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == detail, 5000));

        // group settings -> administrators -> add: bob
        phone.tap(detail.findViewById(R.id.im_detail_group_setting_layout));
        IMGroupSettingActivity settings = phone.runUntilTop(IMGroupSettingActivity.class, 5000);
        assertNotNull(phone.signature(), settings);
        phone.tap(settings.findViewById(R.id.im_group_setting_admin));
        IMGroupAdminActivity admins = phone.runUntilTop(IMGroupAdminActivity.class, 5000);
        assertNotNull(phone.signature(), admins);
        // The result is not asserted here; tapText on the next line fails if the add entry never
        // showed.
        phone.runUntil(() -> phone.findText("添加管理员") != null, 5000);
        phone.tapText("添加管理员");
        IMGroupMemberActivity members = phone.runUntilTop(IMGroupMemberActivity.class, 5000);
        assertNotNull(phone.signature(), members);
        phone.runUntil(() -> phone.findText("Bob") != null, 5000);
        phone.tapText("Bob");
        // The right title-bar text confirms the member selection; the admin screen should then be
        // on top again.
        phone.tap(members.findViewById(R.id.titlebar_right_tv));
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == admins, 5000));
        // Bob's row loads after the change; the assertion that follows reports the screen texts if
        // he never appears.
        phone.runUntil(() -> phone.findText("Bob") != null, 10000);
        assertNotNull(phone.texts().toString(), phone.findText("Bob"));

        // bob got all three in the group chat, from the user
        phone.runUntil(() -> {
            pollBob();
            return bobNotices.size() >= 3;
        }, 30000);
        MessageProto.Message name = bobNotices.get(MessageProto.MsgNoticeType.GroupChangeName);
        assertNotNull(bobNotices.keySet().toString(), name);
        // The rename notice's body is JSON holding the new name, while the notice and admin bodies
        // are plain text, as the assertions below show.
        assertTrue(name.getNotice().getBody(), name.getNotice().getBody().contains("\"name\":\"Road team\""));
        assertEquals(MessageProto.ChatType.ChatGroup, name.getChatType());
        assertEquals(phone.userName, name.getFromUserId());
        assertEquals("Test User", name.getFromUserName());
        MessageProto.Message des = bobNotices.get(MessageProto.MsgNoticeType.GroupChangeDes);
        assertNotNull(bobNotices.keySet().toString(), des);
        assertEquals("Kick-off at nine", des.getNotice().getBody());
        // Both notices must name the same group.
        assertEquals(name.getToGroupId(), des.getToGroupId());
        MessageProto.Message admin = bobNotices.get(MessageProto.MsgNoticeType.GroupAddAdmin);
        assertNotNull(bobNotices.keySet().toString(), admin);
        assertEquals("Bob", admin.getNotice().getBody());

        // back to the group chat: it shows the three notices and the new name
        admins.onBackPressed();
        settings = phone.runUntilTop(IMGroupSettingActivity.class, 5000);
        assertNotNull(phone.signature(), settings);
        settings.onBackPressed();
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == detail, 5000));
        phone.run(500);
        detail.onBackPressed();
        assertTrue(phone.signature(), phone.runUntil(() -> phone.top() == chat, 5000));
        phone.run(1000);
        // Only the message list's texts are used, so the notice lines are matched in the chat rows
        // and not in the title.
        java.util.List<String> shown = Phone.texts(chat.findViewById(R.id.im_group_message_recyclerview));
        assertTrue(shown.toString(), shown.contains("我修改群名称为\"Road team\""));
        assertTrue(shown.toString(), shown.contains("我修改群公告为\"Kick-off at nine\""));
        assertTrue(shown.toString(), shown.contains("我增加了管理员\"Bob\""));
        // The title shows the new name with the member count: the user, bob and carol make 3.
        assertTrue(phone.texts().toString(), phone.texts().contains("Road team（3）"));
    }

    private void connectBob() throws Exception {
        bob = new SocketConnectionForWebSocket();
        phone.connectImClient(bob, "bob", bobInbox);
    }

    /** The notices bob has got so far, by type. */
    private void pollBob() {
        SocketPackage pack;
        // poll() returns null on an empty queue, so the method returns at once when nothing has
        // arrived.
        while ((pack = bobInbox.poll()) != null) {
            // Only receive packages carry messages; other actions are skipped.
            if (!"im.message.receive".equals(pack.getAction())) continue;
            try {
                // The body is unpacked as a receive request. A failed unpack is thrown unchecked,
                // because the lambda that calls pollBob cannot throw checked exceptions.
                for (MessageProto.Message m : pack.getBody().unpack(ImMessageReceive.ImMessageReceiveRequest.class).getMessagesList()) {
                    // Text and other kinds are ignored; only notices are kept, each under its
                    // notice type.
                    if (m.getType() == MessageProto.MsgType.MsgNotice) bobNotices.put(m.getNotice().getType(), m);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private IMDetailActivity openDetail(IMGroupMessageActivity chat) {
        phone.tap(chat.findViewById(R.id.titlebar_right_iv));
        IMDetailActivity detail = phone.runUntilTop(IMDetailActivity.class, 5000);
        assertNotNull(phone.signature(), detail);
        View setting = detail.findViewById(R.id.im_detail_group_setting_layout);
        // The settings row is tapped later by the test. The wait's result is not asserted, so a
        // row that never shows fails later, at that tap.
        phone.runUntil(() -> setting.getVisibility() == View.VISIBLE, 10000);
        return detail;
    }

    /** On the group change screen: types the text and taps save. */
    private void save(String text) {
        GroupChangeActivity change = phone.runUntilTop(GroupChangeActivity.class, 5000);
        assertNotNull(phone.signature(), change);
        phone.type(change.findViewById(R.id.im_group_change_et), text);
        phone.tap(change.findViewById(R.id.titlebar_right_tv));
        // The caller reads the toast and checks which screen is on top after this returns.
        phone.runUntil(() -> phone.top() != change, 10000);
    }
}
