package com.ixdelio.svuvahan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

/** What the screen tests read and wait for. */
final class Ui {
    private Ui() {
    }

    /** Runs what the main looper has queued. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
