/*
 * Driver home screen. Each of five buttons starts one activity: InOut, History, FuelRequest,
 * FuelHistory or DChangePassword. The header shows the user ID and name read from
 * UserSessionManager. Exit finishes this activity, and the root view is padded by the system-bar
 * insets because edge-to-edge drawing is enabled.
 */
package com.ixdelio.svuvahan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class DriverMenu extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_driver_menu);

        // Each menu button starts its activity without finishing this one, so this screen stays
        // underneath it.
        Button btnInOut = findViewById(R.id.btnInOut);
        btnInOut.setOnClickListener(view -> {
            Intent inoutIntent = new Intent(DriverMenu.this, InOut.class);
            startActivity(inoutIntent);
        });

        Button btnDHistory = findViewById(R.id.btnHistory);
        btnDHistory.setOnClickListener(view -> {
            Intent dhistoryIntent = new Intent(DriverMenu.this, History.class);
            startActivity(dhistoryIntent);
        });

        Button btnFuelRequest = findViewById(R.id.btnFuelRequest);
        btnFuelRequest.setOnClickListener(view -> {
            Intent fuelRequestIntent = new Intent(DriverMenu.this, FuelRequest.class);
            startActivity(fuelRequestIntent);
        });

        Button btnFuelHistory = findViewById(R.id.btnFuelHistory);
        btnFuelHistory.setOnClickListener(view -> {
            Intent fuelHistoryIntent = new Intent(DriverMenu.this, FuelHistory.class);
            startActivity(fuelHistoryIntent);
        });

        Button btnChangePassword = findViewById(R.id.btnDChangePassword);
        btnChangePassword.setOnClickListener(view -> {
            Intent dChangePasswordIntent = new Intent(DriverMenu.this, DChangePassword.class);
            startActivity(dChangePasswordIntent);
        });

        // The ID and name are read from the session store and written straight back unchanged
        // before they are shown in the header.
        String uid = UserSessionManager.getUserId(DriverMenu.this);
        String uname = UserSessionManager.getUserName(DriverMenu.this);

        UserSessionManager.setUserId(DriverMenu.this, uid);
        UserSessionManager.setUserName(DriverMenu.this, uname);

        TextView txtDMenuUserId = findViewById(R.id.txtDMenuUserId);
        TextView txtDMenuUserName = findViewById(R.id.txtDMenuUserName);

        txtDMenuUserId.setText(uid);
        txtDMenuUserName.setText(uname);

        // Exit calls finish on this activity only.
        Button btnDMenuExit = findViewById(R.id.btnDMenuExit);
        btnDMenuExit.setOnClickListener(view -> {
            finish();
        });

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.driver_menu), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }
}
