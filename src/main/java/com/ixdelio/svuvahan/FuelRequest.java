/*
 * Shows one fuel request and lets a driver submit a new one or an approver approve it. onCreate
 * reads the signed-in user from UserSessionManager and looks for an existing request in
 * FuelDetails. It loads either the request id passed in the intent or the user's latest request
 * whose status is not FILLED. If a row comes back, its values fill the form and the submit button
 * is locked. Otherwise a fresh id and today's date are prepared for an insert. The device location
 * is fetched in the background, either at once or after the permission prompt, and its text is
 * logged with each submit or approve.
 */
package com.ixdelio.svuvahan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FuelRequest extends AppCompatActivity {
    /**
     * Passed to requestPermissions and checked in onRequestPermissionsResult, so only the answer
     * to this location prompt triggers a location lookup.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        
        setContentView(R.layout.activity_fuel_request);

        // The channel must exist before Func.showNotification posts anything, because a successful
        // submit can post one.
        Func.createNotificationChannel(FuelRequest.this);

        ImageButton btnBack = findViewById(R.id.btnBackFuelRequest);
        btnBack.setOnClickListener(v -> finish());

        Button btnClose = findViewById(R.id.btnCloseFuelRequest);
        btnClose.setOnClickListener(v -> finish());

        TextView txtFuelReqLat = findViewById(R.id.txtFuelReqLat);
        TextView txtFuelReqLong = findViewById(R.id.txtFuelReqLong);

        // If permission is missing, the prompt is shown and the lookup happens in
        // onRequestPermissionsResult. Either way the coordinates arrive asynchronously, so the
        // lat/long views keep their layout text until a fix is delivered.
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Check location permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            // Get last known location
            Func.getLastLocation(this, fusedLocationClient, txtFuelReqLat, txtFuelReqLong);

        }

        Button btnFuelRequest = findViewById(R.id.btnFuelRequest);
        Button btnFuelApprove = findViewById(R.id.btnFuelApprove);

        // These session values are captured by both click listeners below and used as defaults,
        // query filters, insert values and the approver id.
        String userId = UserSessionManager.getUserId(FuelRequest.this);
        String userName = UserSessionManager.getUserName(FuelRequest.this);
        String userMobile = UserSessionManager.getUserMobile(FuelRequest.this);
        String userType = UserSessionManager.getUserType(FuelRequest.this);

        Log.i("Msg", userId+" : "+userType);

        // The exact, case-sensitive type "Approver" keeps the approve button; every other user
        // type has it removed from the layout.
        if (!userType.equals("Approver")){
            btnFuelApprove.setVisibility(View.GONE);
        }

        TextView txtFuelReqId = findViewById(R.id.txtFuelReqId);
        TextView txtFuelRegNo = findViewById(R.id.txtFuelRegNo);
        TextView txtFuelReqDriverName = findViewById(R.id.txtFuelReqDriverName);
        TextView txtFuelReqDriverContNo = findViewById(R.id.txtFuelReqDriverContNo);
        Spinner spFuelType = findViewById(R.id.spFuelType);
        // Stored FuelType values are matched back to these labels case-insensitively by
        // Func.getItemPos, so a loaded row selects its entry only if its text equals one of them.
        String[] fuelTypeArray = new String[] {"Petrol", "Deisel", "CNG" };
        ArrayAdapter<String> fuelTypeAdapter = new ArrayAdapter<>(FuelRequest.this, android.R.layout.simple_spinner_item, fuelTypeArray);
        fuelTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFuelType.setAdapter(fuelTypeAdapter);

        TextView txtFuelReqDate = findViewById(R.id.txtFuelReqDate);
        EditText txtFuelQty = findViewById(R.id.txtFuelQty);
        EditText txtFuelAmount = findViewById(R.id.txtFuelAmount);
        TextView txtFuelReqStatus = findViewById(R.id.txtFuelReqStatus);

        // Session defaults, replaced by the loaded row's RegNo, DriverName and ContactNo when one
        // is found.
        txtFuelRegNo.setText(userId);
        txtFuelReqDriverName.setText(userName);
        txtFuelReqDriverContNo.setText(userMobile);
        Log.i("Msg", userId+":"+userId);

        // With an id from FuelHistory, exactly that request is loaded. Without it, the filter is
        // RegNo plus DriverName plus Stat<>'FILLED', which finds the user's open APPLIED or
        // APPROVED request.
        String fuelReqId = getIntent().getStringExtra(FuelHistory.FUEL_REQ_ID);
        String sqlQuery="SELECT format(FuelReqDate,'dd/MM/yyyy'),ContactNo,cast(RequestAmount as numeric(10,2)),RequestLiter,Stat,FuelType,FuelRequestId,RegNo,DriverName FROM FuelDetails where "+(fuelReqId != null ? "FuelRequestID='"+Func.escapeSql(fuelReqId)+"'" : "RegNo='"+Func.escapeSql(userId)+"' and DriverName='"+Func.escapeSql(userName)+"' and Stat<>'FILLED'");
        // Indexes 0 to 8 follow the SELECT column order (date, contact, amount, litres, status,
        // type, id, reg no, driver). An empty array means no matching request, and the else branch
        // starts a new one.
        String[] fuelRow = ConSQL.getItems(FuelRequest.this, sqlQuery);

        if (fuelRow.length>0){
            Log.i("Msg", userId+":"+userId+": fuel "+fuelRow.length);
            txtFuelReqDate.setText(fuelRow[0]);
            txtFuelReqDriverContNo.setText(fuelRow[1]);
            txtFuelAmount.setText(fuelRow[2]);
            txtFuelQty.setText(fuelRow[3]);
            txtFuelReqStatus.setText(fuelRow[4]);
            spFuelType.setSelection(Func.getItemPos(spFuelType,fuelRow[5]));
            txtFuelReqId.setText(fuelRow[6]);
            txtFuelRegNo.setText(fuelRow[7]);
            txtFuelReqDriverName.setText(fuelRow[8]);

            // A request that already exists cannot be submitted again, so the button is disabled
            // and given the accent colour.
            btnFuelRequest.setEnabled(false);
            btnFuelRequest.setBackgroundColor(ContextCompat.getColor(FuelRequest.this,R.color.colorAccent));
            // Only these three statuses get a colour; any other value keeps the layout's default
            // text colour.
            switch (txtFuelReqStatus.getText().toString()){
                case "FILLED":
                    txtFuelReqStatus.setTextColor(Color.DKGRAY);
                    break;

                case "APPROVED":
                    txtFuelReqStatus.setTextColor(Color.GREEN);
                    break;

                case "APPLIED":
                    txtFuelReqStatus.setTextColor(Color.parseColor("#ff9900"));
                    break;
            }

        }
        else {
            // Builds the next id as 'F' plus the server's yyMM plus a four-digit counter. For
            // example, if this month's highest id ends in 0041, the result ends in 0042; with no
            // ids this month, isnull turns the max into 0 and the result ends in 0001.
            sqlQuery="select 'F'+FORMAT(getdate(),'yyMM')+RIGHT('0000'+cast(isnull(max(cast(RIGHT(FuelRequestID,4) as int)),0)+1 as varchar),4) from FuelDetails where FuelRequestID like 'F'+FORMAT(getdate(),'yyMM')+'%'";
            txtFuelReqId.setText(ConSQL.execSqlScalar(FuelRequest.this,sqlQuery));

            // This date is for display only; the insert stores the server's GetDate().
            Date curDate = Calendar.getInstance().getTime();
            SimpleDateFormat dtFormat = new SimpleDateFormat("dd/MM/yyyy");
            txtFuelReqDate.setText(dtFormat.format(curDate));

            btnFuelRequest.setEnabled(true);
            btnFuelRequest.setBackgroundColor(ContextCompat.getColor(FuelRequest.this,R.color.orange));
        }

        // Define the button click listener
        btnFuelRequest.setOnClickListener(v -> {
            try {
                Log.i("Msg","Invoke Fuel Request");
                // Values are read at click time, so edits made after the form loaded are what gets
                // saved.
                String strFuelType = spFuelType.getSelectedItem().toString();
                String strFuelAmount = txtFuelAmount.getText().toString();
                String strFuelQty = txtFuelQty.getText().toString();

                // Amount and litres are sent as quoted strings for the server to convert. The new
                // row always starts with status APPLIED and the id shown on screen.
                String insertQuery="INSERT INTO FuelDetails(FuelRequestID,FuelReqDate,RegNo,DriverName,ContactNo,FuelType,RequestAmount,RequestLiter,Stat) VALUES('"+Func.escapeSql(txtFuelReqId.getText().toString())+"',GetDate(),'"+Func.escapeSql(userId)+"','"+Func.escapeSql(userName)+"','"+Func.escapeSql(userMobile)+"','"+Func.escapeSql(strFuelType)+"','"+Func.escapeSql(strFuelAmount)+"','"+Func.escapeSql(strFuelQty)+"','APPLIED')";
                // execSql's return value is treated as the affected row count; anything above zero
                // counts as a successful insert.
                if (ConSQL.execSql(FuelRequest.this, insertQuery) > 0){
                    txtFuelReqDriverContNo.setText("");
                    spFuelType.setSelection(0);
                    txtFuelQty.setText("");
                    txtFuelAmount.setText("");
                    // Disabling the button stops a second insert reusing the same request id.
                    btnFuelRequest.setEnabled(false);
                    btnFuelRequest.setBackgroundColor(ContextCompat.getColor(FuelRequest.this,R.color.colorAccent));

                    // Records the action with whatever coordinate text the views hold at this
                    // moment, which may be the layout text if no fix has arrived yet.
                    ConSQL.TaskLog(FuelRequest.this,"Fuel Request",userId,"FuelRequest",txtFuelReqLat.getText().toString(),txtFuelReqLong.getText().toString());

                    Toast.makeText(FuelRequest.this, "Request submitted successfully.", Toast.LENGTH_SHORT).show();
                    // Only these user types trigger the local notification, posted with id 2.
                    if (userType.equals("Approver") || userType.equals("Assiner") || userType.equals("Admin")) {
                        Func.showNotification(this, "Message for Approver", "Fuel request number " + txtFuelReqId.getText().toString() + " submitted successfully.", 2);
                    }
                }
                else {
                    Toast.makeText(FuelRequest.this, "Request not submitted.", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Failures are only logged; the user sees no toast in this case.
                Log.i("Msg","Error: "+e.getMessage());
            }
        });

        btnFuelApprove.setOnClickListener(v -> {
            try {
                // The update targets the id shown on screen. For a freshly generated id that was
                // never inserted, no row matches, and the "not approved" toast appears.
                String approveQuery="UPDATE FuelDetails SET isApproved=1,Stat='APPROVED',ApprovedBy='"+Func.escapeSql(userId)+"',ApproveDate=GetDate() WHERE FuelRequestID='"+Func.escapeSql(txtFuelReqId.getText().toString())+"'";
                Log.i("Msg",approveQuery);

                if (ConSQL.execSql(FuelRequest.this, approveQuery) > 0){

                    Toast.makeText(FuelRequest.this, "Fuel request approved successfully.", Toast.LENGTH_SHORT).show();

                    ConSQL.TaskLog(FuelRequest.this,"Fuel Request Approval",userId,"FuelRequest",txtFuelReqLat.getText().toString(),txtFuelReqLong.getText().toString());

                    if (userType.equals("Driver") && userId.equals(txtFuelReqId.getText().toString())) {
                        Func.showNotification(this, "Message for Approver", "Fuel request number " + txtFuelReqId.getText().toString() + " submitted successfully.", 2);
                    }
                }
                else {
                    Toast.makeText(FuelRequest.this, "Fuel request not approved.", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Log.i("Msg","Error: "+e.getMessage());
            }
        });
    }

    /**
     * Only the first grant result is checked because a single permission was requested. The views
     * are looked up again because onCreate's local references are not in scope here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission just granted: get the location that onCreate could not
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            Func.getLastLocation(this, LocationServices.getFusedLocationProviderClient(this), findViewById(R.id.txtFuelReqLat), findViewById(R.id.txtFuelReqLong));
    }
}
