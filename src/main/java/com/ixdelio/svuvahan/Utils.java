/*
 * Provides date helpers and an internet check that the activities call. datePicker opens a dialog
 * that starts on today's date and writes the picked day into an EditText as dd/MM/yyyy; on API 26
 * and above it also puts yyyy-MM-dd in the tooltip. getSqlDate rearranges dd/MM/yyyy into
 * yyyy-MM-dd by fixed character positions. getSqlDateToString reformats a "yyyy-MM-dd HH:mm:ss"
 * value using a pattern the caller gives. isInternetAvailable checks the transports of the active
 * network.
 */
package com.ixdelio.svuvahan;

import android.app.DatePickerDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.Log;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

public class Utils {

    /**
     * These hold the dialog last opened and the date it started on. Each datePicker call
     * overwrites them.
     */
    DatePickerDialog picker;
    int year;
    int month;
    int day;

    public void datePicker(Context context, EditText inputDate){

        final Calendar cldr = Calendar.getInstance();
        year = cldr.get(Calendar.YEAR);
        month = cldr.get(Calendar.MONTH);
        day = cldr.get(Calendar.DAY_OF_MONTH);

        // The lambda's year parameter hides the field. monthOfYear counts from zero, so 5 March
        // 2025 arrives as month 2 and is written as "05/03/2025", with tooltip "2025-03-05".
        picker = new DatePickerDialog(context, (view, year, monthOfYear, dayOfMonth) -> {
            inputDate.setText(String.format("%02d",dayOfMonth) +"/"+String.format("%02d",monthOfYear+1)+"/"+year);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                inputDate.setTooltipText(year+"-"+String.format("%02d",monthOfYear+1)+"-"+String.format("%02d",dayOfMonth));
            }
        }, year, month, day);
        // Setting the minimum one second before now blocks past days but keeps today selectable.
        picker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        picker.show();
    }

    public static String getSqlDate(String date){
        // Example: "05/03/2025" gives "2025" + "-" + "03" + "-" + "05" = "2025-03-05". Input
        // shorter than 10 characters throws StringIndexOutOfBoundsException.
        return date.substring(6,10)+"-"+date.substring(3,5)+"-"+date.substring(0,2);
    }

    public static String getSqlDateToString(String format, String date){

        // Keeping the first 19 characters cuts a value such as "2025-03-05 14:30:00.0" down to the
        // input pattern. Shorter input throws here.
        String pureDate = date.substring(0,19);
        if (pureDate == null) return "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeFormatter inputFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            DateTimeFormatter outputFormat = DateTimeFormatter.ofPattern(format);
            // LocalDate keeps only the date part, so an output pattern that asks for hours or
            // minutes fails when formatting.
            LocalDate d = LocalDate.parse(pureDate, inputFormat);
            return d.format(outputFormat);
        } else {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat outputFormat = new SimpleDateFormat(format);
            try {
                return outputFormat.format(inputFormat.parse(pureDate));
            } catch (Exception e) {
                // A parse failure returns the exception's message in place of a date.
                return e.getMessage();
            }
        }
    }

    public static boolean isInternetAvailable(Context context) {
        boolean avail = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) {
                return false; // Early exit if there's no active network
            }
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                // Only Wi-Fi, cellular or VPN count, so an active network with another transport
                // gives false.
                avail = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
        } catch (Exception exp) {
            // Any exception is logged, and avail stays false.
            Log.i("Msg", "Internet error" + exp.getMessage());
        }

        return avail;
    }
}
