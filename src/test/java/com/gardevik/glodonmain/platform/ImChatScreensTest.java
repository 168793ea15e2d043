/*
 * Two tests drive the app's chat screens under Robolectric through the Phone helper. The first
 * signs in with the shared Phone.DATA, waits until the user is online and connects bob as a second
 * SocketConnectionForWebSocket feeding bobInbox. It opens a one-to-one chat with a
 * PlatformContactsInfo extra, sends a text and drains bobInbox until a text message arrives. It
 * then checks the sent row's delivery marks and has bob answer over his own connection. The second
 * test writes a contact record into a copy of the data, makes a group on the picker and finds it
 * in the group list after going back. signIn is shared, and tearDown closes whatever was opened.
 */
package com.gardevik.glodonmain.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.glodonmain.Phone;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.GroupListActivity;
import com.gardevik.glodonmain.platform.view.activity.IMActivity;
import com.gardevik.glodonmain.platform.view.activity.IMGroupMessageActivity;
import com.gardevik.glodonmain.platform.view.activity.IMMessageActivity;
import com.gardevik.glodonmain.platform.view.activity.SelectContactsActivity;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.utils.GardevikEmoticonsKeyBoard;
import com.gardevik.proto.client.ImMessageReceive;
import com.gardevik.proto.core.MessageProto;
import com.gardevik.proto.server.ImMessageSend;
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
import java.util.Collections;
import java.util.List;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The chat screens as the app opens them: signed in, the user opens a one-to-one chat with bob
 * (IMMessageActivity with the contact as "value_info", as the contact detail screen does), types
 * and taps send; bob, on a second client, receives it; bob's answer shows in the chat list.
 * And a group made on the contact picker (from the IM screen's add menu) shows in the group list.
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatScreensTest {
    /**
     * Only the group test writes this record; the chat test builds its contact directly and leaves
     * Phone.DATA as it is.
     */
    private static final String CONTACT_SEARCH = "base/WEBLIB_MOB_INF.GST_APP_ADDR_BK.FieldFormula.IScript_address_book_search.json";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by signIn in both tests; bob is set only by the chat test, hence the null checks in
     * tearDown.
     */
    private Phone phone;
    private SocketConnectionForWebSocket bob;
    private final BlockingQueue<SocketPackage> bobInbox = new LinkedBlockingQueue<>();

    @After
    public void tearDown() {
        // Static, so it runs after both tests whether or not the user went online.
        IMClient.disconnect();
        if (bob != null) {
            bob.disconnect();
        }
        if (phone != null) {
            phone.stop();
        }
    }

    /**
     * Starts the app on the given data and signs in the first time, failing with the phone's
     * signature if the main screen never comes up.
     */
    private MainActivity signIn(File data) throws Exception {
        phone = Phone.start(data);
        MainActivity main = phone.signInFirstTime();
        assertNotNull(phone.signature(), main);
        return main;
    }

    @Test
    public void textTypedInTheChatScreenReachesTheOtherUserAndHisAnswerShows() throws Exception {
        MainActivity main = signIn(Phone.DATA);
        // the app links to the IM server once signed in
        phone.runUntil(() -> phone.im.isOnline(phone.userName), 30000);
        // runUntil's result is not checked, so this line is the real assertion.
        assertTrue("signed-in user online on IM", phone.im.isOnline(phone.userName));

        // bob: a second client of the app's own IM classes
        bob = new SocketConnectionForWebSocket();
        phone.connectImClient(bob, "bob", bobInbox);

        // the chat with bob, opened as the contact detail screen opens it
        PlatformContactsInfo contact = new PlatformContactsInfo();
        // domain_account must be "bob": the received message's toUserId is checked against it
        // below.
        contact.domain_account = "bob";
        contact.emplid = "E0002";
        contact.empl_name = "Bob";
        contact.photo_url = "";
        main.startActivity(new Intent(main, IMMessageActivity.class).putExtra("value_info", contact));
        IMMessageActivity chat = phone.runUntilTop(IMMessageActivity.class, 5000);
        assertNotNull(phone.signature(), chat);
        phone.run(300);
        // The chat title is expected to show empl_name.
        assertTrue(phone.texts().toString(), phone.texts().contains("Bob"));

        // type and tap send
        GardevikEmoticonsKeyBoard keyboard = chat.findViewById(R.id.im_ekbar);
        phone.type(keyboard.getEtChat(), "hello bob");
        phone.tap(keyboard.getBtnSend());
        // An emptied field shows that the keyboard's send took the text.
        assertEquals("", keyboard.getEtChat().getText().toString());

        // The lambda cannot assign a local variable, so the found message is held in an
        // AtomicReference.
        AtomicReference<MessageProto.Message> got = new AtomicReference<>();
        phone.runUntil(() -> {
            SocketPackage pack;
            // The loop stops once a message is found and leaves later packages in the queue;
            // within one package, the last text message wins.
            while (got.get() == null && (pack = bobInbox.poll()) != null) {
                if (!"im.message.receive".equals(pack.getAction())) continue;
                try {
                    for (MessageProto.Message m : pack.getBody().unpack(ImMessageReceive.ImMessageReceiveRequest.class).getMessagesList()) {
                        if (m.getType() == MessageProto.MsgType.MsgText) got.set(m);
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            return got.get() != null;
        }, 30000);
        assertNotNull("bob got the message", got.get());
        assertEquals("hello bob", got.get().getText().getBody());
        assertEquals(phone.userName, got.get().getFromUserId());
        assertEquals("bob", got.get().getToUserId());
        // An unset protobuf string field reads as "", which is what a one-to-one message must
        // carry here.
        assertEquals("a one-to-one message names no group", "", got.get().getToGroupId());
        // the sent row shows it delivered: no spinner, no error mark
        // (the receipt may rebind the row into another view: look it up afresh each time)
        phone.runUntil(() -> row(phone.findText("hello bob")).findViewById(R.id.item_message_loadding).getVisibility() != View.VISIBLE, 5000);
        View sent = row(phone.findText("hello bob"));
        assertTrue(sent.findViewById(R.id.item_message_loadding).getVisibility() != View.VISIBLE);
        assertTrue(sent.findViewById(R.id.item_message_error).getVisibility() != View.VISIBLE);
        List<String> listed = Phone.texts(chat.findViewById(R.id.im_message_recyclerview));
        // Exactly one occurrence: the receipt must update the sent row, not add a second one.
        assertEquals(listed.toString(), 1, Collections.frequency(listed, "hello bob"));

        // bob answers; the open chat screen shows it
        MessageProto.Message answer = MessageProto.Message.newBuilder()
                .setChatType(MessageProto.ChatType.ChatU2).setType(MessageProto.MsgType.MsgText)
                .setMsgId("U2-bob-" + System.currentTimeMillis()).setTimeMillis(System.currentTimeMillis())
                .setFromUserId("bob").setFromUserName("Bob").setFromEmplid("E0002").setFromPhotoUrl("")
                .setToUserId(phone.userName).setToUserName("Test User").setToEmplid("E0001").setToPhotoUrl("")
                .setText(MessageProto.TextMessage.newBuilder().setBody("hi from bob"))
                .build();
        // Sent as an im.message.send request over bob's connection, so it reaches the user as any
        // message from bob would.
        bob.nonblockRequest(SocketPackage.factory("im.message.send",
                ImMessageSend.ImMessageSendRequest.newBuilder().setMessage(answer).build()));
        phone.runUntil(() -> phone.findText("hi from bob") != null, 30000);
        assertNotNull(phone.texts().toString(), phone.findText("hi from bob"));
        // The answer must appear in the open chat without the test navigating anywhere.
        assertTrue(phone.top() == chat);
    }

    @Test
    public void groupMadeOnTheContactPickerShowsInTheGroupList() throws Exception {
        // The record is written into a copy so that Phone.DATA is not changed for other tests.
        File data = Phone.copyData(tmp.newFolder());
        Phone.writeRecord(data, CONTACT_SEARCH, "{\"code\": 0, \"message\": \"ok\", \"listdata\": ["
                + "{\"domain_account\": \"bob\", \"emplid\": \"E0002\", \"empl_name\": \"Bob\", \"photo_url\": \"\"},"
                + "{\"domain_account\": \"carol\", \"emplid\": \"E0003\", \"empl_name\": \"Carol\", \"photo_url\": \"\"}]}");
        MainActivity main = signIn(data);
        main.startActivity(new Intent(main, IMActivity.class));
        IMActivity im = phone.runUntilTop(IMActivity.class, 5000);
        assertNotNull(phone.signature(), im);

        // the group tab: no group yet
        phone.tap(im.findViewById(R.id.im_group_tab));
        GroupListActivity groups = phone.runUntilTop(GroupListActivity.class, 5000);
        assertNotNull(phone.signature(), groups);
        // Waits a second before checking the absence, so the list has had time to load what it
        // would show.
        phone.run(1000);
        assertTrue(phone.texts().toString(), phone.findText("群聊") == null);

        // add menu -> "Create group" -> the contact picker
        phone.tap(groups.findViewById(R.id.titlebar_right_iv));
        phone.tapInPopup("Create group");
        SelectContactsActivity picker = phone.runUntilTop(SelectContactsActivity.class, 5000);
        assertNotNull(phone.signature(), picker);
        phone.runUntil(() -> phone.findText("Carol") != null, 10000);
        phone.tapText("Bob");
        phone.tapText("Carol");
        phone.tapText(picker.getString(R.string.save));

        // the new group's chat opens
        IMGroupMessageActivity groupChat = phone.runUntilTop(IMGroupMessageActivity.class, 15000);
        assertNotNull(phone.signature() + " " + phone.texts(), groupChat);
        // All dialogs must close within 2 s before the back press.
        assertTrue(phone.dialogs().toString(), phone.runUntil(() -> phone.dialogs().isEmpty(), 2000));

        // back to the IM screen, then its group tab lists the group
        groupChat.onBackPressed();
        IMActivity im2 = phone.runUntilTop(IMActivity.class, 5000);
        assertNotNull(phone.signature(), im2);
        phone.tap(im2.findViewById(R.id.im_group_tab));
        GroupListActivity groups2 = phone.runUntilTop(GroupListActivity.class, 5000);
        assertNotNull(phone.signature(), groups2);
        // The result is not asserted; the next line fails with the screen texts if the group never
        // showed.
        phone.runUntil(() -> phone.findText("群聊") != null, 10000);
        assertNotNull(phone.texts().toString(), phone.findText("群聊"));
    }

    /** The list row holding this view. */
    private static View row(View view) {
        // Fails at once when the searched text was not found.
        assertNotNull(view);
        // Climbs parents until the view is a direct child of the RecyclerView, which is the row
        // itself.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
