/*
 * Activity showing fuel request records from the FuelDetails table as rows in a TableLayout. The
 * rows can be filtered by vehicle registration number, driver name and an "approved" checkbox.
 * Users of type "Driver" get both spinners fixed to their own session values, while others pick
 * freely: a registration choice refills the driver list, and a driver choice reloads the rows.
 * GetData rebuilds the table and stores its query in the sql field, which the export button later
 * reuses to write a PDF. Tapping a request id opens FuelRequest with that id.
 */
package com.ixdelio.svuvahan;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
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

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;

public class FuelHistory extends AppCompatActivity {

    /**
     * Extra key under which a tapped request id is passed to FuelRequest.
     */
    public static final String FUEL_REQ_ID = "com.ixdelio.svuvahan.MESSAGE";
    /**
     * Last query built by GetData; export uses it and does nothing while it is empty.
     */
    public String sql = "";

    /**
     * Fills both spinners, sets the filters for the user type, loads the first table and wires the
     * buttons and checkbox.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        ActionBar actionbar = getSupportActionBar();

        if (actionbar != null) {
            actionbar.hide();
        }

        setContentView(R.layout.activity_fuel_history);

        Spinner spFuelRegNo = findViewById(R.id.spFuelRegNo);
        Spinner spFuelDriverName = findViewById(R.id.spFuelDriverName);

        // GetData treats an entry named "SELECT" as no choice in either spinner.
        String cmds = "select RegNo from Vehicles order by RegNo";
        String[] items = ConSQL.getAllItems(this, cmds);
        ArrayAdapter<String> adapterReg = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        adapterReg.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFuelRegNo.setAdapter(adapterReg);

        cmds = "select DriverName from Vehicles order by DriverName";
        String[] driverNames = ConSQL.getAllItems(this, cmds);
        ArrayAdapter<String> adapterDName = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, driverNames);
        adapterDName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFuelDriverName.setAdapter(adapterDName);

        String id = UserSessionManager.getUserId(this);
        String username = UserSessionManager.getUserName(this);
        String usertype = UserSessionManager.getUserType(this);

        // For a driver, the session id is looked up in the registration list and the user name in
        // the driver list, and both spinners are locked. No selection listeners are attached, so
        // only the first load and the checkbox reload the table.
        if(usertype.equals("Driver")){
            spFuelRegNo.setSelection(Func.getItemPos(spFuelRegNo, id));
            spFuelRegNo.setEnabled(false);

            spFuelDriverName.setSelection(Func.getItemPos(spFuelDriverName, username));
            spFuelDriverName.setEnabled(false);
        }
        else{

            spFuelRegNo.setEnabled(true);
            spFuelDriverName.setEnabled(true);

            Log.i("Msg", "Fuel History: " + id + " : " + username + " : " + usertype);

            // Choosing a vehicle refills the driver spinner with only that vehicle's drivers.
            spFuelRegNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Object item = parent.getItemAtPosition(position);
                    Log.i("Msg", "Reg No item: " + item.toString());
                    if(item != null) {
                        String strRegNo = spFuelRegNo.getSelectedItem().toString();

                        Spinner spDriverName = findViewById(R.id.spFuelDriverName);

                        // Doubling single quotes keeps the value inside the SQL literal, e.g.
                        // O'Neil becomes 'O''Neil'.
                        String cmds = "select DriverName from Vehicles where RegNo='" + strRegNo.replace("'", "''") + "' order by DriverName";
                        String[] items = ConSQL.getAllItems(FuelHistory.this, cmds);

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(FuelHistory.this, android.R.layout.simple_spinner_item, items);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spDriverName.setAdapter(adapter);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            spFuelDriverName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a driver reloads the table while keeping the checkbox's current
                    // approval filter.
                    Object item = parent.getItemAtPosition(position);
                    Log.i("Msg", "Driver name item: " + item.toString());
                    if (item != null) {
                        String strRegNo = spFuelRegNo.getSelectedItem().toString();
                        GetData(((CheckBox) findViewById(R.id.chkFuelApproved)).isChecked());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        // First load shows all rows that match the spinners, without the approval filter.
        GetData(false);

        ImageButton ivHome = findViewById(R.id.btnBackFuelHistory);

        ivHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg) {
                finish();
            }
        });

        // close the window
        Button btnClose = findViewById(R.id.btnCloseFuelHistory);

        // Closing the window just finishes this activity, returning to the previous screen.
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg) {
                finish();
            }
        });

        CheckBox chkApproved = findViewById(R.id.chkFuelApproved);
        // Each click reloads the table, showing only approved rows while checked.
        chkApproved.setOnClickListener((view) -> {
            GetData(chkApproved.isChecked());
        });

        //++ Export all list

        Button btnExport = findViewById(R.id.btnExportFuelHistory);
        // Writes FuelHistory.pdf into the public Downloads folder from the last query, replacing
        // the name each time, so an earlier export with the same name is targeted again.
        btnExport.setOnClickListener(view -> {
            Log.i("Msg", "Export button clicked.");
            try {

                File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                String strFile = "FuelHistory";
                File file = new File(directory, strFile + ".pdf");

                PdfGenerator pdfGenerator = new PdfGenerator();
                // sql stays empty when no query has run yet, e.g. when no connection was made or
                // "SELECT" was chosen on the first load.
                if(!sql.isEmpty()) {
                    pdfGenerator.generateTablePdf(this, file.getPath(), "FuelDetails", sql, 8);
                    Toast.makeText(this, "Pdf List exported in downloads.", Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception ex){
                Log.i("Msg", "Error: " + ex.getMessage());
            }
            Log.i("Msg", "Fuel History Export button exited.");
        });
        //-- Export all list

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.fuel_history), (v, insets) -> {
            // Pads the root by the system bar insets, so content is not drawn under the bars once
            // edge-to-edge is enabled.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    /**
     * Rebuilds the table: it clears old rows, adds a heading, queries FuelDetails with the chosen
     * filters and adds one row per record. Connection errors and SQL errors show a toast and leave
     * only the heading.
     */
    public void GetData(boolean IsApproved) {
        Log.i("Msg", "Entered in Fuel History GetData()");
        TableLayout layout = findViewById(R.id.tblFuelHistory);

        // Keeps the layout's first child and removes everything after it, including the previous
        // heading; the layout must hold at least one child before the call.
        while (layout.getChildCount() != 1) {
            layout.removeViewAt(1);
        }

        TableRow headingRow = new TableRow(this);
        // The heading columns are added in the same order as the data cells built for each record
        // below.
        headingRow.setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT
        ));
        headingRow.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        TextView headFuelReqId = new TextView(this);
        headFuelReqId.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT
        ));
        headFuelReqId.setText("Fuel Req ID");
        headFuelReqId.setPadding(8, 8, 8, 8);
        headingRow.addView(headFuelReqId);

        TextView headRequestDate = new TextView(this);
        headRequestDate.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT
        ));
        headRequestDate.setText("Request Date");
        headRequestDate.setPadding(8, 8, 8, 8);
        headingRow.addView(headRequestDate);

        TextView headRegNo = new TextView(this);
        headRegNo.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT
        ));
        headRegNo.setText("Reg No");
        headRegNo.setPadding(8, 8, 8, 8);
        headingRow.addView(headRegNo);

        TextView headDriverName = new TextView(this);
        headDriverName.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT
        ));
        headDriverName.setText("Driver Name");
        headDriverName.setPadding(8, 8, 8, 8);
        headingRow.addView(headDriverName);

        TextView headContactNo = new TextView(this);
        headContactNo.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT
        ));
        headContactNo.setText("Contact No");
        headContactNo.setPadding(8, 8, 8, 8);
        headingRow.addView(headContactNo);

        TextView headFuelType = new TextView(this);
        headFuelType.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT
        ));
        headFuelType.setText("Fuel Type");
        headFuelType.setPadding(8, 8, 8, 8);
        headingRow.addView(headFuelType);

        TextView headQty = new TextView(this);
        headQty.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT
        ));
        headQty.setText("Qty");
        headQty.setPadding(8, 8, 8, 8);
        headingRow.addView(headQty);

        TextView headAmount = new TextView(this);
        headAmount.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT
        ));
        headAmount.setText("Amount");
        headAmount.setPadding(8, 8, 8, 8);

        headingRow.addView(headAmount);

        TextView headStatus = new TextView(this);
        headStatus.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT
        ));
        headStatus.setText("Status");
        headStatus.setPadding(8, 8, 8, 8);

        headingRow.addView(headStatus);

        TextView headReceipt = new TextView(this);
        headReceipt.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT
        ));
        headReceipt.setText("Receipt");
        headReceipt.setPadding(8, 8, 8, 8);

        headingRow.addView(headReceipt);

        layout.addView(headingRow);

        Connection connection = null;
        Statement statement = null;
        ResultSet results = null;

        try {
            Log.i("Msg", "Entered in Fuel History try");
            connection = ConSQL.ConClass();

            if (connection != null) {
                Spinner spFuelRegNo = findViewById(R.id.spFuelRegNo);
                Spinner spFuelDriverName = findViewById(R.id.spFuelDriverName);

                // Without a registration choice the method stops after the heading is added; sql
                // keeps its previous value, and the finally block still closes the connection.
                if (spFuelRegNo.getSelectedItem().toString().equals("SELECT")) {
                    Toast.makeText(this, "Please select Reg No from list.", Toast.LENGTH_SHORT).show();
                    spFuelRegNo.requestFocus();
                    return;
                }
                // Each filter starts with " and ", so it can be appended to the base condition.
                String regNoFilter = "";
                String RegNo = spFuelRegNo.getSelectedItem().toString();
                if (!RegNo.equals("SELECT"))
                    regNoFilter = " and RegNo='" + RegNo.replace("'", "''") + "'";
                Log.i("Msg", "RegNo: " + regNoFilter);

                String driverNameFilter = "";
                String DriverName = spFuelDriverName.getSelectedItem().toString();
                if (!spFuelDriverName.getSelectedItem().toString().equals("SELECT"))
                    driverNameFilter = " and DriverName='" + DriverName.replace("'", "''") + "'";

                // The always-true base condition lets each optional filter be appended with "and".
                // For example, reg "MH12AB1234" with approval checked gives "... where RegNo<>''
                // and RegNo='MH12AB1234' and isnull(isApproved,0)=1". isnull counts a null
                // isApproved as 0, i.e. not approved.
                sql = "select * from FuelDetails where RegNo<>''" + regNoFilter + driverNameFilter + (IsApproved ? " and isnull(isApproved,0)=1":"") ;
                statement = connection.createStatement();
                results = statement.executeQuery(sql);

                // Counts rows from 1, so odd rows get colorAccent and even rows white.
                int nLine = 1;
                while (results.next()) {
                    TableRow row = new TableRow(this);
                    row.setLayoutParams(new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                    if (nLine % 2 == 0) // Check if the position is even
                        row.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                    else
                        row.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));

                    // Columns are read by position from "select *", so they depend on the table's
                    // column order. Column 8 (quantity) is shown before column 7 (amount), and
                    // column 16 (status) before column 14 (receipt). The id is kept in a local
                    // variable so the click handler below captures this row's value.
                    String sFuelReqId = results.getString(1);

                    TextView textView = new TextView(this);
                    textView.setText(results.getString(1));
                    textView.setPadding(8, 8, 8, 8);
                    textView.setTextColor(getResources().getColor(R.color.green));
                    textView.setTypeface(null, Typeface.BOLD);
                    row.addView(textView);

                    // Shows the request date as day/month/year, e.g. 05/03/2024.
                    SimpleDateFormat stdDateFormat = new SimpleDateFormat("dd/MM/yyyy");

                    TextView txtRequestDate = new TextView(this);
                    txtRequestDate.setText(stdDateFormat.format(results.getDate(2)));
                    txtRequestDate.setPadding(8, 8, 8, 8);
                    row.addView(txtRequestDate);

                    TextView txtFuelRegNo = new TextView(this);
                    txtFuelRegNo.setText(results.getString(3));
                    txtFuelRegNo.setPadding(8, 8, 8, 8);
                    row.addView(txtFuelRegNo);

                    TextView txtDriverName = new TextView(this);
                    txtDriverName.setText(results.getString(4));
                    txtDriverName.setPadding(8, 8, 8, 8);
                    row.addView(txtDriverName);

                    TextView txtContactNo = new TextView(this);
                    txtContactNo.setText(results.getString(5));
                    txtContactNo.setPadding(8, 8, 8, 8);
                    row.addView(txtContactNo);

                    TextView txtFuelType = new TextView(this);
                    txtFuelType.setText(results.getString(6));
                    txtFuelType.setPadding(8, 8, 8, 8);

                    row.addView(txtFuelType);

                    TextView txtQuantity = new TextView(this);
                    txtQuantity.setText(results.getString(8));
                    txtQuantity.setPadding(8, 8, 8, 8);

                    row.addView(txtQuantity);

                    TextView txtAmount = new TextView(this);

                    // Two decimals in the default locale, e.g. 1234.5 becomes "1234.50".
                    txtAmount.setText(String.format("%.02f", results.getDouble(7)));
                    txtAmount.setPadding(8, 8, 8, 8);

                    row.addView(txtAmount);

                    TextView txtStatus = new TextView(this);
                    txtStatus.setText(results.getString(16));
                    txtStatus.setPadding(8, 8, 8, 8);

                    row.addView(txtStatus);

                    TextView txtReceipt = new TextView(this);
                    txtReceipt.setText(results.getString(14));
                    txtReceipt.setPadding(8, 8, 8, 8);

                    row.addView(txtReceipt);

                    // Only the id cell is clickable; it opens FuelRequest with this row's id.
                    textView.setOnClickListener((view) -> {
                        Intent intent = new Intent(this ,FuelRequest.class);
                        intent.putExtra(FUEL_REQ_ID, sFuelReqId);
                        startActivity(intent);
                    });
                    layout.addView(row);
                    Log.i("Msg", "" + nLine);
                    nLine = nLine + 1;
                }
                // Asks the table to re-measure now that all the new rows are in place.
                layout.requestLayout();
                connection.close();
            } else {
                Toast.makeText(this, "Fuel history not loaded.", Toast.LENGTH_SHORT).show();
            }
        } catch (SQLException e) {
            // Only SQL errors are caught here; the toast tells the user that no rows were loaded.
            Log.i("Msg", "Error: " + e.getMessage());
            Toast.makeText(this, "Fuel history not loaded.", Toast.LENGTH_SHORT).show();
        } finally {
            // Closes the result set, then the statement, then the connection, skipping any that
            // were never opened.
            try {
                if (results != null) results.close();
                if (statement != null) statement.close();
                if (connection != null) connection.close();
            } catch (SQLException e) {
                Log.i("Msg", "Error: " + e.getMessage());
            }
        }
        Log.i("Msg", "Exited from GetData()");
    }
}
