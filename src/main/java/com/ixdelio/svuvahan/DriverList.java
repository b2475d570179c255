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

/**
 * Lists drivers in a table, filtered by status and, optionally, by a join-date range. Tapping a
 * name opens AddDriver for that driver, and tapping a photo opens it in ZoomInZoomOut.
 */
public class DriverList extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Holds the same string as GetData.DID, so both name the same intent extra key.
     */
    public final static String DID = "com.ixdelio.svuvahan.MESSAGE";

    /**
     * Tells onDateSet which field to fill: 1 means the From field, and any other value means the
     * To field.
     */
    int dateview = 0;

    /**
     * Each Show click cancels the previous fetch and creates a new task, because an AsyncTask can
     * be executed only once.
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

        // Both branches produce dd/MM/yyyy. java.time is used only on API 26 and later.
        String currentDate;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDate currentdate = LocalDate.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy",
                    Locale.getDefault());
            currentDate = currentdate.format(formatter);
        }
        else {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            currentDate = formatter.format(Calendar.getInstance().getTime());
        }

        txtDriverListFrom = findViewById(R.id.txtDriverListFrom);
        txtDriverListTo  = findViewById(R.id.txtDriverListTo);

        txtDriverListFrom.setText(currentDate);
        txtDriverListTo.setText(currentDate);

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

        Button btnShow = (Button) findViewById(R.id.btnShowDriverList);
        btnShow.setOnClickListener(view -> {
            if (dataTask != null)
                dataTask.cancel(true);

            dataTask = new GetData(DriverList.this);

            String dateFrom = null;
            String dateTo = null;
            // When the box is unchecked, both dates stay null and GetData drops the date filter.
            if (chkDriverListDate.isChecked()) {
                dateFrom = String.valueOf(Utils.getSqlDate(txtDriverListFrom.getText().toString()));
                dateTo = String.valueOf(Utils.getSqlDate(txtDriverListTo.getText().toString()));
            }

            String type = spDriverListType.getSelectedItem().toString();
            // Status flag: 0 is ACTIVE, 1 is LEFT OUT, and 2 (the default, used for "ALL") applies
            // no status filter.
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
     * Runs the query in the background and keeps con and rs open. onPostExecute builds the rows on
     * the UI thread and then closes them.
     */
    class GetData extends AsyncTask<String, Integer, Void> {
        public static final String DID = "com.ixdelio.svuvahan.MESSAGE";
        Connection con;
        ResultSet rs;
        Context context;
        Activity activity;
        ProgressDialog progress;

        /**
         * The context must be an Activity, because it is cast to one and used to find the table.
         */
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
        protected Void doInBackground(String... msg) {
            runOnUiThread(() -> progress.setMessage(msg[0]));
            int flg = Integer.parseInt(msg[1]);
            try {
                Log.i("Msg","Entered in driver list GetData Async doInBackground()");

                EditText txtDriverListFrom = activity.findViewById(R.id.txtDriverListFrom);
                EditText txtDriverListTo = activity.findViewById(R.id.txtDriverListTo);

                CheckBox chkDtDriverList = activity.findViewById(R.id.chkDtDriverList);

                String dateFrom = msg.length > 2 ? msg[2] : null;
                String dateTo = msg.length > 3 ? msg[3] : null;
                // The date filter applies only when both dates are present.
                boolean byDate = dateFrom != null && dateTo != null;
                Log.i("Msg", "Driver List: " + (byDate ? dateFrom + " - " + dateTo : ""));

                con = ConSQL.ConClass();
                // With no connection, rs stays null, and onPostExecute shows only the header row
                // and tells the user that the drivers could not be fetched.
                if (con != null) {
                    String query;
                    // Example: flg=0 with dates gives "...where DriverName<>'' and
                    // isnull(DStatus,'ACTIVE')='ACTIVE' and cast(JoinDate as date) between ? and
                    // ?". A null DStatus counts as ACTIVE.
                    query = "select * from Drivers where DriverName<>''" +
                            (flg >= 2 ? "" : " and isnull(DStatus,'ACTIVE')='" + (flg == 0 ? "ACTIVE" : "LEFT OUT") + "'") +
                            (byDate ? " and cast(JoinDate as date) between ? and ?" : "");

                    Log.i("Msg", query + " " + flg);
                    PreparedStatement stmt = con.prepareStatement(query);
                    // The two placeholders exist only when byDate is true, so the values must be
                    // bound only then.
                    if (byDate) {
                        stmt.setString(1, dateFrom);
                        stmt.setString(2, dateTo);
                    }
                    rs = stmt.executeQuery();
                }
            }
            catch(SQLException e) {
                Log.i("Msg","Error:" + e.getMessage());
            }

            Log.i("Msg", "exited from DriverList GetData TaskAsync doInBackground(), " + msg[0] + ", " + msg[1]);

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

            // Child 0 is kept. Every row after it, including the header added by earlier runs, is
            // removed before the header is rebuilt.
            while(tl.getChildCount() != 1)
                tl.removeViewAt(1);

            TableRow subrw = new TableRow(context);
            subrw.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
            subrw.setBackgroundColor(ContextCompat.getColor(context, R.color.lightgreen));

            TextView tv0 = new TextView(context);
            tv0.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv0.setText(activity.getResources().getText(R.string.s_no));
            tv0.setPadding(8,8,8,8);
            subrw.addView(tv0);

            TextView tv1 = new TextView(context);
            tv1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv1.setText(activity.getResources().getText(R.string.join_date));
            tv1.setPadding(8,8,8,8);
            subrw.addView(tv1);

            TextView tv2 = new TextView(context);
            tv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv2.setText(activity.getResources().getText(R.string.nm));
            tv2.setPadding(8,8,8,8);
            subrw.addView(tv2);

            TextView tv3 = new TextView(context);
            tv3.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv3.setText(activity.getResources().getText(R.string.fn));
            tv3.setPadding(8,8,8,8);
            subrw.addView(tv3);

            TextView tv4 = new TextView(context);
            tv4.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv4.setText(activity.getResources().getText(R.string.contact_no));
            tv4.setPadding(8,8,8,8);
            subrw.addView(tv4);

            TextView tv5 = new TextView(context);
            tv5.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv5.setText(activity.getResources().getText(R.string.dl_number));
            tv5.setPadding(8,8,8,8);
            subrw.addView(tv5);

            TextView tv6 = new TextView(context);
            tv6.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv6.setText(activity.getResources().getText(R.string.dl_expiry));
            tv6.setPadding(8,8,8,8);
            subrw.addView(tv6);

            TextView tv7 = new TextView(context);
            tv7.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv7.setText(activity.getResources().getText(R.string.status));
            tv7.setPadding(8,8,8,8);
            subrw.addView(tv7);

            TextView tv8 = new TextView(context);
            tv8.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv8.setText(activity.getResources().getText(R.string.photo));
            tv8.setPadding(8,8,8,8);
            subrw.addView(tv8);

            tl.addView(subrw);
            Log.i("Msg","Header Row added in GetData Async");

            // i is advanced in the log line before each row is built. The first row therefore sees
            // i=2, so it is white and shows serial 1; the second row sees i=3 and gets
            // colorAccent.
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
                    TextView t0v = new TextView(context);
                    t0v.setText("" + (i - 1));
                    t0v.setPadding(8,8,8,8);
                    tbrw.addView(t0v);

                    @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy",
                            Locale.US);

                    TextView t00v = new TextView(context);
                    // Cells follow the header order but read select * columns by position (7, 2,
                    // 3, 5, 8, 9, 12, 17), so changing the Drivers column order shifts them. A
                    // null or empty date gives a blank cell.
                    if (rs.getString(7) == null || rs.getString(7).isEmpty())
                        t00v.setText("");
                    else {
                        String fdate = formatter.format(rs.getDate(7));
                        t00v.setText(fdate);
                    }
                    t00v.setPadding(8,8,8,8);
                    tbrw.addView(t00v);

                    TextView t1v = new TextView(context);
                    t1v.setText(rs.getString(2));
                    t1v.setPadding(8,8,8,8);
                    t1v.setTextColor(ContextCompat.getColor(context, R.color.green));

                    // Captured per row so each name opens its own driver.
                    String driver_id = rs.getString(1);

                    t1v.setOnClickListener(view -> {
                        Intent intent = new Intent(context, AddDriver.class);
                        intent.putExtra(DID, driver_id);
                        context.startActivity(intent);
                    });

                    tbrw.addView(t1v);

                    TextView t2v = new TextView(context);
                    t2v.setText(rs.getString(3));
                    t2v.setPadding(8,8,8,8);
                    tbrw.addView(t2v);

                    TextView t4v = new TextView(context);
                    t4v.setText(rs.getString(5));
                    t4v.setPadding(8,8,8,8);
                    tbrw.addView(t4v);

                    TextView t5v = new TextView(context);
                    t5v.setText(rs.getString(8));
                    t5v.setPadding(8, 8, 8, 8);
                    tbrw.addView(t5v);

                    TextView t35v = new TextView(context);
                    if (rs.getString(9) == null || rs.getString(9).isEmpty())
                        t35v.setText("");
                    else {
                        String fdate = formatter.format(rs.getDate(9));
                        t35v.setText(fdate);
                    }
                    t35v.setPadding(8,8,8,8);
                    tbrw.addView(t35v);

                    TextView t6v = new TextView(context);
                    t6v.setText(rs.getString(12));
                    t6v.setPadding(8, 8, 8, 8);
                    tbrw.addView(t6v);

                    ImageView iv = new ImageView(context);

                    // The photo cell is added only for non-empty bytes, so rows without a photo
                    // have one cell fewer. The bytes are passed to the viewer as "img".
                    byte[] bytes = rs.getBytes(17);
                    if (bytes != null) {
                        try {
                            if (bytes.length>0) {
                                Log.i("Msg", "Fetched: " + bytes.length + " bytes.");
                                Bitmap imgBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                iv.setImageBitmap(imgBitmap);
                                iv.setLayoutParams(new TableRow.LayoutParams(100, 100));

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

                rs.close();
                con.close();
            }
            catch(Exception e) {
                Log.i("Msg","Error: " + e.toString());
                Toast.makeText(context, "Drivers could not be fetched.", Toast.LENGTH_SHORT).show();
                ConSQL.close(con);
            }
            // Runs whether the row loop succeeded or failed.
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

    /**
     * The picker's month is 0-based. Day and month are zero-padded, so day 5 with month 0 gives
     * "05/01/" plus the year.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        String date_ = (day < 10? "0":"") + day + "/" +
                ((month+1) < 10? "0":"") + (month+1) + "/" +
                year;

        EditText driverListFrom = findViewById(R.id.txtDriverListFrom);
        EditText driverListTo = findViewById(R.id.txtDriverListTo);

        if (dateview == 1)
            driverListFrom.setText(date_);
        else
            driverListTo.setText(date_);
    }

    /**
     * dateview is set after this call returns, and the chosen date arrives later through
     * onDateSet.
     */
    private void showDatePickerDialog() {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setOnDateSetListener(this);
        newFragment.show(getSupportFragmentManager(),"datePicker");
    }

}
