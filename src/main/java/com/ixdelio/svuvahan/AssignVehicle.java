/*
 * Lets a user pick a vehicle request, view its details, put an available vehicle on it and, for
 * Approver users, approve it. Every read and write goes straight to the SQL Server tables through
 * ConSQL on the UI thread. onCreate looks up the session user's type, fills the request spinner,
 * and then either loads the request named by the intent extra at once or waits for the Show
 * button. ShowRequestDetails reads the Requests row, fills the text views, rebuilds the vehicle
 * spinner and sets which of Assign and Approve are usable. The Assign and Approve handlers then
 * update the Requests row for whatever the request spinner holds.
 */
package com.ixdelio.svuvahan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Keeps no fields: each method and listener looks its views up again with findViewById, so the
 * views' own text, selection and enabled state carry a shown request from ShowRequestDetails to
 * the button handlers.
 */
public class AssignVehicle extends AppCompatActivity {

    /**
     * Wires the screen in one pass; the user type and request list are fetched synchronously here,
     * so onCreate does not return until both queries finish.
     */
    @SuppressLint("Range")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ActionBar bar=getSupportActionBar();
        if(bar!=null)
            bar.hide();
        setContentView(R.layout.activity_assign_vehicle);

        // Runs before any listener below can reach Func.showNotification in the Assign handler.
        Func.createNotificationChannel(this);

        ImageButton back_button = findViewById(R.id.btnBackAssignVehicle);
        back_button.setOnClickListener(v->{
            finish();
        });

        Button btnClose=findViewById(R.id.btnCloseAssign);
        btnClose.setOnClickListener(v->{
            finish();
        });

        Spinner spAssignReqId=findViewById(R.id.spAssignReqId);
        Spinner spAssignVehicleRegNo=findViewById(R.id.spAssignVehicleRegNo);
        Button btnShow=findViewById(R.id.btnShowRequest);
        Button btnAssign=findViewById(R.id.btnAssign);
        Button btnApprove=findViewById(R.id.btnApprove);
        TextView txtAssignStatus=findViewById(R.id.txtAssignStatus);

        String userId= UserSessionManager.getUserId(this);
        // execSqlScalar gives an empty string when the user has no row and "Err" when the query
        // fails; neither equals "Approver", so both hide the Approve button below.
        String userType=ConSQL.execSqlScalar(this,"select UserType from users where UserID='"+userId+"' ");
        Log.i("Msg",userId+" : "+userType);

        // The match is exact and case-sensitive, so only the stored value "Approver" keeps the
        // button on screen.
        if(!userType.equals("Approver")){
            btnApprove.setVisibility(View.GONE);
        }

        //Start: Set Request List
        String[] reqList= ConSQL.getAllItems(this,"select RequestID from Requests where (status=0 or RegNo='SELECT') order by RequestID");
        // getAllItems puts the "SELECT" placeholder at index 0 ahead of the IDs, so the spinner
        // opens on it; the query keeps requests with status 0 plus any whose RegNo holds that same
        // placeholder text.
        ArrayAdapter<String> mAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,reqList);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAssignReqId.setAdapter(mAdapter);
        //End: Set Request List

        Intent intent = getIntent();
        String RequestID = intent.getStringExtra("com.ixdelio.svuvahan.MESSAGE");
        Log.i("Msg",RequestID==null?"null":RequestID);
        // A non-null extra holds a request ID: the spinner is locked to it, Show is hidden and the
        // details load at once, without waiting for a button press.
        if(RequestID != null){
            Log.i("Msg","From Request List ->"+RequestID);
            btnShow.setVisibility(View.INVISIBLE);
            spAssignReqId.setSelection(Func.getItemPos(spAssignReqId,RequestID));
            spAssignReqId.setEnabled(false);
            ShowRequestDetails(RequestID);
        }else{
            // Without an extra, Assign starts disabled and tinted with colorAccent; only
            // ShowRequestDetails re-enables it, and only for a request whose RegNo is empty, so
            // nothing can be assigned before a request is shown.
            spAssignVehicleRegNo.setEnabled(true);
            btnAssign.setEnabled(false);
            btnAssign.setBackgroundColor(ContextCompat.getColor(this,R.color.colorAccent));
            btnShow.setVisibility(View.VISIBLE);
            btnShow.setOnClickListener(v->{
                // With the placeholder still selected, the details are loaded anyway for the ID
                // "SELECT"; when no Requests row carries that ID, ShowRequestDetails takes its
                // no-row branch and blanks the fields.
                if(spAssignReqId.getSelectedItem().equals("SELECT")){
                    Toast.makeText(this,"Please select Request ID.",Toast.LENGTH_SHORT).show();
                    ShowRequestDetails("SELECT");
                    spAssignReqId.requestFocus();
                }else {
                    ShowRequestDetails(spAssignReqId.getSelectedItem().toString());
                }
            });
            // At this point the spinner is still on index 0, normally the "SELECT" placeholder.
            Log.i("Msg","From Assign Vehicle ->"+spAssignReqId.getSelectedItem().toString());
        }
        spAssignReqId.requestFocus();

        // Start: Assign Vehicle
        btnAssign.setOnClickListener(v->{
            // Both spinners are read at click time, so the handler acts on whatever request is
            // selected now, which need not be the one last shown.
            try{
                // Re-reads the request just before writing: it counts as free only when RegNo is
                // NULL, empty or the text "SELECT". If a vehicle was assigned after the details
                // were shown, no row comes back and the update is skipped. A failed query also
                // returns false and takes this branch.
                boolean isAvailable=ConSQL.execSqlBool(this,"SELECT RequestID FROM Requests WHERE RequestID='"+spAssignReqId.getSelectedItem().toString()+"' and (isnull(RegNo,'')='' OR RegNo='SELECT')");
                if(!isAvailable){
                    Toast.makeText(this,"Vehicle already assigned.",Toast.LENGTH_SHORT).show();
                    spAssignVehicleRegNo.requestFocus();
                    return;
                }
                // The vehicle spinner's index 0 is the placeholder added by getAllItems.
                if(spAssignVehicleRegNo.getSelectedItem().toString().equals("SELECT")){
                    Toast.makeText(this,"Please select Vehicle to assign.",Toast.LENGTH_SHORT).show();
                    spAssignVehicleRegNo.requestFocus();
                    return;
                }
                // Writes the chosen RegNo and the session user as AssignedBy, and takes
                // AssignedDate from the server's clock through GetDate(), so it does not depend on
                // the device time.
                String assignCommand="UPDATE Requests SET RegNo='"+spAssignVehicleRegNo.getSelectedItem().toString()+"',AssignedBy='"+UserSessionManager.getUserId(this)+
                        "',AssignedDate=GetDate() WHERE RequestID='"+spAssignReqId.getSelectedItem().toString()+"'";
                int rowsUpdated=ConSQL.execSql(this,assignCommand);
                Log.i("Msg",rowsUpdated+"");
                // execSql returns -1 on any failure and 0 when no row has that RequestID; both
                // fall through to the failure toast.
                if(rowsUpdated>0) {
                    // On success the vehicle spinner and Assign are locked, so the same request is
                    // not assigned twice from this screen.
                    spAssignVehicleRegNo.setEnabled(false);
                    btnAssign.setEnabled(false);
                    btnAssign.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
                    Toast.makeText(this, "Vehicle assigned successfully.", Toast.LENGTH_SHORT).show();
                    // Reads the same extra as onCreate, so this is the request ID from the list
                    // screen, or null when the screen was opened without one.
                    String user = intent.getStringExtra("com.ixdelio.svuvahan.MESSAGE");

                    // The notification is posted only for a Driver session whose user ID equals
                    // that extra; with no extra, equals(null) is false and nothing is posted.
                    if (userType.equals("Driver")) {
                        if (userId.equals(user)) {
                            Func.showNotification(this, "Message for Approver", "Fuel request number " + user + " submitted successfully.", 1);
                        }
                    }
                } else
                    Toast.makeText(this,"Vehicle could not assigned.",Toast.LENGTH_SHORT).show();
            }catch (Exception e){
                // Errors here are only logged; the user sees no toast.
                Log.i("Msg","Error: "+e.getMessage());
            }
        });
        //End: Assign Vehicle

        // Start: Add New Vehicle
        Button btnNewVehicle=findViewById(R.id.btnNewVehicle);
        // Nothing in this handler reloads the vehicle spinner; it is rebuilt only inside
        // ShowRequestDetails.
        btnNewVehicle.setOnClickListener(v->{
            Intent addVehicleIntent=new Intent(AssignVehicle.this,AddVehicle.class);
            startActivity(addVehicleIntent);
        });
        // End: Add New Vehicle

        // Start: Approver: Approve Vehicle
        btnApprove.setOnClickListener(v->{
            if(spAssignReqId.getSelectedItem().toString().equals("SELECT")){
                Toast.makeText(this,"Please select request ID.",Toast.LENGTH_SHORT).show();
                return;
            }
            // The status text is the one ShowRequestDetails last wrote: "Not Assigned",
            // "Assigned", or empty after an unknown ID. The empty case passes this check.
            if(txtAssignStatus.getText().equals("Not Assigned")){
                Toast.makeText(this,"Vehicle is not assigned.",Toast.LENGTH_SHORT).show();
                return;
            }
            try{
                // The RegNo condition is not true for a row whose RegNo is NULL, because NULL =
                // NULL is not true in SQL. An unassigned request with a NULL RegNo therefore
                // updates 0 rows and gets "Request not approved." Approved, ApprovedBy and
                // ApproveDate are set together.
                String aprCommand="UPDATE Requests SET Approved=1,ApprovedBy='"+userId+"',ApproveDate=GetDate() " +
                        "WHERE RegNo=(SELECT RegNo FROM Requests WHERE RequestID='"+spAssignReqId.getSelectedItem().toString()+"') and RequestID='"+spAssignReqId.getSelectedItem().toString()+"'";
                Log.i("Msg",aprCommand);
                int rowsUpdated=ConSQL.execSql(this,aprCommand);
                // Approve stays enabled after success; it is disabled only when ShowRequestDetails
                // next reads Approved as "1".
                if(rowsUpdated>0) {
                    Toast.makeText(this, "Request approved successfully.", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(this,"Request not approved.",Toast.LENGTH_SHORT).show();
            }catch (Exception e){
                Log.i("Msg","Error: "+e.getMessage());
            }
        });
        // End: Approver: Approve Vehicle

    }

    /**
     * Loads one Requests row by ID through a parameterized query on its own ConClass connection.
     * From that row it fills the detail views, rebuilds the vehicle spinner and sets the Approve
     * and Assign state; an unknown ID clears the fields instead. Exceptions are logged and
     * swallowed, and the finally block closes the connection however the method leaves.
     */
    protected void ShowRequestDetails(String RequestID){
        Connection con=null;
        try{
            con=ConSQL.ConClass();
            final TextView txtAssignUserId = findViewById(R.id.txtAssignUserId);
            // When ConClass returns null, nothing on screen changes and the previous request's
            // details stay showing.
            if(con!=null){
                String query="select * from Requests where RequestID=?";
                Log.i("Msg","Entered in try: "+query+" ["+RequestID+"]");
                PreparedStatement ps=con.prepareStatement(query);
                ps.setString(1,RequestID);
                ResultSet rs=ps.executeQuery();
                Spinner spAssignReqId=findViewById(R.id.spAssignReqId);
                TextView txtAssignDepDate = findViewById(R.id.txtAssignDepDate);
                TextView txtAssignMobileNo = findViewById(R.id.txtAssignMobileNo);
                TextView txtAssignDestination = findViewById(R.id.txtAssignDestination);
                TextView txtAssignPickupPoint = findViewById(R.id.txtAssignPickupPoint);
                TextView txtAssignPurpose = findViewById(R.id.txtAssignPurpose);
                TextView txtAssignStatus = findViewById(R.id.txtAssignStatus);
                Spinner spAssignVehicleRegNo=findViewById(R.id.spAssignVehicleRegNo);
                TextView txtAssignName=findViewById(R.id.txtAssignName);

                // setOnClickListener keeps a single listener, so attaching it on each call
                // replaces the old one. The number is read at click time, so it dials whatever the
                // field then shows.
                txtAssignMobileNo.setOnClickListener(
                    new View.OnClickListener(){
                        @Override
                        public void onClick(View v){
                            String phone=txtAssignMobileNo.getText().toString().trim();
                            Func.makePhoneCall(AssignVehicle.this,phone);
                        }
                    }
                );

                if(rs.next()) {
                    String reqBy=rs.getString("RequestedBy");
                    txtAssignUserId.setText(reqBy);
                    // A second round trip per request: the name is empty when no Employee row
                    // matches and "Err" when that query fails.
                    txtAssignName.setText(ConSQL.execSqlScalar(this,"SELECT EmpName FROM Employee WHERE UserID='"+reqBy+"'"));
                    // Day and month are two digits and the year four, in that order; Locale.US
                    // keeps the digits ASCII whatever the device locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    txtAssignDepDate.setText(sdf.format(rs.getDate("DepDate")));
                    txtAssignMobileNo.setText(rs.getString("ContactNo"));
                    txtAssignDestination.setText(rs.getString("Destination"));
                    txtAssignPickupPoint.setText(rs.getString("PickupPoint"));
                    txtAssignPurpose.setText(rs.getString("Purpose"));
                    // RegNo and Approved are mapped from NULL to an empty string, so the equals
                    // and isEmpty checks below never meet null.
                    String AssignedVehicle=rs.getString("RegNo")==null?"":rs.getString("RegNo");
                    String Approved=rs.getString("Approved")==null?"":rs.getString("Approved");

                    //Start: Set Button enable or not
                    Button btnApprove=findViewById(R.id.btnApprove);
                    ImageView imgApproved=findViewById(R.id.imgApproved);

                    // Only the exact text "1" counts as approved; anything else, including a NULL
                    // turned into an empty string, enables Approve and shows the cross icon.
                    if(!Approved.equals("1")) {
                        btnApprove.setEnabled(true);
                        btnApprove.setBackgroundColor(ContextCompat.getColor(this, R.color.btnAprv));
                        imgApproved.setImageResource(R.drawable.cross);
                    }else{
                        btnApprove.setEnabled(false);
                        btnApprove.setBackgroundColor(ContextCompat.getColor(this,R.color.colorAccent));
                        imgApproved.setImageResource(R.drawable.tick);
                    }
                    //End: Set Button enable or not

                    Log.i("Msg","Assigned "+AssignedVehicle+" for "+RequestID);

                    //Start: Set Vehicle List
                    String[] vehicleList=ConSQL.getAllItems(this,"select RegNo from Vehicles where isAvailable=1 order by RegNo");
                    // The list holds only vehicles with isAvailable=1, behind the "SELECT"
                    // placeholder, and is rebuilt on every call.
                    ArrayAdapter<String> mAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,vehicleList);
                    mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spAssignVehicleRegNo.setAdapter(mAdapter);

                    // On each selection the vehicle's DriverName and ContactNo come back as an
                    // array in that column order. The query runs even for the placeholder, whose
                    // result is then discarded in favour of blank fields.
                    spAssignVehicleRegNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            Object item = parent.getItemAtPosition(position);
                            if(item!=null) {
                                String[] driverDetails = ConSQL.getItems(AssignVehicle.this, "select DriverName,ContactNo from Vehicles where RegNo='" + item.toString() + "'");
                                TextView txtAssignDriverName = findViewById(R.id.txtAssignDriverName);
                                TextView txtAssignDriverContNo = findViewById(R.id.txtAssignDriverContNo);
                                if(item.equals("SELECT")){
                                    txtAssignDriverName.setText("");
                                    txtAssignDriverContNo.setText("");
                                }else{
                                    txtAssignDriverName.setText(driverDetails[0]);
                                    txtAssignDriverContNo.setText(driverDetails[1]);
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }

                    });
                    //End: Set Vehicle List
                    if(AssignedVehicle.isEmpty()){
                        // Only a NULL or empty RegNo counts as unassigned here; a stored "SELECT"
                        // is non-empty and takes the Assigned branch. This branch alone enables
                        // the vehicle spinner and Assign, and it puts the spinner back on the
                        // placeholder.
                        txtAssignStatus.setText("Not Assigned");
                        spAssignVehicleRegNo.setEnabled(true);
                        findViewById(R.id.btnAssign).setEnabled(true);
                        spAssignVehicleRegNo.setSelection(0);
                    }else {
                        txtAssignStatus.setText("Assigned");
                        // Reselects the request and the assigned vehicle by text through
                        // Func.getItemPos, then locks the vehicle spinner so the assignment cannot
                        // be changed here.
                        spAssignReqId.setSelection(Func.getItemPos(spAssignReqId,RequestID));
                        spAssignVehicleRegNo.setSelection(Func.getItemPos(spAssignVehicleRegNo,AssignedVehicle));
                        spAssignVehicleRegNo.setEnabled(false);
                        // The request row has been fully read, so its result set is closed before
                        // the same connection runs the vehicle query.
                        rs.close();
                        // Driver data is read only while the assigned vehicle still has
                        // isAvailable=1; with no row, this block leaves the driver text and
                        // picture untouched.
                        PreparedStatement stmt=con.prepareStatement("select * from Vehicles where RegNo=? and isAvailable=1");
                        stmt.setString(1,AssignedVehicle);
                        ResultSet rsV=stmt.executeQuery();
                        if(rsV.next()){
                            // ---- for getting Driver Data ---- //
                            TextView txtAssignDriverName=findViewById(R.id.txtAssignDriverName);
                            txtAssignDriverName.setText(rsV.getString("DriverName"));
                            TextView txtAssignDriverContNo=findViewById(R.id.txtAssignDriverContNo);
                            txtAssignDriverContNo.setText(rsV.getString("ContactNo"));
                            ImageView VehicleImg=findViewById(R.id.imgAssignedVehicle);
                            // Column 8 is read by position, so the vehicle picture depends on the
                            // Vehicles table's column order; a change to that order would feed
                            // some other column to the decoder.
                            byte[] b = rsV.getBytes(8);

                            // Null or empty bytes leave the previous picture in place.
                            // BitmapFactory.decodeByteArray returns null for data it cannot
                            // decode, and setImageBitmap(null) then clears the image.
                            if(b!=null) {
                                try {
                                    if(b.length>0){
                                        Bitmap bitmap=BitmapFactory.decodeByteArray(b, 0, b.length);
                                        VehicleImg.setImageBitmap(bitmap);
                                    }
                                } catch (Exception e) {
                                    Log.i("Msg","Exception: "+e.getMessage());
                                }
                            }
                        }
                    }
                } else {
                    // No row for this ID: the detail fields and status are blanked, while the
                    // vehicle spinner and the Assign and Approve states from the previous request
                    // stay as they were.
                    txtAssignUserId.setText("");
                    txtAssignDepDate.setText("");
                    txtAssignMobileNo.setText("");
                    txtAssignDestination.setText("");
                    txtAssignPickupPoint.setText("");
                    txtAssignStatus.setText("");
                    Toast.makeText(this,"Invalid Request ID.",Toast.LENGTH_SHORT).show();
                    txtAssignUserId.requestFocus();
                }
                // Closed here on the normal path; the finally block closes it again, which JDBC
                // treats as a no-op on a closed connection.
                con.close();
            }
        }catch (Exception e){
            Log.i("Msg","Error:"+e.getMessage());
        }finally {
            try{
                if(con!=null)
                    con.close();
            }catch (Exception e){
                Log.i("Msg","Error:"+e.getMessage());
            }
        }
    }
}
