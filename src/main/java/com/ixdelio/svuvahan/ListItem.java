package com.ixdelio.svuvahan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListItem {
    Connection connect;
    String ConnectionResult = "";
    Boolean isSuccess = false;

    String id, vehicleType, hiredOwned, regNo, driverName, contNo;
    Bitmap iconPhoto;

    public List<Map<String, String>> getVehicleList() {
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        try {
            connect = ConSQL.ConClass();        // Connect to database
            if (connect == null) {
                ConnectionResult = "Failed";
            } else {
                String query = "select * from Vehicles";
                Statement st = connect.createStatement();
                ResultSet rs = st.executeQuery(query);
                while (rs.next()) {
                    Map<String, String> datanum = new HashMap<String, String>();
                    datanum.put("ID", rs.getString("id"));
                    datanum.put("VehicleType", rs.getString("VehicleType"));
                    datanum.put("HiredOwned", rs.getString("HiredOwned"));
                    datanum.put("RegNo", rs.getString("RegNo"));
                    datanum.put("DriverName", rs.getString("DriverName"));
                    datanum.put("ContactNo", rs.getString("ContactNo"));
                    data.add(datanum);
                }
                ConnectionResult = "success";
                isSuccess = true;
                connect.close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            ConSQL.close(connect);
        }
        return data;
    }

    public void get(int idd) {
        try {
            connect = ConSQL.ConClass();        // Connect to database
            if (connect == null) {
                ConnectionResult = "Failed";
            } else {
                String query = "select * from Vehicles where id="+idd;
                Statement st = connect.createStatement();
                ResultSet rs = st.executeQuery(query);
                if (rs.next()) {

                    id = rs.getString(1);
                    vehicleType = rs.getString(2);
                    hiredOwned = rs.getString(3);
                    regNo = rs.getString(5);
                    driverName = rs.getString(6);
                    contNo= rs.getString(7);

                    Blob blob = rs.getBlob(8);
                    if (blob != null) {
                        int blobLength = (int) blob.length();
                        byte[] blobAsBytes = blob.getBytes(1, blobLength);

                        iconPhoto = BitmapFactory.decodeByteArray(blobAsBytes, 0, blobAsBytes.length);
                    }

                }
                ConnectionResult = "success";
                isSuccess = true;
                connect.close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            ConSQL.close(connect);
        }
    }

    public String getId() {
        return id;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getHiredOwned() {
        return hiredOwned;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getContNo() {
        return contNo;
    }

    public Bitmap getIconPhoto() {
        return iconPhoto;
    }

}
