/*
 * Lets a signed-in user change the password stored on their Vehicles row. onCreate loads the
 * layout, hides the action bar, wires both the back and close buttons to finish, and reads the
 * user id once from UserSessionManager. A tap on the change button runs a chain of checks. The
 * first check that fails shows a toast and focuses its field. Only when every check passes is the
 * UPDATE sent through ConSQL.execSql. The root view is padded by the system bar insets because
 * EdgeToEdge lets content draw underneath them.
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

public class DChangePassword extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_dchange_password);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        ImageButton btnBackDChangePassword = findViewById(R.id.btnBackDChangePassword);
        btnBackDChangePassword.setOnClickListener(v -> finish());

        Button btnCloseDChangePassword = findViewById(R.id.btnCloseDChangePassword);
        btnCloseDChangePassword.setOnClickListener(v -> finish());

        // Read once when the screen is created; both queries below match the Vehicles.RegNo column
        // against this id.
        String userid=UserSessionManager.getUserId(this);

        EditText txtDOldPwd=findViewById(R.id.txtDOldPwd);
        EditText txtDNewPwd=findViewById(R.id.txtDNewPwd);
        EditText txtDRePwd=findViewById(R.id.txtDRePwd);
        Button btnDChangePassword=findViewById(R.id.btnDChangePassword);

        btnDChangePassword.setOnClickListener(v -> {
            // The checks run in this order and stop at the first failure, so blank fields are
            // reported before any database round trip.
            if (txtDOldPwd.getText().toString().isEmpty()){
                Toast.makeText(this, "Old password is blank.", Toast.LENGTH_SHORT).show();
                txtDOldPwd.requestFocus();
            } else if (txtDNewPwd.getText().toString().isEmpty()) {
                Toast.makeText(this, "New password is blank.", Toast.LENGTH_SHORT).show();
                txtDNewPwd.requestFocus();
            } else if (txtDRePwd.getText().toString().isEmpty()) {
                Toast.makeText(this, "Retype password is blank.", Toast.LENGTH_SHORT).show();
                txtDRePwd.requestFocus();
            } else if (!ConSQL.execSqlBool(this, "select RegNo from Vehicles where RegNo='" + sqlQuote(userid) + "' and pwd='" + sqlQuote(txtDOldPwd.getText().toString()) + "'")) {
                Toast.makeText(this, "Wrong old password.", Toast.LENGTH_SHORT).show();
                txtDOldPwd.requestFocus();
            } else if (!txtDNewPwd.getText().toString().equals(txtDRePwd.getText().toString())) {
                Toast.makeText(this, "Retype password not matched.", Toast.LENGTH_SHORT).show();
                txtDRePwd.requestFocus();
            }
            else {
                try {
                    // Both values go through sqlQuote, so a quote typed in the password stays
                    // inside its literal instead of ending it.
                    String query = "UPDATE Vehicles SET pwd='" + sqlQuote(txtDNewPwd.getText().toString()) + "' WHERE RegNo='" + sqlQuote(userid) + "'";

                    int rowsUpdated = ConSQL.execSql(this, query);

                    // Zero rows means no Vehicles row matched the id, so nothing changed; the
                    // fields are cleared only on success.
                    if (rowsUpdated > 0) {
                       Toast.makeText(this, "Password changed successfully.", Toast.LENGTH_SHORT).show();
                        txtDOldPwd.setText("");
                        txtDNewPwd.setText("");
                        txtDRePwd.setText("");
                    } else {
                        Toast.makeText(this, "Password could not be changed.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Failures here are only logged, so the user sees no toast in this case.
                    Log.i("Msg", "Error: " + e.getMessage());
                }

            }
        });

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.dchangepwd), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Without this padding, EdgeToEdge would leave the top and bottom controls under the
            // status and navigation bars.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    // Escapes single quotes for use inside an SQL string literal
    private static String sqlQuote(String value) {
        // Doubling is how SQL escapes a quote inside a literal: it's becomes it''s. A null value
        // passes through as null.
        return value == null ? null : value.replace("'", "''");
    }
}
