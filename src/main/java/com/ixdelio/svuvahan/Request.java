/*
 * Runs a screen where a user creates a new request with pickup point, destination, departure date,
 * pickup time and purpose, or views an existing request, all stored through ConSQL queries.
 * onCreate fills the user fields from UserSessionManager, proposes the next request ID, fills both
 * spinners and wires the pickers and buttons. On save, the input is validated and the user's open
 * request is looked up; if one exists ShowRequestDetails shows it, otherwise a row is inserted.
 * onTimeSet writes a display time and keeps a datetime in the time field's hint, which the save
 * handler reads as the value to store.
 */
package com.ixdelio.svuvahan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Request extends AppCompatActivity  implements TimePickerFragment.TimePickerListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        Log.i("Msg", "New Request button clicked.");

        setContentView(R.layout.activity_request);

        // The notification channel is created here, before the save handler can call
        // Func.showNotification.
        Func.createNotificationChannel(this);

        // These session values are read once; UserType also decides who gets the notification on
        // save and who sees the pickup point button.
        String UserID = UserSessionManager.getUserId(Request.this);
        String UserName = UserSessionManager.getUserName(Request.this);
        String UserMobile = UserSessionManager.getUserMobile(Request.this);
        String UserType = UserSessionManager.getUserType(Request.this);

        ImageButton btnBack = findViewById(R.id.btnBackNewRequest);
        btnBack.setOnClickListener(v -> finish());

        Button btnCloseReq = findViewById(R.id.btnCloseRequest);
        btnCloseReq.setOnClickListener(v -> finish());

        TextView txtID = findViewById(R.id.txtReqId);
        // The ID is the server's yyMM prefix followed by a four-digit counter: with a highest ID
        // this month of prefix+0041, max+1 ends in 0042 and RIGHT keeps 0042. With no rows this
        // month, isnull gives 0, so 1 padded to 0001. It is computed when the screen opens, not at
        // save time.
        txtID.setText(ConSQL.execSqlScalar(Request.this, "select FORMAT(GetDate(),'yyMM')+RIGHT('0000'+cast(isnull(max(RequestID),0)+1 as varchar),4) from Requests WHERE RequestID like FORMAT(GetDate(),'yyMM')+'%' "));

        TextView txtUserID = findViewById(R.id.txtReqUserId);

        TextView txtUserName = findViewById(R.id.txtReqUserName);

        TextView txtMobileNo = findViewById(R.id.txtMobileNo);
        txtUserID.setText(UserID);
        txtUserName.setText(UserName);
        txtMobileNo.setText(UserMobile);

        EditText txtDepDate = findViewById(R.id.txtDepDate);
        EditText txtPickUpTime = findViewById(R.id.txtPickupTime);

        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("hh:mm a", Locale.US);

        // The date field shows dd/MM/yyyy while its hint holds the Utils.getSqlDate form. The
        // pickup time hint starts as the current time in hh:mm a and is saved as-is if no time is
        // picked.
        txtDepDate.setText(simpleDateFormat.format(date));
        txtDepDate.setHint(Utils.getSqlDate(simpleDateFormat.format(date)));
        txtPickUpTime.setHint(simpleTimeFormat.format(date));

        txtDepDate.setOnClickListener(v -> {
            new Utils().datePicker(Request.this, txtDepDate);
        });

        Spinner spDestinations = findViewById(R.id.spDestination);
        // Both spinners get the same combined list of pickup points and destination names. The
        // save checks treat an item reading SELECT as no choice.
        String[] Dest = ConSQL.getAllItems(Request.this, "select PickupPoint from PickupPoints union all select DestName from Destinations");
        ArrayAdapter<String> adapterD = new ArrayAdapter<>(Request.this,
                android.R.layout.simple_spinner_item, Dest);
        adapterD.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDestinations.setAdapter(adapterD);

        Spinner spPickupPoints = findViewById(R.id.spPickupPoint);
        String[] Pickups = ConSQL.getAllItems(Request.this, "select PickupPoint from PickupPoints union all select DestName from Destinations");
        ArrayAdapter<String> adapterP = new ArrayAdapter<>(Request.this,
                android.R.layout.simple_spinner_item, Pickups);
        adapterP.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPickupPoints.setAdapter(adapterP);

        txtPickUpTime.setOnClickListener(v -> {
            TimePickerFragment timePicker = new TimePickerFragment();
            timePicker.show(getSupportFragmentManager(), "timePicker");
        });

        Button btnSaveRequest = findViewById(R.id.btnSaveRequest);

        // When opened with a request ID in this extra, that request is shown and
        // ShowRequestDetails disables saving; otherwise saving is enabled.
        String extra = getIntent().getStringExtra("com.ixdelio.svuvahan.MESSAGE");

        Log.i("Msg", String.valueOf(extra ));

        if(extra!=null) {
            Log.i("Msg", "From Request List ->" + extra );
            ShowRequestDetails(extra);
        } else {
            btnSaveRequest.setEnabled(true);
        }

        btnSaveRequest.setOnClickListener(v -> {
            Log.i("Msg", "Save Request button clicked.");

            EditText txtReqPurpose = findViewById(R.id.txtRequestPurpose);

            // Checks run in order and stop at the first failure, which shows a toast and focuses
            // the field. The purpose must be at least 10 characters, and pickup must differ from
            // destination.
            if(txtMobileNo.getText().toString().isEmpty()){
                Toast.makeText(Request.this, "Please enter mobile number.", Toast.LENGTH_SHORT).show();
                txtMobileNo.requestFocus();
            }else if (spDestinations.getSelectedItem().toString().equals("SELECT")) {
                Toast.makeText(Request.this, "Please select Destination.", Toast.LENGTH_SHORT).show();
                spDestinations.requestFocus();
            }else if (spPickupPoints.getSelectedItem().toString().equals("SELECT")) {
                Toast.makeText(Request.this, "Please select Pickup Point.", Toast.LENGTH_SHORT).show();
                spPickupPoints.requestFocus();
            }else if (spDestinations.getSelectedItem().toString().equals(spPickupPoints.getSelectedItem().toString())) {
                Toast.makeText(Request.this, "Destination and Pickup Point can not be same.", Toast.LENGTH_SHORT).show();
                spPickupPoints.requestFocus();
            }else if(txtReqPurpose.getText().toString().isEmpty()){
                Toast.makeText(Request.this, "Please type purpose of tour.", Toast.LENGTH_SHORT).show();
                txtReqPurpose.requestFocus();
            }else if(txtReqPurpose.getText().toString().length()<10) {
                Toast.makeText(Request.this, "Please type atleast 10 characters.", Toast.LENGTH_SHORT).show();
                txtReqPurpose.requestFocus();
            }else{

                try{
                    String sqlString;

                    String sqlQuery ="";

                    // The stored pickup time comes from the hint, not the visible text, because
                    // onTimeSet puts the SQL-style datetime there.
                    String strPickupTime = txtPickUpTime.getHint()==null ? "": txtPickUpTime.getHint().toString();

                    String strUserID = txtUserID.getText()==null ? "": txtUserID.getText().toString();

                    String strDepDate = Utils.getSqlDate(txtDepDate.getText().toString());
                    // Single quotes are doubled so typed text stays inside the SQL string literal
                    String strMobileNo = txtMobileNo.getText()==null ? "" : txtMobileNo.getText().toString().replace("'", "''");

                    Log.i("Msg", strUserID + " " + strPickupTime );

                    // Any request by this user whose Status is not 4 counts as open. In that case
                    // its details are shown instead of inserting a second row.
                    sqlString = "SELECT RequestID FROM Requests WHERE RequestedBy='" + sqlText(strUserID) + "' and Status<>4";

                    String strOpenReqID = ConSQL.execSqlScalar(Request.this, sqlString);

                    if(!strOpenReqID.isEmpty()) {
                        ShowRequestDetails(strOpenReqID);
                    }else {

                        // A new row gets Status 0, the server time as RequestDate, and the ID
                        // shown since the screen opened.
                        sqlQuery = "INSERT INTO Requests(RequestID,RequestedBy,RequestDate,Destination,PickupPoint,ContactNo,Status,DepDate,PickupTime,Purpose)" +
                                " VALUES('" + sqlText(txtID.getText().toString()) +
                                "','" + sqlText(strUserID) +
                                "',GetDate(),'" + sqlText(spDestinations.getSelectedItem().toString()) +
                                "','" + sqlText(spPickupPoints.getSelectedItem().toString()) +
                                "','" + strMobileNo +
                                "',0,'" + sqlText(strDepDate) +
                                "','" + sqlText(strPickupTime) +
                                "','" + txtReqPurpose.getText().toString().replace("'", "''") + "')";

                            Log.i("Msg", "Inside save " + sqlQuery );

                            if (ConSQL.execSql(Request.this, sqlQuery) > 0) {

                                // After a successful insert only the mobile number and both
                                // spinners are reset to their first item; date, time and purpose
                                // keep their text.
                                txtMobileNo.setText("");
                                spDestinations.setSelection(0);
                                spPickupPoints.setSelection(0);

                                Toast.makeText(Request.this, "Request saved successfully.", Toast.LENGTH_SHORT).show();

                                String strReqID = txtID.getText().toString();

                                // Only these three user types get the local notification; the
                                // message uses the ID that was just saved.
                                if(UserType.equals("Approver")||UserType.equals("Assigner")||UserType.equals("Admin")) {
                                    Func.showNotification(Request.this, "Message for Approver", "Request number " + strReqID + " submitted successfully.", 4);
                                }
                            }else{
                                Toast.makeText(Request.this, "Request not saved.", Toast.LENGTH_SHORT).show();
                            }
                    }

                }catch (Exception e){
                    Log.i("Msg","Error: "+e.getMessage());
                    Toast.makeText(Request.this, "Request not saved.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button btnDest = findViewById(R.id.btnDest);
        btnDest.setOnClickListener(v->{
            Intent i = new Intent(Request.this, Destination.class);
            startActivity(i);
        });

        Button btnPickPoint = findViewById(R.id.btnPickPoint);

        // Employees cannot reach the pickup point screen; the destination button stays visible for
        // every user type.
        if(UserType.equals("Employee")) {
            btnPickPoint.setVisibility(View.GONE);
        }

        btnPickPoint.setOnClickListener(v->{
            Intent i = new Intent(Request.this, PickupPoint.class);
            startActivity(i);
        });

        // With edge-to-edge enabled, the root view is padded by the system bar insets so content
        // is not drawn under them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    @Override
    public void onTimeSet(int hourOfDay, int minute) {

        EditText txtPickUpTime = findViewById(R.id.txtPickupTime);
        EditText txtDepDate = findViewById(R.id.txtDepDate);

        // Converts the 24-hour value to a zero-padded 12-hour string: hour 0 becomes 12, hours 1
        // to 12 stay, hours 13 to 23 lose 12. For example, 0:05 gives 12:05 AM, 12:30 gives 12:30
        // PM and 13:07 gives 01:07 PM.
        String pickupTime = ((hourOfDay == 0 ? 12 : hourOfDay < 13 ?  hourOfDay:hourOfDay-12) < 10 ? "0":"") + (hourOfDay == 0 ? 12 : hourOfDay < 13 ?  hourOfDay:hourOfDay-12) + ":" +
                (minute< 10 ? "0":"") + minute + " " + ( hourOfDay < 12 ? "AM":"PM");

        Log.i("Msg", "hourOfDay: " + hourOfDay + ", minute: " + minute + ", pickupTime: " + pickupTime);
        txtPickUpTime.setText(pickupTime);
        // The hint combines the date field's current value with the unpadded 24-hour time, so 9:05
        // gives date then 9:5:00. Changing the date afterwards does not update this hint.
        txtPickUpTime.setHint( Utils.getSqlDate(txtDepDate.getText().toString()) + " " + hourOfDay+":"+minute+":00");
    }

    /**
     * Fills the screen from one Requests row and disables saving. It is called from onCreate for a
     * passed ID and from the save handler when an open request exists. For Employees the lookup is
     * limited to their own requests.
     */
    public void ShowRequestDetails(String ReqID) {

        TextView txtMobileNo;

        String UserID= UserSessionManager.getUserId(Request.this);
        String UserType= UserSessionManager.getUserType(Request.this);

        String conditionStr = "";

        if(UserType.equals("Employee")){
            conditionStr = " and RequestedBy='"+ sqlText(UserID) + "'";
        }

        TextView txtID = findViewById(R.id.txtReqId);
        TextView txtUserID = findViewById(R.id.txtReqUserId);
        TextView txtUserName = findViewById(R.id.txtReqUserName);
        txtMobileNo =  findViewById(R.id.txtMobileNo);

        Spinner spDestinations = findViewById(R.id.spDestination);
        Spinner spPickups = findViewById(R.id.spPickupPoint);
        EditText txtDepDate = findViewById(R.id.txtDepDate);
        EditText txtPickUpTime = findViewById(R.id.txtPickupTime);
        EditText txtReqPurpose = findViewById(R.id.txtRequestPurpose);

        Button button = findViewById(R.id.btnSaveRequest);

        // SELECT * is read by position: 0 ID, 1 requester, 3 destination, 4 pickup point, 5
        // contact, 6 the registration used in JourneyDetails, 10 departure date, 11 a flag, 14
        // pickup time, 15 purpose. Reordering the table's columns changes these meanings.
        String [] requestRow= ConSQL.getItems(Request.this,  "SELECT * FROM Requests WHERE RequestID='" + sqlText(ReqID) + "'" + conditionStr);

        // The displayed name is looked up from the requester in the row, not from the current
        // session.
        String UserName = ConSQL.execSqlScalar(Request.this, "SELECT EmpName FROM Employee WHERE UserID='" + sqlText(requestRow[1]) + "'");

        txtID.setText(requestRow[0]);
        txtUserID.setText(requestRow[1]);
        txtUserName.setText(UserName);
        txtMobileNo.setText(requestRow[5]);

        // Spinner positions are found by matching the stored names against the loaded lists
        // through Func.getItemPos.
        spDestinations.setSelection(Func.getItemPos(spDestinations,requestRow[3]));
        spDestinations.callOnClick();
        spPickups.setSelection(Func.getItemPos(spPickups,requestRow[4]));

        Log.i("Msg", "OK: "+requestRow[10]);

        Log.i("Msg","OK: "+ Utils.getSqlDateToString("dd/MM/yyyy",requestRow[10]));
        txtDepDate.setText(Utils.getSqlDateToString("dd/MM/yyyy",requestRow[10]));
        // Timestamp.valueOf accepts only the yyyy-mm-dd hh:mm:ss[.f] form and throws
        // IllegalArgumentException otherwise; the result is shown as hh:mm a.
        txtPickUpTime.setText(requestRow[14] == null ? "" : new SimpleDateFormat("hh:mm a", Locale.US).format(java.sql.Timestamp.valueOf(requestRow[14])));

        txtReqPurpose.setText(requestRow[15]);

        TextView txtApprove = findViewById(R.id.btnRequestApprove);

        // No value in column 6 means APPLIED. Otherwise column 11 being null or 1 means APPROVED,
        // and any other value means ASSIGNED.
        if((requestRow[6]==null || requestRow[6].isEmpty()) ) {
            txtApprove.setText("APPLIED");
        }else {
            txtApprove.setText((requestRow[11] == null ||  requestRow[11].equals("1")) ? "APPROVED" : "ASSIGNED");
        }

        TextView txtstat = findViewById(R.id.btnRequestStat);

        // The trip status comes from JourneyDetails matching both column 6 and the request ID, or
        // reads NOT STARTED when column 6 is empty.
        txtstat.setText((requestRow[6]==null || requestRow[6].isEmpty()) ? "NOT STARTED" : ConSQL.execSqlScalar(Request.this, "SELECT JStatus FROM JourneyDetails WHERE RegNo='" + sqlText(requestRow[6]) + "' AND RequestID='"+ sqlText(txtID.getText().toString())+"'"));

        // Disabling the button and recoloring it keeps a shown request from being saved again from
        // this screen.
        button.setEnabled(false);
        button.setBackgroundResource(R.color.colorAccent);
        Toast.makeText(Request.this, "Request already exists of User ID " + requestRow[1] + ".", Toast.LENGTH_SHORT).show();
    }

    // Doubles single quotes so the value stays inside an SQL string literal
    private static String sqlText(String value) {
        // A null value comes back as null, and string concatenation then writes the text null into
        // the query.
        return value == null ? null : value.replace("'", "''");
    }
}
