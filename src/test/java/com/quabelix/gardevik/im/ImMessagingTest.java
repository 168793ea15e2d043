package com.quabelix.gardevik.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.gardevik.api.db.bean.User2MessageBean;
import com.gardevik.api.db.dao.User2MessageDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Constant;
import com.gardevik.common.Environment;
import com.gardevik.proto.client.ImMessageReceive;
import com.gardevik.proto.core.MessageProto;
import com.gardevik.proto.server.ImLinkerAuth;
import com.gardevik.proto.server.ImMessageSend;
import com.quabelix.gardevik.im.bean.SocketPackage;
import com.quabelix.gardevik.im.conn.ws.SocketConnectionForWebSocket;
import com.quabelix.gardevik.im.im.IIMMessageCallBack;
import com.quabelix.gardevik.im.im.IMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.im.ImStandIn;

/**
 * Two users on the IM stand-in: alice through the app's IMClient stack (connect, auth, send,
 * receive into the local tables), bob on a bare SocketConnectionForWebSocket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImMessagingTest {

    private ImStandIn server;
    private SocketConnectionForWebSocket bob;
    private final BlockingQueue<SocketPackage> bobInbox = new LinkedBlockingQueue<>();
    private final BlockingQueue<Object[]> aliceEvents = new LinkedBlockingQueue<>();
    private final IIMMessageCallBack aliceListener = new IIMMessageCallBack() {
        @Override
        public void onEvent(int eventType, Bundle bundle) {
            aliceEvents.add(new Object[]{eventType, bundle});
        }
    };

    @Before
    public void setUp() throws Exception {
        Environment.ApplicationContext = RuntimeEnvironment.getApplication();
        AppInfoUtils.getInstance().putString("user_name", "alice");
        AppInfoUtils.getInstance().putString("sessionid", "session-alice");
        server = ImStandIn.start(URI.create(Constant.GARDEVIK_IM_SOCKET_URL).getPort())
                .acceptSession("alice", "session-alice")
                .acceptSession("bob", "session-bob");
        MessageCallManager.getInstance().setCallBack(aliceListener);
    }

    @After
    public void tearDown() throws Exception {
        MessageCallManager.getInstance().removeCallBack(aliceListener);
        IMClient.disconnect();
        if (bob != null) bob.disconnect();
        server.stop();
    }

    @Test
    public void textGoesFromOneUserToTheOther() throws Exception {
        // alice: the app's own start, which authenticates on open
        IMClient.start(Constant.GARDEVIK_IM_SOCKET_URL);
        long end = System.currentTimeMillis() + 15000;
        while (!server.isOnline("alice") && System.currentTimeMillis() < end) Thread.sleep(50);
        assertTrue("alice authenticated", server.isOnline("alice"));

        // bob: a second link with his own session
        bob = new SocketConnectionForWebSocket();
        bob.setClientReceiveHandler((action, pack) -> bobInbox.add(pack));
        bob.setClientDisconnectHandler(t -> { });
        bob.connect(Constant.GARDEVIK_IM_SOCKET_URL);
        SocketPackage auth = bob.blockRequest(SocketPackage.factory("im.linker.auth",
                ImLinkerAuth.ImLinkerAuthRequest.newBuilder().setSessionId("session-bob").setUserId("bob").build()));
        assertNotNull(auth);
        assertTrue(auth.getErrorCode(), auth.isSuccess());

        // alice -> bob through IMClient
        User2MessageBean bean = new User2MessageBean();
        bean.setFromUserId("alice");
        bean.setFromUserName("Alice");
        bean.setFromEmplId("E1");
        bean.setFromPhotoUrl("");
        bean.setToUserId("bob");
        bean.setToEmplId("E2");
        bean.setToUserName("Bob");
        String msgId = MsgUtils.buildU2MsgId();
        MessageProto.TextMessage hello = MessageProto.TextMessage.newBuilder().setBody("hello bob").build();
        // stored first as sending (1), as the chat screen does
        bean.setMsgId(msgId);
        bean.setChatId("bob");
        bean.setOwner("alice");
        bean.setMsgType(MessageProto.MsgType.MsgText_VALUE);
        bean.setMsgStatus(1);
        bean.setMsgTime(System.currentTimeMillis());
        bean.setContent(PBJsonFormat.message2String(hello));
        assertTrue(User2MessageDao.insert(bean));
        IMClient.sendTextMessage(hello, MessageProto.ChatType.ChatU2, bean, "bob", msgId);

        MessageProto.Message got = null;
        while (got == null) {
            SocketPackage pack = bobInbox.poll(15, TimeUnit.SECONDS);
            assertNotNull("bob got the message", pack);
            if (!"im.message.receive".equals(pack.getAction())) continue;
            for (MessageProto.Message m : pack.getBody().unpack(ImMessageReceive.ImMessageReceiveRequest.class).getMessagesList()) {
                if (msgId.equals(m.getMsgId()) && m.getType() == MessageProto.MsgType.MsgText) got = m;
            }
        }
        assertEquals("hello bob", got.getText().getBody());
        assertEquals("alice", got.getFromUserId());
        // alice hears that it was delivered
        Bundle receipt = awaitEvent(256);
        assertEquals(msgId, receipt.getString("key_message_id"));
        assertEquals(3, User2MessageDao.getMessageByMsgId("bob", msgId).getMsgStatus());

        // bob -> alice; alice's receiver stores it and tells the screens
        String reply = "U2-bob-" + System.currentTimeMillis();
        MessageProto.Message back = MessageProto.Message.newBuilder()
                .setChatType(MessageProto.ChatType.ChatU2).setType(MessageProto.MsgType.MsgText)
                .setMsgId(reply).setTimeMillis(System.currentTimeMillis())
                .setFromUserId("bob").setFromUserName("Bob").setFromEmplid("E2").setFromPhotoUrl("")
                .setToUserId("alice").setToUserName("Alice").setToEmplid("E1").setToPhotoUrl("")
                .setText(MessageProto.TextMessage.newBuilder().setBody("hi alice"))
                .build();
        bob.nonblockRequest(SocketPackage.factory("im.message.send",
                ImMessageSend.ImMessageSendRequest.newBuilder().setMessage(back).build()));
        Bundle news = awaitEvent(257);
        @SuppressWarnings("unchecked")
        HashMap<String, ArrayList<String>> ids = (HashMap<String, ArrayList<String>>) news.getSerializable("key_msg_ids");
        assertTrue(ids.get("bob").contains(reply));
        User2MessageBean stored = User2MessageDao.getMessageByMsgId("bob", reply);
        assertNotNull(stored);
        assertEquals("hi alice", PBJsonFormat.getMessageText(stored.getContent()));
    }

    private Bundle awaitEvent(int type) throws InterruptedException {
        while (true) {
            Object[] event = aliceEvents.poll(15, TimeUnit.SECONDS);
            assertNotNull("event " + type, event);
            if ((Integer) event[0] == type) return (Bundle) event[1];
        }
    }
}
