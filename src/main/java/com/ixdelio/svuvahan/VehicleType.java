/*
 * Manages the list of vehicle types in the VehicleTypes table through ConSQL. ShowList loads every
 * type row into a list, both at start and after each successful save. Tapping a row copies it into
 * the text box and hint and switches the save button to update mode. Save rejects a blank or
 * existing type, then inserts a new type or renames the rows whose type equals the hint, depending
 * on the button label. Clear empties the box, restores the default hint and returns to insert
 * mode.
 */
package com.ixdelio.svuvahan;

import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class VehicleType extends AppCompatActivity {

    /**
     * Shared by the save handler and the list tap. Each reassigns it with findViewById before use.
     */
    EditText txtVehicleType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_vehicle_type);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        Button btnCloseVehicleType = this.findViewById(R.id.btnCloseVehicleType);
        btnCloseVehicleType.setOnClickListener((btn)->{
            VehicleType.this.finish();
        });
        ImageButton btnBackVehicleType=this.findViewById(R.id.btnBackVehicleType);
        btnBackVehicleType.setOnClickListener(btn->{
            VehicleType.this.finish();
        });

        Button btnSaveVehicleType=this.findViewById(R.id.btnSaveVehicleType);
        btnSaveVehicleType.setOnClickListener(btn->{

            txtVehicleType = this.findViewById(R.id.txtVehicleType);
            if(txtVehicleType.getText().toString().isEmpty()) {
                Toast.makeText(VehicleType.this,"Vehicle type is blank.",Toast.LENGTH_SHORT).show();
                txtVehicleType.requestFocus();
                return;
            }

            Button btnSaveVehicleType1=VehicleType.this.findViewById(R.id.btnSaveVehicleType);

            try {

                // The existence check runs in both modes. Renaming to an existing type, or saving
                // an unchanged one, stops here with the button left in update mode.
                if(ConSQL.execSqlBool(this,"SELECT VehicleType FROM VehicleTypes WHERE VehicleType='" + txtVehicleType.getText().toString().replace("'", "''") + "'")) {
                    Toast.makeText(VehicleType.this, "Vehicle Type already exists.", Toast.LENGTH_SHORT).show();
                    txtVehicleType.requestFocus();
                    Log.i("Msg","Found.");
                    return;
                }
                Log.i("Msg","Not Found "+btnSaveVehicleType1.getText().toString());

                // The mode is read from the label text, so R.string.save_vehicle_type must read
                // exactly "Save Vehicle Type", or insert is never chosen again.
                if (btnSaveVehicleType1.getText().toString().equals("Save Vehicle Type")){
                    // Only the type column is filled, so VehicleName stays unset on this row.
                    int insertVehicleType = ConSQL.execSql(VehicleType.this, "INSERT INTO VehicleTypes(VehicleType) VALUES('" + txtVehicleType.getText().toString().replace("'", "''") + "')");

                    Log.i("Msg","Inserted: "+insertVehicleType);

                if (insertVehicleType > 0) {
                    txtVehicleType.setText("");
                    VehicleType.this.ShowList();
                    Toast.makeText(VehicleType.this, "Vehicle Type added successfully.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(VehicleType.this, "Vehicle Type not added.", Toast.LENGTH_SHORT).show();
                }
            }
                else{
                    Log.i("Msg","UPDATE VehicleTypes SET VehicleType='" + txtVehicleType.getText().toString() + "' WHERE VehicleType='"+txtVehicleType.getHint()+"'");
                    // The hint holds the original type. Example: tap "Truck", edit it to "Lorry",
                    // and this runs UPDATE ... SET VehicleType='Lorry' WHERE VehicleType='Truck'.
                    // That renames every row of the type, including rows that hold vehicle names,
                    // so the count can be above 1.
                    int update=ConSQL.execSql(VehicleType.this,"UPDATE VehicleTypes SET VehicleType='" + txtVehicleType.getText().toString().replace("'", "''") + "' WHERE VehicleType='"+String.valueOf(txtVehicleType.getHint()).replace("'", "''")+"'");
                    Log.i("Msg","Updated: "+update);
                    if (update > 0) {
                        txtVehicleType.setText("");
                        VehicleType.this.ShowList();
                        Toast.makeText(VehicleType.this, "Vehicle Type added successfully.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(VehicleType.this, "Vehicle Type not added.", Toast.LENGTH_SHORT).show();
                    }

                }
                // Insert mode is restored after each insert or update attempt, but not after
                // validation returns or exceptions.
                btnSaveVehicleType1.setText(R.string.save_vehicle_type);
            } catch (Exception e) {
                Log.i("Error","Error: "+e.getMessage());
            }

        });

        Button btnVehicleTypeClear=this.findViewById(R.id.btnVehicleTypeClear);
        btnVehicleTypeClear.setOnClickListener((btn)->{
            ((EditText) this.findViewById(R.id.txtVehicleType)).setText("");
            ((EditText) this.findViewById(R.id.txtVehicleType)).setHint(R.string.new_type);
            btnSaveVehicleType.setText(R.string.save_vehicle_type);
        });

        // Called explicitly because nothing else loads the list when the screen opens.
        ShowList();

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    protected void ShowList() {
        ListView lstVType=this.findViewById(R.id.lstVType);
        // There is no distinct, so a type stored on several rows, one per vehicle name, is listed
        // once per row.
        String query = "select VehicleType from VehicleTypes order by VehicleType";
        String[]items = ConSQL.getAllItems(this,query);
        // Whatever sits at index 0 is replaced by a blank first row. An empty array would throw
        // here.
        items[0]="";

        ArrayAdapter<String> adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, items);
        lstVType.setAdapter(adapter);
        lstVType.setOnItemClickListener((parent, view, position, id) -> {
            Object item = lstVType.getItemAtPosition(position);
            Log.i("Msg",item.toString());
            txtVehicleType = this.findViewById(R.id.txtVehicleType);
            txtVehicleType.setText(item.toString());
            // The hint keeps the original value as the update key until Clear. It also shows
            // when the box is emptied by hand.
            txtVehicleType.setHint(item.toString());

            Button btnSaveVehicleType=this.findViewById(R.id.btnSaveVehicleType);
            btnSaveVehicleType.setText(R.string.update_vehicle_type);
        });

    }
}
