/*
 * A screen for adding a vehicle record to a SQL database over JDBC, or for editing an existing
 * one, with an optional photo. onCreate fills the spinners from the VehicleTypes table and wires
 * the listeners. It then starts GetVehicleDetails with the registration number passed in the
 * intent, or with an empty one. That task loads the matching Vehicles row into the form and
 * switches the save button's label to update mode. The save handler reads that label to choose
 * between INSERT and UPDATE. The name spinner's tag carries a looked-up vehicle name across the
 * reload that the type spinner's listener performs.
 */
package com.ixdelio.svuvahan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AddVehicle extends AppCompatActivity {

    /**
     * Set by GetVehicleDetails just before it prepares its query. Being static, every instance of
     * this screen shares and overwrites the same value.
     */
    public static  String qry = "";
    /**
     * Looked up again in onCreate, in the save handler and in onPostExecute. Both launchers draw
     * into it, and the save handler encodes whatever drawable it holds at that moment.
     */
    private ImageView imgPhoto;

    /**
     * Static, so it is shared across instances of this screen. The picker only ever assigns
     * Camera.CameraInfo.CAMERA_FACING_BACK, so camera captures are turned 90 degrees.
     */
    private static int facing;

    /**
     * Registered during field initialisation, because AndroidX requires launchers to be registered
     * before the activity is started. The chosen image is decoded at full size straight from the
     * content resolver.
     */
    private final ActivityResultLauncher<String> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            uri -> {
                // GetContent yields a null uri when the user backs out of the picker, so the
                // current image is left as it is.
                if (uri != null) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        imgPhoto.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        // If decoding fails, only a log line is written and the previous image
                        // stays visible.
                        Log.i("Msg", "Error galleryLauncher: " + e.getMessage());
                    }
                }
            }
    );

    /**
     * Launched only from the picker's camera option. An ACTION_IMAGE_CAPTURE intent without an
     * output uri returns a small thumbnail bitmap under the "data" extra, which is what is read
     * here.
     */
    private final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A cancelled capture returns a code other than RESULT_OK, so nothing changes.
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null && data.getExtras() != null) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                        // Rotate image based on camera facing
                        android.graphics.Matrix matrix = new android.graphics.Matrix();
                        // With facing set to back, the angle is +90. When createBitmap applies
                        // this matrix it sizes the result to the rotated bounds, so a 160x120
                        // thumbnail comes out 120x160.
                        matrix.postRotate(facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : -90, imgPhoto.getWidth() / 2f, imgPhoto.getHeight() / 2f);

                        try {
                            // Rotating allocates a second bitmap. If that allocation runs out of
                            // memory, the unrotated thumbnail is shown instead of losing the
                            // capture.
                            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            imgPhoto.setImageBitmap(rotatedBitmap);
                        } catch (OutOfMemoryError e) {
                            imgPhoto.setImageBitmap(bitmap);
                        }
                    }
                }
            }
    );

    /**
     * Builds the form and attaches every listener before starting the first lookup. The type
     * spinner's listener therefore already exists when onPostExecute changes the type selection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_add_vehicle);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // The action bar is hidden; the layout's own back and close buttons take its place.
            supportActionBar.hide();
        }
        imgPhoto = findViewById(R.id.imgPhoto);

        Button btnClose = findViewById(R.id.btnCloseVehicle);
        // Close and back both just finish the activity, and nothing on the form is saved.
        btnClose.setOnClickListener(view -> finish());

        ImageButton btnBack = findViewById(R.id.btnBackAddVehicle);
        btnBack.setOnClickListener(view -> finish());

        Button btnAddVType = findViewById(R.id.btnAddVehicleType);
        // The type list below is built only in onCreate, so types added on that screen appear here
        // only once this screen is created again.
        btnAddVType.setOnClickListener(view -> startActivity(new Intent(AddVehicle.this, VehicleType.class)));

        Button btnAddVName = findViewById(R.id.btnAddVehicleName);
        btnAddVName.setOnClickListener(view -> startActivity(new Intent(AddVehicle.this, VehicleName.class)));

        Spinner spVehicleType = findViewById(R.id.spVehicleType);
        // VehicleTypes holds one row per type and name pair, so distinct collapses the rows that
        // share a type.
        String[] vTypes = ConSQL.getAllItems(this,"select distinct VehicleType from VehicleTypes order by VehicleType");
        ArrayAdapter<String> adapterT = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, vTypes);
        adapterT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spVehicleType.setAdapter(adapterT);
        // Picking a type replaces the name spinner's adapter with names for that type only. Its
        // selection falls back to the first entry unless the list holds the wanted name.
        spVehicleType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Object selectedItem = adapterView.getItemAtPosition(i);
                if (selectedItem != null) {
                    // Reload the vehicle names for the selected vehicle type
                    Spinner spVehicleName = findViewById(R.id.spVehicleName);
                    String[] list;
                    ArrayAdapter<String> adapter;
                    // the name a lookup left in the tag, else the one shown, stays selected if the new list holds it
                    Object wanted = spVehicleName.getTag() != null ? spVehicleName.getTag() : spVehicleName.getSelectedItem();

                    // This query is concatenated rather than parameterised, so each single quote
                    // is doubled to stay inside the N'...' literal. For example, O'Neil becomes
                    // O''Neil.
                    String vehicleType = selectedItem.toString().replace("'", "''");
                    list = ConSQL.getAllItems(AddVehicle.this,"select VehicleName from VehicleTypes where VehicleType=N'"+vehicleType+"' order by VehicleName");
                    adapter = new ArrayAdapter<>(AddVehicle.this, android.R.layout.simple_spinner_item, list);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spVehicleName.setAdapter(adapter);
                    // The code treats a negative position as not found, and Math.max turns that
                    // into index 0.
                    int lookedUp = Func.getItemPos(spVehicleName, String.valueOf(wanted));
                    spVehicleName.setSelection(Math.max(0, lookedUp));
                    // a list without the looked-up name (the type shown before the lookup) keeps it waiting
                    if (lookedUp >= 0) spVehicleName.setTag(null);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner spVehicleName = findViewById(R.id.spVehicleName);
        // Starts with the names of every type. It is replaced as soon as the type listener runs
        // for a selected type.
        String[] vNames = ConSQL.getAllItems(this,"select VehicleName from VehicleTypes order by VehicleName");
        ArrayAdapter<String> adapterN = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, vNames);
        adapterN.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spVehicleName.setAdapter(adapterN);

        Spinner spHiredOwned = findViewById(R.id.spHiredOwned);
        // These labels are stored as text in HiredOwned and matched back by text when a row loads,
        // so renaming them stops older rows from selecting correctly.
        String[] hOwned = new String[]{"Hired","Owned"};
        ArrayAdapter<String> Hadapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, hOwned);
        Hadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spHiredOwned.setAdapter(Hadapter);

        Spinner spWithDriver = findViewById(R.id.spWithDriver);
        // The exact text "With Driver" is stored in WithDriver and compared in the listener below
        // and in the save check. Any change to it has to be made in all of those places.
        String[] wDriver = new String[] {"Without Driver","With Driver"};
        ArrayAdapter<String> Dadapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, wDriver);
        Dadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spWithDriver.setAdapter(Dadapter);

        EditText txtDriverName = findViewById(R.id.txtDriverName);
        EditText txtDriverMobileNo = findViewById(R.id.txtDriverMobileNo);
        spWithDriver.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Object selectedItem = adapterView.getItemAtPosition(i);
                if (selectedItem != null) {
                    // The driver name and driver mobile fields accept input only when "With
                    // Driver" is chosen. Their values are still sent on save either way.
                    txtDriverName.setEnabled(spWithDriver.getSelectedItem().toString().equals("With Driver"));
                    txtDriverMobileNo.setEnabled(spWithDriver.getSelectedItem().toString().equals("With Driver"));

                    // The accent colour marks the fields as editable, and the primary colour marks
                    // them as disabled.
                    txtDriverName.setBackgroundResource(spWithDriver.getSelectedItem().toString().equals("With Driver")?R.color.colorAccent:R.color.colorPrimary);
                    txtDriverMobileNo.setBackgroundResource(spWithDriver.getSelectedItem().toString().equals("With Driver")?R.color.colorAccent:R.color.colorPrimary);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ImageButton btnCamera = findViewById(R.id.btnCamera);
        btnCamera.setOnClickListener(view -> showImagePickerDialog());

        Button btnAddVehicle = findViewById(R.id.btnAddVehicle);
        // The photo is encoded first, then the form is validated, then one statement runs. Any
        // failed check shows a toast, focuses that field and returns before the database is
        // touched.
        btnAddVehicle.setOnClickListener(view -> {
            String savedMsg;
            byte[] ImageBytes=null;

            EditText txtModel = findViewById(R.id.txtModel);
            EditText txtOwnerName = findViewById(R.id.txtOwnerName);
            EditText txtRegNo = findViewById(R.id.txtRegNo);
            EditText txtChesis = findViewById(R.id.txtChesisNo);
            EditText txtEngine = findViewById(R.id.txtEngineNo);
            EditText txtHireDate = findViewById(R.id.txtHireDate);
            EditText txtMobile = findViewById(R.id.txtMobileNo);

            imgPhoto = findViewById(R.id.imgPhoto);

            // The photo always comes from the drawable currently shown, so the placeholder image
            // is encoded too when no photo was picked.
            BitmapDrawable bmp = (BitmapDrawable) imgPhoto.getDrawable();
            Bitmap bitmap = bmp.getBitmap();
            // The resized copy returned by Func.getResizedBitmap, not the displayed bitmap, is
            // what gets compressed and stored.
            bitmap = Func.getResizedBitmap(bitmap,200);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // JPEG at quality 100: the smallest loss, but the largest blob for the chosen size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            ImageBytes = bos.toByteArray();
            try {
                bos.close();
            } catch (IOException e) {
                Log.i("Msg", "Error: "+ e.getMessage());
            }


            // The checks run in this order: type, hired or owned, name, registration number, then
            // driver name. Only the first failing check is reported.
            if(spVehicleType.getSelectedItem().equals("SELECT"))
            {
                Toast.makeText(this, "Please select Vehicle Type.", Toast.LENGTH_SHORT).show();
                spVehicleType.requestFocus();
                return;
            }

            if(spHiredOwned.getSelectedItem().equals("SELECT"))
            {
                Toast.makeText(this, "Please select District.", Toast.LENGTH_SHORT).show();
                spHiredOwned.requestFocus();
                return;
            }

            if(spVehicleName.getSelectedItem().toString().equals("SELECT"))
            {
                Toast.makeText(this, "Select Vehicle.", Toast.LENGTH_SHORT).show();
                spVehicleName.requestFocus();
                return;
            }

            // Only an empty string is rejected; a number made of spaces passes and is saved as
            // typed.
            if(txtRegNo.getText().toString().isEmpty())
            {
                Log.i("Msg", "=>"+txtRegNo.getText()+"<= equals");
                Toast.makeText(this, "Vehicle registration number is blank.", Toast.LENGTH_SHORT).show();
                txtRegNo.requestFocus();
                return;
            }

            // The driver name is required only with a driver; the driver's mobile number is never
            // checked.
            if(spWithDriver.getSelectedItem().toString().equals("With Driver") && txtDriverName.getText().toString().isEmpty())
            {
                Toast.makeText(this, "Driver name is blank.", Toast.LENGTH_SHORT).show();
                txtDriverName.requestFocus();
                return;
            }

            boolean isUpdate=false;
            Connection con = null;
            try {
                String query = "";
                // The label is the mode. onPostExecute sets the update string after a found
                // lookup, and both a successful save and a failed lookup set the add string back.
                // The update string must therefore read "UPDATE" in any letter case.
                isUpdate = btnAddVehicle.getText().toString().equalsIgnoreCase("UPDATE");
                if (ImageBytes!= null) {
                    // Every variant puts RegNo last, so INSERT and UPDATE ... WHERE RegNo=? share
                    // one set of indexes. With a photo, indexes 1 to 12 are fields, 13 is the
                    // photo and 14 is RegNo; without one, RegNo is 13.
                    query = "INSERT INTO Vehicles(VehicleType,HiredOwned,VehicleName,DriverName,ContactNo,Make,OwnerName,HireFrom,ChesisNumber,EngineNumber,WithDriver,DriverContactNo,photo,RegNo) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    if(isUpdate){
                        query = "UPDATE Vehicles SET VehicleType=?,HiredOwned=?,VehicleName=?,DriverName=?,ContactNo=?,Make=?,OwnerName=?,HireFrom=?,ChesisNumber=?,EngineNumber=?,WithDriver=?,DriverContactNo=?,Photo=? WHERE RegNo=?";
                    }
                } else {
                    query = "INSERT INTO Vehicles(VehicleType,HiredOwned,VehicleName,DriverName,ContactNo,Make,OwnerName,HireFrom,ChesisNumber,EngineNumber,WithDriver,DriverContactNo,RegNo) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    if(isUpdate){
                        query = "UPDATE Vehicles SET VehicleType=?,HiredOwned=?,VehicleName=?,DriverName=?,ContactNo=?,Make=?,OwnerName=?,HireFrom=?,ChesisNumber=?,EngineNumber=?,WithDriver=?,DriverContactNo=? WHERE RegNo=?";
                    }
                }
                Log.i("Msg", query);
                // This runs on the click thread. If no connection comes back, prepareStatement
                // throws, and the catch below reports a failed save.
                con = ConSQL.ConClass();
                PreparedStatement st = con.prepareStatement(query);

                st.setString(1, spVehicleType.getSelectedItem().toString());
                st.setString(2, spHiredOwned.getSelectedItem().toString());
                st.setString(3, spVehicleName.getSelectedItem().toString());
                st.setString(4, txtDriverName.getText().toString());
                st.setString(5, txtMobile.getText().toString());
                st.setString(6, txtModel.getText().toString());
                st.setString(7, txtOwnerName.getText().toString());
                st.setString(8, txtHireDate.getText().toString());
                st.setString(9, txtChesis.getText().toString());
                st.setString(10, txtEngine.getText().toString());
                st.setString(11, spWithDriver.getSelectedItem().toString());
                st.setString(12, txtDriverMobileNo.getText().toString());
                if (ImageBytes!= null) {
                    st.setBytes(13,ImageBytes);
                    st.setString(14, txtRegNo.getText().toString());
                } else {
                    st.setString(13, txtRegNo.getText().toString());
                }
                // executeUpdate returns the number of affected rows. An UPDATE whose RegNo matches
                // no row returns 0 and is reported as not updated.
                int rowCount = st.executeUpdate();
                Log.i("Msg", "Update/Insert: "+ rowCount);
                if (rowCount > 0) {
                    savedMsg = isUpdate ? "updated" : "saved";
                    // The cleared form is a new vehicle, so the next save inserts.
                    btnAddVehicle.setText(getResources().getString(R.string.add));
                    // Moving the type spinner back to index 0 also makes its listener reload the
                    // name list for that type.
                    spVehicleType.setSelection(0);
                    spHiredOwned.setSelection(0);
                    spVehicleName.setSelection(0);
                    txtRegNo.setText("");
                    txtDriverName.setText("");
                    txtModel.setText("");
                    txtChesis.setText("");
                    txtEngine.setText("");
                    txtHireDate.setText("");
                    txtOwnerName.setText("");
                    txtMobile.setText("");
                    txtDriverName.setText("");
                    txtDriverMobileNo.setText("");
                    imgPhoto.setImageResource(R.drawable.car_gray);

                    Toast.makeText(this, "Vehicle " + savedMsg +" successfully.", Toast.LENGTH_SHORT).show();
                    Log.i("Msg", isUpdate? "Updated"+rowCount : "Saved"+ rowCount);
                } else {
                    savedMsg = isUpdate ? "updated" : "saved";
                    Toast.makeText(AddVehicle.this, "Vehicle not "+ savedMsg + ".", Toast.LENGTH_SHORT).show();
                    Log.i("Msg", isUpdate? "Not updated"+ rowCount : "Not saved"+ rowCount);
                }
                // Closed here on success and again in finally. Closing a JDBC connection that is
                // already closed has no effect.
                con.close();
            } catch (Exception ex) {
                Log.i("Msg", "Error: " + ex.getMessage());
                Toast.makeText(AddVehicle.this, "Vehicle not " + (isUpdate ? "updated" : "saved") + ".", Toast.LENGTH_SHORT).show();
            }
            finally {
                try {
                    // When the connection was never opened, con is null. The resulting exception
                    // is caught and only logged.
                    con.close();
                } catch (Exception e) {
                    Log.i("Msg", "Error con: "+e.getMessage());
                }
            }
        });

        // This is the same view as the save form's registration field, so one text box serves both
        // as the search key and as the RegNo that gets saved.
        EditText txtSearchReg = findViewById(R.id.txtRegNo);
        Button btnShowVeh = findViewById(R.id.btnShowVehicle);

        Intent intent = getIntent();
        // A caller can pass a registration number under this key to open the screen already
        // showing that vehicle.
        String intentMessage = intent.getStringExtra("com.ixdelio.svuvahan.MESSAGE");

        Log.i("Msg", intentMessage==null? "null" : intentMessage);

        if (intentMessage != null) {
            Log.i("Msg", "From Vehicle List ->"+intentMessage);
            txtSearchReg.setText(intentMessage);
        } else {
            txtSearchReg.requestFocus();
        }

        // A lookup always runs on start. With an empty field it matches only rows whose RegNo is
        // empty, so normally the form is reset and "Invalid Registration Number." is shown.
        new GetVehicleDetails(this).execute(
                "fetching...",
                txtSearchReg.getText().toString());

        btnShowVeh.setOnClickListener(view -> {

            // An empty search still runs a lookup with "", which resets the form to add mode
            // through the not-found branch.
            if (txtSearchReg.getText().toString().isEmpty()) {
                Toast.makeText(this, "Please type Registration Number.", Toast.LENGTH_SHORT).show();

                new GetVehicleDetails(this).execute(
                        "fetching...",
                        "");
                txtSearchReg.requestFocus();
            }
            else {
                new GetVehicleDetails(this).execute(
                        "fetching...",
                        txtSearchReg.getText().toString());
            }
        });
    }

    /**
     * Offers two options: index 0 opens the camera and index 1 opens the gallery picker.
     */
    private void showImagePickerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Image From");
        builder.setItems(new CharSequence[]{"Camera", "Gallery"}, (dialog, which) -> {
            Log.i("Msg", "AddVehicle Selected: " + which);
            // Built before the switch but used only by the camera option.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            switch (which) {
                case 0: // Use Back Camera
                    // Set before launching so that the result handler reads it when the capture
                    // returns.
                    facing = Camera.CameraInfo.CAMERA_FACING_BACK;
                    // Extras some camera apps read to choose a lens. Rotation depends only on
                    // facing, not on whether an app honours them.
                    intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_BACK);
                    intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 0);
                    intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", false);
                    cameraLauncher.launch(intent);
                    break;

                case 1:
                    galleryLauncher.launch("image/*");
                    break;
            }
        });
        builder.show();
    }

    /**
     * Inner rather than static, so it can reach this activity's views and runOnUiThread.
     * doInBackground leaves an open connection and a result set in fields, and onPostExecute reads
     * and closes them on the UI thread.
     */
    class GetVehicleDetails extends AsyncTask<String,Integer, Void>
    {
        Context context;
        Activity act;
        ProgressDialog progDailog;
        ResultSet rs;
        Connection con;
        /**
         * ctx is cast to Activity, so a plain Context would throw here. Every call site passes
         * this activity.
         */
        public GetVehicleDetails(Context ctx) {
            Log.i("Msg", "GetVehicleDetails Async AddVehicle initialized.");
            context = ctx;
            act = (Activity) ctx;
            progDailog = new ProgressDialog(ctx);
        }

        protected void onPreExecute(){
            super.onPreExecute();
            progDailog.show();
            Log.i("Msg", "Called GetVehicleDetails AddVehicle onPreExecute()");
        }

        @Override
        protected Void doInBackground(String... strings) {
            // This runs on a worker thread, so the dialog is updated on the UI thread. execute
            // needs two strings: the message at index 0 and the registration number at index 1.
            runOnUiThread(() -> progDailog.setMessage(strings[0]));

            try {
                con = ConSQL.ConClass();
                // With no connection, rs stays null, and onPostExecute ends in its catch.
                if (con != null) {
                    // The column numbers read in onPostExecute are positions in SELECT * followed
                    // by this formatted date. Adding or reordering columns in Vehicles shifts them
                    // all.
                    AddVehicle.qry = "SELECT *,format(HireFrom,'dd/MM/yyyy') FROM Vehicles WHERE RegNo=?";
                    PreparedStatement statement = con.prepareStatement(AddVehicle.qry);
                    statement.setString(1, strings[1]);
                    rs = statement.executeQuery();
                }
            } catch (SQLException e) {
                Log.i("Msg", "Error:" + e.getMessage());
            }

            Log.i("Msg", "exited from Vehicles GetData TaskAsync doInBackground(), "+strings[0]+", "+strings[1]);
            return null;
        }

        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progDailog.setProgress(values[0]);
            Log.i("Msg", "Called onProgressUpdate() in AddVehicle");
        }

        /**
         * Fills the form from the first matching row, or resets it when no row matches, then
         * releases the connection.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            Spinner spHiredOwned = findViewById(R.id.spHiredOwned);
            Spinner spVehicleType = findViewById(R.id.spVehicleType);
            Spinner spVehicleName = findViewById(R.id.spVehicleName);
            EditText txtModel = findViewById(R.id.txtModel);
            EditText txtChesis = findViewById(R.id.txtChesisNo);
            EditText txtEngine = findViewById(R.id.txtEngineNo);
            EditText txtHireDate = findViewById(R.id.txtHireDate);
            Spinner spWithDriver = findViewById(R.id.spWithDriver);
            EditText txtOwnerName = findViewById(R.id.txtOwnerName);
            EditText txtMobile = findViewById(R.id.txtMobileNo);
            EditText txtDriverName = findViewById(R.id.txtDriverName);
            EditText txtDriverMobileNo = findViewById(R.id.txtDriverMobileNo);
            Button btnAddVehicle = findViewById(R.id.btnAddVehicle);

            imgPhoto = findViewById(R.id.imgPhoto);
            try {
                String vtype="",vname="", hiredowned = "", model="", chesis = "", engine = "", hireDate = "", withDriver = "", ownerName = "", mobileNo = "", driverName = "", driverMobileNo = "";
                // If no connection was made, rs stays null. rs.next() then throws, and the catch
                // below logs it and tells the user, leaving the form unchanged.
                if(this.rs.next())
                {
                    Log.i("Msg", "Found");
                    // Positional reads: 2 is the type, 3 hired or owned, 4 the name, 6 the driver,
                    // 7 the contact number and 8 the photo.
                    hiredowned = this.rs.getString(3);
                    vtype = this.rs.getString(2);
                    vname = this.rs.getString(4);
                    driverName = this.rs.getString(6);

                    mobileNo = this.rs.getString(7);
                    // A null or empty photo leaves whatever image was already shown rather than
                    // restoring the placeholder.
                    byte[] img = this.rs.getBytes(8);
                    if(img != null)
                    {
                        try
                        {
                            if(img.length > 0){
                                // decodeByteArray returns null for bytes it can't decode, and that
                                // clears the image view.
                                Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);

                                imgPhoto.setImageBitmap(bitmap);
                            }
                        }
                        catch(Exception e) {
                            Log.i("Msg", "Exception: "+e.getMessage());
                        }
                    }

                    model = this.rs.getString(10);
                    ownerName = this.rs.getString(11);
                    chesis = this.rs.getString(15);
                    engine = this.rs.getString(16);
                    withDriver = this.rs.getString(17);
                    driverMobileNo = this.rs.getString(18);
                    // Column 20 supplies the hire date as text, which is shown as-is in the date
                    // field.
                    hireDate = this.rs.getString(20);

                    spHiredOwned.setSelection(Func.getItemPos(spHiredOwned, hiredowned));
                    spVehicleType.setSelection(Func.getItemPos(spVehicleType, vtype));
                    txtModel.setText(model);
                    txtChesis.setText(chesis);
                    txtEngine.setText(engine);
                    txtHireDate.setText(hireDate);
                    spWithDriver.setSelection(Func.getItemPos(spWithDriver, withDriver));
                    txtOwnerName.setText(ownerName);
                    txtMobile.setText(mobileNo);
                    txtDriverName.setText(driverName);
                    txtDriverMobileNo.setText(driverMobileNo);

                    // The save handler reads this label, so the next save becomes an UPDATE keyed
                    // on the registration number.
                    btnAddVehicle.setText(getResources().getString(R.string.update));

                    Log.i("Msg", vname);
                    // The type's listener reloads the names after this, so it selects the name
                    // from the tag.
                    spVehicleName.setTag(vname);
                    spVehicleName.setSelection(Func.getItemPos(spVehicleName, vname));

                } else {
                    // No row matched: every field returns to its first entry or to blank, the
                    // placeholder image returns and the button goes back to add mode.
                    spHiredOwned.setSelection(0);
                    spVehicleType.setSelection(0);
                    spVehicleName.setSelection(0);
                    txtModel.setText("");
                    txtChesis.setText("");
                    txtEngine.setText("");
                    txtHireDate.setText("");
                    spWithDriver.setSelection(0);
                    txtOwnerName.setText("");
                    txtMobile.setText("");
                    txtDriverName.setText("");
                    txtDriverMobileNo.setText("");
                    Log.i("Msg", "Ok");

                    imgPhoto.setImageResource(R.drawable.car_gray);
                    btnAddVehicle.setText(getResources().getString(R.string.add));

                    Toast.makeText(AddVehicle.this, "Invalid Registration Number.", Toast.LENGTH_SHORT).show();
                }

                con.close();
            } catch (Exception ex) {
                Log.i("Msg", "Error: "+ ex.getMessage());
                Toast.makeText(AddVehicle.this, "Vehicle details not loaded.", Toast.LENGTH_SHORT).show();
            } finally {
                ConSQL.close(con);
            }
            // Placed after the try so the dialog is dismissed even when loading failed.
            progDailog.dismiss();
            Log.d("Msg", "GetVehicleDetails exited AddVehicle.");
        }
    }
}
