/*
 * Screen for adding a pickup point: the save button checks the typed name against the PickupPoints
 * table, inserts it when new, then reloads the spinner from that table. All database work goes
 * through ConSQL's static helpers, and each outcome is reported with a short toast. Back and Close
 * both finish the activity without saving, and Clear only empties the text field.
 */
package com.ixdelio.svuvahan;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class PickupPoint extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge lets the layout draw under the system bars; the insets listener set at the
        // end pads the root view back out of them.
        EdgeToEdge.enable(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_pickup_point);

        ImageButton imgB = findViewById(R.id.btnBackPickupPoint);
        imgB.setOnClickListener(v -> {
            // Close activity
            finish();
        });

        Button btnPickPointClose = findViewById(R.id.btnClosePickPoint);
        btnPickPointClose.setOnClickListener(v -> {
            // Close activity
            finish();
        });

        Button btnPickPointSave = findViewById(R.id.btnSavePickPoint);
        btnPickPointSave.setOnClickListener(v -> {
            EditText txtViewPickupPoint = findViewById(R.id.txtPickupPoint);
            try{
                // Only a fully empty field is rejected here; a name made only of spaces passes and
                // goes on to the duplicate check.
                if (txtViewPickupPoint.getText().toString().equals("")){
                    Toast.makeText(this,"Pickup Point is blank.",Toast.LENGTH_SHORT).show();
                    txtViewPickupPoint.requestFocus();
                    return;
                }
                // Escape quotes for use inside SQL string literals
                String pickupPoint = txtViewPickupPoint.getText().toString().replace("'", "''");

                //Check Duplicate
                String sql = "SELECT PickupPoint FROM PickupPoints WHERE PickupPoint='" + pickupPoint + "'";
                // Each single quote in the text has been doubled so it fits inside the quoted
                // literal, e.g. O'Hare becomes O''Hare; a true result here stops the save before
                // any insert runs.
                boolean isDup = ConSQL.execSqlBool(this, sql);
                if(isDup) {
                    Toast.makeText(this, "Pickup Point already exists.", Toast.LENGTH_SHORT).show();
                    return;
                }

                //Save
                sql = "INSERT INTO PickupPoints(PickupPoint) VALUES('" + pickupPoint + "')";
                int rowsAffected = ConSQL.execSql(this, sql);
                // Any positive count is taken as saved, and the field is cleared only then, so a
                // failed save leaves the text in place for another try.
                if(rowsAffected > 0){
                    txtViewPickupPoint.setText("");
                    Toast.makeText(this,"Pickup Point saved successfully.",Toast.LENGTH_SHORT).show();

                    //Refresh pickup point spinner
                    Spinner spinnerPickupPoint = findViewById(R.id.spPickupPoint);
                    // The spinner is refilled from a fresh query over all rows rather than by
                    // appending one item, so its list matches the whole table, new point included.
                    String sqlPickupPoint = "select PickupPoint from PickupPoints";
                    String[] PickupPoints = ConSQL.getAllItems(this, sqlPickupPoint);
                    ArrayAdapter<String> adapterPickupPoints = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, PickupPoints);
                    adapterPickupPoints.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerPickupPoint.setAdapter(adapterPickupPoints);
                }
                else{
                    Toast.makeText(this,"Pickup Point not saved.",Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e){
                // An exception from the query helpers or from the spinner refresh lands here and
                // shows the same message as a zero-row insert.
                Toast.makeText(this,"Pickup Point not saved.",Toast.LENGTH_SHORT).show();
            }
        });

        Button btnPickPointClear = findViewById(R.id.btnPickPointClear);
        btnPickPointClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText txtViewPickupPoint = findViewById(R.id.txtPickupPoint);
                txtViewPickupPoint.setText("");
            }
        });


        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }
}
