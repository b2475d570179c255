/*
 * Shows a time dialog preset to the current hour and minute, in the device's 12- or 24-hour style,
 * and passes the chosen time to the host activity through TimePickerListener.
 */
package com.ixdelio.svuvahan;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {

    // Define an interface for the callback
    public interface TimePickerListener {
        void onTimeSet(int hour, int minute);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        return new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // Check if the parent activity implements the listener interface
        if (getActivity() instanceof TimePickerListener) {
            ((TimePickerListener) getActivity()).onTimeSet(hour, minute);
        }
    }
}
