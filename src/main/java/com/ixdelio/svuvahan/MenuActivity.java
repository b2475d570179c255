/*
 * Shows the main menu after login. It displays the app version and the session user, asks for
 * notification permission on Android 13 and later, and wires each button to start its screen. All
 * nine role-dependent buttons are hidden first, then the user type from UserSessionManager decides
 * which ones reappear. Change password and Exit are never hidden here.
 */
package com.ixdelio.svuvahan;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class MenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_menu);
        TextView txtVer = findViewById(R.id.txtMenuAppVersion);
        // The version text comes from FileDownLoad.ReadVersion.
        String ver = new FileDownLoad(this).ReadVersion();
        txtVer.setText("App Ver: "+ver);

        askNotificationPermission();

        // Because EdgeToEdge.enable lets content reach under the status and navigation bars, the
        // root view is padded by the system bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Each menu button starts its screen without finishing this one, so going back returns to
        // the menu.
        Button btnAddVeh = findViewById(R.id.btnAddVehicle);
        btnAddVeh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(MenuActivity.this, AddVehicle.class);
                startActivity(i);

            }
        });

        Button btnVehicles = findViewById(R.id.btnVehicleList);
        btnVehicles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(MenuActivity.this, Vehicles.class);
                startActivity(i);

            }
        });

        Button btnAddDriver = findViewById(R.id.btnAddDriver);
        btnAddDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(MenuActivity.this, AddDriver.class);
                startActivity(i);

            }
        });

        Button btnDriverList = findViewById(R.id.btnDriverList);
        btnDriverList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(MenuActivity.this, DriverList.class);
                startActivity(i);

            }
        });

        Button btnUserList = findViewById(R.id.btnUserList);
        btnUserList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(MenuActivity.this, Users.class);
                startActivity(i);

            }
        });


        Button btnRequest = findViewById(R.id.btnRequest);
        btnRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(MenuActivity.this, Request.class);
                startActivity(i);

            }
        });

        Button btnRequestList = findViewById(R.id.btnRequestList);
        btnRequestList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(MenuActivity.this, RequestList.class);
                startActivity(i);

            }
        });

        Button btnAssignVehicle = findViewById(R.id.btnAssignVehicle);
        btnAssignVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(MenuActivity.this, AssignVehicle.class);
                startActivity(i);

            }
        });

        Button btnFuelList = findViewById(R.id.btnMenuFuelList);
        btnFuelList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(MenuActivity.this, FuelHistory.class);
                startActivity(i);

            }
        });

        Button btnChangePwd = findViewById(R.id.btnMenuChangePassword);
        btnChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(MenuActivity.this, ChangePassword.class);
                startActivity(i);

            }
        });

        //*** get and set user details using UserSessionManager class
        String uid = UserSessionManager.getUserId(this);
        String utype = UserSessionManager.getUserType(this);
        String uname = UserSessionManager.getUserName(this);

        UserSessionManager.setUserId(this, uid);
        UserSessionManager.setUserType(this, utype);
        UserSessionManager.setUserName(this, uname);

        TextView txtuid = findViewById(R.id.txtMenuUserId);
        TextView txtutype = findViewById(R.id.txtMenuUserType);
        TextView txtuname = findViewById(R.id.txtMenuUserName);

        txtuid.setText(uid);
        txtutype.setText(utype);
        txtuname.setText(uname);

        // Hiding everything first means a type matching no case shows none of the nine buttons.
        btnAddVeh.setVisibility(View.GONE);
        btnVehicles.setVisibility(View.GONE);
        btnAddDriver.setVisibility(View.GONE);
        btnDriverList.setVisibility(View.GONE);
        btnUserList.setVisibility(View.GONE);
        btnRequest.setVisibility(View.GONE);
        btnRequestList.setVisibility(View.GONE);
        btnAssignVehicle.setVisibility(View.GONE);
        btnFuelList.setVisibility(View.GONE);

        // A null user type makes this string switch throw NullPointerException. Assigner manages
        // vehicles, drivers, request lists and assignment. Approver sees vehicles, requests,
        // assignment and the fuel history. Employee can only make and list requests. Admin sees
        // all nine.
        switch (utype) {
            case "Assigner":
                btnAddVeh.setVisibility(View.VISIBLE);
                btnVehicles.setVisibility(View.VISIBLE);
                btnAddDriver.setVisibility(View.VISIBLE);
                btnDriverList.setVisibility(View.VISIBLE);
                btnRequestList.setVisibility(View.VISIBLE);
                btnAssignVehicle.setVisibility(View.VISIBLE);
                break;
            case "Approver":
                btnVehicles.setVisibility(View.VISIBLE);
                btnRequestList.setVisibility(View.VISIBLE);
                btnAssignVehicle.setVisibility(View.VISIBLE);
                btnFuelList.setVisibility(View.VISIBLE);
                break;
            case "Employee":
                btnRequest.setVisibility(View.VISIBLE);
                btnRequestList.setVisibility(View.VISIBLE);
                break;
            case "Admin":
                btnAddVeh.setVisibility(View.VISIBLE);
                btnVehicles.setVisibility(View.VISIBLE);
                btnAddDriver.setVisibility(View.VISIBLE);
                btnDriverList.setVisibility(View.VISIBLE);
                btnUserList.setVisibility(View.VISIBLE);
                btnRequest.setVisibility(View.VISIBLE);
                btnRequestList.setVisibility(View.VISIBLE);
                btnAssignVehicle.setVisibility(View.VISIBLE);
                btnFuelList.setVisibility(View.VISIBLE);
                break;
        }

        // Exit closes only this activity.
        Button btnExit = findViewById(R.id.btnMenuExit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. The callback only reports the user's choice with a toast.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    // FCM SDK (and your app) can post notifications.
                    Toast.makeText(this, "Notifications permission granted", Toast.LENGTH_SHORT).show();
                } else {
                    // Inform user that your app will not show notifications.
                    Toast.makeText(this, "FCM can't post notifications without POST_NOTIFICATIONS permission", Toast.LENGTH_LONG).show();
                }
            });

    /**
     * Below API 33, notification permission is granted at install, so nothing is requested there.
     */
    private void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                // FCM SDK (and your app) can post notifications.
                Log.i("Msg", "FCM SDK can post notifications.");
            } else {
                // Directly ask for the permission
                Log.i("Msg", "ask for permission.");
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

}
