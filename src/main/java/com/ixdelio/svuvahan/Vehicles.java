/*
 * Shows the Vehicles table as a grid, with a checkbox that limits it to available vehicles and a
 * button that exports a PDF. Each load runs a GetData AsyncTask: doInBackground opens a connection
 * through ConSQL, builds the query from the flag, stores it in the static qry and keeps the
 * ResultSet. onPostExecute, on the UI thread, rebuilds the header and one row per record, then
 * closes the result and connection. Export passes the last stored qry to PdfGenerator, so the PDF
 * follows the filter last loaded. Tapping a registration number opens AddVehicle; tapping a photo
 * opens ZoomInZoomOut.
 */
package com.ixdelio.svuvahan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Vehicles extends AppCompatActivity {

    /**
     * Extra key under which AddVehicle receives the tapped registration number.
     */
    public static final String REG_NO = "com.ixdelio.svuvahan.MESSAGE";
    /**
     * Static, so all instances share it. It holds the query from the most recent doInBackground
     * and stays empty until a load has built one, in which case export does nothing.
     */
    public static String qry="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.hide();
        }

        setContentView(R.layout.activity_vehicles);

        GetData getData= new Vehicles.GetData(this);
        getData.execute("fetching...","1");

        Button btnCloseVehicleList=this.findViewById(R.id.btnCloseVehicleList);
        btnCloseVehicleList.setOnClickListener((btn)->{Vehicles.this.finish();});

        ImageButton btnBackVehicleList=findViewById(R.id.btnBackVehicleList);
        btnBackVehicleList.setOnClickListener((btn)->{
            Vehicles.this.finish();
        });
        CheckBox chkAvailable =findViewById(R.id.chkAvailable);
        chkAvailable.setChecked(true);
        chkAvailable.setOnClickListener((chk)->{
                GetData getData1= new Vehicles.GetData(Vehicles.this);
                // A checked box gives "1"; an unchecked box gives "0", which drops the where
                // clause.
                String flag = (chkAvailable.isChecked())?"1":"0";
                getData1.execute("fetching...",flag);
        });

        Button btnExportVehicleList=this.findViewById(R.id.btnExportVehicleList);
        btnExportVehicleList.setOnClickListener(e->{
            Log.i("Msg","Export button clicked.");
            try{
                // Each export writes to the same file name in the public Downloads folder.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VehicleList.pdf");

               PdfGenerator pdfGen=new PdfGenerator();
                if(!qry.isEmpty()) {
                    pdfGen.generateTablePdf(this, file.getPath() , "Vehicles",qry,7);
                    // Shown once generateTablePdf returns without throwing.
                    Toast.makeText(Vehicles.this, "Pdf List exported in downloads.", Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception ex){
                Log.i("Msg","Error: "+ex.getMessage());
            }
            Log.i("Msg","Export button exited.");
        });

    }
    /**
     * A non-static inner class, so it can call the activity's findViewById, runOnUiThread and
     * getResources. con and rs carry the open connection and result from doInBackground to
     * onPostExecute.
     */
    class GetData extends AsyncTask<String, Integer, Void>
    {
        Connection con;
        ProgressDialog progress;
        ResultSet rs;
        Context context;
        Activity activity ;

        public GetData(Context context) {
            Log.i("Msg","GetData Async Vehicles initialized.");
            this.context=context;
            // The cast requires the context to be an Activity, or the constructor throws
            // ClassCastException.
            this.activity = (Activity) context;
            progress=new ProgressDialog(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
            Log.i("Msg","Called GetData Vehicles onPreExecute()");
        }

        @Override
        protected Void doInBackground(String... params) {

            // doInBackground runs off the UI thread, so the dialog message is posted to it.
            runOnUiThread(() -> progress.setMessage(params[0]));
            // A non-numeric flag throws NumberFormatException here, outside the SQLException
            // catch.
            int available=Integer.parseInt(params[1]);
            try
            {
                Log.i("Msg","Entered in Vehicles GetData Async doInBackground()");
                con= ConSQL.ConClass();
                // When no connection is returned, rs stays null. rs.next() in onPostExecute then
                // throws, which shows the "not loaded" toast.
                if (con != null) {
                    // Example: flag 1 gives "select * from Vehicles where isAvailable=1"; flag 0
                    // gives "select * from Vehicles".
                    String where = (available==1) ? " where isAvailable=1" : "";
                    String query="select * from Vehicles"+where;

                    Log.i("Msg",query+" : "+available);
                    qry=query;
                    Statement stmt = con.createStatement();
                    rs = stmt.executeQuery(query);
                }
            }
            catch (SQLException ex) {
                Log.i("Msg", "Error:" + ex.getMessage());
            }
            Log.i("Msg","exited from Vehicles GetData TaskAsync doInBackground(), "+params[0]+", "+params[1]);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progress.setProgress(values[0]);
            Log.i("Msg","Called onProgressUpdate() in Vehicles");
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            TableLayout tableLayout = findViewById(R.id.myVehicleLayout);
            // Keeps only the first child of the layout, so reloads replace rows instead of adding
            // to them. The layout must start with at least one child, or removeViewAt(1) throws.
            while (tableLayout.getChildCount() != 1)
            {
                tableLayout.removeViewAt(1);
            }

            // The header has eight titles, in the same order as the cells added below.
            TableRow rowTitle = new TableRow(context);
            TableLayout.LayoutParams rowTitleParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            rowTitle.setLayoutParams(rowTitleParams);
            rowTitle.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));

            TextView sn = new TextView(context);
            TableRow.LayoutParams snParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            sn.setLayoutParams(snParams);
            String title="SNo";
            sn.setText(title);
            sn.setPadding(8, 8, 8, 8);
            rowTitle.addView(sn);

            TextView vType = new TextView(context);
            TableRow.LayoutParams vTypeParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            vType.setLayoutParams(vTypeParams);
            title="Vehicle Type";
            vType.setText(title);
            vType.setPadding(8, 8, 8, 8);
            rowTitle.addView(vType);

            TextView hiredOwned = new TextView(context);
            TableRow.LayoutParams hiredOwnedParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            hiredOwned.setLayoutParams(hiredOwnedParams);
            title="Hired/Owned";
            hiredOwned.setText(title);
            hiredOwned.setPadding(8, 8, 8, 8);
            rowTitle.addView(hiredOwned);

            TextView vName = new TextView(context);
            TableRow.LayoutParams vNameParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            vName.setLayoutParams(vNameParams);
            title="Vehicle Name";
            vName.setText(title);
            vName.setPadding(8, 8, 8, 8);
            rowTitle.addView(vName);

            TextView regNo = new TextView(context);
            TableRow.LayoutParams regNoParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            regNo.setLayoutParams(regNoParams);
            title="RegNo";
            regNo.setText(title);
            regNo.setPadding(8, 8, 8, 8);
            rowTitle.addView(regNo);

            TextView dName = new TextView(context);
            TableRow.LayoutParams dNameParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            dName.setLayoutParams(dNameParams);
            title="Driver Name";
            dName.setText(title);
            dName.setPadding(8, 8, 8, 8);
            rowTitle.addView(dName);

            TextView dCon = new TextView(context);
            TableRow.LayoutParams dConParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            dCon.setLayoutParams(dConParams);
            title="Contact No";
            dCon.setText(title);
            dCon.setPadding(8, 8, 8, 8);
            rowTitle.addView(dCon);

            TextView photo = new TextView(context);
            TableRow.LayoutParams photoParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            photo.setLayoutParams(photoParams);
            title="Photo";
            photo.setText(title);
            photo.setPadding(8, 8, 8, 8);
            rowTitle.addView(photo);

            tableLayout.addView(rowTitle);


            try {
                Log.i("Msg","Entered in vehicles try");
                Button btnExportVehicleList=Vehicles.this.findViewById(R.id.btnExportVehicleList);
                // counter is 2 when the first row's colour is chosen, so rows alternate white,
                // colorAccent, white, and so on.
                int counter =1;
                while (rs.next())
                {
                    Log.i("Msg","Vehicles Row: "+counter);
                    counter++;
                    TableRow row = new TableRow(context);
                    TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    row.setLayoutParams(rowParams);

                   if((counter)%2 == 0){

                        row.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
                    }
                    else{
                        row.setBackgroundColor(ContextCompat.getColor(context,R.color.colorAccent));
                    }

                    TextView SN = new TextView(context);
                    // Cells are read by position from select *, so the table's column order
                    // decides the content: 1 SNo, 2 type, 3 hired/owned, 4 name, 5 registration, 6
                    // driver, 7 contact, 8 photo bytes. reg_No is captured for the click lambda
                    // below.
                    String reg_No=rs.getString(5);
                    SN.setText(rs.getString(1));
                    SN.setPadding(8, 8, 8, 8);
                    row.addView(SN);
                    TextView vehicle_Type = new TextView(context);
                    vehicle_Type.setText(rs.getString(2));
                    vehicle_Type.setPadding(8, 8, 8, 8);
                    row.addView(vehicle_Type);
                    TextView hiredOwned1 = new TextView(context);
                    hiredOwned1.setText(rs.getString(3));
                    hiredOwned1.setPadding(8, 8, 8, 8);
                    row.addView(hiredOwned1);
                    TextView vehicle_Name = new TextView(context);
                    vehicle_Name.setText(rs.getString(4));
                    vehicle_Name.setPadding(8, 8, 8, 8);
                    row.addView(vehicle_Name);
                    TextView registration_No = new TextView(context);
                    registration_No.setText(rs.getString(5));
                    registration_No.setPadding(8, 8, 8, 8);
                    registration_No.setTextColor(getResources().getColor(R.color.green));
                    registration_No.setTypeface(null, Typeface.BOLD);
                    row.addView(registration_No);
                    TextView driver_Name = new TextView(context);
                    driver_Name.setText(rs.getString(6));
                    driver_Name.setPadding(8, 8, 8, 8);
                    row.addView(driver_Name);
                    TextView driver_Contact = new TextView(context);
                    driver_Contact.setText(rs.getString(7));
                    driver_Contact.setPadding(8, 8, 8, 8);
                    row.addView(driver_Contact);
                    ImageView photos=new ImageView(context);
                    byte[] photoBytes = rs.getBytes(8);
                    // A photo cell is added only for non-empty bytes, so rows without a photo have
                    // seven cells. Bytes that BitmapFactory cannot decode give an empty image.
                    if( photoBytes != null) {
                        try {
                            if (photoBytes.length > 0) {
                                Log.i("Msg", "Fetched: " + photoBytes.length + " bytes.");
                                photos.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
                                photos.setOnTouchListener((v,e)->{
                                    Intent showImage=new Intent(Vehicles.this, ZoomInZoomOut.class);
                                    // The raw bytes go to ZoomInZoomOut as the "img" extra.
                                    showImage.putExtra("img", photoBytes);
                                    Vehicles.this.startActivity(showImage);
                                    return false;
                                });
                                row.addView(photos);
                            }
                        } catch (Exception ex) {
                            Log.i("Msg", "Exception: " + ex.getMessage());
                        }
                    }

                    registration_No.setOnClickListener((e)->{
                        Intent addVehicle = new Intent(Vehicles.this, AddVehicle.class);
                        addVehicle.putExtra(REG_NO, reg_No);
                        Vehicles.this.startActivity(addVehicle);
                    });

                    tableLayout.addView(row);

                }
                // counter finishes one above the number of rows shown.
                Log.i("Q", "" + counter);
                tableLayout.requestLayout();
                // These close only on success. finally passes con to ConSQL.close on every path,
                // including after an exception that stopped the loop early.
                rs.close();
                con.close();
            }
            catch (Exception ex) {
                Log.i("Msg", "Error: " + ex.getMessage());
                Toast.makeText(context, "Vehicle list not loaded.", Toast.LENGTH_SHORT).show();
            }
            finally {
                ConSQL.close(con);
            }

            // Reached whether or not an exception was caught, so the dialog is dismissed on both paths.
            progress.dismiss();
            Log.d("Msg", "GetData exited Vehicles.");
        }
    }
}
