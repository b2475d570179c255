/*
 * Lists the signed-in user's journeys from JourneyDetails in a table. The user can filter by
 * journey status and, when the checkbox is ticked, by an inclusive date range. onCreate prepares
 * today's date in both date fields, the status spinner and the buttons. The Show button maps the
 * spinner choice to a code and calls GetData, which rebuilds the table from a direct JDBC query.
 * Date fields are picked through DatePickerFragment: showDatePickerDialog records which field is
 * being edited in dateField, and onDateSet writes the chosen dd/MM/yyyy text back into that field.
 */
package com.ixdelio.svuvahan;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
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

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class History extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    public static final String HIS_ID ="com.ixdelio.svuvahan.MESSAGE";
    /**
     * Set by showDatePickerDialog just before the dialog opens and read by onDateSet. This
     * ordering is what routes the picked date to the field that was tapped.
     */
    EditText dateField;
    EditText txtHistoryFrom;
    EditText txtHistoryTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        setContentView(R.layout.activity_history);

        UserSessionManager.getUserId(History.this);
        SimpleDateFormat dtFormat;
        String curFormatted ="";
        // Both branches produce the same dd/MM/yyyy text; LocalDate needs API 26 (Oreo), so older
        // devices use Calendar with SimpleDateFormat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For Android 8 (Oreo) and above
            LocalDate currentDate = LocalDate.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.getDefault());
            curFormatted = currentDate.format(formatter);
        }
        else{
            Date curDate = Calendar.getInstance().getTime();
            dtFormat = new SimpleDateFormat("dd/MM/yyyy");
            curFormatted = dtFormat.format(curDate);
        }
        Log.i("Msg",curFormatted);

        txtHistoryFrom = findViewById(R.id.txtHistoryFrom);
        txtHistoryTo = findViewById(R.id.txtHistoryTo);

        // Both ends default to today, which gives a one-day range if the date filter is used
        // without changing them.
        txtHistoryFrom.setText(curFormatted);
        txtHistoryTo.setText(curFormatted);

        txtHistoryFrom.setOnClickListener(v -> showDatePickerDialog(txtHistoryFrom));

        txtHistoryTo.setOnClickListener(v -> showDatePickerDialog(txtHistoryTo));


        ImageButton btnBack = findViewById(R.id.btnBackHistory);

        // Define the button click listener
        btnBack.setOnClickListener(v -> finish());

        Button btnClose = findViewById(R.id.btnCloseHistory);

        // Define the button click listener
        btnClose.setOnClickListener(v -> finish());

        CheckBox chkDt=findViewById(R.id.chkDt);
        // Only toggles whether the fields can be edited; GetData reads the checkbox itself, so the
        // filter follows its state when Show is pressed.
        chkDt.setOnClickListener(v -> {
            if (chkDt.isChecked()){
                txtHistoryFrom.setEnabled(true);
                txtHistoryTo.setEnabled(true);
            }
            else {
                txtHistoryFrom.setEnabled(false);
                txtHistoryTo.setEnabled(false);
            }
        });


        Spinner spHistoryTypes = findViewById(R.id.spHistoryType);
        // The order here does not matter to the query: the Show handler maps each label to a code
        // by text, and ALL falls through to the default.
        String[] historyTypeArray = new String[] {"ALL","START", "CONTINUE", "DROPPED", "FINISHED" };
        ArrayAdapter<String> historyTypeAdapter = new ArrayAdapter<>(History.this, android.R.layout.simple_spinner_item, historyTypeArray);
        historyTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spHistoryTypes.setAdapter(historyTypeAdapter);

        Button btnShowHistory = findViewById(R.id.btnShowHistory);
        // Define the button click listener
        btnShowHistory.setOnClickListener(v -> {
            // START, CONTINUE, DROPPED and FINISHED map to codes 0 to 3, and anything else,
            // meaning ALL, maps to 4, which applies no status filter.
            switch (spHistoryTypes.getSelectedItem().toString()){
                case "START":
                    GetData(0);
                    break;

                case "CONTINUE":
                    GetData(1);
                    break;

                case "DROPPED":
                    GetData(2);
                    break;

                case "FINISHED":
                    GetData(3);
                    break;

                default:
                    GetData(4);
                    break;
            }
        });

        // Edge-to-edge lets the layout draw behind the system bars, so the root view is padded by
        // their insets to keep content visible.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.journey_history), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    /**
     * Clears earlier results, adds a header row, builds the WHERE clause from the status code and
     * optional date range, then adds one row per journey. It runs the query on the calling thread.
     */
    private void GetData(int historyType){
        Log.i("Msg","Entered in history GetData()");
        // get a reference to the TableLayout
        TableLayout tl = findViewById(R.id.tbl_journey_history);

        // remove all other views from the table layout, except the first row
        while(tl.getChildCount() != 1) {
            // Child 0 is kept and every later child is removed, so repeated Show presses do not
            // pile up rows.
            tl.removeViewAt(1);
        }

        // create a new TableRow for the header
        TableRow headerRow = new TableRow(this);
        headerRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        headerRow.setBackgroundColor(ContextCompat.getColor(this, R.color.lightgreen));

        // create TextViews for each column in the header
        TextView startTextView = new TextView(this);
        startTextView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        startTextView.setText("Start");
        startTextView.setPadding(8, 8, 8, 8);
        headerRow.addView(startTextView);

        TextView sourceTextView = new TextView(this);
        sourceTextView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        sourceTextView.setText("Source");
        sourceTextView.setPadding(8, 8, 8, 8);
        headerRow.addView(sourceTextView);

        TextView destinationTextView = new TextView(this);
        destinationTextView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        destinationTextView.setText("Destination");
        destinationTextView.setPadding(8, 8, 8, 8);
        headerRow.addView(destinationTextView);

        TextView ContinueTextView = new TextView(this);
        ContinueTextView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        ContinueTextView.setText("Continue");
        ContinueTextView.setPadding(8, 8, 8, 8);
        headerRow.addView(ContinueTextView);

        TextView dropedTextView = new TextView(this);
        dropedTextView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        dropedTextView.setText("Drop Date");
        dropedTextView.setPadding(8, 8, 8, 8);
        headerRow.addView(dropedTextView);

        TextView statusTextView = new TextView(this);
        statusTextView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        statusTextView.setText("Status");
        statusTextView.setPadding(8, 8, 8, 8);
        headerRow.addView(statusTextView);

        // add the header row to the table layout
        tl.addView(headerRow);
        Log.i("Msg","Header Row added in history");

        //Checkbox selection
        EditText txtHistoryFrom = findViewById(R.id.txtHistoryFrom);
        EditText txtHistoryTo = findViewById(R.id.txtHistoryTo);

        String dateFilter="";

        CheckBox chkDt = findViewById(R.id.chkDt);

        if (chkDt.isChecked()){
            // The dd/MM/yyyy field text is converted to yyyy-MM-dd for SQL. BETWEEN is inclusive
            // at both ends, and casting OutDate to date makes a one-day range cover that whole
            // day.
            dateFilter = " and cast(OutDate as date) between '" + Func.escapeSql(getSqlDate(txtHistoryFrom.getText().toString())) + "' and '" + Func.escapeSql(getSqlDate(txtHistoryTo.getText().toString())) + "'";
        }
        else {
            dateFilter = "";
        }

        Log.i("Msg", "History: "+dateFilter+", "+chkDt.isChecked());

        // Define the SQL query
        Connection con = null;
        try {
            Log.i("Msg","Entered in history try");
            // Starts at 1 so that, after the increment in the loop, the first data row is even and
            // white, and rows then alternate with the accent colour.
            int rowNumber = 1;

            String regNo=UserSessionManager.getUserId(History.this);

            con = ConSQL.ConClass();
            // A null connection skips the query and shows the failure toast.
            if (con != null) {
                // RequestID<>'' leaves out journeys with an empty request id.
                String sql = "select * from JourneyDetails where RegNo='"+Func.escapeSql(regNo)+"' and RequestID<>''";
                String filter = "";
                if (historyType<4){
                    // Codes 0 to 3 become the JStatus text compared in SQL; code 4 never reaches
                    // this switch.
                    filter = switch (historyType) {
                        case 0 -> "START";
                        case 1 -> "CONTINUE";
                        case 2 -> "DROPED";
                        default -> "FINISHED";
                    };
                    filter=" and JStatus='"+filter+"'";
                }
                // Status filter first, then date filter, both appended after the base conditions
                // with "and".
                sql+=filter+dateFilter;
                Log.i("Msg",sql);

                Statement stmt = con.createStatement();
                ResultSet rs = stmt.executeQuery(sql);

                // iterate over the result set and create TableRows for each row
                while (rs.next()) {
                    rowNumber++;

                    // create a new TableRow to hold the row data
                    TableRow dataRow = new TableRow(this);
                    dataRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if (rowNumber % 2 == 0) {
                        dataRow.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                    } else {
                        dataRow.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
                    }

                    // create TextViews for each column in the row and add them to the TableRow
                    SimpleDateFormat dtFormat = new SimpleDateFormat("dd/MM/yyyy");
                    TextView textDate = new TextView(this);
                    // Columns are read by position from select *, so these indexes depend on
                    // JourneyDetails' column order: 6 start date, 3 destination, 4 continued
                    // destination, 12 drop date, 18 status.
                    textDate.setText(dtFormat.format(rs.getDate(6)));
                    textDate.setPadding(8, 8, 8, 8);
                    dataRow.addView(textDate);

                    TextView textSource = new TextView(this);
                    textSource.setText("SVU");
                    textSource.setPadding(8, 8, 8, 8);
                    dataRow.addView(textSource);

                    TextView textDestination = new TextView(this);
                    textDestination.setText(rs.getString(3));
                    textDestination.setPadding(8, 8, 8, 8);
                    dataRow.addView(textDestination);

                    TextView textContDestination = new TextView(this);
                    textContDestination.setText(rs.getString(4));
                    textContDestination.setPadding(8, 8, 8, 8);
                    dataRow.addView(textContDestination);

                    TextView textDroped = new TextView(this);
                    // A journey without a drop date shows an empty cell instead of failing in
                    // format.
                    if (rs.getDate(12) == null) {
                        textDroped.setText("");
                    } else {
                        textDroped.setText(dtFormat.format(rs.getDate(12)));
                    }
                    textDroped.setPadding(8, 8, 8, 8);
                    dataRow.addView(textDroped);

                    TextView textStatus = new TextView(this);
                    textStatus.setText(rs.getString(18));
                    textStatus.setPadding(8, 8, 8, 8);
                    dataRow.addView(textStatus);

                    // add the TableRow to the TableLayout
                    tl.addView(dataRow);
                }
                // Logs the final counter, which is one more than the number of rows added.
                Log.i("Msg",rowNumber+"");

                // refresh the layout
                tl.requestLayout();

                con.close();
            } else {
                Toast.makeText(this, "Journey history not loaded.", Toast.LENGTH_SHORT).show();
            }

        } catch (SQLException e) {
            Log.i("Msg","Error:"+e.getMessage());
            Toast.makeText(this, "Journey history not loaded.", Toast.LENGTH_SHORT).show();
        } finally {
            // closing the connection closes its statement and result set
            ConSQL.close(con);
        }
        Log.i("Msg","Exited from history GetData()");
    }

    /**
     * Expects exactly dd/MM/yyyy and rearranges it by character positions: characters 6–9 give the
     * year, 3–4 the month and 0–1 the day, joined as yyyy-MM-dd. Shorter text throws
     * StringIndexOutOfBoundsException.
     */
    public String getSqlDate(String inStr){
        return inStr.substring(6,10)+"-"+inStr.substring(3,5)+"-"+inStr.substring(0,2);
    }
    /**
     * month is zero-based, hence month + 1. Day and month are zero-padded, so day 5 with month
     * index 2 gives 05/03/ followed by the year.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Write the selected date as dd/MM/yyyy into the field being picked
        String selectedDate =  "" + ((day < 10) ? "0" : "") + day + "/" + (((month + 1) < 10) ? "0" : "") + (month + 1) + "/" + year;
        dateField.setText(selectedDate);
    }

    /**
     * Records the target field before showing the dialog, so the callback knows which field to
     * fill. This activity is registered as the listener that receives the chosen date.
     */
    private void showDatePickerDialog(EditText field) {
        dateField = field;
        DatePickerFragment dialogFragment = new DatePickerFragment();
        dialogFragment.setOnDateSetListener(this);
        dialogFragment.show(getSupportFragmentManager(), "datePicker");
    }

}
