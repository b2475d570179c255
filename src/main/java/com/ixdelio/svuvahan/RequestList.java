/*
 * Lists requests of one status in a table, optionally limited to a date range, and can export the
 * same list as a PDF. Pressing Show builds a date clause when the checkbox is on, cancels any
 * earlier load and starts a fresh GetData task with a status digit. GetData opens a database
 * connection off the UI thread and runs a parameterised query, limited to the signed-in user when
 * that user is an Employee. It stores the query and its values in exportSql and exportParams for
 * Export. Its onPostExecute rebuilds the table rows from the result set and then closes the
 * connection.
 */
package com.ixdelio.svuvahan;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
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

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements OnDateSetListener so that the DatePickerFragment opened from either date field calls
 * back into onDateSet here.
 */
public class RequestList extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    EditText txtFrom,txtTo;
    // field that receives the date picked in the dialog
    EditText dateTarget;
    /**
     * Extra key under which a tapped row's request ID is passed to the activity it opens.
     */
    public  static final String REQ_ID="com.ixdelio.svuvahan.MESSAGE";
    /**
     * The most recent load, kept so that a new Show press can cancel it before starting another.
     */
    AsyncTask<String,Integer,Void>dataTask;
    // the listed requests' query and its values, for Export
    String exportSql="";
    /**
     * Both stay empty until a GetData query has run; Export does nothing while exportSql is empty.
     */
    String[] exportParams={};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_request_list);
        Date date= Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yyyy");
        txtFrom=findViewById(R.id.txtReqFrom);
        txtTo=findViewById(R.id.txtReqTo);
        // Both fields start at today's date in the same dd/MM/yyyy form that onDateSet writes
        // back.
        txtFrom.setText(dateFormat.format(date));
        txtTo.setText(dateFormat.format(date));
        // Both fields share one dialog, so each click first records which field opened it.
        txtFrom.setOnClickListener(v -> {
            dateTarget = txtFrom;
            showDatePickerDialog();
        });
        txtTo.setOnClickListener(v -> {
            dateTarget = txtTo;
            showDatePickerDialog();
        });
        ImageButton btnBack = findViewById(R.id.btnBackRequestList);
        btnBack.setOnClickListener(v -> finish());
        Button btnClose=findViewById(R.id.btnCloseRequestList);
        btnClose.setOnClickListener(v -> finish());
        CheckBox chkDt=findViewById(R.id.chkDtRequestList);
        final RequestList activity=this;
        // Only toggles whether the dates can be edited; the Show handler reads isChecked again to
        // decide whether the range is applied.
        chkDt.setOnClickListener(v -> {
            if(chkDt.isChecked()){
                txtFrom.setEnabled(true);
                txtTo.setEnabled(true);
            }
            else{
                txtFrom.setEnabled(false);
                txtTo.setEnabled(false);
            }
        });
        Button btnShowList=findViewById(R.id.btnShowRequestList);
        btnShowList.setOnClickListener(v -> {
            RadioButton rbNew=findViewById(R.id.rbNew);
            RadioButton rbLive=findViewById(R.id.rbLive);
            RadioButton rbFinish=findViewById(R.id.rbFinished);
            EditText txtFrom=findViewById(R.id.txtReqFrom);
            EditText txtTo=findViewById(R.id.txtReqTo);
            String dateClause="";
            String dateFrom=null;
            String dateTo=null;
            // With the box checked, two placeholders are appended and both field texts are
            // converted by Utils.getSqlDate; unchecked, dateFrom and dateTo stay null, which tells
            // GetData to bind no dates.
            if(chkDt.isChecked()){
                dateClause+=" and cast(RequestDate as date) between ? and ?";
                dateFrom=Utils.getSqlDate(txtFrom.getText().toString());
                dateTo=Utils.getSqlDate(txtTo.getText().toString());
            }
            // An AsyncTask instance can run only once, so each press cancels the previous load,
            // whose onCancelled closes its connection, and creates a new task.
            if(dataTask!=null)
                dataTask.cancel(true);
            dataTask=new GetData(activity);
            // The radio buttons pick the status digit passed as the second argument: New sends 0,
            // Live 1 and Finished 4, matching the labels in onPostExecute's switch.
            if(rbNew.isChecked()){
                Log.i("Msg","New Selected");
                dataTask.execute("fetching...", "0",dateClause,dateFrom,dateTo);
            }
            else if(rbLive.isChecked()) {
                Log.i("Msg", "Live Selected");
                dataTask.execute("fetching...", "1",dateClause,dateFrom,dateTo);
            }
            else if(rbFinish.isChecked()) {
                Log.i("Msg", "Finished Selected");
                dataTask.execute("fetching...", "4",dateClause,dateFrom,dateTo);
            }

        });
        Button btnExport=findViewById(R.id.btnExportRequestList);
        btnExport.setOnClickListener(v -> {
            Log.i("Msg","Export button in request list clicked.");
            try {
                // Writes RequestList.pdf into the public Downloads folder, reusing the query and
                // values from the last load so the PDF matches the table on screen.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "RequestList.pdf");
                PdfGenerator pdfGenerator = new PdfGenerator();
                if (!exportSql.isEmpty()) {
                    pdfGenerator.generateTablePdf(this, file.getPath(), "Requests", exportSql, 11, exportParams);
                    Toast.makeText(this, "Pdf Request List exported in downloads.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any failure during export is only logged; the user sees no toast in that case.
                Log.i("Msg", "Error: " + e.getMessage());
            }
            Log.i("Msg","Export button exited.");
        });
        // Edge-to-edge drawing puts content under the system bars, so the root view is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.request_list), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }
    /**
     * The fragment reports the picked date back through this activity's onDateSet.
     */
    private void showDatePickerDialog() {
        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.setOnDateSetListener(this);
        datePicker.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Handle the selected date
        String selectedDate = String.format("%02d", day) + "/" + String.format("%02d", (month + 1)) + "/" + year;
        (dateTarget != null ? dateTarget : txtFrom).setText(selectedDate);
    }
    /**
     * Loads one page of requests: doInBackground queries the database and onPostExecute, on the UI
     * thread, reads the result set into table rows.
     */
    class GetData extends AsyncTask<String, Integer, Void>
    {
        Connection con;
        /**
         * The connection and result set are opened in doInBackground and left open for
         * onPostExecute, which closes the connection after reading all rows.
         */
        ResultSet rs;
        ProgressDialog progress;
        Context context;
        Activity act;
        public GetData(Context context) {
            Log.i("Msg","GetData Async RequestList initialized.");
            this.context = context;
            this.act = (Activity) context;
            // The dialog is built here because the task is constructed on the UI thread, from the
            // Show click handler.
            progress = new ProgressDialog(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
            Log.i("Msg","Called GetData RequestList onPreExecute()");
        }

        @Override
        protected Void doInBackground(String... params) {
            // The dialog is a view, so its message is set on the UI thread rather than from this
            // worker thread.
            runOnUiThread(() -> progress.setMessage(params[0]));
            int status=Integer.parseInt(params[1]);

            try {
                Log.i("Msg","Entered in Request list GetData Async doInBackground()");
                String dateClause=params[2];
                Log.i("Msg",dateClause);
                con = ConSQL.ConClass();
                if (con != null) {
                    String UserId=UserSessionManager.getUserId(context);
                    boolean isEmployee=UserSessionManager.getUserType(context).equals("Employee");
                    // Example: status 1, a date range and an Employee user give "...where status=1
                    // and cast(RequestDate as date) between ? and ? and RequestedBy=?", with the
                    // Name column filled from the Employee row whose UserID equals RequestedBy.
                    String sql="select *,(select top 1 EmpName from Employee e where e.UserID=RequestedBy) Name from Requests where status="+status+dateClause+(isEmployee?" and RequestedBy=?":"");
                    Log.i("Msg", "Entered in RequestList try: "+sql);
                    PreparedStatement stmt = con.prepareStatement(sql);
                    // date range placeholders come first, then the employee filter
                    int index=1;
                    // Every Show press passes five arguments, so the null test on params[3] alone
                    // decides whether dates are bound.
                    if(params.length>4 && params[3]!=null){
                        stmt.setString(index++,params[3]);
                        stmt.setString(index++,params[4]);
                    }
                    // index is 3 after two dates or still 1 without them, so the user ID always
                    // fills the last placeholder.
                    if(isEmployee)
                        stmt.setString(index,UserId);
                    rs = stmt.executeQuery();
                    // Reached only after executeQuery succeeds, so a failed query leaves the
                    // export values unchanged.
                    exportSql=sql;
                    // Holds the values in the same order as the placeholders, which Export passes
                    // to PdfGenerator with the query.
                    exportParams=params.length>4 && params[3]!=null
                            ? (isEmployee ? new String[]{params[3],params[4],UserId} : new String[]{params[3],params[4]})
                            : (isEmployee ? new String[]{UserId} : new String[0]);
                }
            }
            catch (SQLException ex) {
                // On failure rs stays null, and onPostExecute then shows the "not loaded" toast
                // under an empty header.
                Log.i("Msg", "Error:" + ex.getMessage());
            }
            Log.i("Msg","exited from DriverList GetData TaskAsync doInBackground(), "+params[0]+", "+params[1]);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progress.setProgress(values[0]);
            Log.i("Msg","Called onProgressUpdate()");
        }

        @Override
        protected void onCancelled() {
            // After cancel, onPostExecute does not run, so the connection and dialog must be
            // released here.
            ConSQL.close(con);
            progress.dismiss();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            TableLayout table = act.findViewById(R.id.myRequestListLayout);
            // Keeps only the first child and removes the header and rows from the previous load,
            // so repeated Show presses do not stack tables.
            while(table.getChildCount()!=1)
                table.removeViewAt(1);
            TableRow row;
            TextView tv;
            //Create Header Row
            TableRow headerRow = new TableRow(context);
            // Set header background color
            headerRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            headerRow.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));

            // Add TextViews for column headers
            TextView headerRequestId = new TextView(context);
            headerRequestId.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            headerRequestId.setText("Request ID");
            headerRequestId.setPadding(8, 8, 8, 8); // Padding for the header TextView
            headerRow.addView(headerRequestId);

            TextView headerRequestDate = new TextView(context);
            headerRequestDate.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            headerRequestDate.setText("Request Date");
            headerRequestDate.setPadding(8, 8, 8, 8); // Padding for the header TextView
            headerRow.addView(headerRequestDate);

            TextView headerRequestedBy = new TextView(context);
            headerRequestedBy.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            headerRequestedBy.setText("Requested By");
            headerRequestedBy.setPadding(8, 8, 8, 8); // Padding for the header TextView
            headerRow.addView(headerRequestedBy);

            TextView headerName = new TextView(context);
            headerName.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            headerName.setText("Name");
            headerName.setPadding(8, 8, 8, 8); // Padding for the header TextView
            headerRow.addView(headerName);

            TextView headerVenue = new TextView(context);
            headerVenue.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            headerVenue.setText("Venue");
            headerVenue.setPadding(8, 8, 8, 8); // Padding for the header TextView
            headerRow.addView(headerVenue);

            TextView headerPickupPoint = new TextView(context);
            headerPickupPoint.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            headerPickupPoint.setText("Pickup Point");
            headerPickupPoint.setPadding(8, 8, 8, 8); // Padding for the header TextView
            headerRow.addView(headerPickupPoint);

            TextView headerContact = new TextView(context);
            headerContact.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            headerContact.setText("Contact No");
            headerContact.setPadding(8, 8, 8, 8); // Padding for the header TextView
            headerRow.addView(headerContact);

            TextView headerAssignedVeh = new TextView(context);
            headerAssignedVeh.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            headerAssignedVeh.setText("Assigned Vehicle");
            headerAssignedVeh.setPadding(8, 8, 8, 8); // Padding for the header TextView
            headerRow.addView(headerAssignedVeh);

            TextView headerStatus = new TextView(context);
            headerStatus.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            headerStatus.setText("Status");
            headerStatus.setPadding(8, 8, 8, 8);
            headerRow.addView(headerStatus);

            table.addView(headerRow);
            Log.i("Msg","Header Row added GetData Async RequestList");
            // The header is still added when nothing was loaded, so the table keeps its columns.
            if(rs==null)
                Toast.makeText(context, "Request list not loaded.", Toast.LENGTH_SHORT).show();
            try
            {
                Log.i("Msg", "Entered in request list try");
                // i starts at 1 and is raised before the parity test, so the first data row gets
                // white, the second colorAccent, and so on; after the loop i equals the row count
                // plus one.
                int i=1;
                while(rs!=null && rs.next()) {
                    Log.i("Msg", "RequestList Row: "+i);
                    row = new TableRow(context);
                    i++;
                    row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if (i % 2 == 0) {
                        row.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    } else {
                        row.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
                    }
                    tv = new TextView(context);
                    // Kept in a local variable so each row's click handler opens its own request.
                    String reqId=rs.getString(1);
                    tv.setText(reqId);
                    tv.setPadding(8, 8, 8, 8);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.green));
                    row.addView(tv);

                    SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yyyy");
                    tv = new TextView(context);
                    // The header order is Request ID, Request Date, Requested By, Name, and so on,
                    // so columns are read in the order 1, 3, 2, 17, 4, 5, 6, 7 and then 10.
                    tv.setText(dateFormat.format(rs.getDate(3)));
                    tv.setPadding(8, 8, 8, 8);
                    row.addView(tv);

                    tv = new TextView(context);
                    tv.setText(rs.getString(2));
                    tv.setPadding(8, 8, 8, 8);
                    row.addView(tv);

                    tv = new TextView(context);
                    tv.setText(rs.getString(17));
                    tv.setPadding(8, 8, 8, 8);
                    row.addView(tv);

                    tv = new TextView(context);
                    tv.setText(rs.getString(4));
                    tv.setPadding(8, 8, 8, 8);
                    row.addView(tv);

                    tv = new TextView(context);
                    tv.setText(rs.getString(5));
                    tv.setPadding(8, 8, 8, 8);
                    row.addView(tv);

                    tv = new TextView(context);
                    tv.setText(rs.getString(6));
                    tv.setPadding(8, 8, 8, 8);
                    row.addView(tv);

                    tv = new TextView(context);
                    tv.setText(rs.getString(7));
                    tv.setPadding(8, 8, 8, 8);
                    row.addView(tv);

                    tv= new TextView(context);
                    String stat="";
                    // Turns the status column's digit into a label; any other value leaves the
                    // cell blank.
                    switch( rs.getString(10))
                    {
                        case "0":
                            stat="Not Started";
                            break;
                        case "1":
                            stat="Started";
                            break;
                        case "2":
                            stat="Continue";
                            break;
                        case "3":
                            stat="Dropped";
                            break;
                        case "4":
                            stat="Finished";
                            break;
                    }
                    tv.setText(stat);
                    tv.setPadding(8, 8, 8, 8);
                    row.addView(tv);
                    String type=UserSessionManager.getUserType(context);
                    row.setOnClickListener(v -> {
                        // Employees open the request itself in Request, while other user types
                        // open AssignVehicle, both with the request ID under REQ_ID.
                        Intent intent = new Intent(context,type.equals("Employee")? Request.class:AssignVehicle.class);
                        intent.putExtra(REQ_ID, reqId);
                        ContextCompat.startActivity(context,intent,null);
                    });
                    table.addView(row);
                }
                Log.i("Msg",""+i);
                table.requestLayout();
            }
            catch(SQLException ex)
            {
                Log.i("Msg","Error:"+ex.getMessage());
            }
            finally
            {
                // Closed only after the loop, because reading rs needs the connection to stay
                // open.
                ConSQL.close(con);
            }
            progress.dismiss();
            Log.i("Msg","Exited from Request list GetData()");
        }
    }
}
