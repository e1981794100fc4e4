/*
 * Stores the running Application in a static field during onCreate and hands it out through the
 * Companion object.
 */
package com;

import android.app.Application;

/**
 * The app's Application, created by Android from the manifest. Callers reach it as
 * URApplication.Companion.getInstance(), the shape of a Kotlin companion object.
 */
public class URApplication extends Application {

    public static final Companion Companion = new Companion();

    private static URApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line runs, getInstance returns null.
        instance = this;
    }

    public static final class Companion {

        public URApplication getInstance() {
            return instance;
        }
    }
}
