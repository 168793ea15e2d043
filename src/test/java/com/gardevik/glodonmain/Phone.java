package com.gardevik.glodonmain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gardevik.common.Constant;
import com.gardevik.common.Environment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.quabelix.gardevik.im.im.IMClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import standin.backend.BackendStandIn;
import standin.im.ImStandIn;

/**
 * Test support (not part of the app): plays the phone and its user for the app running in
 * Robolectric. It starts the backend and IM stand-ins on the addresses Constant reads, launches
 * the manifest's launcher activity, runs the main looper (delayed posts too) while the stand-ins
 * answer on OkHttp's threads, opens the activities the app starts as the system would, answers
 * permission requests with "allow", and reads what is on screen (texts, dialogs, toasts, PNG).
 */
public class Phone {
    /** The stand-ins' data as shipped. */
    public static final File DATA = new File("stubs/data/backend");
    /** The login record in the data folder. */
    public static final String LOGIN_RECORD = "base/WEBLIB_MOB_INF.GST_LOGIN.FieldFormula.IScript_Login.json";
    /** Password a user types; the stand-in does not check it (README of the backend stand-in). */
    public static final String PASSWORD = "secret-1";

    /** Fake time the main looper advances per step, and the real pause that lets replies in. */
    private static final long STEP_MS = 100;
    private static final long REAL_PAUSE_MS = 10;
    /** The longest real time one step waits for the app's requests under way. */
    private static final long MAX_REQUEST_WAIT_MS = 3000;

    public final BackendStandIn backend;
    public final ImStandIn im;
    /** The user name of the data folder's login record (its domain account). */
    public final String userName;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Object, Boolean> answeredPermissions = new IdentityHashMap<>();
    /** How each open screen was started: by which screen, for which request code (and fragment). */
    private final Map<Activity, Started> started = new IdentityHashMap<>();
    private int toastsSeen;

    /** Called when a screen has settled: its name, the activity, what it shows. */
    public interface ScreenListener {
        void onScreen(String signature, Activity activity);
    }

    private ScreenListener screenListener;
    private String lastSignature;
    private long stableSinceMs;
    private int requestsAtChange;
    private boolean signatureReported;
    private long clockMs;

    /** As on a phone, where startActivity hands the Intent to the system at once: extras are parcelled then. */
    private final android.app.Instrumentation.ActivityMonitor parcelAtStart = new android.app.Instrumentation.ActivityMonitor() {
        @Override
        public android.app.Instrumentation.ActivityResult onStartActivity(Intent intent) {
            Intent copy = parcelled(intent);
            intent.replaceExtras(copy.getExtras());
            return null;
        }
    };

    /**
     * The phone's network thread for the app's requests (OkHttp's dispatcher of GardevikNet): a call
     * the app sends waits here until the next step lets it run, and the step waits for it and its
     * callback, so that the app's own code never runs on two threads at once in between (the
     * stand-in answers in no time, where a server takes longer than a frame).
     */
    private static final class Network extends java.util.concurrent.AbstractExecutorService {
        private final java.util.concurrent.ConcurrentLinkedQueue<Runnable> held = new java.util.concurrent.ConcurrentLinkedQueue<>();
        // one thread: the server gets the requests in the order the app sent them
        private final java.util.concurrent.ExecutorService threads = java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "phone network");
            t.setDaemon(true);
            return t;
        });

        @Override
        public void execute(Runnable call) {
            held.add(call);
        }

        void release() {
            for (Runnable call; (call = held.poll()) != null; ) {
                threads.execute(call);
            }
        }

        @Override
        public void shutdown() {
            release();
            threads.shutdown();
        }

        @Override
        public List<Runnable> shutdownNow() {
            return threads.shutdownNow();
        }

        @Override
        public boolean isShutdown() {
            return threads.isShutdown();
        }

        @Override
        public boolean isTerminated() {
            return threads.isTerminated();
        }

        @Override
        public boolean awaitTermination(long timeout, java.util.concurrent.TimeUnit unit) throws InterruptedException {
            return threads.awaitTermination(timeout, unit);
        }
    }

    private final okhttp3.Dispatcher requests = com.gardevik.api.GardevikNet.getInstance().getOkHttpClient().dispatcher();
    private final Network network = new Network();
    private final Object ownExecutor;

    private Phone(BackendStandIn backend, ImStandIn im, String userName) {
        this.backend = backend;
        this.im = im;
        this.userName = userName;
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().addMonitor(parcelAtStart);
        ownExecutor = dispatcherExecutor(network);
    }

    /** Puts an executor into the requests' dispatcher; returns the one it had. */
    private Object dispatcherExecutor(Object executor) {
        try {
            Field field = okhttp3.Dispatcher.class.getDeclaredField("executorServiceOrNull");
            field.setAccessible(true);
            Object had = field.get(requests);
            field.set(requests, executor);
            return had;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the held requests run and waits (in real time, bounded) until they and their callbacks are done. */
    private void letRequestsRun() {
        long waitUntil = System.currentTimeMillis() + MAX_REQUEST_WAIT_MS;
        do {
            network.release();
            try {
                Thread.sleep(REAL_PAUSE_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (requests.runningCallsCount() > 0 && System.currentTimeMillis() < waitUntil);
    }

    /**
     * Starts the stand-ins on the ports of Constant.GARDEVIK_SERVER and GARDEVIK_IM_SOCKET_URL,
     * the backend serving dataDir, and clears what a new app process would not have.
     */
    public static Phone start(File dataDir) throws IOException {
        freshProcess();
        JsonObject login = record(dataDir, LOGIN_RECORD);
        String user = login.getAsJsonObject("detail") != null
                ? login.getAsJsonObject("detail").get("domain_account").getAsString() : "testuser";
        BackendStandIn backend = BackendStandIn.start(URI.create(Constant.GARDEVIK_SERVER).getPort(), dataDir, null);
        ImStandIn im;
        try {
            im = ImStandIn.start(URI.create(Constant.GARDEVIK_IM_SOCKET_URL).getPort());
        } catch (IOException e) {
            backend.stop();
            throw e;
        }
        if (login.has("session_id")) {
            // the backend issued this session at sign-in; the IM server accepts it for that user
            im.acceptSession(user, login.get("session_id").getAsString());
        }
        return new Phone(backend, im, user);
    }

    /** Destroys the activities still open and stops the stand-ins. */
    public void stop() {
        // requests still under way land here, not in the next test
        runUntil(() -> requests.runningCallsCount() == 0, 3000);
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                ActivityController<? extends Activity> c = stack.get(i);
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                System.out.println("[phone] closing " + stack.get(i).get().getClass().getSimpleName() + ": " + e);
            }
        }
        stack.clear();
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().removeMonitor(parcelAtStart);
        dispatcherExecutor(ownExecutor);
        network.shutdown();
        IMClient.disconnect();
        backend.stop();
        try {
            im.stop();
        } catch (IOException e) {
            System.out.println("[phone] stopping IM stand-in: " + e);
        }
    }

    /**
     * A new process has none of the static state that an earlier run in this JVM left behind:
     * singletons made on an earlier Application, the signed-in user.
     */
    private static void freshProcess() {
        try {
            Field db = com.gardevik.api.db.GardevikDBHelper.class.getDeclaredField("instance");
            db.setAccessible(true);
            Object helper = db.get(null);
            if (helper != null) {
                ((android.database.sqlite.SQLiteOpenHelper) helper).close();
            }
            db.set(null, null);
            // made again on this Application, as its onCreate made it
            com.gardevik.api.db.GardevikDBHelper.getInstance(RuntimeEnvironment.getApplication());
            for (Class<?> c : new Class<?>[]{com.gardevik.common.AppInfoUtils.class,
                    com.gardevik.common.widget.GardeVikToast.class}) {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Environment.RETRY_LOGIN_TIMES = 0;
        MainApplication.userInfo = null;
        MainApplication.scheme_page_id = null;
        MainApplication.scheme_other_id = null;
        MainApplication.scheme_map = null;
        MainApplication.scheme_html = null;
        MainApplication.unReadMessageInfos = null;
    }

    /** A JSON record of a data folder (its leading // lines dropped). */
    public static JsonObject record(File dataDir, String path) throws IOException {
        StringBuilder json = new StringBuilder();
        for (String line : Files.readAllLines(new File(dataDir, path).toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("//")) {
                json.append(line).append('\n');
            }
        }
        return JsonParser.parseString(json.toString()).getAsJsonObject();
    }

    /** Copies the shipped data folder to dir, so that a test can change a record. */
    public static File copyData(File dir) throws IOException {
        Path from = DATA.toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = dir.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return dir;
    }

    /** Writes a record into a data folder. */
    public static void writeRecord(File dataDir, String path, String json) throws IOException {
        File file = new File(dataDir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public void setScreenListener(ScreenListener listener) {
        this.screenListener = listener;
    }

    // ------------------------------------------------------------------ launching and running

    /** Taps the app's icon: the launcher activity of the manifest opens. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return open(intent);
    }

    /** Taps a link: the activity whose intent filter in the manifest takes it opens with it. */
    public Activity openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        return open(intent);
    }

    /** The activity on top, or null when the app has closed all its screens. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the app for the given time of its clock, following what it does. */
    public void run(long millis) {
        for (long t = 0; t < millis; t += STEP_MS) {
            step();
        }
        reportIfUnreported();
    }

    /** Runs the app until the condition holds (at most maxMillis of its clock); false if it never did. */
    public boolean runUntil(BooleanSupplier condition, long maxMillis) {
        for (long t = 0; t < maxMillis; t += STEP_MS) {
            if (condition.getAsBoolean()) {
                return true;
            }
            step();
        }
        return condition.getAsBoolean();
    }

    /** Runs until an activity of the class is on top; returns it (null if it never came). */
    public <T extends Activity> T runUntilTop(Class<T> type, long maxMillis) {
        runUntil(() -> type.isInstance(top()), maxMillis);
        return type.isInstance(top()) ? type.cast(top()) : null;
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        clockMs += STEP_MS;
        letRequestsRun();
        shadowOf(Looper.getMainLooper()).idle();
        followActivities();
        watchScreen();
    }

    /** Opens what the activities started, closes what they finished, answers permission requests. */
    private void followActivities() {
        boolean changed = true;
        while (changed) {
            changed = false;
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                Activity a = c.get();
                ShadowActivity sa = shadowOf(a);
                ShadowActivity.PermissionsRequest request = sa.getLastRequestedPermission();
                if (request != null && !answeredPermissions.containsKey(request) && !a.isFinishing()) {
                    answeredPermissions.put(request, true);
                    allow(a, request);
                    changed = true;
                }
                Intent next = sa.getNextStartedActivity();
                if (next != null) {
                    if (next.getComponent() != null) {
                        // Robolectric keeps one queue of started Intents for all screens: the one on top started it
                        start(top(), next);
                    } else if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                        System.out.println("[phone] no app on this phone for " + next);
                    }
                    changed = true;
                }
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    close(c);
                    changed = true;
                }
            }
        }
    }

    /** The user taps "allow" on the system's permission dialog. */
    private void allow(Activity activity, ShadowActivity.PermissionsRequest request) {
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * As the system does with an activity that the caller started: by the Intent's flags and the manifest's
     * launchMode, it opens a new screen on top, or brings back an open one of that class (the screens above
     * it finish; it gets onNewIntent, or with FLAG_ACTIVITY_CLEAR_TOP alone is finished and made again), or
     * (NEW_TASK|CLEAR_TASK) closes every screen of the app under the new one.
     */
    private void start(Activity caller, Intent intent) {
        // recorded now: Robolectric keeps one request code per Intent filter, a later start would hide it
        Started startedFor = startedFor(caller, intent);
        int flags = intent.getFlags();
        int launchMode = launchMode(intent);
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP
                || launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        String name = intent.getComponent().getClassName();
        int found = -1;
        if ((flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK))
                == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)) {
            // the new screen comes first, then every other one of the app closes
            List<ActivityController<? extends Activity>> old = new ArrayList<>(stack);
            open(intent, startedFor);
            for (ActivityController<? extends Activity> c : old) {
                c.get().finish();
            }
            return;
        }
        if (clearTop) {
            for (int i = stack.size() - 1; i >= 0 && found < 0; i--) {
                if (stack.get(i).get().getClass().getName().equals(name) && !stack.get(i).get().isFinishing()) {
                    found = i;
                }
            }
        } else if (singleTop && top() != null && top().getClass().getName().equals(name) && !top().isFinishing()) {
            found = stack.size() - 1;
        }
        if (found < 0) {
            open(intent, startedFor);
            return;
        }
        ActivityController<? extends Activity> existing = stack.get(found);
        if (!singleTop) {
            // CLEAR_TOP alone: that screen and those above it finish, a new one takes their place
            open(intent, startedFor);
            for (int i = found; i < stack.size() - 1; i++) {
                stack.get(i).get().finish();
            }
            return;
        }
        int top = stack.size() - 1;
        for (int i = top; i > found; i--) {
            ActivityController<? extends Activity> above = stack.remove(i);
            above.get().finish();
            if (i == top) {
                above.pause().stop();
            }
            returnResult(above);
            above.destroy();
        }
        boolean wasTop = found == top;
        if (wasTop) {
            existing.pause();
        }
        existing.newIntent(parcelled(intent));
        if (!wasTop) {
            existing.restart();
        }
        existing.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launchMode the manifest declares for the started activity (standard if none). */
    private int launchMode(Intent intent) {
        try {
            return app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return android.content.pm.ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    private Activity open(Intent intent) {
        return open(intent, null);
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent, Started startedFor) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        // as on a phone, the screen gets its own parcelled copy of what its caller built
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, parcelled(intent));
        stack.add(controller);
        if (startedFor != null) {
            started.put(controller.get(), startedFor);
        }
        controller.setup();
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private void close(ActivityController<? extends Activity> c) {
        boolean wasTop = stack.get(stack.size() - 1) == c;
        stack.remove(c);
        if (wasTop) {
            c.pause();
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                below.restart();
                returnResult(c);
                below.resume();
            }
            c.stop().destroy();
        } else {
            returnResult(c);
            c.destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As the system does: a screen started for a result hands its result to the one that started it, if still open. */
    private void returnResult(ActivityController<? extends Activity> closing) {
        Started s = started.remove(closing.get());
        if (s == null || s.requestCode < 0) {
            // started with startActivity (request code -1): the system hands back no result
            return;
        }
        if (s.caller.isFinishing() || stack.stream().noneMatch(c -> c.get() == s.caller)) {
            return;
        }
        ShadowActivity shadow = shadowOf(closing.get());
        shadowOf(s.caller).internalCallDispatchActivityResult(s.target, s.requestCode,
                shadow.getResultCode(), parcelled(shadow.getResultIntent()));
    }

    /** Which screen started a screen, with the request code (and the fragment that asked) it was started with. */
    private static final class Started {
        final Activity caller;
        final String target;
        final int requestCode;

        Started(Activity caller, String target, int requestCode) {
            this.caller = caller;
            this.target = target;
            this.requestCode = requestCode;
        }
    }

    /** A copy of the intent made as the system makes it, through a Parcel (null stays null). */
    private static Intent parcelled(Intent intent) {
        if (intent == null) {
            return null;
        }
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** How an Intent was just started, as Robolectric recorded it; null if unknown (or no caller). */
    private static Started startedFor(Activity caller, Intent started) {
        if (caller == null) {
            return null;
        }
        try {
            Object instrumentation = org.robolectric.shadow.api.Shadow.extract(
                    ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
            java.lang.reflect.Method find = org.robolectric.shadows.ShadowInstrumentation.class
                    .getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            find.setAccessible(true);
            Object found = find.invoke(instrumentation, started);
            Field target = found.getClass().getDeclaredField("target");
            Field code = found.getClass().getDeclaredField("requestCode");
            target.setAccessible(true);
            code.setAccessible(true);
            return new Started(caller, (String) target.get(found), code.getInt(found));
        } catch (ReflectiveOperationException | RuntimeException unknown) {
            return null;
        }
    }

    // ------------------------------------------------------------------ what the user does

    /** First launch: the user agrees to the privacy dialog and the login screen opens. */
    public com.gardevik.glodonmain.platform.view.activity.LoginActivity openLoginFirstTime() {
        launch();
        run(300);
        tapText(app.getString(R.string.agree));
        return runUntilTop(com.gardevik.glodonmain.platform.view.activity.LoginActivity.class, 10000);
    }

    /** First launch through to the home screen: agree, sign in as the data's user; MainActivity, or null if it never came. */
    public com.gardevik.glodonmain.platform.view.activity.MainActivity signInFirstTime() {
        if (openLoginFirstTime() == null) {
            return null;
        }
        signIn(userName, PASSWORD);
        return runUntilTop(com.gardevik.glodonmain.platform.view.activity.MainActivity.class, 15000);
    }

    /** On the login screen the user types a name and password and taps sign in. */
    public void signIn(String user, String password) {
        Activity login = top();
        type(login.findViewById(R.id.login_user_name), user);
        type(login.findViewById(R.id.login_password), password);
        tap(login.findViewById(R.id.login_btn));
    }

    /** Taps a view. */
    public void tap(View view) {
        if (!view.isShown()) {
            throw new IllegalStateException("not on screen: " + view);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown view with this text (or its nearest clickable parent). */
    public void tapText(String text) {
        TextView view = findText(text);
        if (view == null) {
            throw new IllegalStateException("no \"" + text + "\" on screen; it shows " + texts());
        }
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        tap(target);
    }

    /** Types into a text field, replacing what it held. */
    public void type(View field, String text) {
        ((TextView) field).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the dialog on top (id from the dialog's layout). */
    public void tapDialogButton(int id) {
        Dialog dialog = dialog();
        if (dialog == null) {
            throw new IllegalStateException("no dialog on screen");
        }
        tap(dialog.getWindow().getDecorView().findViewById(id));
    }

    // ------------------------------------------------------------------ what the screen shows

    /** The dialogs showing now over the top screen, oldest first (a screen's dialogs hide with it, as on a phone). */
    public List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && onTop(d)) {
                shown.add(d);
            }
        }
        return shown;
    }

    /** Whether the dialog belongs to the top screen (or to no screen). */
    private boolean onTop(Dialog d) {
        android.content.Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return !(c instanceof Activity) || c == top();
    }

    /** The dialog on top, or null. */
    public Dialog dialog() {
        List<Dialog> shown = dialogs();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The roots of what is on screen: the top activity's window, then its dialogs. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity top = top();
        if (top != null) {
            roots.add(top.getWindow().getDecorView());
        }
        for (Dialog d : dialogs()) {
            roots.add(d.getWindow().getDecorView());
        }
        return roots;
    }

    /** The texts on screen now (an empty field shows its hint in [ ]). */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collectTexts(root, texts, true, true);
        }
        return texts;
    }

    /** The texts shown inside one view, also those scrolled out of sight. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts, true, false);
        return texts;
    }

    private static void collectTexts(View view, List<String> out, boolean onlyShown, boolean inSight) {
        if (onlyShown ? !view.isShown() : view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && (!inSight || view.getGlobalVisibleRect(new Rect()))) {
            TextView tv = (TextView) view;
            String text = tv.getText() == null ? "" : tv.getText().toString().trim();
            if (tv.getTransformationMethod() instanceof PasswordTransformationMethod) {
                text = text.replaceAll(".", "\u2022");
            }
            if (text.isEmpty() && view instanceof EditText && tv.getHint() != null) {
                text = "[" + tv.getHint() + "]";
            }
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out, onlyShown, inSight);
            }
        }
    }

    /** The shown text view whose text is exactly this, or null. */
    public TextView findText(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView found = findText(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast, or null if none was shown. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view != null) {
            // a toast's view is not in the activity's window: read what it holds
            List<String> texts = new ArrayList<>();
            collectTexts(view, texts, false, false);
            if (!texts.isEmpty()) {
                return String.join(" ", texts);
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The fragments of the top activity that are showing, by tag. */
    public List<String> visibleFragments() {
        List<String> tags = new ArrayList<>();
        if (top() instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    tags.add(f.getTag() != null ? f.getTag() : f.getClass().getSimpleName());
                }
            }
        }
        return tags;
    }

    /** Which screen is showing: the top activity, its showing fragments and its dialog on top. */
    public String signature() {
        Activity top = top();
        if (top == null) {
            return "(app closed)";
        }
        StringBuilder s = new StringBuilder(top.getClass().getSimpleName());
        List<String> fragments = visibleFragments();
        if (!fragments.isEmpty()) {
            s.append(' ').append(fragments);
        }
        Dialog d = dialog();
        if (d != null) {
            s.append(" + ").append(d.getClass().getSimpleName());
        }
        return s.toString();
    }

    /**
     * A screen counts as reached once it has stayed the same, and the backend got no new
     * request, for a while of the app's clock.
     */
    private void watchScreen() {
        if (screenListener == null) {
            return;
        }
        String sig = signature();
        int requests = backend.requests().size();
        if (!sig.equals(lastSignature) || requests != requestsAtChange) {
            if (!sig.equals(lastSignature)) {
                signatureReported = false;
            }
            lastSignature = sig;
            requestsAtChange = requests;
            stableSinceMs = clockMs;
        } else if (!signatureReported && clockMs - stableSinceMs >= 800) {
            report();
        }
    }

    private void reportIfUnreported() {
        if (screenListener != null && !signatureReported && top() != null) {
            lastSignature = signature();
            report();
        }
    }

    private void report() {
        signatureReported = true;
        screenListener.onScreen(lastSignature, top());
    }

    /** Toasts shown since the last call. */
    public List<String> newToasts() {
        List<String> out = new ArrayList<>();
        int count = ShadowToast.shownToastCount();
        if (count > toastsSeen) {
            out.add(toast());
        }
        toastsSeen = count;
        return out;
    }

    /** Draws the screen (the activity's window, its dialogs over it, dimmed) into a PNG. */
    public File screenshot(File file) throws IOException {
        Activity top = top();
        View root = top.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : app.getResources().getDisplayMetrics().widthPixels;
        int h = root.getHeight() > 0 ? root.getHeight() : app.getResources().getDisplayMetrics().heightPixels;
        layoutIfNeeded(root, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        for (Dialog d : dialogs()) {
            View dv = d.getWindow().getDecorView();
            layoutIfNeeded(dv, w, h);
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate(Math.max(0, (w - dv.getWidth()) / 2f), Math.max(0, (h - dv.getHeight()) / 2f));
            dv.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void layoutIfNeeded(View view, int w, int h) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

    /** What the backend stand-in received on a path ending so. */
    public List<BackendStandIn.Request> received(String pathEnd) {
        List<BackendStandIn.Request> out = new ArrayList<>();
        for (BackendStandIn.Request r : backend.requests()) {
            if (r.path.endsWith(pathEnd)) {
                out.add(r);
            }
        }
        return out;
    }

    /**
     * Draws one frame of the top screen, as a phone does on every vsync (Robolectric draws none):
     * what moves on while drawing, such as a ViewPager's smooth scroll to a tapped tab, gets to
     * where the app's clock has come.
     */
    public void drawFrame() {
        View root = top().getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** Replaces text in a record of a data folder, which must hold it. */
    public static void replace(File dataDir, String record, String from, String to) throws IOException {
        Path path = new File(dataDir, record).toPath();
        String json = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        org.junit.Assert.assertTrue(record + " holds " + from, json.contains(from));
        Files.write(path, json.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /** First launch through to the home screen, until it shows this text: MainActivity. */
    public com.gardevik.glodonmain.platform.view.activity.MainActivity signInFirstTimeUntil(String text) {
        com.gardevik.glodonmain.platform.view.activity.MainActivity main = signInFirstTime();
        org.junit.Assert.assertNotNull(signature(), main);
        org.junit.Assert.assertTrue(texts().toString(), runUntil(() -> findText(text) != null, 10000));
        return main;
    }

    /** The JSON body of a request the backend stand-in received on a path ending so (index: which one). */
    public JsonObject body(String pathEnd, int index) {
        return JsonParser.parseString(received(pathEnd).get(index).body).getAsJsonObject();
    }

    /** The first list shown on a screen. */
    public static androidx.recyclerview.widget.RecyclerView recycler(Activity activity) {
        View list = firstView(activity.getWindow().getDecorView(), v -> v instanceof androidx.recyclerview.widget.RecyclerView && v.isShown());
        if (list == null) {
            throw new AssertionError("no list on " + activity);
        }
        return (androidx.recyclerview.widget.RecyclerView) list;
    }

    /** The first view under root, breadth first, that matches; null if none does. */
    public static View firstView(View root, java.util.function.Predicate<View> match) {
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            View v = views.poll();
            if (match.test(v)) {
                return v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return null;
    }

    /** The user taps a row of the first list on screen (its adapter position). */
    public void tapRow(Activity activity, int position) {
        androidx.recyclerview.widget.RecyclerView rows = recycler(activity);
        rows.scrollToPosition(position);
        run(200);
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(position);
        if (row == null) {
            throw new AssertionError("row " + position + " of " + texts(rows));
        }
        tap(row.itemView);
    }

    /** Taps the item with this text in the popup window showing now. */
    public void tapInPopup(String text) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        org.junit.Assert.assertNotNull("no popup", popup);
        org.junit.Assert.assertTrue(popup.isShowing());
        View target = findTextInPopup(popup.getContentView(), text);
        org.junit.Assert.assertNotNull(text + " not in " + texts(popup.getContentView()), target);
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        run(100);
    }

    /** The view in a popup whose text is exactly this (shown or not), or null. */
    private static View findTextInPopup(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findTextInPopup(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs a second client of the app's own IM classes in on the IM stand-in as this user; what it receives goes to inbox. */
    public void connectImClient(com.quabelix.gardevik.im.conn.ws.SocketConnectionForWebSocket client, String user,
            java.util.Queue<com.quabelix.gardevik.im.bean.SocketPackage> inbox) throws Exception {
        im.acceptSession(user, "session-" + user);
        client.setClientReceiveHandler((action, pack) -> inbox.add(pack));
        client.setClientDisconnectHandler(t -> { });
        client.connect(Constant.GARDEVIK_IM_SOCKET_URL);
        com.quabelix.gardevik.im.bean.SocketPackage auth = client.blockRequest(com.quabelix.gardevik.im.bean.SocketPackage.factory(
                "im.linker.auth", com.gardevik.proto.server.ImLinkerAuth.ImLinkerAuthRequest.newBuilder()
                        .setSessionId("session-" + user).setUserId(user).build()));
        org.junit.Assert.assertNotNull(auth);
        org.junit.Assert.assertTrue(auth.getErrorCode(), auth.isSuccess());
    }

    /** The phone has external storage and lets the app manage all its files (the flow page asks for it before it loads). */
    public static void allowAllFiles() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
    }

    /** A photo of an invoice in this folder, the phone's picture folder, which the picture selector lists (clear "picture.selector.dir" after). */
    public static void photoOnThePhone(File dir) throws IOException {
        File photo = new File(dir, "invoice.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        System.setProperty("picture.selector.dir", dir.getAbsolutePath());
    }

    /** The first text field on the activity's screen whose hint is the given one. */
    public static EditText fieldWithHint(Activity activity, String hint) {
        return fieldWithHint(activity, EditText.class, false, hint);
    }

    /** The first view of this type on the activity's screen whose hint is the given one (if shownOnly, of those shown). */
    public static <T extends TextView> T fieldWithHint(Activity activity, Class<T> type, boolean shownOnly, String hint) {
        View field = firstView(activity.getWindow().getDecorView(),
                v -> type.isInstance(v) && (!shownOnly || v.isShown()) && hint.contentEquals(String.valueOf(((TextView) v).getHint())));
        if (field == null) {
            throw new IllegalStateException("no field hinted " + hint);
        }
        return type.cast(field);
    }
}
