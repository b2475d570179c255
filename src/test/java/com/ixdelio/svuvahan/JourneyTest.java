/*
 * Drives the driver's In/Out screen and the journey history screen under Robolectric against a
 * freshly loaded test database, checking both the views and the rows each tap leaves behind. gps
 * feeds a GPS fix to the shadow LocationManager, inOut opens the screen and calls Ui.idle, and
 * pressAt chains the two with one guarded tap, reporting the button states before and after plus
 * one joined database row. Each test first loads its SQL files and sets a driver session; the
 * journey tests also zero Func.lat and Func.lng before the first opening. History rows are counted
 * per type through rows, which reselects the spinner and reloads the table.
 */
package com.ixdelio.svuvahan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JourneyTest {
    /**
     * Order matters: buttons() writes one digit per id in this order, so "1000" means only Out is
     * enabled and "0001" only In.
     */
    private static final int[] BUTTONS = {R.id.btnOut, R.id.btnContinue, R.id.btnDrop, R.id.btnIn};

    private static void gps(double lat, double lng) {
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(lat);
        at.setLongitude(lng);
        // Simulating the fix on the shadow of the application's LocationManager is what the next
        // screen opening reads, so callers set it before inOut, as pressAt does.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(at);
    }

    private static Activity inOut() {
        // setup() takes the activity through create, start and resume, and Ui.idle runs after
        // that, before the caller reads any view.
        Activity screen = Robolectric.buildActivity(InOut.class).setup().get();
        Ui.idle();
        return screen;
    }

    /** The enabled buttons: Out, Continue, Drop, In as 1 or 0. */
    private static String buttons(Activity screen) {
        StringBuilder enabled = new StringBuilder();
        for (int id : BUTTONS) enabled.append(screen.findViewById(id).isEnabled() ? 1 : 0);
        return enabled.toString();
    }

    /** Opens the screen at a place and taps a button: the enabled buttons on opening and after
     * the tap, then the request's status, the vehicle's VStatus and availability, the journey's JStatus. */
    private static String pressAt(double lat, double lng, int button) throws Exception {
        gps(lat, lng);
        Activity screen = inOut();
        String opened = buttons(screen);
        // A disabled target is left untapped, so the second state string then equals the first
        // unless the screen changed on its own, as the "1000 1000" step in the first test shows.
        if (screen.findViewById(button).isEnabled()) screen.findViewById(button).performClick(); // as a finger does
        // Each request is joined to its vehicle and left-joined to its journey, so a request with
        // no journey row still yields a line, with the JStatus part empty.
        return opened + " " + buttons(screen) + " " + TestDb.scalar("SELECT concat(r.Status,' ',v.VStatus,' ',v.isAvailable,' ',"
                + "j.JStatus) FROM Requests r JOIN Vehicles v ON v.RegNo=r.RegNo LEFT JOIN JourneyDetails j ON j.RequestID=r.RequestID");
    }

    @Test
    public void driverTakesTheTripOutContinueDropAndInInsideTheCampus() throws Exception {
        // trip.sql supplies the assigned request 26120001 shown below; with people.sql alone, as
        // in the no-request test, every button stays off.
        TestDb.fresh("people.sql", "trip.sql");
        MenuTest.session("AP03AB1234", "Driver", "Dev Driver");
        Func.lat = Func.lng = 0; // a new app process: no location read yet
        // The opening fix 13.6288, 79.4192 is what the screen copies into its latitude and
        // longitude fields, checked in the assertion that follows.
        gps(13.6288, 79.4192);
        Activity screen = inOut();
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.id.txtInOutReqId, R.id.txtInOutName, R.id.txtInOutContNo, R.id.txtInOutDest, R.id.txtInOutLat,
                R.id.txtInOutLong}) shown.append(((TextView) screen.findViewById(id)).getText()).append('|');
        assertEquals("26120001|EMP1|9000000004|Railway Station|13.6288|79.4192|", shown.toString());
        // Each step enables the next button in turn: Out (1000) becomes Continue (0100), then Drop
        // (0010), then In (0001), while the request status counts 1, 2, 3 and the vehicle stays
        // unavailable.
        assertEquals("1000 0100 1 OUT FALSE START", pressAt(13.6288, 79.4192, R.id.btnOut));
        assertEquals("0100 0010 2 CONTINUE FALSE CONTINUE", pressAt(13.65, 79.42, R.id.btnContinue));
        assertEquals("0010 0001 3 DROPED FALSE DROPED", pressAt(13.63, 79.52, R.id.btnDrop));
        // Back inside the campus: the screen judges by the location read last, so on the second opening it presses In itself.
        assertEquals("0000 0000 3 DROPED FALSE DROPED", pressAt(28.8385, 78.349, R.id.btnIn));
        // Both state strings read 1000 because In is not enabled to tap; the screen's own In
        // leaves status 4, the vehicle IN and available again, and the journey FINISHED.
        assertEquals("1000 1000 4 IN TRUE FINISHED", pressAt(28.8385, 78.349, R.id.btnIn));
        // Each step's fix lands in its own column pair in the order Out, Continue, Drop, In; the
        // trailing 0 requires OutDate <= ContDate <= DepDate <= InDate, and a 1 would mean a step
        // was stamped out of order.
        assertEquals("Railway Station 13.6288 79.4192 13.65 79.42 13.63 79.52 28.8385 78.349 0", TestDb.scalar("SELECT concat_ws(' ',"
                + "ContDestination,OutLat,OutLong,ContLat,ContLong,DepLat,DepLong,InLat,InLong,"
                + "(CASE WHEN OutDate<=ContDate AND ContDate<=DepDate AND DepDate<=InDate THEN 0 ELSE 1 END)) FROM JourneyDetails"));
        // Group 3 gets one notification per step, four in all, read back in insertion order by ID.
        assertEquals("AP03AB1234 is Out.|AP03AB1234 is continuing journey to Railway Station.|AP03AB1234 is dropping passenger EMP1 to "
                + "Railway Station.|AP03AB1234 is in the University Campus.", TestDb.scalar("SELECT string_agg(Title,'|') WITHIN GROUP (ORDER BY ID) "
                + "FROM Notifications WHERE ToGroup=3"));
    }

    @Test
    public void reopeningTheScreenInsideTheCampusMidJourneyLeavesTheVehicleOut() throws Exception {
        TestDb.fresh("people.sql", "trip.sql");
        MenuTest.session("AP03AB1234", "Driver", "Dev Driver");
        Func.lat = Func.lng = 0;
        // Out and then Continue at the campus coordinates still give status 2 and CONTINUE:
        // opening inside the campus mid-journey does not set off the automatic In.
        assertEquals("1000 0100 1 OUT FALSE START", pressAt(28.8385, 78.349, R.id.btnOut)); // out from the campus gate
        assertEquals("0100 0010 2 CONTINUE FALSE CONTINUE", pressAt(28.8385, 78.349, R.id.btnContinue));
    }

    @Test
    public void driverWithNoRequestOpensTheScreenWithEveryButtonOff() throws Exception {
        TestDb.fresh("people.sql");
        MenuTest.session("AP03AB1234", "Driver", "Dev Driver");
        Func.lat = Func.lng = 0;
        gps(13.6288, 79.4192);
        // With no request in the database all four buttons start disabled, even with a GPS fix
        // present.
        assertEquals("0000", buttons(inOut()));
    }

    /**
     * Selecting the type and pressing Show reloads the table; its first two children are not
     * journey rows, so the count subtracts them and getChildAt(2) is the first journey.
     */
    private static int rows(Activity history, int type) {
        ((Spinner) history.findViewById(R.id.spHistoryType)).setSelection(type);
        history.findViewById(R.id.btnShowHistory).performClick();
        return ((TableLayout) history.findViewById(R.id.tbl_journey_history)).getChildCount() - 2;
    }

    @Test
    public void historyListsTheDriversJourneysByEachStatusAndByPickedDates() throws Exception {
        TestDb.fresh("people.sql", "journeys.sql");
        MenuTest.session("AP03AB1234", "Driver", "Dev Driver");
        Activity history = Robolectric.buildActivity(History.class).setup().get();
        // Type 0 lists all four journeys from journeys.sql; types 1 to 4 each match exactly one.
        assertEquals(4, rows(history, 0));
        assertEquals(1, rows(history, 1));
        TableRow started = (TableRow) ((TableLayout) history.findViewById(R.id.tbl_journey_history)).getChildAt(2);
        // The sixth cell's text followed by the fifth's must read START for the started journey.
        assertEquals("START", ((TextView) started.getChildAt(5)).getText() + ((TextView) started.getChildAt(4)).getText().toString());
        Ui.headingOverColumns((TableLayout) history.findViewById(R.id.tbl_journey_history));
        assertEquals(1, rows(history, 2));
        assertEquals(1, rows(history, 3));
        assertEquals(1, rows(history, 4));

        // Ticking the date box adds the From/To range to the filter; the months given to Ui.pick
        // are 1-based, as the 08/01/2025 text shows.
        history.findViewById(R.id.chkDt).performClick();
        assertEquals(0, rows(history, 0)); // From and To start at today
        Ui.pick(history, R.id.txtHistoryFrom, 2025, 1, 8);
        Ui.pick(history, R.id.txtHistoryTo, 2025, 1, 20);
        assertEquals("08/01/2025 20/01/2025", ((TextView) history.findViewById(R.id.txtHistoryFrom)).getText() + " "
                + ((TextView) history.findViewById(R.id.txtHistoryTo)).getText());
        // Only two of the four journeys fall between the picked dates.
        assertEquals(2, rows(history, 0));

        // With the table dropped the load fails: no journey rows are left and a toast reports it.
        TestDb.update("DROP TABLE JourneyDetails");
        assertEquals(0, rows(history, 0));
        assertEquals("Journey history not loaded.", ShadowToast.getTextOfLatestToast());
    }
}
