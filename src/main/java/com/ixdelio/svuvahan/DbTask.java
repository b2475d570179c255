/*
 * Runs one database operation on a background thread and returns a result whose type depends on
 * the opcode. objects[0] is the progress message, objects[1] the opcode, objects[2] the SQL, and
 * objects[3] a parameter map for the INS and UPD opcodes. Each run first checks network access,
 * then opens a fresh jTDS connection and runs the branch the opcode selects. It closes the
 * connection afterwards. Any failure, or no network, yields null, and a progress dialog covers the
 * span from onPreExecute to onPostExecute or onCancelled.
 */
package com.ixdelio.svuvahan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class DbTask extends AsyncTask<Object, Integer, Object> {
    /**
     * These are opcodes for objects[1], and each one fixes the result type. BOOL gives a Boolean,
     * SCALAR a String, INS and UPD an Integer row count, and LIST and SLIST a String[]. RSET gives
     * null.
     */
    static final int BOOL = 0;
    static final int SCALAR = 1;
    static final int INS = 2;
    static final int UPD = 3;
    static final int LIST = 4;
    static final int SLIST = 5;
    static final int RSET = 6;
    ProgressDialog progress;
    Context context;
    /**
     * These are written only inside doInBackground, and AsyncTask runs an instance at most once,
     * so they hold that single run's objects.
     */
    Connection con;
    Statement stmt;
    PreparedStatement prepStmt;
    ResultSet rs;

    /**
     * Constructor
     *
     * @param context - Context, eg: getActivity() or this
     */

    public DbTask(Context context) {
        Log.i("Msg", "DbTask initialized.");
        this.context = context;
        this.con = null;
        this.progress = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progress.show();
        Log.i("Msg", "Called DbTask onPreExecute()");
    }

    @Override
    protected Object doInBackground(Object... objects) {
        Object result;
        // the message and the operation only: the SQL may hold a typed password
        for (int i = 0; i < 2; i++) {
            Log.i("Msg", "params[" + i + "]: " + objects[i]);
        }
        // Posted to the main looper because dialog views belong to the UI thread; objects[0] must
        // be non-null.
        new Handler(Looper.getMainLooper()).post(() -> progress.setMessage(objects[0].toString()));
        try {
            // Lifts any StrictMode thread policy on this worker thread, so the network and disk
            // work below is neither reported nor blocked by it.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                // When offline, the task returns null before any connection is made, after showing
                // a toast and opening the Wi-Fi settings screen.
                if (!Utils.isInternetAvailable(context)) {
                    result = null;
                    Log.i("Msg", "Check your Wifi/Internet Connection.");
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Check your Wifi/Internet Connection.", Toast.LENGTH_SHORT).show());
                    Intent intentWifiSettings = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    context.startActivity(intentWifiSettings);
                    return result;
                }
                // Loading the jTDS driver class lets DriverManager resolve the jdbc:jtds URL. A
                // missing driver throws here and becomes a null result.
                Class.forName("net.sourceforge.jtds.jdbc.Driver");
                String un = "vahan_user";
                String password = "YOUR_DB_PASSWORD";
                // Host, port and database name come from ConSQL fields, with the user and password
                // placed inline in the URL.
                String url = "jdbc:jtds:sqlserver://" + ConSQL.ip + ":" + ConSQL.port + ";databaseName=" + ConSQL.db + ";user=" + un + ";password=" + password + ";";
                con = DriverManager.getConnection(url);
                // The opcode is parsed from toString, so an Integer or a numeric String both work.
                // A non-numeric value throws and becomes null.
                int oper = Integer.parseInt(objects[1].toString());
                switch (oper) {
                    case BOOL: {
                        stmt = con.createStatement();
                        rs = stmt.executeQuery(objects[2].toString());
                        // True when the query returned at least one row; the row's contents are
                        // not read.
                        result = rs.next();
                        rs.close();
                        Log.i("Msg", "Called BOOL DbTask => result: " + result.toString());
                        break;
                    }
                    case SCALAR: {
                        stmt = con.createStatement();
                        rs = stmt.executeQuery(objects[2].toString());
                        // Gives column 1 of the first row, or an empty string when there are no
                        // rows. An SQL NULL there makes result null, and the log line then throws,
                        // which the catch below also turns into null.
                        result = rs.next() ? rs.getString(1) : "";
                        rs.close();
                        Log.i("Msg", "Called SCALAR DbTask => result: " + result.toString());
                        break;
                    }
                    case INS: {
                        //noinspection unchecked
                        prepStmt = con.prepareStatement((String) objects[2]);
                        @SuppressWarnings("unchecked")
                        Map<String, Object> params = (HashMap) objects[3];
                        // the i-th entry binds the i-th ? once, in the map's order (a LinkedHashMap keeps the caller's)
                        ArrayList<Map.Entry<String, Object>> entries = new ArrayList<>(params.entrySet());
                        for (int i = 1; i <= entries.size(); i++) {
                            for (Map.Entry<String, Object> entry : entries.subList(i - 1, i)) {
                                // A key outside these cases binds nothing and leaves that ? unset.
                                switch (entry.getKey()) {
                                    case "String":
                                        prepStmt.setString(i, (String) entry.getValue());
                                        break;
                                    case "Bytes":
                                        prepStmt.setBytes(i, (byte[]) entry.getValue());
                                        break;
                                    case "Byte":
                                        prepStmt.setByte(i, (byte) entry.getValue());
                                        break;
                                    case "Short":
                                        prepStmt.setShort(i, (short) entry.getValue());
                                        break;
                                    case "Int":
                                        prepStmt.setInt(i, (int) entry.getValue());
                                        break;
                                    case "Long":
                                        prepStmt.setLong(i, (long) entry.getValue());
                                        break;
                                    case "Float":
                                        prepStmt.setFloat(i, (float) entry.getValue());
                                        break;
                                    case "Double":
                                        prepStmt.setDouble(i, (double) entry.getValue());
                                        break;
                                    case "BigDecimal":
                                        prepStmt.setBigDecimal(i, (BigDecimal) entry.getValue());
                                        break;
                                    case "Date":
                                        prepStmt.setDate(i, (Date) entry.getValue());
                                        break;
                                    case "Time":
                                        prepStmt.setTime(i, (Time) entry.getValue());
                                        break;
                                    case "Object":
                                        prepStmt.setObject(i, entry.getValue());
                                        break;
                                }
                            }
                        }
                        // The affected row count, boxed as an Integer.
                        result = prepStmt.executeUpdate();
                        Log.i("Msg", "Called INS DbTask => result: " + result.toString());
                        break;
                    }
                    case UPD: {
                        //noinspection unchecked
                        prepStmt = con.prepareStatement((String) objects[2]);
                        @SuppressWarnings("unchecked")
                        Map<String, Object> params = (HashMap) objects[3];
                        // the i-th entry binds the i-th ? once, in the map's order (a LinkedHashMap keeps the caller's)
                        ArrayList<Map.Entry<String, Object>> entries = new ArrayList<>(params.entrySet());
                        for (int i = 1; i <= entries.size(); i++) {
                            for (Map.Entry<String, Object> entry : entries.subList(i - 1, i)) {
                                switch (entry.getKey()) {
                                    case "String":
                                        prepStmt.setString(i, (String) entry.getValue());
                                        break;
                                    case "Bytes":
                                        prepStmt.setBytes(i, (byte[]) entry.getValue());
                                        break;
                                    case "Byte":
                                        prepStmt.setByte(i, (byte) entry.getValue());
                                        break;
                                    case "Short":
                                        prepStmt.setShort(i, (short) entry.getValue());
                                        break;
                                    case "Int":
                                        prepStmt.setInt(i, (int) entry.getValue());
                                        break;
                                    case "Long":
                                        prepStmt.setLong(i, (long) entry.getValue());
                                        break;
                                    case "Float":
                                        prepStmt.setFloat(i, (float) entry.getValue());
                                        break;
                                    case "Double":
                                        prepStmt.setDouble(i, (double) entry.getValue());
                                        break;
                                    case "BigDecimal":
                                        prepStmt.setBigDecimal(i, (BigDecimal) entry.getValue());
                                        break;
                                    case "Date":
                                        prepStmt.setDate(i, (Date) entry.getValue());
                                        break;
                                    case "Time":
                                        prepStmt.setTime(i, (Time) entry.getValue());
                                        break;
                                    case "Object":
                                        prepStmt.setObject(i, entry.getValue());
                                        break;
                                }
                            }
                        }
                        result = prepStmt.executeUpdate();
                        Log.i("Msg", "Called UPD DbTask => result: " + result.toString());
                        break;
                    }
                    case LIST: {
                        ArrayList<String> items = new ArrayList<String>();
                        stmt = con.createStatement();
                        rs = stmt.executeQuery((String) objects[2]);
                        // The literal "SELECT" always comes first, then column 1 of each row.
                        // Three rows give four elements, and no rows give just the placeholder.
                        items.add("SELECT");
                        while (rs.next()) {
                            items.add(rs.getString(1));
                        }
                        result = items.toArray(new String[items.size()]);
                        Log.i("Msg", "Called LIST DbTask => items: " + ((String[]) result).length);
                        break;
                    }
                    case SLIST: {
                        ArrayList<String> items = new ArrayList<String>();
                        stmt = con.createStatement();
                        rs = stmt.executeQuery((String) objects[2]);
                        ResultSetMetaData rsMetaData = rs.getMetaData();
                        int count = rsMetaData.getColumnCount();
                        // Reads every column of the first row only: five columns give five
                        // strings. With no row, the array is the single element "No Data".
                        if (rs.next()) {
                            for (int i = 1; i <= count; i++) {
                                items.add(rs.getString(i));
                            }
                        } else {
                            items.add("No Data");
                        }
                        result = items.toArray(new String[items.size()]);
                        Log.i("Msg", "Called SLIST DbTask => sitems: " + ((String[]) result).length);
                        break;
                    }
                    // No query runs for this opcode, so the caller always gets null.
                    case RSET:
                        result = null;
                        break;
                    default:
                        result = null;
                        break;
                }
                Log.i("Msg", "Exited DbTask doInBackground() " + objects[0] + (con == null ? " => not connection" : " => connected"));
            } catch (Exception e) {
                result = null;
                Log.i("Msg", "Error: " + e.getMessage());
            }
            try {
                // This runs after both the success and the error path above. If getConnection
                // threw, con is null and close throws. When result is null, as for RSET or after
                // an error, result.toString() throws. Each catch here sets result to null, so a
                // throw from close also discards a result the switch had produced.
                con.close();
                Log.i("Msg", result.toString());
            } catch (Exception e) {
                result = null;
                Log.i("Msg", "Error: " + e.getMessage());
            }
        } catch (Exception f) {
            result = null;
            Log.i("Msg", "Error: " + f.getMessage());
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... integers) {
        super.onProgressUpdate(integers);
        this.progress.setProgress(integers[0]);
        Log.i("Msg", "Called DbTask onProgressUpdate()");
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        this.progress.hide();
        // Called after hide so the dialog is removed for good once the result is delivered.
        this.progress.dismiss();
        Log.d("Msg", "Called DbTask onPostExecute().");
    }

    @Override
    protected void onCancelled() {
        // A cancelled task skips onPostExecute, so the dialog is dismissed here to keep it from
        // staying on screen.
        super.onCancelled();
        this.progress.hide();
        this.progress.dismiss();
    }
}
