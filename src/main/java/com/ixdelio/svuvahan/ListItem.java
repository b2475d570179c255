/*
 * Reads vehicles from the Vehicles table over a JDBC connection obtained from ConSQL.ConClass.
 * getVehicleList returns every row as a map keyed by fixed labels, while get copies one row into
 * this object's fields for the getters to read. Both methods set ConnectionResult and isSuccess
 * and hand the connection to ConSQL.close in finally.
 */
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
    /**
     * Shared by both loaders and replaced on each call.
     */
    Connection connect;
    /**
     * Becomes "Failed" when no connection is obtained and "success" after a query runs; after an
     * SQLException it and isSuccess keep their earlier values.
     */
    String ConnectionResult = "";
    Boolean isSuccess = false;

    String id, vehicleType, hiredOwned, regNo, driverName, contNo;
    Bitmap iconPhoto;

    /**
     * Keys are ID, VehicleType, HiredOwned, RegNo, DriverName and ContactNo. An empty table gives
     * an empty list, and an SQLException returns the rows read up to that point.
     */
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
                    Map<String, String> row = new HashMap<String, String>();
                    row.put("ID", rs.getString("id"));
                    row.put("VehicleType", rs.getString("VehicleType"));
                    row.put("HiredOwned", rs.getString("HiredOwned"));
                    row.put("RegNo", rs.getString("RegNo"));
                    row.put("DriverName", rs.getString("DriverName"));
                    row.put("ContactNo", rs.getString("ContactNo"));
                    data.add(row);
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

    /**
     * Reads columns by position: 1, 2, 3, 5, 6 and 7 go to the text fields, column 4 is skipped,
     * and column 8 holds the photo. When no row has this id, every field keeps its previous value.
     */
    public void get(int vehicleId) {
        try {
            connect = ConSQL.ConClass();        // Connect to database
            if (connect == null) {
                ConnectionResult = "Failed";
            } else {
                String query = "select * from Vehicles where id="+vehicleId;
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
                        // JDBC Blob positions start at 1, so getBytes(1, length) reads the whole
                        // value. decodeByteArray gives null when the bytes are not a decodable
                        // image, and a null blob leaves iconPhoto unchanged.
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
