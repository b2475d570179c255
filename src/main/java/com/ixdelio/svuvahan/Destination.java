/*
 * Screen for adding a destination record. It fills a state spinner from the database and reloads
 * the district spinner whenever a state is picked. On Save it validates the typed name and both
 * selections, looks for the same name in Destinations, and inserts a row only when none is found.
 * All database access goes through ConSQL with SQL strings built here, with single quotes in user
 * values doubled.
 */
package com.ixdelio.svuvahan;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.lang.reflect.Field;

public class Destination extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_destination);

        ImageButton btnBackDest = findViewById(R.id.btnBackDestination);
        Button btnCloseDest = findViewById(R.id.btnCloseDestination);

        btnBackDest.setOnClickListener(v -> finish());
        btnCloseDest.setOnClickListener(v -> finish());

        Spinner spState = findViewById(R.id.spState);

        // State names arrive sorted by name; Save later treats a selected item equal to SELECT as
        // nothing chosen.
        String[] states = ConSQL.getAllItems(this, "select StateName from states order by StateName");

        ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item,
                states);

        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spState.setAdapter(stateAdapter);
        // Reaches the spinner's private mPopup field by reflection to cap the drop-down at 500 px
        // tall. If the field is missing or is not a ListPopupWindow, the error is only printed and
        // the popup keeps its default height.
        try {
            @SuppressLint("DiscouragedPrivateApi")
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spState);

            // Set popupWindow height to 500px
            popupWindow.setHeight(500);
        }
        catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // Each state selection replaces the district adapter with that state's districts, so the
        // district list follows the current state.
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner sps = findViewById(R.id.spState);
                Spinner spd = findViewById(R.id.spDistrict);

                // The subquery takes one states ID matched by exact name, and top 1 keeps it a
                // single value if names repeat.
                String[] dists = ConSQL.getAllItems(Destination.this,"select DistrictName from districts where StateId=" +
                        "(select top 1 ID from states where StateName='" +
                        sps.getSelectedItem().toString().replace("'", "''") + "') order by DistrictName");

                ArrayAdapter<String> adDist = new ArrayAdapter<>(Destination.this,
                        android.R.layout.simple_spinner_item,
                        dists);

                adDist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spd.setAdapter(adDist);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button btnSaveDest = findViewById(R.id.btnSaveDest);

        btnSaveDest.setOnClickListener(v -> {
            EditText dest = findViewById(R.id.txtDest);
            Spinner sp = findViewById(R.id.spState);
            Spinner sd = findViewById(R.id.spDistrict);

            // Only a completely empty name is rejected, so spaces alone pass. Checks run in the
            // order name, state, district, and the first failure shows its message and focuses
            // that field.
            if (dest.getText().toString().equals("")) {
                Log.i("com.ixdelio.svuvahan.Test","=>" + dest.getText() + "<= equals");
                Toast.makeText(Destination.this,"Destination is blank.",Toast.LENGTH_SHORT).show();
                dest.requestFocus();
            }
            else if (sp.getSelectedItem().equals("SELECT")) {
                Toast.makeText(Destination.this,"Please select State.",Toast.LENGTH_SHORT).show();
                sp.requestFocus();
            }
            else if (sd.getSelectedItem().equals("SELECT")) {
                Toast.makeText(Destination.this,"Please select District.",Toast.LENGTH_SHORT).show();
                sd.requestFocus();
            }
            else {
                boolean exists;
                try {
                    // Quotes are doubled so the typed name stays a single SQL literal
                    exists = ConSQL.execSqlBool(Destination.this, "SELECT DestName " +
                            "FROM Destinations WHERE DestName='" + dest.getText().toString().replace("'", "''") + "'");

                    // A true result from the name lookup stops the insert, which keeps one row per
                    // destination name.
                    if (exists) {
                        Toast.makeText(Destination.this,"Destination already exists.",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // District and state are stored by name rather than by ID, and PinCode is
                        // stored as an empty string.
                        int result = ConSQL.execSql(Destination.this, "INSERT INTO Destinations" +
                                "(DestName,District,State,PinCode) VALUES" +
                                "('" + dest.getText().toString().replace("'", "''") + "','" +
                                sd.getSelectedItem().toString().replace("'", "''") + "','" +
                                sp.getSelectedItem().toString().replace("'", "''") + "','')");
                        Log.i("Msg","" + result);
                        // A positive result is taken as saved: the form is cleared and both
                        // spinners go back to their first item for the next entry.
                        if (result > 0) {
                            dest.setText("");
                            sp.setSelection(0);
                            sd.setSelection(0);
                            Toast.makeText(Destination.this,"Destination saved successfully.",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(Destination.this,"Destination not saved.",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                catch(Exception e) {
                    // Any failure in the lookup or the insert is logged and reported as not saved,
                    // and the typed values are left in place.
                    Log.i("Error","Error: " + e.getMessage());
                    Toast.makeText(Destination.this,"Destination not saved.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Pads the root view by the system-bar insets, because edge-to-edge mode lets content
        // extend under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }
}
