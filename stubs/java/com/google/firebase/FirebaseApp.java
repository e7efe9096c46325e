// Stand-in for Firebase (com.google.firebase.FirebaseApp): keeps the apps set up in this process
// by name; no Google service is reached.
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final Map<String, FirebaseApp> APPS = new HashMap<>();

    private final Context context;
    private final FirebaseOptions options;
    private boolean automaticResourceManagement;

    private FirebaseApp(Context context, FirebaseOptions options) {
        this.context = context;
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        FirebaseApp app = new FirebaseApp(context.getApplicationContext(), options);
        // Replaces any app already set up under the default name, whereas real Firebase throws
        // IllegalStateException when that name already exists.
        APPS.put(DEFAULT_APP_NAME, app);
        return app;
    }

    public static synchronized FirebaseApp getInstance(String name) {
        FirebaseApp app = APPS.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return app;
    }

    public void setAutomaticResourceManagementEnabled(boolean enabled) {
        automaticResourceManagement = enabled;
    }
}
