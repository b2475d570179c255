/*
 * Lists drivers in a table, filtered by status and optionally by joining date. Show cancels any
 * running fetch and passes the two dd/MM/yyyy fields through Utils.getSqlDate when the date box is
 * checked. It then starts GetData with a progress message, a status flag and the two dates.
 * GetData queries off the UI thread and keeps the open connection and result set in its fields;
 * onPostExecute then builds the table rows from them and closes both. Tapping a driver name opens
 * AddDriver with that driver's ID, and tapping a photo opens ZoomInZoomOut with the image bytes.
 */
package com.ixdelio.svuvahan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;

public class DriverList extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Intent extra key under which a driver's ID is passed to AddDriver.
     */
    public final static String DID = "com.ixdelio.svuvahan.MESSAGE";

    /**
     * Records which date field opened the picker; onDateSet writes to From for 1 and to To for any
     * other value.
     */
    int dateview = 0;

    /**
     * Holds the fetch currently running, so that the next Show click can cancel it before starting
     * another.
     */
    AsyncTask<String, Integer, Void> dataTask;

    EditText txtDriverListFrom;
    EditText txtDriverListTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_driver_list);

        String currentDate;
        // Both fields start at today's date in dd/MM/yyyy. java.time is used from API 26 on, and
        // Calendar with SimpleDateFormat below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDate today = LocalDate.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy",
                    Locale.getDefault());
            currentDate = today.format(formatter);
        }
        else {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            currentDate = formatter.format(Calendar.getInstance().getTime());
        }

        txtDriverListFrom = findViewById(R.id.txtDriverListFrom);
        txtDriverListTo  = findViewById(R.id.txtDriverListTo);

        txtDriverListFrom.setText(currentDate);
        txtDriverListTo.setText(currentDate);

        // Setting dateview after asking for the dialog still works, because the picked date only
        // comes back later through onDateSet, once the user confirms it.
        txtDriverListFrom.setOnClickListener(view -> {
            showDatePickerDialog();
            dateview = 1;
        });
        txtDriverListTo.setOnClickListener(view -> {
            showDatePickerDialog();
            dateview = 2;
        });

        ImageButton btnBackDriverList = findViewById(R.id.btnBackDriverList);
        Button btnCloseDriverList = findViewById(R.id.btnCloseDriverList);

        btnBackDriverList.setOnClickListener(v -> finish());
        btnCloseDriverList.setOnClickListener(v -> finish());

        CheckBox chkDriverListDate = findViewById(R.id.chkDtDriverList);
        // The checkbox enables the date fields, and the Show handler also reads it to decide
        // whether the dates are sent at all.
        chkDriverListDate.setOnClickListener(view -> {
            if (chkDriverListDate.isChecked()) {
                txtDriverListFrom.setEnabled(true);
                txtDriverListTo.setEnabled(true);
            }
            else {
                txtDriverListFrom.setEnabled(false);
                txtDriverListTo.setEnabled(false);
            }
        });

        Spinner spDriverListType = findViewById(R.id.spDriverListType);

        String[] statuses = new String[]{"ALL", "ACTIVE", "LEFT OUT"};

        ArrayAdapter<String> adStatus = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item,
                statuses);
        adStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDriverListType.setAdapter(adStatus);

        Button btnShow = findViewById(R.id.btnShowDriverList);
        btnShow.setOnClickListener(view -> {
            // cancel(true) makes the old task skip onPostExecute and run onCancelled instead. That
            // leaves only the newest fetch to fill the table.
            if (dataTask != null)
                dataTask.cancel(true);

            dataTask = new GetData(DriverList.this);

            // The dates stay null when the checkbox is clear, and GetData then drops the date
            // filter.
            String dateFrom = null;
            String dateTo = null;
            if (chkDriverListDate.isChecked()) {
                dateFrom = Utils.getSqlDate(txtDriverListFrom.getText().toString());
                dateTo = Utils.getSqlDate(txtDriverListTo.getText().toString());
            }

            String type = spDriverListType.getSelectedItem().toString();
            // Sends the status flag as the second parameter: 0 for ACTIVE, 1 for LEFT OUT, and 2
            // for ALL, which means no status filter.
            switch(type) {
                case "ACTIVE":
                    dataTask.execute("fetching...", "0", dateFrom, dateTo);
                    break;
                case "LEFT OUT":
                    dataTask.execute("fetching...", "1", dateFrom, dateTo);
                    break;
                default:
                    dataTask.execute("fetching...", "2", dateFrom, dateTo);
            }
        });

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.driver_list), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

    }

    /**
     * Background fetch for one Show click. It keeps the connection and the result set open between
     * doInBackground and onPostExecute. The context must be an Activity, because it is cast to one
     * and used to find the table.
     */
    class GetData extends AsyncTask<String, Integer, Void> {
        public static final String DID = "com.ixdelio.svuvahan.MESSAGE";
        Connection con;
        ResultSet rs;
        Context context;
        Activity activity;
        ProgressDialog progress;

        public GetData(Context context)  {
            Log.i("Msg","GetData Async initialized.");
            this.context = context;
            this.activity = (Activity) context;
            progress = new ProgressDialog(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
            Log.i("Msg","Called GetData onPreExecute()");
        }

        @Override
        protected Void doInBackground(String... params) {
            // The message is posted through runOnUiThread because doInBackground runs on a worker
            // thread.
            runOnUiThread(() -> progress.setMessage(params[0]));
            int flg = Integer.parseInt(params[1]);
            try {
                Log.i("Msg","Entered in driver list GetData Async doInBackground()");

                EditText txtDriverListFrom = activity.findViewById(R.id.txtDriverListFrom);
                EditText txtDriverListTo = activity.findViewById(R.id.txtDriverListTo);

                CheckBox chkDtDriverList = activity.findViewById(R.id.chkDtDriverList);

                // The dates are optional trailing parameters, and the date filter applies only
                // when both are non-null.
                String dateFrom = params.length > 2 ? params[2] : null;
                String dateTo = params.length > 3 ? params[3] : null;
                boolean byDate = dateFrom != null && dateTo != null;
                Log.i("Msg", "Driver List: " + (byDate ? dateFrom + " - " + dateTo : ""));

                con = ConSQL.ConClass();
                // With no connection, rs stays null, and onPostExecute shows only the header row
                // and tells the user that the drivers could not be fetched.
                if (con != null) {
                    String query;
                    // Builds the WHERE clause from the flag. A flag of 2 or more adds no status
                    // test, 0 matches ACTIVE and 1 matches LEFT OUT, and a null DStatus counts as
                    // ACTIVE. With dates, JoinDate is cast to a date so its time of day is
                    // ignored, and both bounds are bound as parameters.
                    query = "select * from Drivers where DriverName<>''" +
                            (flg >= 2 ? "" : " and isnull(DStatus,'ACTIVE')='" + (flg == 0 ? "ACTIVE" : "LEFT OUT") + "'") +
                            (byDate ? " and cast(JoinDate as date) between ? and ?" : "");

                    Log.i("Msg", query + " " + flg);
                    PreparedStatement stmt = con.prepareStatement(query);
                    if (byDate) {
                        stmt.setString(1, dateFrom);
                        stmt.setString(2, dateTo);
                    }
                    // The result set stays open and is read later on the UI thread; a SQLException
                    // before this line leaves rs null.
                    rs = stmt.executeQuery();
                }
            }
            catch(SQLException e) {
                Log.i("Msg","Error:" + e.getMessage());
            }

            Log.i("Msg", "exited from DriverList GetData TaskAsync doInBackground(), " + params[0] + ", " + params[1]);

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progress.setProgress(values[0]);
            Log.i("Msg","Called onProgressUpdate()");
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            TableLayout tl = activity.findViewById(R.id.tbl_journey_driver_list);

            // Removes every child after the table's first one, so the earlier results and the old
            // header go before a new header is added.
            while(tl.getChildCount() != 1)
                tl.removeViewAt(1);

            // Header cells use s_no, join_date, nm, fn, contact_no, dl_number, dl_expiry, status
            // and photo, in the same order as the data cells built below.
            TableRow headerRow = new TableRow(context);
            headerRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
            headerRow.setBackgroundColor(ContextCompat.getColor(context, R.color.lightgreen));

            TextView tv0 = new TextView(context);
            tv0.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv0.setText(activity.getResources().getText(R.string.s_no));
            tv0.setPadding(8,8,8,8);
            headerRow.addView(tv0);

            TextView tv1 = new TextView(context);
            tv1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv1.setText(activity.getResources().getText(R.string.join_date));
            tv1.setPadding(8,8,8,8);
            headerRow.addView(tv1);

            TextView tv2 = new TextView(context);
            tv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv2.setText(activity.getResources().getText(R.string.nm));
            tv2.setPadding(8,8,8,8);
            headerRow.addView(tv2);

            TextView tv3 = new TextView(context);
            tv3.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv3.setText(activity.getResources().getText(R.string.fn));
            tv3.setPadding(8,8,8,8);
            headerRow.addView(tv3);

            TextView tv4 = new TextView(context);
            tv4.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv4.setText(activity.getResources().getText(R.string.contact_no));
            tv4.setPadding(8,8,8,8);
            headerRow.addView(tv4);

            TextView tv5 = new TextView(context);
            tv5.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv5.setText(activity.getResources().getText(R.string.dl_number));
            tv5.setPadding(8,8,8,8);
            headerRow.addView(tv5);

            TextView tv6 = new TextView(context);
            tv6.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv6.setText(activity.getResources().getText(R.string.dl_expiry));
            tv6.setPadding(8,8,8,8);
            headerRow.addView(tv6);

            TextView tv7 = new TextView(context);
            tv7.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv7.setText(activity.getResources().getText(R.string.status));
            tv7.setPadding(8,8,8,8);
            headerRow.addView(tv7);

            TextView tv8 = new TextView(context);
            tv8.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv8.setText(activity.getResources().getText(R.string.photo));
            tv8.setPadding(8,8,8,8);
            headerRow.addView(tv8);

            tl.addView(headerRow);
            Log.i("Msg","Header Row added in GetData Async");

            // i is incremented inside the log call before the stripe test. So the first row sees i
            // = 2 and is white, the second sees 3 and gets colorAccent, and they alternate from
            // there.
            int i = 1;
            try {
                Log.i("Msg","Entered in driver list try");
                while (rs.next()) {
                    Log.i("Msg","DriverList Row: " + i++);
                    TableRow tbrw = new TableRow(context);
                    tbrw.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                    if (i % 2 == 0)
                        tbrw.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    else
                        tbrw.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));

                    // i was already advanced past this row's serial number
                    TextView tvSerial = new TextView(context);
                    tvSerial.setText("" + (i - 1));
                    tvSerial.setPadding(8,8,8,8);
                    tbrw.addView(tvSerial);

                    // The join and expiry cells are left blank when their column is null or empty;
                    // otherwise the date is formatted as dd/MM/yyyy.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy",
                            Locale.US);

                    TextView tvJoinDate = new TextView(context);
                    if (rs.getString(7) == null || rs.getString(7).isEmpty())
                        tvJoinDate.setText("");
                    else {
                        tvJoinDate.setText(formatter.format(rs.getDate(7)));
                    }
                    tvJoinDate.setPadding(8,8,8,8);
                    tbrw.addView(tvJoinDate);

                    TextView tvName = new TextView(context);
                    // Cells read columns by position from select *, so they depend on the Drivers
                    // column order: 2, 3 and 5 for the text cells, 7 and 9 for the dates, 8 for
                    // the licence number, 12 for the status and 17 for the photo.
                    tvName.setText(rs.getString(2));
                    tvName.setPadding(8,8,8,8);
                    tvName.setTextColor(ContextCompat.getColor(context, R.color.green));

                    // Copying the ID into a local lets each row's listener open AddDriver for its
                    // own driver.
                    String driver_id = rs.getString(1);

                    tvName.setOnClickListener(view -> {
                        Intent intent = new Intent(context, AddDriver.class);
                        intent.putExtra(DID, driver_id);
                        context.startActivity(intent);
                    });

                    tbrw.addView(tvName);

                    TextView tvFatherName = new TextView(context);
                    tvFatherName.setText(rs.getString(3));
                    tvFatherName.setPadding(8,8,8,8);
                    tbrw.addView(tvFatherName);

                    TextView tvContactNo = new TextView(context);
                    tvContactNo.setText(rs.getString(5));
                    tvContactNo.setPadding(8,8,8,8);
                    tbrw.addView(tvContactNo);

                    TextView tvDlNumber = new TextView(context);
                    tvDlNumber.setText(rs.getString(8));
                    tvDlNumber.setPadding(8, 8, 8, 8);
                    tbrw.addView(tvDlNumber);

                    TextView tvDlExpiry = new TextView(context);
                    if (rs.getString(9) == null || rs.getString(9).isEmpty())
                        tvDlExpiry.setText("");
                    else {
                        tvDlExpiry.setText(formatter.format(rs.getDate(9)));
                    }
                    tvDlExpiry.setPadding(8,8,8,8);
                    tbrw.addView(tvDlExpiry);

                    TextView tvStatus = new TextView(context);
                    tvStatus.setText(rs.getString(12));
                    tvStatus.setPadding(8, 8, 8, 8);
                    tbrw.addView(tvStatus);

                    ImageView iv = new ImageView(context);

                    // The photo cell is added only for non-empty bytes, so rows without a photo
                    // end one cell short. When a photo is added, it is shown at 100 by 100 px.
                    byte[] bytes = rs.getBytes(17);
                    if (bytes != null) {
                        try {
                            if (bytes.length>0) {
                                Log.i("Msg", "Fetched: " + bytes.length + " bytes.");
                                Bitmap imgBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                iv.setImageBitmap(imgBitmap);
                                iv.setLayoutParams(new TableRow.LayoutParams(100, 100));

                                // The listener returns false, so the touch is not consumed. It
                                // passes the raw bytes under the img extra.
                                iv.setOnTouchListener((view, motionEvent) -> {
                                    Intent intent = new Intent(context, ZoomInZoomOut.class);
                                    intent.putExtra("img", bytes);
                                    context.startActivity(intent);
                                    return false;
                                });
                                tbrw.addView(iv);
                            }
                        }
                        catch(Exception e1) {
                            Log.i("Msg","Exception: " + e1.getMessage());
                        }
                    }

                    tl.addView(tbrw);
                }
                Log.i("Msg", "" + i);
                tl.requestLayout();

                // The result set and connection are closed here only after every row is built; on
                // an exception, the catch closes the connection through ConSQL.close instead.
                rs.close();
                con.close();
            }
            catch(Exception e) {
                Log.i("Msg","Error: " + e.toString());
                Toast.makeText(context, "Drivers could not be fetched.", Toast.LENGTH_SHORT).show();
                ConSQL.close(con);
            }
            // The progress dialog is dismissed after both the success path and the failure path.
            progress.dismiss();
            Log.i("Msg","ResultSet fetched.");
        }

        /** A fetch cancelled by the next Show click skips onPostExecute, so it is closed here. */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            ConSQL.close(con);
            progress.dismiss();
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months are zero-based, so month + 1 is shown, and day and month get a leading
        // zero below 10. For example, day 5 with month 0 gives 05/01/ followed by the year.
        String pickedDate = (day < 10? "0":"") + day + "/" +
                ((month+1) < 10? "0":"") + (month+1) + "/" +
                year;

        EditText driverListFrom = findViewById(R.id.txtDriverListFrom);
        EditText driverListTo = findViewById(R.id.txtDriverListTo);

        if (dateview == 1)
            driverListFrom.setText(pickedDate);
        else
            driverListTo.setText(pickedDate);
    }

    private void showDatePickerDialog() {
        // The fragment reports the chosen date back to this activity's onDateSet.
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setOnDateSetListener(this);
        newFragment.show(getSupportFragmentManager(),"datePicker");
    }

}
