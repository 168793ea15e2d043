/*
 * Reference-counts users of a special capture resolution and, on the Vantage 2 platform only,
 * signals it to the camera stack. When the count goes from 0 to 1, it either creates a marker file
 * or sets a system property to "1", and when the count returns to 0 it deletes the file or sets
 * the property to "0". Which of the two it uses depends on the static Vantage-library flag at the
 * moment of each call. That flag should therefore be set before the first increment, so that the
 * matching decrement takes the same branch.
 */
package com.jaltatia.clientservices.media.capture;

import com.jaltatia.clientservices.media.Logger;
import com.jaltatia.clientservices.media.MediaServicesInstance;
import com.jaltatia.clientservices.media.Utils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Manages a file containing a resolution that was requested
 * which requires special testing to confirm it is behaving properly
 */
class SpecialResolutionFileManager {
    private static final Logger mLog = Logger.getInstance(CameraCapturer.class);
    private static boolean s_bUsingVantageLibrary = false;
    private static final AtomicInteger s_refcount = new AtomicInteger();
    /**
     * Read once at class load; when false, increment and decrement do nothing and the count stays
     * at 0.
     */
    private static final boolean s_bEnabled = MediaServicesInstance.IsVantagePlatform2();

    // Not used
    private SpecialResolutionFileManager() {}

    public static void setUsingVantageLibrary() {
        s_bUsingVantageLibrary = true;
    }

    public static boolean getUsingVantageLibrary() {
        return s_bUsingVantageLibrary;
    }

    public static void incrementRefCount() {
        mLog.logI("incrementRefCount", "enabled{0}", s_bEnabled);
        if (s_bEnabled) {
            // Locking the counter keeps the count change and the file or property action together,
            // so a concurrent increment and decrement cannot run their create and delete out of
            // order.
            synchronized (s_refcount) {
                int refcount = s_refcount.incrementAndGet();
                mLog.logI("incrementRefCount", "refcount={0}", refcount);
                // Only the 0 to 1 step acts: two users starting give counts 1 and 2, and only the
                // first creates the file or sets the property.
                if (refcount == 1) {
                    if (s_bUsingVantageLibrary) {
                        createFile(getFolder(), getFileName());
                    } else {
                        setDoNotRotateProperty("1");
                    }
                }
            }
        }
    }

    public static void decrementRefCount() {
        if (s_bEnabled) {
            synchronized (s_refcount) {
                // An extra decrement takes the count below zero, after which the next increment
                // reaches 0 rather than 1 and does nothing.
                int refcount = s_refcount.decrementAndGet();
                mLog.logI("decrementRefCount", "refcount={0}", refcount);
                if (refcount == 0) {
                    if (s_bUsingVantageLibrary) {
                        deleteFile(getFolder(), getFileName());
                    } else {
                        setDoNotRotateProperty("0");
                    }
                }
            }
        }
    }

    private static String getFolder() {
        return "/tmp/camhal";
    }

    private static String getFileName() {
        return "specialresolution.txt";
    }

    private static void setDoNotRotateProperty(String strValue) {
        final String PROPERTY_NAME = "jaltatia.camera.video_effects";
        mLog.logI("setProperty", "Setting: {0} = {1}", PROPERTY_NAME, strValue);
        Utils.setSystemProperty(PROPERTY_NAME, strValue);
    }

    private static void createFile(final String strFolder, final String strFile) {
        // Resolves to /tmp/camhal/specialresolution.txt.
        final String strFilePath = (strFolder + "/" + strFile);
        mLog.logI("createFile", "Creating: {0}", strFilePath);
        try {
            File dir = new File(strFolder);
            // The return values are ignored, and passing false for ownerOnly grants read, write
            // and execute to every user.
            dir.mkdirs();
            dir.setReadable(true, false);
            dir.setWritable(true, false);
            dir.setExecutable(true, false);
            File file = new File(dir, strFile);
            // If the file already exists, createNewFile leaves it in place and its permissions are
            // still reset below.
            file.createNewFile();
            file.setReadable(true, false);
            file.setWritable(true, false);
            file.setExecutable(true, false);

            mLog.logI("createFile", "Created: {0}", strFilePath);
        } catch (IOException e) {
            mLog.logE("createFile", "Could not create file {0}", strFilePath, e);
        }
    }

    private static void deleteFile(final String strFolder, final String strFile) {
        final String strFilePath = (strFolder + "/" + strFile);
        try {
            File file = new File(strFilePath);
            if (file.exists()) {
                mLog.logI("deleteFile", "Deleting: {0}", strFilePath);
                // The result of delete is not checked, so "Deleted" is logged even when removal
                // fails.
                file.delete();
                mLog.logI("deleteFile", "Deleted: {0}", strFilePath);
            }
        } catch (Exception e) {
            mLog.logE("deleteFile", "Could not delete file {0}", strFilePath, e);
        }
    }
}
