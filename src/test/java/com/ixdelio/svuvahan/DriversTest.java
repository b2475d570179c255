/*
 * Robolectric tests that drive AddDriver and DriverList through their views, as ADMIN1, over fresh
 * people and drivers fixtures. form reads the ten fields listed in FORM in order, so a whole form
 * compares in one assertion. notice gives the title and text of the first notification in the
 * manager's list. The tests cover adding, looking up and updating a driver, the refusals and
 * failed look-ups, and filtering the driver list. They also cover opening an entry or its photo
 * from the list, pressing Show twice, and a fetch against a dropped table.
 */
package com.ixdelio.svuvahan;

import static com.ixdelio.svuvahan.Ui.idle;
import static com.ixdelio.svuvahan.Ui.pick;
import static com.ixdelio.svuvahan.Ui.shown;
import static com.ixdelio.svuvahan.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AddDriver and DriverList, run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class DriversTest {
    /**
     * The first six ids are typed text fields. The last four are dates set through the date
     * picker, in the same order as the pick calls.
     */
    private static final int[] FORM = {R.id.txtAddDriverName, R.id.txtDriverFatherName, R.id.txtDriverAddress,
            R.id.txtAddDriverContactNo, R.id.txtDLNo, R.id.txtInsurancePolicyNo, R.id.txtDriverDob,
            R.id.txtDriverJoinDate, R.id.txtDLExpiry, R.id.txtInsurancePolicyExpiry};

    @Before
    public void database() throws Exception {
        TestDb.fresh("people.sql", "drivers.sql");
        // Every screen here runs as the Admin.
        MenuTest.session("ADMIN1", "Admin", "Asha Admin");
    }



    /**
     * Gives the text of each FORM field in FORM order, blank fields as empty strings.
     */
    static List<String> form(Activity screen) {
        List<String> values = new ArrayList<>();
        for (int id : FORM) values.add(text(screen, id));
        return values;
    }

    static String notice() {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // On an empty list get(0) throws, so a missing notification fails the test.
        Notification last = shadowOf(nm).getAllNotifications().get(0);
        return last.extras.getString(Notification.EXTRA_TITLE) + ": " + last.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void addLookUpAndUpdateADriver() throws Exception {
        AddDriver screen = Robolectric.buildActivity(AddDriver.class).setup().get();
        String[] typed = {"Kiran Rao", "Krishna Rao", "Tirupati", "9100000009", "DL-9", "POL-9"};
        for (int i = 0; i < typed.length; i++) ((EditText) screen.findViewById(FORM[i])).setText(typed[i]);
        // Months are passed 1-based: 1988, 3, 5 shows as 05/03/1988 and is stored as 1988-03-05.
        pick(screen, R.id.txtDriverDob, 1988, 3, 5);
        pick(screen, R.id.txtDriverJoinDate, 2026, 1, 15);
        pick(screen, R.id.txtDLExpiry, 2031, 12, 31);
        pick(screen, R.id.txtInsurancePolicyExpiry, 2027, 6, 30);
        screen.findViewById(R.id.btnDriverPhoto).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Camera
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Returns the camera result with a 40×30 bitmap in the data extra, as a camera thumbnail
        // arrives.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        screen.findViewById(R.id.btnAddDriver).performClick();
        assertEquals("Driver Kiran Rao added successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Notification for ADMIN1: Driver Kiran Rao is added.", notice());
        // The fixture holds three drivers, so the new one gets id 4.
        assertEquals("4", TestDb.scalar("SELECT id FROM Drivers WHERE DriverName='Kiran Rao' AND DStatus='ACTIVE' AND AddedBy='ADMIN1'"));

        ((EditText) screen.findViewById(R.id.txtAddDriverID)).setText("4");
        // Searching by id 4 fills the whole form from the saved row.
        screen.findViewById(R.id.btnAddDriverSearch).performClick();
        assertEquals(Arrays.asList("Kiran Rao", "Krishna Rao", "Tirupati", "9100000009", "DL-9", "POL-9",
                "05/03/1988", "15/01/2026", "31/12/2031", "30/06/2027"), form(screen));
        assertEquals("ACTIVE", text(screen, R.id.txtAddDriverStatus));
        assertEquals(30, shown(screen.findViewById(R.id.imgDriverPhoto)).getWidth()); // the camera's photo, turned upright
        // The button reads Update while a looked-up driver is loaded.
        assertEquals("Update", text(screen, R.id.btnAddDriver));

        ((EditText) screen.findViewById(R.id.txtAddDriverContactNo)).setText("9100000010");
        screen.findViewById(R.id.btnAddDriver).performClick();
        assertEquals("Driver Kiran Rao updated successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Notification for ADMIN1: Driver Kiran Rao is updated.", notice());
        // After the save the button goes back to Add.
        assertEquals("Add", text(screen, R.id.btnAddDriver));
        // SQL Server's + joins the new number, the stored date of birth and UpdatedBy into one
        // string.
        assertEquals("9100000010 1988-03-05 ADMIN1", TestDb.scalar(
                "SELECT ContactNo + ' ' + FORMAT(dob, 'yyyy-MM-dd') + ' ' + UpdatedBy FROM Drivers WHERE id=4"));
    }

    @Test
    public void driverChecksAndLookUpsThatFindNoDriver() throws Exception {
        AddDriver screen = Robolectric.buildActivity(AddDriver.class).setup().get();
        // The checks run in order: name first, then contact number.
        screen.findViewById(R.id.btnAddDriver).performClick();
        assertEquals("Driver name is blank.", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.txtAddDriverName)).setText("Kiran Rao");
        screen.findViewById(R.id.btnAddDriver).performClick();
        assertEquals("Driver contact number is blank.", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btnAddDriverSearch).performClick();
        assertEquals("Please type driver id.", ShadowToast.getTextOfLatestToast());
        // The refused saves added no driver; the count is still the fixture's three.
        assertEquals("3", TestDb.scalar("SELECT count(*) FROM Drivers"));

        ((EditText) screen.findViewById(R.id.txtAddDriverID)).setText("x"); // conversion error, caught: nothing changes
        screen.findViewById(R.id.btnAddDriverSearch).performClick();
        // The form keeps the typed name, so the failed conversion left the screen untouched.
        assertEquals("Kiran Rao", text(screen, R.id.txtAddDriverName));
        ((EditText) screen.findViewById(R.id.txtAddDriverID)).setText("99");
        screen.findViewById(R.id.btnAddDriverSearch).performClick();
        assertEquals("Invalid driver ID.", ShadowToast.getTextOfLatestToast());
        // An unknown id clears all ten fields, including the name typed earlier, and resets the
        // button to Add.
        assertEquals(Arrays.asList("", "", "", "", "", "", "", "", "", ""), form(screen));
        assertEquals("Add", text(screen, R.id.btnAddDriver));
    }

    @Test
    public void aNewDriverTypedAfterLookingUpAnotherIsAddedWithoutAPhoto() throws Exception {
        AddDriver screen = Robolectric.buildActivity(AddDriver.class).setup().get();
        ((EditText) screen.findViewById(R.id.txtAddDriverID)).setText("1");
        screen.findViewById(R.id.btnAddDriverSearch).performClick();
        ((EditText) screen.findViewById(R.id.txtAddDriverID)).setText("99");
        // The failed look-up of 99 clears what the look-up of 1 loaded. The following save
        // therefore adds a new driver rather than updating driver 1.
        screen.findViewById(R.id.btnAddDriverSearch).performClick();
        ((EditText) screen.findViewById(R.id.txtAddDriverName)).setText("Kiran Rao");
        ((EditText) screen.findViewById(R.id.txtAddDriverContactNo)).setText("9100000009");
        screen.findViewById(R.id.btnAddDriver).performClick();
        assertEquals("Driver Kiran Rao added successfully.", ShadowToast.getTextOfLatestToast());
        // The driver is stored with no photo.
        assertEquals("1", TestDb.scalar("SELECT count(*) FROM Drivers WHERE DriverName='Kiran Rao' AND Photo IS NULL"));
    }

    /** Picks the status, presses Show and waits for the table; gives the names listed. */
    private static List<String> show(DriverList screen, int status) throws Exception {
        ((Spinner) screen.findViewById(R.id.spDriverListType)).setSelection(status);
        // Idles so the click runs, waits on dataTask for the fetch, then idles again so the
        // results posted to the main looper build the table.
        screen.findViewById(R.id.btnShowDriverList).performClick();
        idle();
        screen.dataTask.get();
        idle();
        TableLayout table = screen.findViewById(R.id.tbl_journey_driver_list);
        List<String> names = new ArrayList<>();
        // Data rows start at index 2, and column 2 holds the driver's name.
        for (int r = 2; r < table.getChildCount(); r++)
            names.add(((TextView) ((TableRow) table.getChildAt(r)).getChildAt(2)).getText().toString());
        return names;
    }

    @Test
    public void driverListFiltersAndOpensADriverOrItsPhoto() throws Exception {
        DriverList screen = Robolectric.buildActivity(DriverList.class).setup().get();
        // Spinner position 0 lists all three fixture drivers; positions 1 and 2 each give a
        // subset.
        assertEquals(Arrays.asList("Ravi Kumar", "Suresh Babu", "Mohan Das"), show(screen, 0));
        assertEquals(Arrays.asList("Ravi Kumar", "Mohan Das"), show(screen, 1));
        assertEquals(Arrays.asList("Suresh Babu"), show(screen, 2));
        // Checking the box applies the date range, which leaves only the driver dated 10/01/2026.
        screen.findViewById(R.id.chkDtDriverList).performClick();
        pick(screen, R.id.txtDriverListFrom, 2026, 1, 1);
        pick(screen, R.id.txtDriverListTo, 2026, 1, 31);
        assertEquals(Arrays.asList("Ravi Kumar"), show(screen, 0));

        TableRow row = (TableRow) ((TableLayout) screen.findViewById(R.id.tbl_journey_driver_list)).getChildAt(2);
        // Columns 1, 2, 5, 6 and 7 hold the date, name, licence number, licence expiry and status.
        assertEquals("10/01/2026 Ravi Kumar DL-1 01/01/2030 ACTIVE", ((TextView) row.getChildAt(1)).getText() + " "
                + ((TextView) row.getChildAt(2)).getText() + " " + ((TextView) row.getChildAt(5)).getText() + " "
                + ((TextView) row.getChildAt(6)).getText() + " " + ((TextView) row.getChildAt(7)).getText());
        Ui.headingOverColumns((TableLayout) screen.findViewById(R.id.tbl_journey_driver_list));
        // Clicking the name cell starts AddDriver in update mode for that driver.
        row.getChildAt(2).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        AddDriver addDriver = Robolectric.buildActivity(AddDriver.class, edit).setup().get();
        assertEquals("Ravi Kumar", text(addDriver, R.id.txtAddDriverName));
        assertEquals("Update", text(addDriver, R.id.btnAddDriver));

        // The photo cell reacts to a touch-down rather than a click and starts ZoomInZoomOut with
        // the photo bytes in the img extra.
        row.getChildAt(8).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent zoom = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZoomInZoomOut.class.getName(), zoom.getComponent().getClassName());
        assertEquals(69, zoom.getByteArrayExtra("img").length);
        // One touch starts exactly one activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aShowPressedAgainClosesTheFetchItCancels() throws Exception {
        DriverList screen = Robolectric.buildActivity(DriverList.class).setup().get();
        screen.findViewById(R.id.btnShowDriverList).performClick();
        // Keeps the first Show's dialog. The second Show inside show() must close it and still
        // deliver the full list.
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Ravi Kumar", "Suresh Babu", "Mohan Das"), show(screen, 0));
        assertFalse(first.isShowing());
    }

    @Test
    public void aFetchThatFailsSaysSo() throws Exception {
        DriverList screen = Robolectric.buildActivity(DriverList.class).setup().get();
        // With the table dropped the fetch fails; the table stays empty and a toast reports the
        // failure.
        TestDb.update("DROP TABLE Drivers");
        assertEquals(Arrays.asList(), show(screen, 0));
        assertEquals("Drivers could not be fetched.", ShadowToast.getTextOfLatestToast());
    }
}
