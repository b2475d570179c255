package com.ixdelio.svuvahan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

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

    /** Taps a date field and picks the date in the picker it opens (month 1-12). */
    static void pick(Activity screen, int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The bitmap an image view shows. */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The heading row (the table's second) shows, each cell laid out over the first data row's column. */
    static void headingOverColumns(TableLayout table) {
        idle();
        TableRow heading = (TableRow) table.getChildAt(1);
        TableRow data = (TableRow) table.getChildAt(2);
        for (int c = 0; c < Math.min(heading.getChildCount(), data.getChildCount()); c++) {
            View cell = heading.getChildAt(c);
            assertTrue("heading cell " + c + " has no width", cell.getWidth() > 0);
            assertEquals("heading cell " + c, data.getChildAt(c).getLeft(), cell.getLeft());
        }
    }
}
