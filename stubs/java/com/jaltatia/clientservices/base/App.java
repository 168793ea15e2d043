// Stands in for the SIP SDK's holder of the application context (set when the client is created).
package com.jaltatia.clientservices.base;

import android.content.Context;

public class App {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
