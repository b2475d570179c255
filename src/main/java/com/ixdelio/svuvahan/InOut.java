/*
 * Drives one vehicle's journey through four stages (out, continue, drop, in) for the registration
 * number held in the user session. Each stage writes to the Vehicles, JourneyDetails and Requests
 * tables, and only the button for the next stage is enabled. onCreate loads the newest request for
 * that number and reads the approved request's Status to choose which button is enabled. Each
 * button updates Vehicles first and, only if a row changed, asks Func for the location and sends a
 * JourneyDetails statement together with a Requests status step in one execSql call. The latitude
 * and longitude text views are shared between Func.getLastLocation and every stage, which reads
 * their current text into its SQL; when Func.lat/Func.lng fall inside the polygon and In is
 * enabled, onCreate presses In itself.
 */
package com.ixdelio.svuvahan;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InOut extends AppCompatActivity {

    /**
     * Created once in onCreate and reused by every stage handler and by
     * onRequestPermissionsResult.
     */
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Lets onRequestPermissionsResult recognise the answer to the fine-location request made in
     * onCreate.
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
        // Called before any stage handler posts through Func.showNotification.
        Func.createNotificationChannel(this);
        setContentView(R.layout.activity_in_out);

        TextView txtLatitude = findViewById(R.id.txtInOutLat);
        TextView txtLongitude = findViewById(R.id.txtInOutLong);

        // Initialize FusedLocationProviderClient
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Check for location permissions
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request permission
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            // Permission already granted, get last location
            Func.getLastLocation(this, fusedLocationClient, txtLatitude, txtLongitude);
        }

        // The session user id is used as the vehicle RegNo in every query and update on this
        // screen.
        String userId = UserSessionManager.getUserId(this);
        ImageButton bt_back = findViewById(R.id.btnBackInOut);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        Button bt_close = findViewById(R.id.btnCloseInOut);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        // Fetch data
        String qry = "SELECT RequestID,RequestedBy,ContactNo,Destination FROM Requests WHERE RegNo='" + sqlText(userId) + "' order by RequestID desc";

        TextView txtReqId =  findViewById(R.id.txtInOutReqId) ;
        TextView txtReqBy =  findViewById(R.id.txtInOutName) ;
        TextView txtContNo =  findViewById(R.id.txtInOutContNo) ;
        TextView txtDest =  findViewById(R.id.txtInOutDest) ;

        // With the query ordered by RequestID descending, the newest request for this RegNo comes
        // first. The four fields are filled only when exactly four values come back, one per
        // selected column; any other length leaves them as the layout has them, and later stages
        // then use that text as the RequestID.
        String[] arr = ConSQL.getItems(this, qry);
        if (arr.length == 4) {
            txtReqId.setText(arr[0]);
            txtReqBy.setText(arr[1]);
            txtContNo.setText(arr[2]);
            txtDest.setText(arr[3]);
        }

        Button btnOut = findViewById(R.id.btnOut);
        Button btnContinue = findViewById(R.id.btnContinue);
        Button btnDrop= findViewById(R.id.btnDrop);
        Button btnIn= findViewById(R.id.btnIn);

        // Only approved requests count, with a null Approved treated as 0. Statuses are tried in
        // the order 0, 1, 2, 3, and the first match decides the buttons. For example, an approved
        // request at Status 2 fails the first two queries and passes the third, so only Drop is
        // enabled. With no approved request at 0 to 3 (for instance, only one already at 4), all
        // four stay disabled.
        boolean isStatusZero = ConSQL.execSqlBool(this, "SELECT RegNo FROM Requests WHERE isnull(Approved,0)=1 and Status=0 and RegNo='" + sqlText(userId) + "'");
        if(isStatusZero)
        {
            Log.i("Msg", "true,false,false,false");
            setButtonStatus(true,false,false,false);
        }
        else
        {
            boolean isStatusOne = ConSQL.execSqlBool(this, "SELECT RegNo FROM Requests WHERE isnull(Approved,0)=1 and Status=1 and RegNo='" + sqlText(userId) + "'");
            if(isStatusOne)
            {
                Log.i("Msg", "false,true,false");
                setButtonStatus(false,true,false,false);
            }
            else
            {
                boolean isStatusTwo = ConSQL.execSqlBool(this, "SELECT RegNo FROM Requests WHERE isnull(Approved,0)=1 and Status=2 and RegNo='" + sqlText(userId) + "'");
                if(isStatusTwo)
                {
                    Log.i("Msg", "false,false,true,false");
                    setButtonStatus(false,false,true,false);
                }
                else
                {
                    boolean isStatusThree = ConSQL.execSqlBool(this, "SELECT RegNo FROM Requests WHERE isnull(Approved,0)=1 and Status=3 and RegNo='" + sqlText(userId) + "'");
                    if(isStatusThree)
                    {
                        Log.i("Msg", "false,false,false,true");
                        setButtonStatus(false,false,false,true);
                    }
                    else
                    {
                        Log.i("Msg", "false,false,false,false");
                        setButtonStatus(false,false,false,false);
                    }
                }
            }
        }

        // Out stage, Status 0 to 1: the vehicle becomes unavailable and a JourneyDetails row is
        // started.
        btnOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Log.i("Msg", "Invoke Out");
                    int updVehicle = ConSQL.execSql(InOut.this, "UPDATE Vehicles SET isAvailable=0,VStatus='OUT' WHERE RegNo='"+sqlText(userId)+"' ");

                    // Without a Vehicles row for this RegNo, nothing else runs and no message is
                    // shown.
                    if(updVehicle > 0){

                        Func.getLastLocation(InOut.this, fusedLocationClient, txtLatitude, txtLongitude);

                        //Update DB
                        String updStatus = "INSERT INTO JourneyDetails(RegNo,Destination,RequestID,OutDate,OutLat,OutLong,JStatus) SELECT '"+sqlText(userId)+"',Destination,RequestID,GetDate(),"+txtLatitude.getText().toString()+","+txtLongitude.getText().toString()+",'START' FROM Requests where RegNo='"+sqlText(userId)+"' and status=0 ";
                        String updReq = "UPDATE Requests set status=1 where RegNo='"+sqlText(userId)+"' and status=0";
                        int result = ConSQL.execSql(InOut.this, updStatus + updReq);

                        if(result > 0){
                            Toast.makeText(InOut.this, "Welcome to start Journey...", Toast.LENGTH_SHORT).show();
                            // Success leaves only Continue enabled, matching the request's new
                            // Status 1.
                            setButtonStatus(false,true,false,false);
                            // hh with a is the 12-hour clock with an AM/PM marker.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                            Func.showNotification(InOut.this,userId+" is Out.", "Welcome to start Journey...\n\nTime:"+sdf.format(new Date()), 3);
                        }
                        else {
                            Toast.makeText(InOut.this, "Journey not recorded.", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                catch (Exception e) {
                    Log.i("Msg", "Error: " + e.getMessage());
                }
            }
        });

        // Continue stage, Status 1 to 2: the vehicle stays unavailable and the existing journey
        // row gets its continue point.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Log.i("Msg", "Invoke Continue");
                    int updVehicle = ConSQL.execSql(InOut.this, "UPDATE Vehicles SET isAvailable=0,VStatus='CONTINUE' WHERE RegNo='"+sqlText(userId)+"' ");

                    if(updVehicle > 0){

                        Func.getLastLocation(InOut.this, fusedLocationClient, txtLatitude, txtLongitude);

                        // The destination of the approved Status-1 request becomes the journey's
                        // ContDestination.
                        String curDest =  ConSQL.execSqlScalar(InOut.this, "SELECT Destination FROM Requests WHERE RegNo='"+sqlText(userId)+"' AND status=1 AND Approved=1");

                        //Update DB
                        String updStatus = "UPDATE JourneyDetails SET ContDestination='"+sqlText(curDest)+"',ContDate=GetDate(),ContLat="+txtLatitude.getText().toString()+",ContLong="+txtLongitude.getText().toString()+",JStatus='CONTINUE' where RegNo='"+sqlText(userId)+"' and RequestID='"+sqlText(txtReqId.getText().toString())+"'";
                        String updReq = " UPDATE Requests set status=2 where RegNo='"+sqlText(userId)+"' and status=1";
                        int result = ConSQL.execSql(InOut.this, updStatus + updReq);

                        if(result > 0){
                            Toast.makeText(InOut.this, "Welcome to continue Journey...", Toast.LENGTH_SHORT).show();
                            // Only Drop stays enabled, matching Status 2.
                            setButtonStatus(false,false,true,false);
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                            Func.showNotification(InOut.this,userId+" is continuing journey to "+txtDest.getText().toString()+".", "Welcome to continue Journey...\n\nTime:"+sdf.format(new Date()), 3);
                        }
                        else {
                            Toast.makeText(InOut.this, "Journey not recorded.", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                catch (Exception e) {
                    Log.i("Msg", "Error: " + e.getMessage());
                }
            }
        });

        // Drop stage, Status 2 to 3: it records where the passenger left the vehicle.
        btnDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Log.i("Msg", "Invoke Drop");
                    // Only VStatus changes here; isAvailable stays 0 from Out.
                    int updVehicle = ConSQL.execSql(InOut.this, "UPDATE Vehicles SET VStatus='DROPED' WHERE RegNo='"+sqlText(userId)+"'");

                    if(updVehicle > 0){
                        Func.getLastLocation(InOut.this, fusedLocationClient, txtLatitude, txtLongitude);
                        //Update DB
                        String updStatus = "UPDATE JourneyDetails SET DepDate=GetDate(),DepLat="+txtLatitude.getText().toString()+",DepLong="+txtLongitude.getText().toString()+",JStatus='DROPED' where RegNo='"+sqlText(userId)+"' and RequestID='"+sqlText(txtReqId.getText().toString())+"'";
                        // Unlike Out and Continue, the Requests step is also limited to the
                        // displayed RequestID.
                        String updReq = " UPDATE Requests set status=3 where RegNo='"+sqlText(userId)+"' and RequestID='"+sqlText(txtReqId.getText().toString())+"' and status=2";
                        int result = ConSQL.execSql(InOut.this, updStatus + updReq);
                        if(result > 0){
                            Toast.makeText(InOut.this, "Passenger "+txtReqBy.getText().toString()+" has departed successfully.", Toast.LENGTH_SHORT).show();
                            setButtonStatus(false,false,false,true);
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                            Func.showNotification(InOut.this,userId+" is dropping passenger "+txtReqBy.getText().toString()+" to "+txtDest.getText().toString()+".", "Passenger dropped at...\n\nTime:"+sdf.format(new Date()), 3);
                        }
                        else {
                            Toast.makeText(InOut.this, "Journey not recorded.", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                catch (Exception e) {
                    Log.i("Msg", "Error: " + e.getMessage());
                }
            }
        });

        // In stage, Status 3 to 4: the vehicle is made available again and the journey row is
        // marked FINISHED.
        btnIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{

                    Log.i("Msg", "Invoke In");

                    int updVehicle = ConSQL.execSql(InOut.this, "UPDATE Vehicles SET isAvailable=1,VStatus='IN' WHERE RegNo='"+sqlText(userId)+"'");

                    if(updVehicle > 0) {

                        Func.getLastLocation(InOut.this, fusedLocationClient, txtLatitude, txtLongitude);

                        // update JourneyDetails and Requests table.
                        String updStatus = "UPDATE JourneyDetails SET InDate=GetDate(),InLat="+txtLatitude.getText().toString()+",InLong="+txtLongitude.getText().toString()+",JStatus='FINISHED' WHERE RegNo='"+sqlText(userId)+"' and RequestID='"+sqlText(txtReqId.getText().toString())+"'";
                        String updReq = " UPDATE Requests set status=4 where RegNo='"+sqlText(userId)+"' and RequestID='"+sqlText(txtReqId.getText().toString())+"' and status=3";

                        int result = ConSQL.execSql(InOut.this, updStatus + updReq);

                        if(result > 0) {
                            Toast.makeText(InOut.this, userId + " Welcome to University.", Toast.LENGTH_SHORT).show();
                            // Out is enabled for a next journey. Reopening the screen with the
                            // request at Status 4 matches none of the status checks, unless
                            // another approved request sits at Status 0.
                            setButtonStatus(true,false,false,false);
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                            Func.showNotification(InOut.this,userId+" is in the University Campus.", "Vehicle available in Campus...\n\nTime:"+sdf.format(new Date()), 3);
                        }
                        else {
                            Toast.makeText(InOut.this, "Journey not recorded.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                catch (Exception e) {
                    Log.i("Msg", "Error: " + e.getMessage());
                }
            }
        });

        // Uses the coordinates held in Func. Inside the polygon, arrival can be recorded
        // automatically. Outside, In is disabled even when Status 3 enabled it, so arrival can
        // only be recorded inside.
        if(Func.isWithinPolygon(Func.lat,Func.lng))
        {
            // In is pressed only where the journey's state enables it (the passenger dropped)
            if(btnIn.isEnabled()) {
                // The In handler reads these text views for InLat and InLong, so they first get
                // the coordinates that passed the polygon test.
                txtLatitude.setText(Func.lat+"");
                txtLongitude.setText(Func.lng+"");
                btnIn.callOnClick();
            }
            Toast.makeText(getBaseContext(), "Inside", Toast.LENGTH_LONG).show();
        }
        else
        {
            btnIn.setEnabled(false);
            Toast.makeText(getBaseContext(), "Outside", Toast.LENGTH_LONG).show();
        }

        Log.i("Msg", userId);

    }

    /**
     * Only the first result is checked, because onCreate asks for the single fine-location
     * permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission just granted: get the location that onCreate could not
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            Func.getLastLocation(this, fusedLocationClient, findViewById(R.id.txtInOutLat), findViewById(R.id.txtInOutLong));
    }

    /**
     * Looks the buttons up again on each call, so it works from onCreate and from the click
     * handlers alike. All four get the same colorAccent background whatever their flag.
     */
    protected void setButtonStatus(boolean outEnabled, boolean contEnabled, boolean dropEnabled, boolean inEnabled)
    {
        Button btnOut = findViewById(R.id.btnOut);
        Button btnCont = findViewById(R.id.btnContinue);
        Button btnDrop= findViewById(R.id.btnDrop);
        Button btnIn= findViewById(R.id.btnIn);

        btnOut.setEnabled(outEnabled);
        btnCont.setEnabled(contEnabled);
        btnDrop.setEnabled(dropEnabled);
        btnIn.setEnabled(inEnabled);

        btnOut.setBackgroundResource(R.color.colorAccent);
        btnCont.setBackgroundResource(R.color.colorAccent);
        btnDrop.setBackgroundResource(R.color.colorAccent);
        btnIn.setBackgroundResource(R.color.colorAccent);
    }

    // Escapes a value for use inside a single-quoted SQL string literal.
    private static String sqlText(String value) {
        // Each single quote is doubled, so O'Brien becomes O''Brien. null passes through, and Java
        // string concatenation then inserts the text null into the query.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Hybrid tiles, compass and gesture settings are applied unconditionally. The my-location,
     * traffic, indoor, buildings and zoom-control layers are turned on only when fine or coarse
     * location is granted, since setMyLocationEnabled needs one of them.
     */
    public void onMapReady(GoogleMap googleMap) {
        // Set the map type to hybrid
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        // Enable my-location button
        final UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);

        // Enable compass
        uiSettings.setCompassEnabled(true);

        // Enable rotate gestures
        uiSettings.setRotateGesturesEnabled(true);

        // Enable zoom gestures
        uiSettings.setZoomGesturesEnabled(true);

        // Check for location permission
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // My location is enabled
            googleMap.setMyLocationEnabled(true);

            // Enable traffic layer
            googleMap.setTrafficEnabled(true);

            // Enable indoor map
            googleMap.setIndoorEnabled(true);

            // Show buildings
            googleMap.setBuildingsEnabled(true);

            // Show zoom controls
            googleMap.getUiSettings().setZoomControlsEnabled(true);
        }
    }
}
