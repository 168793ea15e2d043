// Stands in for the SIP SDK's media utilities: Android system properties ("" when unset).
package com.jaltatia.clientservices.media;

import java.lang.reflect.Method;

public class Utils {
    public static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static void setSystemProperty(String key, String value) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method set = properties.getMethod("set", String.class, String.class);
            set.invoke(null, key, value);
        } catch (Exception e) {
            Logger.getInstance(Utils.class).logW("setSystemProperty", "{0} not set: {1}", key, e);
        }
    }
}
