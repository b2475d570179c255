/*
 * Shows a date picker dialog that opens on today's date. The chosen year, zero-based month and day
 * are forwarded to the listener supplied through setOnDateSetListener, if one is set.
 */
package com.ixdelio.svuvahan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Not saved in the Bundle. After the system re-creates the fragment this is null, and the
     * picked date is dropped.
     */
    private DatePickerDialog.OnDateSetListener listener;

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Zero-based, as DatePickerDialog expects: March gives 2, and onDateSet passes months back
        // in the same form.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(requireContext(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // With no listener set, the selection is silently ignored.
        if (listener != null) {
            listener.onDateSet(view, year, month, dayOfMonth);
        }
    }
}
