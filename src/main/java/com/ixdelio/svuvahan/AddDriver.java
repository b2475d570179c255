/*
 * Provides a form for adding a driver to the Drivers table or editing an existing one over a JDBC
 * connection from ConSQL. onCreate wires the text fields, four date pickers, the photo picker, the
 * save button and the search button. Searching by id, or opening the screen with an id in the
 * intent extra, runs ShowDriverDetails, which fills the form and labels the save button "Update";
 * an unknown id labels it "Add". The save handler reads that label to pick an INSERT or an UPDATE,
 * adds the photo column only when photoChosen is set, and on success clears the form and posts a
 * notification. The fields dateview and facing carry the choice made in a dialog over to the
 * callback that later handles its result.
 */
package com.ixdelio.svuvahan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;

/**
 * The activity is its own date listener: DatePickerFragment reports the picked date to onDateSet,
 * which routes it by dateview.
 */
public class AddDriver extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * The same id is used to create the channel and to build each notification, so the two must
     * stay equal.
     */
    private static final String CHANNEL_ID = "SVUVahan_notification_channel";
    private static final CharSequence CHANNEL_NAME = "SVU Vahan Notifications";
    private static final int PICK_IMAGE_CAMERA = 1;
    private static final int PICK_IMAGE_GALLERY = 2;
    /**
     * Set in the image picker dialog just before the camera is launched, then read in the camera
     * result handler to choose the rotation direction.
     */
    private static int facing;
    private ImageView imageView;
    /**
     * True once a photo is taken or picked here; only such a photo is saved, never the default
     * icon or a loaded driver's stored photo.
     */
    private boolean photoChosen;
    /**
     * Says which date field gets the next picked date: 1 date of birth, 2 licence expiry, 3 join
     * date, 4 insurance expiry. 0, the start value, matches no case in onDateSet.
     */
    int dateview = 0;

    // ActivityResultLauncher for picking images from the gallery
    private final ActivityResultLauncher<String> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(), uri -> {
                // GetContent hands back a null uri when the user leaves the picker without
                // choosing, so the current image and photoChosen stay as they were.
                if (uri != null) {
                    try {
                        // The whole image is decoded into the view. If reading fails, the trace is
                        // printed and photoChosen is not set.
                        @SuppressLint("InlinedApi") Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        imageView.setImageBitmap(bitmap);
                        photoChosen = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

    // ActivityResultLauncher for capturing images from the camera
    private final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    // With no output location given, ACTION_IMAGE_CAPTURE returns only a small
                    // bitmap in the "data" extra. The null checks cover a capture that returns no
                    // extras.
                    if (data != null && data.getExtras() != null) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        Matrix matrix = new Matrix();
                        // A back-camera shot is turned 90 degrees and a front-camera shot -90
                        // degrees, pivoting on the image view's centre.
                        matrix.postRotate(facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : -90, (float) imageView.getWidth() / 2, (float) imageView.getHeight() / 2); // Rotate 90 degrees, direction depends on camera facing
                        try {
                            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            imageView.setImageBitmap(rotatedBitmap);
                        } catch (OutOfMemoryError e) {
                            imageView.setImageBitmap(bitmap);
                        }
                        photoChosen = true;
                    }
                }
            });

    AsyncTask<String, Integer, Connection> runningTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind the system bars. The insets listener at the end of onCreate
        // pads the root view back out of them.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_add_driver);
        Log.i("Msg", "AddDriver Activity started.");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        // Creating the channel here, before any save can post a notification, means the channel
        // exists on API 26+ when showNotification runs.
        createNotificationChannel();


        EditText etId, etName, etFName, etDob, etJoinDate, etDLNo, etDlExp, etAddress, etContactNo, etInsuNo, etInsuExp;
        TextView txtDriverStatus;
        Button clearBtn;
        ImageButton backBtn;

        // Stored as AddedBy or UpdatedBy on each save and shown in the notification title.
        String user_id = UserSessionManager.getUserId(this);
        String today;

        // Get today's date in dd/mm/yyyy format
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDate currentDate = LocalDate.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.getDefault());
            today = currentDate.format(formatter);
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            Calendar calendar = Calendar.getInstance();
            today = formatter.format(calendar.getTime());
        }

        clearBtn = findViewById(R.id.btnCloseDriver);
        backBtn = findViewById(R.id.btnBackAddDriver);
        Button btnSearch = findViewById(R.id.btnAddDriverSearch);
        etId = findViewById(R.id.txtAddDriverID);
        etName = findViewById(R.id.txtAddDriverName);
        etFName = findViewById(R.id.txtDriverFatherName);
        etAddress = findViewById(R.id.txtDriverAddress);
        etDob = findViewById(R.id.txtDriverDob);
        etDLNo = findViewById(R.id.txtDLNo);
        etDlExp = findViewById(R.id.txtDLExpiry);
        etInsuNo = findViewById(R.id.txtInsurancePolicyNo);
        etInsuExp = findViewById(R.id.txtInsurancePolicyExpiry);
        etJoinDate = findViewById(R.id.txtDriverJoinDate);
        etContactNo = findViewById(R.id.txtAddDriverContactNo);
        txtDriverStatus = findViewById(R.id.txtAddDriverStatus);
        // imageView and imgDriver are found by the same id. The picker callbacks therefore write
        // to the view that the save handler reads.
        imageView = findViewById(R.id.imgDriverPhoto);
        ImageView imgDriver = findViewById(R.id.imgDriverPhoto);


        // A new driver defaults to today's join date until the user picks another.
        etJoinDate.setText(today);

        // show() only queues the dialog, so dateview is already set by the time the user picks a
        // date.
        etDob.setOnClickListener(v -> {
            showDatePickerDialog();
            dateview = 1;
        });
        etDlExp.setOnClickListener(v -> {
            showDatePickerDialog();
            dateview = 2;
        });
        etJoinDate.setOnClickListener(v -> {
            showDatePickerDialog();
            dateview = 3;
        });
        etInsuExp.setOnClickListener(v -> {
            showDatePickerDialog();
            dateview = 4;
        });


        // Both buttons close the screen without saving.
        backBtn.setOnClickListener(view -> finish());
        clearBtn.setOnClickListener(view -> finish());

        ImageButton pickImageButton = findViewById(R.id.btnDriverPhoto);
        pickImageButton.setOnClickListener(view -> showImagePickerDialog());

        // Add a new Driver
        Button btnAddDriver = findViewById(R.id.btnAddDriver);
        // Validates the name and contact number, turns the photo into JPEG bytes, normalises the
        // dates, then runs one INSERT or UPDATE and resets the form on success.
        btnAddDriver.setOnClickListener(v -> {
            // Validate Driver Name
            if (etName.getText().toString().isEmpty()) {
                Toast.makeText(AddDriver.this, "Driver name is blank.", Toast.LENGTH_SHORT).show();
                etName.requestFocus();
                return; // Exit if name is invalid
            }
            // Validate Contact Number
            if (etContactNo.getText().toString().isEmpty()) {
                Toast.makeText(AddDriver.this, "Driver contact number is blank.", Toast.LENGTH_SHORT).show();
                etContactNo.requestFocus();
                return; // Exit if contact number is invalid
            }

            Log.i("Msg", "OK");

            // Declare the image variable
            byte[] image = null;
            try {
                // If the view holds a drawable that is not a BitmapDrawable, the cast throws. The
                // outer catch then leaves image null.
                @SuppressLint("NewApi") BitmapDrawable drawable = (BitmapDrawable) imgDriver.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Quality 100 keeps the full JPEG quality, so the bytes are as large as the format
                // allows for this bitmap.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream); // Use 0 for smaller size
                image = byteArrayOutputStream.toByteArray(); // Convert to byte array
                try {
                    byteArrayOutputStream.close(); // Close the stream
                } catch (IOException e) {
                    Log.i("Msg", "Error: " + e.getMessage());
                    image = null;
                }
            } catch (Exception e) {
                Log.i("Msg", "Driver Photo Error: " + e.getMessage());
            }
            // Only a photo taken or picked here is saved: without one the photo column is left out.
            if (!photoChosen) image = null;

            // An empty date field is stored as 01/01/1900. ShowDriverDetails shows a null database
            // date as the same text, so both cases look alike in the form.
            String dob = etDob.getText().toString().isEmpty() ? "01/01/1900" : etDob.getText().toString();
            String dlExp = etDlExp.getText().toString().isEmpty() ? "01/01/1900" : etDlExp.getText().toString();
            String joinDate = etJoinDate.getText().toString().isEmpty() ? "01/01/1900" : etJoinDate.getText().toString();
            String insuExp = etInsuExp.getText().toString().isEmpty() ? "01/01/1900" : etInsuExp.getText().toString();
            // Each dd/MM/yyyy string goes through Utils.getSqlDate and is then bound as a string,
            // not as a java.sql.Date.
            dob = Utils.getSqlDate(dob);
            dlExp = Utils.getSqlDate(dlExp);
            joinDate = Utils.getSqlDate(joinDate);
            insuExp = Utils.getSqlDate(insuExp);

            Connection con = null;
            try {
                String buttonLabel = btnAddDriver.getText().toString();
                // The button label is the only switch between insert and update. ShowDriverDetails
                // sets it to "Update" when a record is found and back to "Add" for an unknown id,
                // and a successful save sets it back to "Add". The comparison ignores case.
                boolean isUpdate = (buttonLabel.equalsIgnoreCase("UPDATE"));

                // Left empty, these fragments produce a statement without the photo column. An
                // existing photo is then kept on update, and none is stored on insert.
                String photoColumn = "";
                String photoPlaceholder = "";
                String photoAssignment = "";

                if (image != null) {
                    photoColumn = ",photo"; // Include image in the query if present
                    photoPlaceholder = ",?";
                    photoAssignment = ",Photo=?";
                }

                // SQL Query changes as per the condition
                @SuppressLint("DefaultLocale") String query = !isUpdate ?
                        "INSERT INTO Drivers(DriverName,FName,Address,dob,JoinDate,DL,DLExpiry,Insurance,InsuranceExpiry,ContactNo" + photoColumn + ",AddedBy,EntryDate,DStatus)" +
                                " VALUES(?,?,?,?,?,?,?,?,?,?" + photoPlaceholder + ",?,GetDate(),'ACTIVE')" :
                        "UPDATE Drivers SET DriverName=?,FName=?,Address=?,dob=?,JoinDate=?,DL=?,DLExpiry=?,Insurance=?,InsuranceExpiry=?,ContactNo=?" + photoAssignment + ",UpdatedBy=?,UpdatedDate=GetDate()" +
                                " where id=?";

                String imageLength = image == null ? "null" : String.valueOf(image.length);
                Log.i("Msg", query + imageLength + ", updateFlag: " + isUpdate);

                // The connection is opened on the thread that runs the click handler, and the save
                // blocks until the statement returns.
                con = ConSQL.ConClass();
                PreparedStatement pstmt = con.prepareStatement(query);

                // Parameters 1 to 10 appear in the same order in both statements, so this block
                // serves insert and update alike.
                pstmt.setString(1, etName.getText().toString()); // DriverName
                pstmt.setString(2, etFName.getText().toString()); // FName
                pstmt.setString(3, etAddress.getText().toString()); // Address
                pstmt.setString(4, dob); // DOB
                pstmt.setString(5, joinDate); // JoinDate
                pstmt.setString(6, etDLNo.getText().toString()); // DL No
                pstmt.setString(7, dlExp); // DL Expiry
                pstmt.setString(8, etInsuNo.getText().toString()); // Insurance Policy No.
                pstmt.setString(9, insuExp); // Insurance Policy Expiry
                pstmt.setString(10, etContactNo.getText().toString()); // Contact No.
                // Image handling
                if (image != null) {
                    pstmt.setBytes(11, image); // Set image as byte array
                    pstmt.setString(12, user_id); // AddedBy / UpdatedBy for the image case
                    if (isUpdate) {
                        pstmt.setString(13, etId.getText().toString()); // Driver id for the update case
                    }
                } else {
                    pstmt.setString(11, user_id); // AddedBy / UpdatedBy for no image
                    if (isUpdate) {
                        pstmt.setString(12, etId.getText().toString()); // Driver id for the update case
                    }
                }
                // An UPDATE whose id matches no row returns 0 and takes the "not updated" branch.
                int rowsUpdated = pstmt.executeUpdate();
                if (rowsUpdated > 0) {
                    String action;
                    String name = etName.getText().toString();
                    // Successful execution - rows updated
                    etName.setText("");
                    etFName.setText("");
                    etAddress.setText("");
                    etContactNo.setText("");
                    etDob.setText("");
                    etDLNo.setText("");
                    etDlExp.setText("");
                    etJoinDate.setText("");
                    etInsuNo.setText("");
                    etInsuExp.setText("");
                    // Restores the default icon, removes the zoom handler and drops photoChosen,
                    // so the next save leaves the photo out unless a new one is taken.
                    imgDriver.setImageResource(R.drawable.icon_account_circle);
                    imgDriver.setOnTouchListener(null);
                    photoChosen = false;
                    action = isUpdate ? "updated" : "added";
                    Toast.makeText(AddDriver.this, "Driver " + name + " " + action + " successfully.", Toast.LENGTH_SHORT).show();
                    showNotification(this, "Notification for " + user_id, "Driver " + name + " is " + action + ".");
                    // The button is set back to add mode after an update too. Saving again with
                    // the same id therefore inserts a new row, unless the driver is searched again
                    // first.
                    btnAddDriver.setText("Add");
                } else {
                    // No rows affected
                    String action = isUpdate ? "updated" : "added";
                    Toast.makeText(AddDriver.this, "Driver " + etName.getText().toString() + " not " + action + ".", Toast.LENGTH_SHORT).show();
                }
                con.close(); // Close the connection
            } catch (Exception ex) {
                // A failed save is only logged. The form keeps its contents and the user sees no
                // message.
                Log.i("Msg", "Error: " + ex.getMessage());
            } finally {
                // con is still null if ConClass threw. The empty catch also absorbs a second close
                // after a successful save.
                try {
                    con.close(); // Ensure the connection is closed
                } catch (Exception ex) { }
            }
        });


        btnSearch.setOnClickListener(view -> {
            Log.i("Msg", "button search invoked.");
            // An empty id shows a message and returns the focus to the field instead of querying.
            if (etId.getText().toString().isEmpty()) {
                Toast.makeText(AddDriver.this, "Please type driver id.", Toast.LENGTH_SHORT).show();
                etId.requestFocus();
            } else {
                ShowDriverDetails(etId.getText().toString());
            }
        });


        // Another screen can pass a driver id in this extra. The id is put in the field and loaded
        // straight away, which puts the form in update mode.
        String value = getIntent().getStringExtra("com.ixdelio.svuvahan.MESSAGE");
        Log.i("Msg", value == null ? "null" : value);
        if (value != null) {
            Log.i("Msg", "From Driver List ->" + value);
            etId.setText(value);
            ShowDriverDetails(value);
        } else {
            // focus the driver id field
            etId.requestFocus();
        }


        // Pads the root view by the system bar insets so that content is not drawn under them
        // after EdgeToEdge.enable.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.add_driver), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    /**
     * Loads the driver whose id is in the id field into the form and switches the save button to
     * update mode. Unknown ids clear the form and switch it back to add mode instead.
     */
    protected void ShowDriverDetails(String driverId) {
        // id, DriverName, FName, Address, ContactNo, DOB, JoinDate, DL, DLExpiry, Insurance, InsuranceExpiry, DStatus
        EditText etId, etName, etFName, etDob, etJoinDate, etDLNo, etDlExp, etAddress, etContactNo, etInsuNo, etInsuExp;
        TextView txtDriverStatus;
        ImageView imgDriver;
        Button btnAddDriver;


        etId = findViewById(R.id.txtAddDriverID);
        etName = findViewById(R.id.txtAddDriverName);
        etFName = findViewById(R.id.txtDriverFatherName);
        etAddress = findViewById(R.id.txtDriverAddress);
        etDob = findViewById(R.id.txtDriverDob);
        etDLNo = findViewById(R.id.txtDLNo);
        etDlExp = findViewById(R.id.txtDLExpiry);
        etInsuNo = findViewById(R.id.txtInsurancePolicyNo);
        etInsuExp = findViewById(R.id.txtInsurancePolicyExpiry);
        etJoinDate = findViewById(R.id.txtDriverJoinDate);
        etContactNo = findViewById(R.id.txtAddDriverContactNo);
        txtDriverStatus = findViewById(R.id.txtAddDriverStatus);
        imgDriver = findViewById(R.id.imgDriverPhoto);
        btnAddDriver = findViewById(R.id.btnAddDriver);

        Connection con = null;

        try {
            con = ConSQL.ConClass();
            PreparedStatement sta = con.prepareStatement("select * from Drivers where id=?");
            // This reads the id from the field, not from driverId. Both callers put the same value in
            // the field before calling.
            sta.setString(1, etId.getText().toString());
            ResultSet rs = sta.executeQuery();
            // Reset whether the id is found or not. This keeps the stored photo from being written
            // back unless the user picks a new one.
            photoChosen = false;

            if (rs.next()) {
                Log.i("Msg", "record found.");
                // Columns are read by position in the order listed above. Position 1, the id, is
                // not read back, and the name is the only text column set without a null check.
                etName.setText(rs.getString(2));
                etFName.setText(rs.getString(3) == null ? "" : rs.getString(3));
                etAddress.setText(rs.getString(4) == null ? "" : rs.getString(4));
                etContactNo.setText(rs.getString(5) == null ? "" : rs.getString(5));
                // A null date is shown as 01/01/1900, the same text that the save handler stores
                // for an empty field.
                etDob.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(rs.getDate(6) == null ? java.sql.Date.valueOf("1900-01-01") : rs.getDate(6)));
                etJoinDate.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(rs.getDate(7) == null ? java.sql.Date.valueOf("1900-01-01") : rs.getDate(7)));
                etDLNo.setText(rs.getString(8) == null ? "" : rs.getString(8));
                etDlExp.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(rs.getDate(9) == null ? java.sql.Date.valueOf("1900-01-01") : rs.getDate(9)));
                etInsuNo.setText(rs.getString(10) == null ? "" : rs.getString(10));
                etInsuExp.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(rs.getDate(11) == null ? java.sql.Date.valueOf("1900-01-01") : rs.getDate(11)));
                txtDriverStatus.setText(rs.getString(12) == null ? "" : rs.getString(12));
                byte[] photo = rs.getBytes(17); // Column 17 holds the photo

                if (photo == null) {
                    imgDriver.setImageResource(R.drawable.icon_account_circle);
                    imgDriver.setOnTouchListener(null);
                } else {
                    try {
                        // An empty byte array sets neither a bitmap nor a touch handler, so the
                        // view keeps whatever image it had before.
                        if (photo != null && photo.length > 0) {
                            imgDriver.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));
                            // zooming & showing full-screen image
                            imgDriver.setOnTouchListener((v, event) -> {
                                Intent it = new Intent(AddDriver.this, ZoomInZoomOut.class);
                                it.putExtra("img", photo);
                                startActivity(it);
                                return false;
                            });
                        }
                    } catch (Exception e) {
                        Log.i("Msg", "Exception: " + e.getMessage());
                    }
                }
                // From here on, the save button runs an UPDATE for the id in the id field.
                btnAddDriver.setText("Update");
            } else {
                etName.setText("");
                etFName.setText("");
                etAddress.setText("");
                etContactNo.setText("");
                etDob.setText("");
                etJoinDate.setText("");
                etDLNo.setText("");
                etDlExp.setText("");
                etInsuNo.setText("");
                etInsuExp.setText("");
                txtDriverStatus.setText("");
                imgDriver.setImageResource(R.drawable.icon_account_circle);
                imgDriver.setOnTouchListener(null);
                // An unknown id clears every field, status included, and leaves the id text so
                // that the next save inserts a new driver.
                btnAddDriver.setText("Add");

                Toast.makeText(AddDriver.this, "Invalid driver ID.", Toast.LENGTH_SHORT).show();
            }

            con.close();
        } catch (Exception e) {
            Log.i("Msg", "Error: " + e.getMessage());
            Toast.makeText(AddDriver.this, "Driver details not loaded.", Toast.LENGTH_SHORT).show();
            // On failure the connection is handed to ConSQL.close. con may still be null here if
            // ConClass threw.
            ConSQL.close(con);
        }
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on devices with API 26+ (Android 8.0 and above)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            channel.setDescription("SVU Vahan notification channel");

            // Register the channel with the system. You can't change the importance
            // or other notification behaviours after this.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Builds a notification on the shared channel that disappears when tapped, and posts it only
     * if POST_NOTIFICATIONS is granted.
     */
    public void showNotification(Context context, String title, String message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.svuvahanlogo)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Check if permission is granted
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Every notification uses id 1, so a new save replaces the previous notification instead
        // of adding another.
        notificationManager.notify(1, builder.build());
    }

    private void showImagePickerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Image From");
        // which is the position in this array: 0 back camera, 1 front camera, 2 gallery. The
        // switch below depends on this order.
        String[] options = {"Camera", "Camera Front", "Gallery"};
        builder.setItems(options, (dialog, which) -> {
            Log.i("Msg", "AddDriver Selected: " + which);
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            switch (which) {
                case 0:
                    // facing is stored before the launch because the result arrives later in
                    // cameraLauncher, which needs it to choose the rotation.
                    facing = Camera.CameraInfo.CAMERA_FACING_BACK; // 0
                    // These extras request a lens. facing, not the camera app's response, decides
                    // the rotation direction.
                    takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_BACK);
                    takePictureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 0);
                    takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", false);
                    cameraLauncher.launch(takePictureIntent);
                    break;
                case 1:
                    facing = Camera.CameraInfo.CAMERA_FACING_FRONT; // 1
                    takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                    takePictureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                    takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                    cameraLauncher.launch(takePictureIntent);
                    break;
                case 2:
                    // The MIME filter limits the picker to images. The result arrives in
                    // galleryLauncher.
                    galleryLauncher.launch("image/*"); // Launch Gallery
                    break;
            }
        });
        builder.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months run from 0, so the increment below turns, for example, index 2 into
        // month 3.
        Log.i("Msg", day + "/" + month + "/" + year);
        month++;
        // Single-digit days and months get a leading zero: day 5 and month 3 give "05/03/"
        // followed by the year, the dd/MM/yyyy form used everywhere else.
        String date = (day < 10 ? "0" : "") + day + "/" + (month < 10 ? "0" : "") + month + "/" + year;
        Log.i("Msg", date);
        EditText etDob, etJoinDate, etDlExp, etInsuExp;
        etDob = findViewById(R.id.txtDriverDob);
        etDlExp = findViewById(R.id.txtDLExpiry);
        etJoinDate = findViewById(R.id.txtDriverJoinDate);
        etInsuExp = findViewById(R.id.txtInsurancePolicyExpiry);

        // The date goes to the field whose tap last set dateview. Any other value drops the date.
        switch (dateview) {
            case 1:
                // dob
                etDob.setText(date);
                break;
            case 2:
                // dl expiry
                etDlExp.setText(date);
                break;
            case 3:
                // join date
                etJoinDate.setText(date);
                break;
            case 4:
                // insu expiry
                etInsuExp.setText(date);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a new DatePickerFragment tagged "datePicker". The picked date comes back to this
     * activity through onDateSet.
     */
    private void showDatePickerDialog() {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setOnDateSetListener(this); // Set the listener to this activity
        fragment.show(getSupportFragmentManager(), "datePicker");
    }
}
