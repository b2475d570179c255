/*
 * Manages vehicle names grouped under vehicle types, all stored in the VehicleTypes table through
 * ConSQL. A spinner of distinct types drives ShowVehicleNames, which lists the names for the
 * selected type. Tapping a listed name copies it into the text box and tooltip and switches the
 * save button to update mode. Save checks both inputs and rejects an existing type/name pair. It
 * then inserts or updates, depending on the button's current label, and returns the button to save
 * mode.
 */
package com.ixdelio.svuvahan;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class VehicleName extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content is drawn behind the system bars. The insets listener at the end of onCreate pads
        // the root view so the controls stay clear of them.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_vehicle_name);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        ImageButton btnBackVehicleName=findViewById(R.id.btnBackVehicleName);
        btnBackVehicleName.setOnClickListener(v->{
            VehicleName.this.finish();
        });
        Button btnCloseVehicleName=findViewById(R.id.btnCloseVehicleName);
        btnCloseVehicleName.setOnClickListener(v->{
            VehicleName.this.finish();
        });

        Spinner spVType =findViewById(R.id.spVType);
        // Both the save handler and ShowVehicleNames treat the item text "SELECT" as meaning no
        // type is chosen.
        String[]items = ConSQL.getAllItems(this,"select distinct VehicleType from VehicleTypes order by VehicleType");

        ArrayAdapter<String> spinnerArrayAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,items);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spVType.setAdapter(spinnerArrayAdapter);
        // The spinner also reports its first selection once it is laid out, and that loads the
        // first name list without an explicit call.
        spVType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item== null) return;

                VehicleName.this.ShowVehicleNames();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button btnSaveVehicleName=findViewById(R.id.btnSaveVehicleName);
        btnSaveVehicleName.setOnClickListener(v->{
            Spinner vType =findViewById(R.id.spVType);
            String vehicleType=vType.getSelectedItem().toString();
            if(vehicleType.equals("SELECT")){
                    Toast.makeText(VehicleName.this,"Please select vehicle type.",Toast.LENGTH_SHORT).show();
                vType.requestFocus();
                return;
            }

            EditText txtVehicleName = findViewById(R.id.txtVehicleName);
            String vehicleName=txtVehicleName.getText().toString();
            if(vehicleName.isEmpty()){
                Toast.makeText(VehicleName.this,"Vehicle name is blank.",Toast.LENGTH_SHORT).show();
                txtVehicleName.requestFocus();
                return;
            }

            Button btnSaveVehicleName1=VehicleName.this.findViewById(R.id.btnSaveVehicleName);
            try {
                // Quotes are doubled so a value like O'Neil becomes O''Neil inside the SQL
                // literal. A true result stops the save in both modes. In update mode, saving an
                // unchanged name therefore ends here, and the button stays in update mode.
                if (ConSQL.execSqlBool(this, "SELECT VehicleName FROM VehicleTypes WHERE VehicleType='" + vType.getSelectedItem().toString().replace("'", "''") + "' and VehicleName='" + txtVehicleName.getText().toString().replace("'", "''") + "'")) {
                    Toast.makeText(VehicleName.this, "Vehicle Name already exists.", Toast.LENGTH_SHORT).show();
                    txtVehicleName.requestFocus();
                    return;
                }

                if (btnSaveVehicleName1.getText().toString().equals("Save Vehicle Name")){

                    int insertVehicleName = ConSQL.execSql(VehicleName.this, "INSERT INTO VehicleTypes(VehicleType,VehicleName) VALUES('" + vType.getSelectedItem().toString().replace("'", "''") + "','" + txtVehicleName.getText().toString().replace("'", "''") + "')");

                    Log.i("Msg","Inserted: "+insertVehicleName);


                    // A count above zero from execSql counts as success.
                    if (insertVehicleName > 0) {

                        // Reloads the name list of the selected type, which now holds the new
                        // name.
                        VehicleName.this.ShowVehicleNames();

                        txtVehicleName.setText("");
                        Toast.makeText(VehicleName.this, "Vehicle Name added successfully.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(VehicleName.this, "Vehicle Name not added.", Toast.LENGTH_SHORT).show();
                    }
                }
                else{

                    // The tooltip holds the name that was tapped in the list, so that row, under
                    // the selected type, gets the typed name. String.valueOf turns a missing
                    // tooltip into the text "null".
                    int update=ConSQL.execSql(VehicleName.this,"UPDATE VehicleTypes SET VehicleName='" + txtVehicleName.getText().toString().replace("'", "''") + "' WHERE VehicleType='"+vType.getSelectedItem().toString().replace("'", "''")+"' and VehicleName='"+String.valueOf(txtVehicleName.getTooltipText()).replace("'", "''")+"'");
                    Log.i("Msg","Updated: "+update);


                    if (update > 0) {
                        txtVehicleName.setText("");
                        VehicleName.this.ShowVehicleNames();
                        Toast.makeText(VehicleName.this, "Vehicle Name updated successfully.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(VehicleName.this, "Vehicle Name not updated.", Toast.LENGTH_SHORT).show();
                    }
                }
                // Insert mode is restored after every insert or update attempt. It is not restored
                // after validation returns or a caught exception.
                btnSaveVehicleName1.setText(R.string.save_vehicle_name);

            } catch (Exception e) {
                // Failures are only logged, with no message shown to the user.
                Log.i("Msg","Error: "+e.getMessage());
            }

        });




        Button btnVehicleNameClear=findViewById(R.id.btnVehicleNameClear);
        btnVehicleNameClear.setOnClickListener((btn)->{
            EditText txtVehicleName = findViewById(R.id.txtVehicleName);
            txtVehicleName.setText("");
            // Only the label is reset. The tooltip keeps the old name but is read only in update
            // mode.
            btnSaveVehicleName.setText(R.string.save_vehicle_name);
        });

        // Pads the root view by the system-bar insets so no content sits under them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    /**
     * Lists the names for the type selected in spVType. When that spinner shows "SELECT",
     * the where clause is empty and every name is listed.
     */
    protected void ShowVehicleNames() {
        // Called on every spinner selection and after each successful insert or update.
        Log.i("Msg","ShowVehicleNames() called");

        Spinner spVehicleType=this.findViewById(R.id.spVType);
        String vType = spVehicleType.getSelectedItem().toString();
        // Example: type "Car" gives the query "select VehicleName from VehicleTypes  where
        // VehicleType='Car' order by VehicleName".
        String where = (vType.equals("SELECT")) ? "" : " where VehicleType='"+vType.replace("'", "''")+"'";

        ListView lstVName= this.findViewById(R.id.lstVName);
        String query = "select VehicleName from VehicleTypes "+where+" order by VehicleName";
        String[]items = ConSQL.getAllItems(this,query);
        // Whatever getAllItems put at index 0 is replaced by a blank entry, so the first list row
        // is empty. Tapping it loads an empty name in update mode. An empty array would throw
        // here.
        items[0]="";

        ArrayAdapter<String> adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, items);
        lstVName.setAdapter(adapter);


        lstVName.setOnItemClickListener((parent, view, position, id)->{
            Object item = lstVName.getItemAtPosition(position);
            EditText txtVehicleName=this.findViewById(R.id.txtVehicleName);
            txtVehicleName.setText(item.toString());
            txtVehicleName.setTooltipText(item.toString());
            Log.i("Msg",item.toString());
            Button btnSaveVehicleName=this.findViewById(R.id.btnSaveVehicleName);
            btnSaveVehicleName.setText(R.string.update_vehicle_name);
        });

    }
}
