/*
 * Robolectric tests of shared helpers, used the way their callers use them. They cover DbTask's
 * result modes and parameter binding, and ConSQL's error toast and log contents. They also cover
 * the connection and result-set tasks, ListItem's vehicle reads, ServerIpList's rotation, and
 * ProgressUtils' single dialog. Each test starts from the people fixture, with a MainActivity as
 * the context the helpers need.
 */
package com.ixdelio.svuvahan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;


import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The helpers other code calls, as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private Activity activity;

    @Before
    public void database() throws Exception {
        TestDb.fresh("people.sql");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void dbTaskOperations() throws Exception {
        // BOOL is true when the query returns a row and false when it returns none.
        assertEquals(true, new DbTask(activity).execute("checking...", DbTask.BOOL, "SELECT UserID FROM Users WHERE UserType='Admin'").get());
        assertEquals(false, new DbTask(activity).execute("checking...", DbTask.BOOL, "SELECT UserID FROM Users WHERE UserType='Driver'").get());
        // SCALAR gives the first value of the first row.
        assertEquals("Esha Employee", new DbTask(activity).execute("reading...", DbTask.SCALAR, "SELECT EmpName FROM Employee").get());
        assertArrayEquals(new String[]{"SELECT", "ADMIN1", "APPROVE1", "ASSIGN1"},
                (String[]) new DbTask(activity).execute("listing...", DbTask.LIST, "SELECT UserID FROM Users ORDER BY UserID").get());
        // SLIST gives one row's columns as strings, or the single entry "No Data" when no row
        // matches.
        assertArrayEquals(new String[]{"Asha Admin", "9000000001"},
                (String[]) new DbTask(activity).execute("reading...", DbTask.SLIST, "SELECT Name,ContactNo FROM Users WHERE UserID='ADMIN1'").get());
        assertArrayEquals(new String[]{"No Data"},
                (String[]) new DbTask(activity).execute("reading...", DbTask.SLIST, "SELECT Name FROM Users WHERE UserID='NOBODY'").get());
    }

    @Test
    public void dbTaskBindsEachParameterOnceInItsPlace() throws Exception {
        // LinkedHashMap keeps insertion order, so the "String" value binds the first ? and the
        // "Int" value the second. INS and UPD each return the count of rows changed.
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("String", "A1.0.0.2");
        values.put("Int", 1);
        assertEquals(1, new DbTask(activity).execute("saving...", DbTask.INS, "INSERT INTO APKUpdate(Ver,toUpdate) VALUES(?,?)", values).get());
        // put on an existing key replaces the value and keeps its place, so the order of binding
        // stays the same.
        values.put("String", "A1.0.0.3");
        assertEquals(1, new DbTask(activity).execute("saving...", DbTask.UPD, "UPDATE APKUpdate SET Ver=? WHERE toUpdate=?", values).get());
        assertEquals("A1.0.0.3", TestDb.scalar("SELECT Ver FROM APKUpdate WHERE toUpdate=1"));
    }

    @Test
    public void dbTaskOfflineToastsAndOpensWifiSettingsWithoutQuerying() throws Exception {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // Empty network capabilities make the device look offline. DbTask then returns null
        // without querying, toasts, and opens the Wi-Fi settings.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        assertNull(new DbTask(activity).execute("checking...", DbTask.BOOL, "SELECT UserID FROM Users").get());
        Ui.idle();
        assertEquals("Check your Wifi/Internet Connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void anUnreachableDatabaseIsShownNotTakenForNoRow() throws Throwable {
        TestDb.unreachable(() -> {
            // With the database unreachable, execSqlBool returns false and shows an Error toast,
            // so the failure is visible rather than reading as "no row".
            assertFalse(ConSQL.execSqlBool(activity, "SELECT UserID FROM Users"));
            Ui.idle();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        });
    }

    @Test
    public void passwordsInTheSqlAreNotLogged() {
        // Clearing the log first means only these two calls' messages are checked.
        ShadowLog.clear();
        assertTrue(ConSQL.execSqlBool(activity, "SELECT UserID FROM Users WHERE UserID='ADMIN1' AND Pwd='adm'"));
        assertEquals(1, ConSQL.execSql(activity, "UPDATE Users SET Pwd='n3w' WHERE UserID='ADMIN1'"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertFalse(item.msg, item.msg != null && item.msg.contains("Pwd="));
    }

    @Test
    public void connectAndResultSetTasks() throws Exception {
        // try-with-resources closes the connection the task returned.
        try (Connection con = new DbConnectTask(activity).execute("connecting...").get()) {
            assertTrue(con.createStatement().executeQuery("SELECT UserID FROM Employee").next());
        }
        ResultSet rs = new DbResultSetTask(activity).execute("fetching...", "SELECT RegNo, DriverName FROM Vehicles").get();
        assertTrue(rs.next());
        assertEquals("AP03AB1234", rs.getString(1));
        assertEquals("Dev Driver", rs.getString(2));
    }

    @Test
    public void vehicleListHasOneMapPerVehicle() throws Exception {
        TestDb.update("INSERT INTO Vehicles(VehicleType,HiredOwned,VehicleName,RegNo,DriverName,ContactNo) "
                + "VALUES('Bus','Hired','Tata','AP03CD5678','Ravi','9000000006')");
        // The fixture's vehicle plus the inserted bus make two maps; the bus is second with ID 2.
        List<Map<String, String>> vehicles = new ListItem().getVehicleList();
        assertEquals(2, vehicles.size());
        Map<String, String> bus = vehicles.get(1);
        assertEquals(Arrays.asList("2", "Bus", "Hired", "AP03CD5678", "Ravi", "9000000006"), Arrays.asList(bus.get("ID"),
                bus.get("VehicleType"), bus.get("HiredOwned"), bus.get("RegNo"), bus.get("DriverName"), bus.get("ContactNo")));
    }

    @Test
    public void vehicleWithoutPhotoIsReadById() {
        ListItem vehicle = new ListItem();
        // get loads the vehicle with id 1, which has no photo.
        vehicle.get(1);
        assertEquals("AP03AB1234", vehicle.getRegNo());
        assertNull(vehicle.getIconPhoto());
    }

    @Test
    public void serverIpListGoesRoundItsAddresses() {
        ServerIpList list = new ServerIpList();
        list.InitServerIpList();
        // Addresses are separated by dashes. Each GetIpFromList returns the next one, and the
        // fourth call wraps back to the first.
        list.SetIpList("10.0.0.1-10.0.0.2-10.0.0.3");
        assertTrue(list.IpAvailable());
        assertEquals(Arrays.asList("10.0.0.1", "10.0.0.2", "10.0.0.3", "10.0.0.1"),
                Arrays.asList(list.GetIpFromList(), list.GetIpFromList(), list.GetIpFromList(), list.GetIpFromList()));
        assertEquals("https://10.0.0.2/SVUVahan.asmx", list.SetUrlPath());
    }

    @Test
    public void serverIpListWithOneAddressHasAServer() {
        ServerIpList list = new ServerIpList();
        list.InitServerIpList();
        // A single address with no dash still counts as available.
        list.SetIpList("10.0.0.1");
        assertTrue(list.IpAvailable());
    }

    @Test
    public void progressUtilsShowsOneFixedDialogAndDismissesIt() {
        ProgressUtils.showProgress(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A second showProgress reuses the same dialog instead of opening another.
        ProgressUtils.showProgress(activity);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, so it stays until dismissProgress.
        assertFalse(shadowOf(dialog).isCancelable());
        ProgressUtils.dismissProgress();
        assertFalse(dialog.isShowing());
    }
}
