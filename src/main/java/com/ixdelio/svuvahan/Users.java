/*
 * Lists all rows of the Users table directly in onCreate, adding one table row per user with
 * columns 1, 2, 4, 5 and 6 and, when present, a photo from column 7. Tapping the ID cell opens
 * AddUser with that ID under the UID extra, and touching a photo opens ZoomInZoomOut with the
 * image bytes. A query failure shows a toast and closes the connection.
 */
package com.ixdelio.svuvahan;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Users extends AppCompatActivity {
    /**
     * Extra key under which the tapped user's ID is passed to AddUser.
     */
    public static final String UID = "com.ixdelio.svuvahan.MESSAGE";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_users);
        Button btnClose=findViewById(R.id.btnCloseUserList);
        btnClose.setOnClickListener(v -> {
            finish();
        });
        ImageView btnBack=findViewById(R.id.btnBackUserList);
        btnBack.setOnClickListener(v -> {
            finish();
        });
        TableLayout table = findViewById(R.id.myUserLayout);
        Connection con = null;
        try {
            TableRow row;
            TextView tv;
            Log.i("Msg","Entered in users try");
            con = ConSQL.ConClass();
            if (con != null) {
                String sql = "select * from Users";
                Statement stmt = con.createStatement();
                ResultSet rs = stmt.executeQuery(sql);
                // As in the request list, i is raised before the parity test, so rows alternate
                // white and colorAccent starting with white.
                int i=1;
                while(rs.next()) {
                    i++;
                    row = new TableRow(this);
                    tv = new TextView(this);
                    row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(i%2==0)
                        row.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                    else
                        row.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));


                    tv.setText(rs.getString(1));
                    tv.setPadding(8, 8, 8, 8);
                    row.addView(tv);

                    tv = new TextView(this);
                    tv.setText(rs.getString(2));
                    tv.setTextColor(getResources().getColor(R.color.green));
                    tv.setPadding(8, 8, 8, 8);
                    row.addView(tv);
                    // Kept in a local variable so each cell's click handler opens its own user.
                    String userId=rs.getString(2);
                    tv.setOnClickListener(v -> {
                        Intent intent = new Intent(Users.this, AddUser.class);
                        intent.putExtra(UID, userId);
                        startActivity(intent);
                    });

                    tv = new TextView(this);
                    tv.setText(rs.getString(4));
                    tv.setPadding(8, 8, 8, 8);
                    row.addView(tv);

                    tv = new TextView(this);
                    tv.setText(rs.getString(5));
                    tv.setPadding(8, 8, 8, 8);
                    row.addView(tv);

                    tv = new TextView(this);
                    tv.setText(rs.getString(6));
                    tv.setPadding(8, 8, 8, 8);
                    row.addView(tv);

                    // The row is added before its photo, but the photo still appears because it is
                    // added to this same row object.
                    table.addView(row);

                    ImageView img=new ImageView(this);
                    byte[] imageBytes = rs.getBytes(7);
                    if(imageBytes!=null) {
                        try {
                            // The photo cell is added only for a non-empty value, so rows without
                            // a photo are one cell shorter.
                            if(imageBytes.length>0) {
                                Log.i("Msg", "Fetched: " + imageBytes.length + " bytes.");
                                // BitmapFactory returns null for bytes it cannot decode, in which
                                // case the image view is empty but is still added to the row.
                                img.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                                img.setOnTouchListener((view, motionEvent) -> {
                                    Intent intent = new Intent(Users.this, ZoomInZoomOut.class);
                                    intent.putExtra("img", imageBytes);
                                    startActivity(intent);
                                    // Returns false, so the touch is not consumed after the zoom
                                    // screen is started.
                                    return false;
                                });
                                row.addView(img);
                            }
                        }catch(Exception ex)
                        {
                            Log.i("Msg","Exception: "+ex.getMessage());
                        }
                    }
                }
                Log.i("Q",""+i);
                table.requestLayout();
            }
            // Closed here on success; on SQLException control skips this and ConSQL.close in the
            // catch block releases the connection instead.
            if (con != null)
                con.close();
        }
        catch(SQLException ex)
        {
            Log.i("Error",ex.getMessage());
            Toast.makeText(this, "Users could not be fetched.", Toast.LENGTH_SHORT).show();
            ConSQL.close(con);
        }
    }
}
