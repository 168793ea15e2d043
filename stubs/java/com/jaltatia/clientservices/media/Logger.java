// Stands in for the SIP SDK's media logger: messages with {0}-style arguments go to android.util.Log
// under the class's simple name.
package com.jaltatia.clientservices.media;

import java.text.MessageFormat;

public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getInstance(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }

    private String text(String method, String format, Object... args) {
        String message;
        try {
            message = args.length == 0 ? format : MessageFormat.format(format, args);
        } catch (IllegalArgumentException e) {
            message = format;
        }
        return method + ": " + message;
    }

    public void logD(String method, String format, Object... args) {
        android.util.Log.d(tag, text(method, format, args));
    }

    public void logI(String method, String format, Object... args) {
        android.util.Log.i(tag, text(method, format, args));
    }

    public void logW(String method, String format, Object... args) {
        android.util.Log.w(tag, text(method, format, args));
    }

    public void logE(String method, String format, Object... args) {
        android.util.Log.e(tag, text(method, format, args));
    }
}
