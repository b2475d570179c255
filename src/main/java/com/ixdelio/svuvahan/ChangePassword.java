/*
 * Changes the session user's password after checking the old one, for accounts kept in any of
 * Users, Vehicles or Employee. The button handler first rejects blank fields, then checks the old
 * password against all three tables, then requires the new and retyped entries to match. Only then
 * does it run a single batch that updates the first table holding the ID. All three fields are
 * cleared after a successful change.
 */
package com.ixdelio.svuvahan;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class ChangePassword extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_change_password);
        // With edge-to-edge on, the root view is padded by the system bar insets so the form stays
        // clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.changepwd), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        ActionBar bar=getSupportActionBar();
        if(bar!=null)
            bar.hide();

        ImageButton back_button = findViewById(R.id.btnBackChangePassword);
        back_button.setOnClickListener(v->{
            finish();
        });

        Button btnCloseChangePassword=findViewById(R.id.btnCloseChangePassword);
        btnCloseChangePassword.setOnClickListener(v->{
            finish();
        });


        // Read once when the screen opens; the old-password check and the update both use this ID.
        String user=UserSessionManager.getUserId(this).toString();
        EditText txtOldPwd=findViewById(R.id.txtOldPwd);
        EditText txtNewPwd=findViewById(R.id.txtNewPwd);
        EditText txtRePwd=findViewById(R.id.txtRePwd);
        Button btnChangePassword=findViewById(R.id.btnChangePassword);

        btnChangePassword.setOnClickListener((v)-> {
            Log.i("Msg","Invoke button");
            if(txtOldPwd.getText().toString().isEmpty()) {
                Toast.makeText(this, "Old password is blank.", Toast.LENGTH_SHORT).show();
                txtOldPwd.requestFocus();
                return;
            }
            if(txtNewPwd.getText().toString().isEmpty()) {
                Toast.makeText(this, "New password is blank.", Toast.LENGTH_SHORT).show();
                txtNewPwd.requestFocus();
                return;
            }
            if(txtRePwd.getText().toString().isEmpty()) {
                Toast.makeText(this, "Retype password is blank.", Toast.LENGTH_SHORT).show();
                txtRePwd.requestFocus();
                return;
            }
            // Quotes in typed passwords are doubled so they stay inside the SQL string literal
            boolean isOldPassword=ConSQL.execSqlBool(this,"with s as (select UserID,pwd from Users union all select RegNo,pwd from Vehicles union all select UserID,pwd from Employee) select UserID from s where UserID='"+user+"' and pwd='"+txtOldPwd.getText().toString().replace("'","''")+"'");
            if(!isOldPassword){
                Toast.makeText(this,"Wrong old password.",Toast.LENGTH_SHORT).show();
                txtOldPwd.requestFocus();
                return;
            }
            // The match is checked after the server check, so a mismatch is reported only once the
            // old password is right.
            if(!txtNewPwd.getText().toString().equals(txtRePwd.getText().toString())){
                Toast.makeText(this,"Retype password not matched.",Toast.LENGTH_SHORT).show();
                txtRePwd.requestFocus();
                return;
            }
            try {
                // The IF chain picks the table: Users first, then Vehicles by RegNo, else
                // Employee. An ID present in both Users and Employee, for example, has only its
                // Users password changed.
                String query="IF EXISTS (select UserID from users where UserID='"+user+"') " +
                        "UPDATE Users set pwd='" + txtNewPwd.getText().toString().replace("'","''")+"' where UserID='"+user+"' " +
                        "ELSE IF EXISTS(SELECT RegNo FROM Vehicles WHERE RegNo='"+user+"') " +
                        "UPDATE Vehicles SET pwd='"+txtNewPwd.getText().toString().replace("'","''")+"' WHERE RegNo='"+user+"' " +
                        "ELSE " +
                        "UPDATE Employee SET pwd='"+txtNewPwd.getText().toString().replace("'","''")+"' WHERE UserID='"+user+"'";
                int i=ConSQL.execSql(ChangePassword.this,query);
                // execSql gives the affected row count, or -1 on failure; 0 means no row took the
                // new password, and only a positive count clears the fields.
                if(i>0){
                    Toast.makeText(this,"Password changed successfully.",Toast.LENGTH_SHORT).show();
                    txtOldPwd.setText("");
                    txtNewPwd.setText("");
                    txtRePwd.setText("");
                }else
                    Toast.makeText(this,"Password could not be changed.",Toast.LENGTH_SHORT).show();
            }
            catch (Exception e) {
                Log.i("Msg","Error: "+e.getMessage());
            }
        });
    }
}
