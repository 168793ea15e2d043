package com.gardevik.glodonmain;

import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import com.gardevik.glodonmain.platform.view.activity.LoginActivity;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn;

/**
 * The start command (tools/start.sh), not a test of the suite: starts the stand-ins, launches the
 * app from its launcher activity and goes through its start as a first-time user: agrees to the
 * privacy dialog, signs in with the data folder's user, and looks at the four tabs. Each screen
 * the app reaches is saved as a PNG in target/screens (setting gardevik.screens) and its texts
 * are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStart {

    /**
     * The output folder comes from the gardevik.screens property, or is target/screens when unset.
     */
    private final File dir = new File(System.getProperty("gardevik.screens", "target/screens"));
    /**
     * File names of the screens reported so far; its size numbers the next one.
     */
    private final List<String> screens = new ArrayList<>();

    @Test
    public void start() throws IOException {
        dir.mkdirs();
        // PNGs left by an earlier run are deleted, so the folder holds only this run's screens.
        for (File old : dir.listFiles((d, name) -> name.endsWith(".png"))) {
            old.delete();
        }
        Phone phone = Phone.start(new File(System.getProperty("gardevik.backend.data", Phone.DATA.getPath())));
        phone.setScreenListener((signature, activity) -> show(phone, signature));
        try {
            System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
            System.out.println("> launch " + phone.launch().getClass().getName());
            phone.run(1000);
            // Agree is tapped only if a dialog is showing and the text is on screen; otherwise the
            // run goes on.
            if (phone.dialog() != null && phone.findText(text(phone, R.string.agree)) != null) {
                System.out.println("> tap \"" + text(phone, R.string.agree) + "\"");
                phone.tapText(text(phone, R.string.agree));
            }
            // Times here and below are on the app's clock, which the phone advances in steps.
            LoginActivity login = phone.runUntilTop(LoginActivity.class, 10000);
            // If the login screen never comes to the top, sign-in is skipped and the wait for
            // MainActivity decides the outcome.
            if (login != null) {
                phone.run(500);
                // Prints the password masked, one * per character, so secret-1 shows as ********.
                System.out.println("> type " + phone.userName + " / " + Phone.PASSWORD.replaceAll(".", "*") + ", tap sign in");
                phone.signIn(phone.userName, Phone.PASSWORD);
            }
            MainActivity main = phone.runUntilTop(MainActivity.class, 15000);
            assertNotNull("the app did not reach MainActivity; it shows " + phone.signature() + " " + phone.texts(), main);
            phone.run(5000);
            ViewGroup tabs = main.findViewById(R.id.main_nav_item_layout);
            // Taps tabs 1, 2 and 3, then tab 0 again, running the app for 2000 ms after each tap.
            for (int i : new int[]{1, 2, 3, 0}) {
                System.out.println("> tap tab " + i);
                phone.tap(tabs.getChildAt(i));
                phone.run(2000);
            }
        } finally {
            System.out.println();
            System.out.println("Backend stand-in received:");
            for (BackendStandIn.Request r : phone.backend.requests()) {
                System.out.println("  " + r.status + " " + r.method + " " + r.path);
            }
            phone.stop();
            System.out.println("Screens (" + screens.size() + ") in " + dir.getAbsolutePath() + ":");
            for (String s : screens) {
                System.out.println("  " + s);
            }
        }
    }

    private static String text(Phone phone, int id) {
        return phone.top().getString(id);
    }

    private void show(Phone phone, String signature) {
        // The name is a two-digit number, then the signature with each run of other characters
        // turned to _ and trailing _ removed. For example, a third screen MainActivity [home]
        // gives 03-MainActivity_home.
        String name = String.format("%02d-%s", screens.size() + 1, signature.replaceAll("[^A-Za-z0-9]+", "_").replaceAll("_+$", ""));
        File png = new File(dir, name + ".png");
        System.out.println();
        System.out.println("== screen " + (screens.size() + 1) + ": " + signature);
        try {
            phone.screenshot(png);
            screens.add(png.getName());
        } catch (IOException | RuntimeException e) {
            System.out.println("   (no picture: " + e + ")");
            screens.add(name + " (no picture)");
        }
        for (String t : phone.texts()) {
            System.out.println("   " + t.replace('\n', ' '));
        }
        for (String t : phone.newToasts()) {
            System.out.println("   toast: " + t);
        }
    }
}
