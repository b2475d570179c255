/*
 * Opens SQL Server connections through the jTDS JDBC driver and wraps the query shapes the screens
 * use: a row-exists test, an update count, a single value, a log insert, a one-column list and a
 * one-row array. Each helper opens its own connection with ConClass, runs the caller's SQL text on
 * a plain Statement on the calling thread, and closes the connection on both the success and the
 * failure path. Failures are logged and, where a value is returned, turned into fixed results
 * rather than thrown, so callers must watch for false, -1, "Err" or "No Data".
 */
package com.ixdelio.svuvahan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ConSQL {
    static String db = "SVUVahanDb";
    // The database's address; the JVM system properties svuvahan.db.host and svuvahan.db.port point it elsewhere
    static String ip = System.getProperty("svuvahan.db.host", "203.0.113.10");
    static String port = System.getProperty("svuvahan.db.port", "49568");
    static String username = "vahan_user";
    static String password = "YOUR_DB_PASSWORD";
    @SuppressLint("StaticFieldLeak")
    static AsyncTask<String, Integer, Connection> runningTask;

    /**
     * Returns null instead of throwing when the driver cannot be loaded or the connection fails;
     * the helpers then fail on createStatement and take their own error path.
     */
    @SuppressLint("NewApi")
    public static Connection ConClass() {
        // permitAll lifts StrictMode's checks, including the one against network access on the
        // main thread, for whichever thread calls this; the screens call these helpers straight
        // from their listeners.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Connection con = null;
        try {
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            // Host, port, database and login all go into the jTDS URL as semicolon-separated
            // properties, with host and port taken from the fields above.
            con = DriverManager.getConnection("jdbc:jtds:sqlserver://" + ip + ":" + port+ ";databaseName=" + db + ";user=" + username + ";password=" + password+ ";");
            Log.i("Msg","ConClass() connection initialized...");
        } catch (Exception e) {
            Log.e("Msg", "Error: " + e.getMessage());
        }
        return con;
    }

    /** Closes a connection, if there is one, and with it its statements and result sets. */
    public static void close(Connection con) {
        try {
            if (con != null)
                con.close();
        } catch (Exception e) {
            Log.i("Msg", "Error: " + e.getMessage());
        }
    }

    /**
     * Returns true when the query yields at least one row, and false when it yields none or
     * anything fails.
     */
    public static boolean execSqlBool(Context context, String sql) {
        Log.i("Msg", "start execSqlBool");
        Connection con = null;
        boolean hasRow = false;

        try {
            con = ConClass();
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            hasRow = rs.next();
            rs.close();
            con.close();
            Log.i("Msg", "end execSqlBool: " + hasRow);
        } catch (Exception e) {
            Log.i("Msg", "Error: " + e.getMessage());
            // Toast needs a Looper thread, so the error toast is posted to the main looper and
            // works whichever thread ran the query.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show());
            hasRow = false;
        }

        try {
            if (con != null)
                con.close();
        } catch (Exception e) {
            Log.i("Msg", "Error: " + e.getMessage());
        }

        return hasRow;
    }

    /**
     * Returns the count from executeUpdate, or -1 when anything fails; the finally block still
     * runs after the early return inside the try.
     */
    public static int execSql(Context context, String sql){
        Log.i("Msg","start execSql");
        Connection con = null;
        int result=-1;
        try {
            con = ConClass();
            Statement stmt=con.createStatement();
            result=stmt.executeUpdate(sql);
            con.close();
            Log.i("Msg","end execSql()=> "+result);
            return result;
        } catch (Exception e) {
            Log.i("Msg","Error: "+e.getMessage());
            result=-1;
        } finally{
            try{
                if(con!=null)
                    con.close();
            }catch(Exception e){
                Log.i("Msg","Error: "+e.getMessage());
            }
        }
        return result;
    }

    /**
     * Returns the first column of the first row, for example "Approver" for a one-row user-type
     * query. It returns an empty string when there is no row, null when that value is SQL NULL,
     * and "Err" when anything fails.
     */
    public static String execSqlScalar(Context context, String sql){
        Log.i("Msg","start execSqlScalar: "+sql);
        Connection con=null;
        String result="";
        try {
            con = ConClass();
            Statement stmt=con.createStatement();
            ResultSet rs=stmt.executeQuery(sql);
            result=rs.next()?rs.getString(1):"";
            rs.close();
            con.close();
            Log.i("Msg","end execSqlScalar()=> "+result);
            return result;
        } catch (Exception e) {
            Log.i("Msg","Error: "+e.getMessage());
        } finally{
            try{
                if(con!=null)
                    con.close();
            }catch(Exception e){
                Log.i("Msg","Error: "+e.getMessage());
            }
        }
        return "Err";
    }

    /**
     * Inserts one TaskLog row from the caller's values and Func.getDeviceName(). The inserted
     * count is only logged and nothing is returned, so a failed insert shows up only in the log.
     */
    public static void TaskLog(Context context, String task, String user,String activity,String lat,String lng) {
        Log.i("Msg","start TaskLog: "+task);
        Connection con=null;
        try {
            con = ConClass();
            Statement stmt = con.createStatement();
            int rows = stmt.executeUpdate("INSERT INTO TaskLog(UserID,Activity,Task,Lat,Long,Device) VALUES('" + user + "','"+activity+"','"+task+"','"+lat+"','"+lng+"','"+ Func.getDeviceName() + "')");
            if(rows>0)
                Log.i("Msg","end TaskLog => Task: "+task+":"+user+":"+activity+":"+rows);
            con.close();
        } catch (Exception e) {
            Log.i("Msg","Error: "+e.getMessage());
        } finally{
            try{
                if(con!=null)
                    con.close();
            }catch(Exception e){
                Log.i("Msg","Error: "+e.getMessage());
            }
        }
    }

    /**
     * Collects the first column of every row behind a "SELECT" placeholder; for example, rows R1
     * and R2 give {"SELECT","R1","R2"}. On failure "No Data" is appended to whatever was gathered,
     * so a failed connection gives {"No Data"} alone.
     */
    public static String[] getAllItems(Context context, String sql) {
        Log.i("Msg","start getAllItems()=> "+sql);
        List<String> items = new ArrayList<String>();
        Connection con=null;
        try {
            con = ConClass();
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            items.add("SELECT");
            while (rs.next())
                items.add(rs.getString(1));
            con.close();
        } catch (Exception e) {
            Log.i("Msg","Error: "+e.getMessage());
            items.add("No Data");
        } finally{
            try{
                if(con!=null)
                    con.close();
            }catch(Exception e){
                Log.i("Msg","Error: "+e.getMessage());
            }
        }
        return items.toArray(new String[0]);
    }

    /**
     * Returns every column of the first row only, in select-list order, so two selected columns
     * give a two-element array. No row gives an empty array, and on failure "No Data" is appended
     * to whatever was gathered.
     */
    public static String[] getItems(Context context, String sql) {
        Log.i("Msg","start getItems()=> "+sql);
        List<String> items = new ArrayList<String>();
        Connection con=null;
        try {
            con = ConClass();
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            int columnCount = rs.getMetaData().getColumnCount();
            if (rs.next()) {
                for (int i = 1; i <= columnCount; ++i) {
                    items.add(rs.getString(i));
                }
            }
            rs.close();
            con.close();
            Log.i("Msg","end getItems()=> size: "+items.size());
        } catch (Exception e) {
            Log.i("Msg","Error: "+e.getMessage());
            items.add("No Data");
        } finally{
            try{
                if(con!=null)
                    con.close();
            }catch(Exception e){
                Log.i("Msg","Error: "+e.getMessage());
            }
        }
        return items.toArray(new String[0]);
    }
}
