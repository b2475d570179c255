package com.ixdelio.svuvahan;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

/**
 * The application. It gives WorkManager its configuration, so that WorkManager.getInstance (used by
 * MyFirebaseMessagingService to schedule MyWorker) initialises on demand wherever androidx.startup's
 * provider has not started it.
 */
public class SVUVahanApp extends Application implements Configuration.Provider {
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
