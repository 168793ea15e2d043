/*
 * Robolectric tests drive the app's push handling end to end through the Phone helper. Each test
 * signs in or launches, delivers a push or starts an activity, then polls the Phone until the
 * expected screen, notification or recorded request shows up. A fixed device token is set as a
 * system property for the whole class, so the registration-id checks compare against TOKEN. A
 * static that outlives a test in the same JVM is cleared before each test, and the IM connection
 * and the phone are stopped after each one.
 */
package com.gardevik.glodonmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.dao.ChatRoomDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.base.AbsBaseFragment;
import com.gardevik.glodonmain.platform.view.activity.IMMessageActivity;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.utils.MfrMessageActivity;
import com.gardevik.glodonmain.utils.MyJobService;
import com.quabelix.gardevik.im.im.IMClient;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Push as it runs on a phone: MainApplication registers the push agent and its handlers. The
 * registration id goes to the server with each request and MyJobService registers again; an IM
 * push shows a notification whose tap opens the chat; the tap on a notification push opens the app
 * at the page it names (WelcomeActivity.StartHome); a vendor-channel push shows its body.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The device token the push agent is given. It comes back as the UID header of the login
     * request and as the stored "cid" after the job registers again.
     */
    private static final String TOKEN = "push-token-1";

    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;

    @BeforeClass
    public static void deviceToken() {
        // Set once before any test runs and cleared after the last one, so other test classes in
        // the same JVM do not see this token.
        System.setProperty(PushAgent.PROP_DEVICE_TOKEN, TOKEN);
    }

    @AfterClass
    public static void noDeviceToken() {
        System.clearProperty(PushAgent.PROP_DEVICE_TOKEN);
    }

    @Before
    public void noLastScreen() {
        // a new process has no last screen (Phone.start leaves this from earlier tests in the JVM)
        MainApplication.fromClazz = null;
    }

    @After
    public void tearDown() {
        // Runs even when phone is still null, for example when Phone.start failed before signIn
        // could assign it.
        IMClient.disconnect();
        if (phone != null) {
            phone.stop();
        }
    }

    private void signIn() throws Exception {
        phone = Phone.start(Phone.DATA);
        // The phone's signature is the assertion message, so a failed first sign-in reports the
        // state the app stopped in.
        assertNotNull(phone.signature(), phone.signInFirstTime());
    }

    private List<Notification> notifications() {
        // Reads every notification the shadow NotificationManager holds, so a size of 1 means
        // exactly one was posted since the test started.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void registrationIdGoesToTheServerAndTheJobRegistersAgain() throws Exception {
        signIn();
        // The first recorded login request must carry the device token in its UID header.
        assertEquals(TOKEN, phone.received("IScript_Login").get(0).header("UID"));

        // The next service the app started must be MyJobService. It is then built from that same
        // intent, so its start command receives what the app passed.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyJobService.class.getName(), started.getComponent().getClassName());
        MyJobService service = Robolectric.buildService(MyJobService.class, started).create().startCommand(0, 1).get();
        // Job id 1 must be pending and must point back at MyJobService once the start command has
        // run.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1);
        assertEquals(MyJobService.class.getName(), job.getService().getClassName());
        // Clearing "cid" first means the check below passes only if onStartJob registered again
        // and stored the token. phone.run(200) gives that asynchronous work time to finish.
        AppInfoUtils.getInstance().putString("cid", "");
        service.onStartJob(null);
        phone.run(200);
        assertEquals(TOKEN, AppInfoUtils.getInstance().getString("cid"));
    }

    @Test
    public void imPushShowsANotificationWhoseTapOpensTheChat() throws Exception {
        signIn();
        // The chat room has to exist before the push arrives, owned by the signed-in user and
        // keyed to "bob". The tap can then show the display name "Bob" checked at the end.
        ChatRoomInfo room = new ChatRoomInfo();
        room.chatType = 0;
        room.owner = AppInfoUtils.getInstance().getString("user_name");
        room.domain_account = "bob";
        room.emplid = "E0002";
        room.empl_name = "Bob";
        room.photo_url = "";
        ChatRoomDao.insert(room);

        // A custom display-type push carries its payload as a JSON string under body.custom, here
        // page 57 with the sender and the text that becomes the notification's text.
        PushAgent.getInstance(app).deliver(new UMessage(new JSONObject()
                .put("display_type", UMessage.DISPLAY_TYPE_CUSTOM)
                .put("body", new JSONObject().put("custom",
                        "{\"page_id\":\"57\",\"open_id\":\"bob\",\"chat_type\":0,\"content\":\"hello from bob\"}"))));
        assertEquals(1, notifications().size());
        Notification shown = notifications().get(0);
        assertEquals("海螺传音", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("hello from bob", shown.extras.getString(Notification.EXTRA_TEXT));

        // Sending the content PendingIntent does what a tap on the notification does.
        shown.contentIntent.send();
        assertNotNull(phone.signature(), phone.runUntilTop(IMMessageActivity.class, 10000));
        phone.run(300);
        assertTrue(phone.texts().toString(), phone.texts().contains("Bob"));
    }

    @Test
    public void notificationPushTapOpensThePageItNames() throws Exception {
        signIn();
        // A notification-type push with after_open set to open the app. Its extra names page "13"
        // and the object "M001" to open.
        PushAgent.getInstance(app).deliver(new UMessage(new JSONObject()
                .put("display_type", UMessage.DISPLAY_TYPE_NOTIFICATION)
                .put("body", new JSONObject().put("title", "Meeting").put("text", "You are invited")
                        .put("after_open", UMessage.NOTIFICATION_GO_APP))
                .put("extra", new JSONObject().put("page_id", "13").put("open_id", "M001"))));
        assertEquals(1, notifications().size());
        Notification shown = notifications().get(0);
        assertEquals("You are invited", shown.extras.getString(Notification.EXTRA_TEXT));

        shown.contentIntent.send();
        phone.run(200);
        // The page id is kept as the string "13", while the lookup below takes the int 0x13, so
        // the same two digits are read as hexadecimal there.
        assertEquals("13", MainApplication.scheme_page_id);
        // page 0x13: the meetings screen, opened by the splash once it has signed in again
        Class<?> page = AbsBaseFragment.getActivityFromPageId(0x13);
        phone.runUntil(() -> page.isInstance(phone.top()), 20000);
        assertEquals(phone.signature(), page, phone.top().getClass());
        // The tapped notification is no longer shown.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void vendorChannelPushShowsItsBody() throws Exception {
        // Only launched, not signed in: the vendor-channel screen is opened directly.
        phone = Phone.start(Phone.DATA);
        phone.launch();
        String body = "{\"display_type\":\"notification\",\"body\":{\"title\":\"Meeting\"}}";
        // The application context starts this activity, so FLAG_ACTIVITY_NEW_TASK is needed.
        app.startActivity(new Intent(app, MfrMessageActivity.class).putExtra("body", body)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertNotNull(phone.signature(), phone.runUntilTop(MfrMessageActivity.class, 3000));
        phone.run(200);
        // The raw body string is shown unchanged in push_text.
        assertEquals(body, ((android.widget.TextView) phone.top().findViewById(R.id.push_text)).getText().toString());
    }
}
