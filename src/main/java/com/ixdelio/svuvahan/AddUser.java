/*
 * Activity form for adding or editing rows of the Users table over a JDBC connection from
 * ConSQL.ConClass. onCreate fills the two spinners and wires add and update handlers that validate
 * the form, turn the shown photo into JPEG bytes and run a parameterised INSERT or UPDATE.
 * ShowUserDetails runs when an id arrives in the starting intent or when Search is tapped. It
 * fills the form from the matching row and enables only Update, or clears the form and enables
 * only Add when no row matches. The photo button opens a chooser, and onActivityResult shows the
 * result and sets photoChosen, which both save handlers read before sending photo bytes.
 */
package com.ixdelio.svuvahan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * photoChosen is the only state shared between the photo callback, the two save handlers and the
 * lookup; each method looks its views up again by id instead of keeping them in fields.
 */
public class AddUser extends AppCompatActivity {
    /**
     * The chooser is always started with this request code, whether the user then takes a photo or
     * picks a file.
     */
    private static final int PICK_IMAGE_CAMERA = 1;
    /**
     * Never passed to startActivityForResult; onActivityResult assigns it itself when the result
     * carries a Uri.
     */
    private static final int PICK_IMAGE_GALLERY = 2;

    int dateview=0;
    // true once a photo is taken or picked here
    boolean photoChosen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_add_user);

        Log.i("Msg","AddUser Activity started.");

        // Hidden only when the theme supplies an action bar; the close button and the back image
        // button below both just call finish.
        final ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null) {
            actionBar.hide();
        }

        Func.createNotificationChannel(this);

        Button btnClose=this.findViewById(R.id.btnCloseAddUser);
        btnClose.setOnClickListener(view -> finish());

        ImageButton btnBack=this.findViewById(R.id.btnBackAddUser);
        btnBack.setOnClickListener(view -> finish());

        Button btnSearch=this.findViewById(R.id.btnAddUserSearch);
        EditText etUserId=this.findViewById(R.id.txtAddUserID);

        ImageView imgUserPhoto=this.findViewById(R.id.imgUserPhoto);

        Spinner spUserType=this.findViewById(R.id.spAddUserType);
        // Items come from existing rows, so a type is offered only if some user already has it;
        // both save handlers reject a selected item equal to "SELECT".
        String query="select distinct UserType from Users order by UserType";
        String[] arrUserType=ConSQL.getAllItems(this,query);
        ArrayAdapter<String> arrayAdapterUserType=new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrUserType);
        arrayAdapterUserType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUserType.setAdapter(arrayAdapterUserType);

        EditText etUserName=this.findViewById(R.id.txtAddUserName);
        EditText etUserContactNo=this.findViewById(R.id.txtAddUserContactNo);
        EditText etUserPwd=this.findViewById(R.id.txtAddUserPassword);
        EditText etUserConfirmPwd=this.findViewById(R.id.txtAddUserConfirmPassword);
        Spinner spStatus=this.findViewById(R.id.spAddUserStatus);
        // Position 0 is ACTIVE, which is what setSelection(0) restores after a successful save.
        String[] arrStatus=new String[] {"ACTIVE","INACTIVE"};
        ArrayAdapter<String> arrayAdapterStatus=new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrStatus);
        arrayAdapterStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStatus.setAdapter(arrayAdapterStatus);

        ImageButton btnUserPhoto=this.findViewById(R.id.btnUserPhoto);
        btnUserPhoto.setOnClickListener(view -> pickImageFromGallery());

        Button btnAddUser=this.findViewById(R.id.btnAddUser);
        Button btnUpdateUser=this.findViewById(R.id.btnUpdateUser);
        // Checks run in order and stop at the first failure, showing a toast and focusing that
        // field; contact number is never checked, so it may be saved blank.
        btnAddUser.setOnClickListener(view -> {
            if (etUserId.getText().toString().isEmpty()) {
                Toast.makeText(this,"User ID is blank.", Toast.LENGTH_SHORT).show();
                etUserId.requestFocus();
            } else if (spUserType.getSelectedItem().equals("SELECT")) {
                Toast.makeText(this,"Please select User Type.", Toast.LENGTH_SHORT).show();
                spUserType.requestFocus();
            } else if (etUserName.getText().toString().isEmpty()) {
                Toast.makeText(this,"Please type user name.", Toast.LENGTH_SHORT).show();
                etUserName.requestFocus();
            } else if (etUserPwd.getText().toString().isEmpty()) {
                Toast.makeText(this,"Please type password.", Toast.LENGTH_SHORT).show();
                etUserPwd.requestFocus();
            } else if (!etUserPwd.getText().toString().equals(etUserConfirmPwd.getText().toString())) {
                Toast.makeText(this,"Confirm password mismatch.", Toast.LENGTH_SHORT).show();
                etUserConfirmPwd.requestFocus();
            } else {
                byte[] imgData= null;
                try{
                    // If the view holds no drawable or one that is not a BitmapDrawable, the cast
                    // or call throws, the outer catch logs it and imgData stays null.
                    Bitmap bmap= ((BitmapDrawable)imgUserPhoto.getDrawable()).getBitmap();
                    ByteArrayOutputStream bos=new ByteArrayOutputStream();
                    bmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    imgData=bos.toByteArray();
                    try {
                        bos.close();
                    } catch (IOException ex) {
                        Log.i("Msg", "Error: " + ex.getMessage());
                    }
                } catch(Exception ex) {
                    Log.i("Msg", "Error: " + ex.getMessage());
                }
                // only a photo taken or picked here is saved, not the default icon or a stored photo
                if (!photoChosen) imgData = null;

                // Kept outside the try so the catch can hand it to ConSQL.close, which receives
                // null when ConClass itself threw.
                Connection con=null;
                try{
                    con=ConSQL.ConClass();
                    // Bind order must follow the column list: UserID 1, pwd 2, UserType 3, Name 4,
                    // ContactNo 5, photo 6 (null when no photo was chosen), UStatus 7.
                    String insertSql="INSERT INTO Users(UserID,pwd,UserType,Name,ContactNo,photo,UStatus) VALUES(?,?,?,?,?,?,?)";
                    PreparedStatement preparedStatement=con.prepareStatement(insertSql);
                    preparedStatement.setString(1,etUserId.getText().toString());
                    preparedStatement.setString(2,etUserPwd.getText().toString());
                    preparedStatement.setString(3,spUserType.getSelectedItem().toString());
                    preparedStatement.setString(4,etUserName.getText().toString());
                    preparedStatement.setString(5,etUserContactNo.getText().toString());
                    preparedStatement.setBytes(6,imgData);
                    preparedStatement.setString(7,spStatus.getSelectedItem().toString());

                    int n= preparedStatement.executeUpdate();
                    // executeUpdate returns the inserted row count; on success the text fields are
                    // emptied and both spinners go back to position 0.
                    if(n > 0) {
                        Log.i("Msg","User inserted successfully." + n);

                        Toast.makeText(this,"User inserted successfully.", Toast.LENGTH_SHORT).show();
                        etUserId.setText("");
                        spUserType.setSelection(0);
                        etUserName.setText("");
                        etUserContactNo.setText("");
                        etUserPwd.setText("");
                        etUserConfirmPwd.setText("");
                        spStatus.setSelection(0);
                    } else {
                        Toast.makeText(this,"User not inserted.", Toast.LENGTH_SHORT).show();
                    }
                    con.close();
                } catch (Exception ex) {
                    Log.i("Msg","Error: " + ex.getMessage());
                    Toast.makeText(this,"User not inserted.", Toast.LENGTH_SHORT).show();
                    ConSQL.close(con);
                }
            }
        });

        // Unlike add, User ID and password are not required here; a blank password means the
        // stored one is kept, and the WHERE clause uses whatever id is in the field at click time.
        View.OnClickListener updateUserClickListener=view -> {
            if (spUserType.getSelectedItem().equals("SELECT")) {
                Toast.makeText(this,"Please select User Type.", Toast.LENGTH_SHORT).show();
                spUserType.requestFocus();
            } else if (etUserName.getText().toString().isEmpty()) {
                Toast.makeText(this,"Please type user name.", Toast.LENGTH_SHORT).show();
                etUserName.requestFocus();
            } else if (!etUserPwd.getText().toString().equals(etUserConfirmPwd.getText().toString())) {
                Toast.makeText(this,"Confirm password mismatch.", Toast.LENGTH_SHORT).show();
                etUserConfirmPwd.requestFocus();
            } else {
                byte[] imgData= null;
                try{
                    Bitmap bmap= ((BitmapDrawable)imgUserPhoto.getDrawable()).getBitmap();
                    ByteArrayOutputStream bos=new ByteArrayOutputStream();
                    bmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    imgData=bos.toByteArray();
                    try {
                        bos.close();
                    } catch (IOException ex) {
                        Log.i("Msg", "Error: " + ex.getMessage());
                    }
                } catch(Exception ex) {
                    Log.i("Msg", "Error: " + ex.getMessage());
                }
                // only a photo taken or picked here is saved, not the default icon or a stored photo
                if (!photoChosen) imgData = null;

                Connection con=null;
                try{
                    int n;
                    // photo and password columns are only updated when a photo / new password is given
                    String updateSql="UPDATE Users SET UserType=?,Name=?,ContactNo=?,UStatus=? WHERE UserID=?";
                    // The three branches pick a form by photo and password. With a photo and a
                    // blank password, photo binds at 5 and UserID at 6. With both, pwd binds at 5,
                    // photo at 6 and UserID at 7. With neither, the default form binds UserID at
                    // 5. A non-blank password already equals the confirm field, because a mismatch
                    // was rejected above.
                    if (imgData!=null && etUserPwd.getText().toString().isEmpty()) {
                        updateSql="UPDATE Users SET UserType=?,Name=?,ContactNo=?,UStatus=?,photo=? WHERE UserID=?";
                    } else if (imgData==null && !etUserPwd.getText().toString().isEmpty()) {
                        updateSql="UPDATE Users SET UserType=?,Name=?,ContactNo=?,UStatus=?,pwd=? WHERE UserID=?";
                    } else if (imgData!=null && !etUserPwd.getText().toString().isEmpty()) {
                        updateSql="UPDATE Users SET UserType=?,Name=?,ContactNo=?,UStatus=?,pwd=?,photo=? WHERE UserID=?";
                    }

                    con=ConSQL.ConClass();
                    PreparedStatement preparedStatement=con.prepareStatement(updateSql);
                    // These four bindings are shared by every form; the branches below test the
                    // same two conditions as the SQL choice, so both chains must change together
                    // or indices will not line up.
                    preparedStatement.setString(1,spUserType.getSelectedItem().toString());
                    preparedStatement.setString(2,etUserName.getText().toString());
                    preparedStatement.setString(3,etUserContactNo.getText().toString());
                    preparedStatement.setString(4,spStatus.getSelectedItem().toString());
                    if (imgData!=null && etUserPwd.getText().toString().isEmpty()) {
                        preparedStatement.setBytes(5,imgData);
                        preparedStatement.setString(6,etUserId.getText().toString());
                    } else if (imgData==null && !etUserPwd.getText().toString().isEmpty()) {
                        preparedStatement.setString(5,etUserPwd.getText().toString());
                        preparedStatement.setString(6,etUserId.getText().toString());
                    } else if (imgData!=null && !etUserPwd.getText().toString().isEmpty()) {
                        preparedStatement.setString(5,etUserPwd.getText().toString());
                        preparedStatement.setBytes(6,imgData);
                        preparedStatement.setString(7,etUserId.getText().toString());
                    } else {
                        preparedStatement.setString(5,etUserId.getText().toString());
                    }

                    n= preparedStatement.executeUpdate();
                    // Logs the chosen statement, the photo byte count (0 when none) and the row
                    // count; n is 0 when no row has the typed UserID.
                    Log.i("Msg",updateSql + " : " + (imgData==null ? 0 : imgData.length) + ",n: " + n);
                    if(n > 0) {
                        Log.i("Msg","User updated successfully." + n);

                        Toast.makeText(this,"User updated successfully.", Toast.LENGTH_SHORT).show();
                        etUserId.setText("");
                        spUserType.setSelection(0);
                        etUserName.setText("");
                        etUserContactNo.setText("");
                        etUserPwd.setText("");
                        etUserConfirmPwd.setText("");
                        spStatus.setSelection(0);
                    } else {
                        Toast.makeText(this,"User not updated.", Toast.LENGTH_SHORT).show();
                    }
                    con.close();
                } catch (Exception ex) {
                    Log.i("Msg","Error: " + ex.getMessage());
                    Toast.makeText(this,"User not updated.", Toast.LENGTH_SHORT).show();
                    ConSQL.close(con);
                }
            }
        };
        btnUpdateUser.setOnClickListener(updateUserClickListener);




        // With an id extra the form loads that user at once; without it, focus goes to the id
        // field for typing.
        String userId=getIntent().getStringExtra("com.ixdelio.svuvahan.MESSAGE");
        Log.i("Msg",(userId==null?"null":userId));
        if (userId!=null) {
            Log.i("Msg","From User List ->" + userId);
            etUserId.setText(userId);
            ShowUserDetails(userId);
        } else {
            etUserId.requestFocus();
        }



        // Search repeats the lookup for the typed id, so it also decides again which of Add and
        // Update is enabled.
        btnSearch.setOnClickListener(view -> ShowUserDetails(etUserId.getText().toString()));






        final View mainLayout=this.findViewById(R.id.add_user);
        // Pads the root by the system bar insets so content is not drawn under the status and
        // navigation bars, then returns the insets unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (v, windowInsets) -> {
            Insets insSystemBars=windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insSystemBars.left, insSystemBars.top, insSystemBars.right, insSystemBars.bottom);
            return windowInsets;
        });
    }

    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        Intent cameraIntent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setType("image/*");
        Intent chooser = Intent.createChooser(intent, "Select Image");
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {cameraIntent});
        startActivityForResult(chooser, PICK_IMAGE_CAMERA);
    }

    @Override
    protected void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        ImageView imgUserPhoto=this.findViewById(R.id.imgUserPhoto);
        Bitmap userPhoto;
        // A cancelled or failed result leaves the shown image and photoChosen unchanged.
        if (resultCode == RESULT_OK) {
            Log.i("Msg","request: " + request + ", resultCode: " + resultCode);
            // the chooser answers a gallery pick with the picture's Uri, the camera with a "data" thumbnail
            if (data.getData() != null) request = PICK_IMAGE_GALLERY;
            if (request == PICK_IMAGE_CAMERA) {
                // The camera path gets only the small "data" thumbnail, rotated 90 degrees about
                // its centre; a 160x120 thumbnail pivots at (80,60) and comes out 120x160.
                Bitmap toTransform = (Bitmap) data.getExtras().get("data");
                Matrix matrix = new Matrix();
                matrix.postRotate(90, ((float)toTransform.getWidth())/2, ((float)toTransform.getHeight())/2);
                try {
                    userPhoto = Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
                    imgUserPhoto.setImageBitmap(userPhoto);
                } catch(OutOfMemoryError e){
                    userPhoto=toTransform;
                    imgUserPhoto.setImageBitmap(userPhoto);
                }
                photoChosen = true;
            } else if (request == PICK_IMAGE_GALLERY) {
                try {
                    // Loads the full-size picture from the returned Uri; on IOException it returns
                    // early, so the previous image and flag remain.
                    userPhoto = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                } catch (IOException e) {
                    Log.i("Msg", "Error gallery photo: " + e.getMessage());
                    return;
                }
                Log.i("Msg",userPhoto.toString());
                imgUserPhoto.setImageBitmap(userPhoto);
                photoChosen = true;
            }


        }
    }

    /**
     * Reads columns by position from select *: 4 UserType, 5 Name, 6 ContactNo, 7 photo, 8 shown
     * in txtApkLastUpdated, 9 status; the id and password fields are left as they are.
     */
    protected void ShowUserDetails(String sUserId) {
        Connection con=null;
        try {
            con=ConSQL.ConClass();
            PreparedStatement stmt=con.prepareStatement("select * from Users where userId=?");
            ImageView imgUserPhoto=this.findViewById(R.id.imgUserPhoto);
            Spinner spUserType=this.findViewById(R.id.spAddUserType);
            EditText etUserName=this.findViewById(R.id.txtAddUserName);
            EditText etUserContactNo=this.findViewById(R.id.txtAddUserContactNo);
            TextView txtApkLastUpdated=this.findViewById(R.id.txtApkLastUpdated);
            Spinner spStatus=this.findViewById(R.id.spAddUserStatus);
            Button btnAddUser=this.findViewById(R.id.btnAddUser);
            Button btnUpdateUser=this.findViewById(R.id.btnUpdateUser);
            stmt.setString(1, sUserId);
            ResultSet rs=stmt.executeQuery();
            if (rs.next()) {
                Log.i("Msg", "user record found.");
                // Cleared so that a photo picked before this lookup is not written over this
                // user's stored photo on update.
                photoChosen = false;
                spUserType.setSelection(Func.getItemPos(spUserType, rs.getString(4)));
                etUserName.setText(rs.getString(5));
                etUserContactNo.setText(rs.getString(6));
                // A null status leaves the status spinner on whatever it showed before.
                if (rs.getString(9)!=null) {
                    spStatus.setSelection(Func.getItemPos(spStatus, rs.getString(9)));
                }

                // users without a stored photo get the default account icon
                Drawable drawable=ContextCompat.getDrawable(this,R.drawable.icon_account_circle);
                byte[] imgByte;
                // The default icon is turned into PNG bytes so both cases go through the same
                // decode and zoom code below.
                if (rs.getBytes(7)==null) {
                    Bitmap bitmap=((BitmapDrawable)drawable).getBitmap();
                    ByteArrayOutputStream bos=new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG,80,bos);
                    imgByte=bos.toByteArray();
                } else {
                    imgByte = rs.getBytes(7);
                }

                try {
                    if (imgByte != null && imgByte.length > 0) {
                        imgUserPhoto.setImageBitmap(BitmapFactory.decodeByteArray(imgByte,0,imgByte.length));
                        // Opens ZoomInZoomOut with this user's bytes under "img"; each found user
                        // replaces the listener, so it always carries the latest bytes.
                        imgUserPhoto.setOnTouchListener((view,motionEvent)->{
                            Intent intent = new Intent(this, ZoomInZoomOut.class);
                            intent.putExtra("img", imgByte);
                            startActivity(intent);
                            return false;
                        });
                    }
                } catch (Exception e) {
                    Log.i("Msg", "Exception: " + e.getMessage());
                }

                txtApkLastUpdated.setText(rs.getString(8));

                // A found row allows only Update, so Add cannot insert a second row with the same
                // UserID from this screen.
                btnUpdateUser.setEnabled(true);
                btnAddUser.setEnabled(false);
            } else {
                // No match clears the shown details but keeps the typed id, and enables only Add
                // so that id can be inserted.
                spUserType.setSelection(0);
                etUserName.setText("");
                etUserContactNo.setText("");
                txtApkLastUpdated.setText("");
                spStatus.setSelection(0);
                btnUpdateUser.setEnabled(false);
                btnAddUser.setEnabled(true);
                Toast.makeText(this, "Invalid User ID.", Toast.LENGTH_SHORT).show();

            }
            // Closed on the success path here and through ConSQL.close in the catch, so both
            // outcomes release the connection.
            con.close();
        } catch (Exception ex) {
            Log.i("Msg", "Error: " + ex.getMessage());
            Toast.makeText(this, "User details not loaded.", Toast.LENGTH_SHORT).show();
            ConSQL.close(con);
        }
    }
}
