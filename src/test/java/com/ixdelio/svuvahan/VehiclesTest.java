/*
 * Drives the app's vehicle screens end to end under Robolectric against a freshly loaded test
 * database: adding, showing and updating vehicles with camera and gallery photos, the form's
 * checks, the vehicle type and name lists, the vehicle table with its zoom and PDF export, and the
 * toasts shown when the database cannot be reached. Each test builds an activity, works its views
 * the way a user would, calls idle() so queued UI work can run, then checks toasts, view contents
 * and rows read back through SQL. The helpers above the tests wrap the repeated steps: reading a
 * view's text, listing an adapter, pressing save, making a plain bitmap, answering the photo
 * picker and reading a stored photo.
 */
package com.ixdelio.svuvahan;

import static com.ixdelio.svuvahan.Ui.idle;
import static com.ixdelio.svuvahan.Ui.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Media shadow is installed for every test here, so the screens' bitmap reads from a content
 * Uri return the actual pixels that were registered with the shadow content resolver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VehiclesTest.Media.class)
public class VehiclesTest {
    /** Reads the picked picture from its Uri, as Android does; Robolectric's own gives a blank 100x100 bitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class Media {
        /**
         * The gallery step of the first test relies on this: the 60x20 PNG registered under the
         * content Uri must come back 60 wide for its width check to hold.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    /**
     * Runs before each test, so every test starts from the same data loaded from the two scripts,
     * whatever the earlier tests saved.
     */
    @Before
    public void database() throws Exception {
        TestDb.fresh("people.sql", "vehicles.sql");
        // AsyncTask background work now runs at once on the thread that starts it instead of on a
        // pool, so database lookups end before the next step of a test; the last test replaces
        // this executor with its own.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }


    /**
     * Spinners give their selected item's text and every other view is read as a TextView, which
     * also covers buttons and edit boxes; a spinner with nothing selected would throw here.
     */
    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof Spinner ? ((Spinner) view).getSelectedItem().toString()
                : ((TextView) view).getText().toString();
    }

    /**
     * Gives the items in adapter order in Arrays.toString form, for example "[SELECT, Bus, Car]",
     * so a whole list is checked with one string comparison.
     */
    private static String listed(AdapterView<?> view) {
        String[] items = new String[view.getCount()];
        for (int i = 0; i < items.length; i++) items[i] = view.getItemAtPosition(i).toString();
        return Arrays.toString(items);
    }

    /**
     * The save button's click is followed by idle() so that a toast raised after a background save
     * is already there when the latest toast is read.
     */
    private static void saveSays(Activity add, String toast) {
        add.findViewById(R.id.btnAddVehicle).performClick();
        idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * A solid ARGB_8888 picture of one colour, so colour checks after scaling and JPEG compression
     * only need a rough threshold.
     */
    private static Bitmap bitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Presses the camera button and picks Camera (0) or Gallery (1); the app launched answers with result. */
    private static void pickPhoto(Activity activity, int source, Intent result) {
        // The click opens a chooser dialog; clicking its item by index stands in for the user's
        // choice of source.
        activity.findViewById(R.id.btnCamera).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        // The Intent the screen started for a result has to be handed back in receiveResult so the
        // activity can tell which request the answer belongs to.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    /**
     * Reads the Photo bytes straight from the database, bypassing the app's screens.
     */
    private static byte[] storedPhoto(String regNo) throws Exception {
        try (Connection con = ConSQL.ConClass();
             PreparedStatement st = con.prepareStatement("SELECT Photo FROM Vehicles WHERE RegNo=?")) {
            st.setString(1, regNo);
            ResultSet rs = st.executeQuery();
            // The result of next() is not checked, so a registration number with no row makes
            // getBytes throw rather than return null.
            rs.next();
            return rs.getBytes(1);
        }
    }

    @Test
    public void addShowAndUpdateAVehicleWithCameraAndGalleryPhotos() throws Exception {
        // setup() creates, starts, resumes and shows the activity; idle() then lets its initial
        // type lookup reach the spinner.
        AddVehicle add = Robolectric.buildActivity(AddVehicle.class).setup().get();
        idle();
        Spinner type = add.findViewById(R.id.spVehicleType);
        Spinner name = add.findViewById(R.id.spVehicleName);
        // Index 0 is the SELECT placeholder, so index 2 below is Car.
        assertEquals("[SELECT, Bus, Car]", listed(type));
        type.setSelection(2);
        // Choosing a type loads that type's names in the background; without idle() the name
        // spinner would still hold the earlier list.
        idle();
        assertEquals("[SELECT, Innova, Swift]", listed(name));
        name.setSelection(2);
        ((Spinner) add.findViewById(R.id.spHiredOwned)).setSelection(1);
        ((Spinner) add.findViewById(R.id.spWithDriver)).setSelection(1);
        idle();
        // The fields and values arrays are paired by index and reused after the Show step to check
        // that every field is filled back in.
        int[] fields = {R.id.txtRegNo, R.id.txtOwnerName, R.id.txtModel, R.id.txtChesisNo, R.id.txtEngineNo,
                R.id.txtHireDate, R.id.txtMobileNo, R.id.txtDriverName, R.id.txtDriverMobileNo};
        String[] values = {"AP04XY0001", "Svu Transport", "Maruti", "CH123", "EN456", "25/12/2025", "9000000007",
                "Ram Driver", "9000000008"};
        for (int i = 0; i < fields.length; i++) ((EditText) add.findViewById(fields[i])).setText(values[i]);
        // A camera answer carries its thumbnail as a Bitmap in the "data" extra; here it is 40
        // wide and 30 high.
        pickPhoto(add, 0, new Intent().putExtra("data", bitmap(40, 30, Color.RED)));
        // The 40x30 camera picture is expected to be shown 30 wide, not 40, so the screen does not
        // show the thumbnail as it came.
        assertEquals(30, shown(add.findViewById(R.id.imgPhoto)).getWidth());
        saveSays(add, "Vehicle saved successfully.");
        // HireFrom is read back formatted as dd/MM/yyyy and compared with the typed hire date, so
        // the date round-trips with its day first.
        assertEquals("Car|Owned|Swift|With Driver|Maruti|25/12/2025", TestDb.scalar("SELECT CONCAT_WS('|', VehicleType,"
                + " HiredOwned, VehicleName, WithDriver, Make, FORMAT(HireFrom, 'dd/MM/yyyy')) FROM Vehicles WHERE RegNo='AP04XY0001'"));
        byte[] jpeg = storedPhoto("AP04XY0001");
        Bitmap stored = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // FFD8 is the JPEG start-of-image marker, so the photo is stored as JPEG whatever format
        // it arrived in.
        assertEquals("FFD8", String.format("%02X%02X", jpeg[0], jpeg[1]));
        // The stored photo is 150 wide although the picture was 40 wide; reading pixel (75, 100)
        // below also needs it to be more than 100 high.
        assertEquals(150, stored.getWidth());
        assertTrue(Color.red(stored.getPixel(75, 100)) > 200 && Color.blue(stored.getPixel(75, 100)) < 50);

        ((EditText) add.findViewById(R.id.txtRegNo)).setText("AP04XY0001");
        // Show looks the vehicle up by the registration number typed just above and fills the
        // whole form, including the spinners and the photo.
        add.findViewById(R.id.btnShowVehicle).performClick();
        idle();
        for (int i = 0; i < fields.length; i++) assertEquals(values[i], text(add, fields[i]));
        assertEquals("Car Swift Owned With Driver", text(add, R.id.spVehicleType) + " " + text(add, R.id.spVehicleName)
                + " " + text(add, R.id.spHiredOwned) + " " + text(add, R.id.spWithDriver));
        assertEquals(150, shown(add.findViewById(R.id.imgPhoto)).getWidth());
        // After a successful Show, the same button is labelled Update, so the next save changes
        // the row instead of adding one.
        assertEquals("Update", text(add, R.id.btnAddVehicle));

        ((EditText) add.findViewById(R.id.txtModel)).setText("Ertiga");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap(60, 20, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content Uri only has to match the one registered on the next line; no real media
        // item sits behind it.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(add.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // A gallery answer gives the picture's Uri as the Intent data; the Media shadow above
        // decodes it into the 60x20 blue bitmap.
        pickPhoto(add, 1, new Intent().setData(uri));
        assertEquals(60, shown(add.findViewById(R.id.imgPhoto)).getWidth());
        saveSays(add, "Vehicle updated successfully.");
        assertEquals("Ertiga", TestDb.scalar("SELECT Make FROM Vehicles WHERE RegNo='AP04XY0001'"));
        jpeg = storedPhoto("AP04XY0001");
        stored = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // An updated gallery photo is expected stored 200 wide, unlike the 150 of the camera photo
        // saved earlier.
        assertEquals(200, stored.getWidth());
    }

    @Test
    public void aNewVehicleSavedAfterAnUpdateIsAdded() throws Exception {
        // Putting a registration number in this extra opens the screen on that vehicle, which is
        // how the vehicle list opens one.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddVehicle.class)
                .putExtra("com.ixdelio.svuvahan.MESSAGE", "AP03CD5678");
        AddVehicle add = Robolectric.buildActivity(AddVehicle.class, edit).setup().get();
        idle();
        // Saving the opened vehicle without changes answers as an update.
        saveSays(add, "Vehicle updated successfully.");
        ((Spinner) add.findViewById(R.id.spVehicleType)).setSelection(1);
        idle();
        ((Spinner) add.findViewById(R.id.spVehicleName)).setSelection(1);
        ((EditText) add.findViewById(R.id.txtRegNo)).setText("AP04XY0003");
        ((EditText) add.findViewById(R.id.txtDriverName)).setText("Ram Driver");
        // After that update, a new registration number with new type and name must be inserted, so
        // the screen has to leave its update mode once the update is done.
        saveSays(add, "Vehicle saved successfully.");
        // Type index 1 is Bus and name index 1 under Bus is Starbus.
        assertEquals("Starbus", TestDb.scalar("SELECT VehicleName FROM Vehicles WHERE RegNo='AP04XY0003'"));
    }

    @Test
    public void addVehicleChecksRefuseAnIncompleteFormAndAnUnknownRegNo() throws Exception {
        AddVehicle add = Robolectric.buildActivity(AddVehicle.class).setup().get();
        idle();
        // Opening the screen with no registration number in its Intent shows this toast at once.
        assertEquals("Invalid Registration Number.", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.btnShowVehicle).performClick();
        idle();
        // showedToast searches every toast so far, so the earlier one cannot hide this one.
        assertTrue(ShadowToast.showedToast("Please type Registration Number."));
        EditText regNo = add.findViewById(R.id.txtRegNo);
        ((Spinner) add.findViewById(R.id.spWithDriver)).setSelection(1);
        // The checks come in a fixed order: type, then vehicle name, then registration number,
        // then driver name, and each save below fixes one field to reach the next.
        saveSays(add, "Please select Vehicle Type.");
        ((Spinner) add.findViewById(R.id.spVehicleType)).setSelection(2);
        idle();
        saveSays(add, "Select Vehicle.");
        ((Spinner) add.findViewById(R.id.spVehicleName)).setSelection(1);
        saveSays(add, "Vehicle registration number is blank.");
        regNo.setText("AP04XY0002");
        saveSays(add, "Driver name is blank.");
        // The count is still 2, so none of the refused saves added a row.
        assertEquals("2", TestDb.scalar("SELECT count(*) FROM Vehicles"));

        // Showing an existing vehicle puts the screen into update mode before the registration
        // number is changed.
        regNo.setText("AP03AB1234");
        add.findViewById(R.id.btnShowVehicle).performClick();
        idle();
        regNo.setText("AP09ZZ9999");
        // The update looks for the newly typed registration number, which has no row, so nothing
        // changes.
        saveSays(add, "Vehicle not updated.");
        add.findViewById(R.id.btnShowVehicle).performClick();
        idle();
        // A Show that finds nothing brings the toast back, returns the button to Add and clears
        // the form, as the driver name check shows.
        assertEquals("Invalid Registration Number.", ShadowToast.getTextOfLatestToast());
        assertEquals("Add", text(add, R.id.btnAddVehicle));
        assertEquals("", text(add, R.id.txtDriverName));
    }

    @Test
    public void vehicleTypeAddsAndRenamesATypeButNotADuplicate() throws Exception {
        VehicleType screen = Robolectric.buildActivity(VehicleType.class).setup().get();
        EditText box = screen.findViewById(R.id.txtVehicleType);
        AdapterView<?> list = screen.findViewById(R.id.lstVType);
        // Each try is paired by index with the toast it should raise: a blank name, an existing
        // one and a new one.
        String[] tries = {"", "Car", "Van"};
        String[] toasts = {"Vehicle type is blank.", "Vehicle Type already exists.", "Vehicle Type added successfully."};
        for (int i = 0; i < tries.length; i++) {
            box.setText(tries[i]);
            screen.findViewById(R.id.btnSaveVehicleType).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // The list starts with a blank entry and shows Car twice, one entry for each of the two
        // Car rows; the new Van appears without idle(), so this screen saves and reloads at once.
        assertEquals("[, Bus, Car, Car, Van]", listed(list));
        // Position 2 is the first Car entry; picking it puts the screen into rename mode.
        list.performItemClick(null, 2, 2);
        assertEquals("Update Vehicle Type", text(screen, R.id.btnSaveVehicleType));
        box.setText("Jeep");
        screen.findViewById(R.id.btnSaveVehicleType).performClick();
        // Renaming Car changes both of its entries, and the query below shows that both names
        // under Car moved to Jeep.
        assertEquals("[, Bus, Jeep, Jeep, Van]", listed(list));
        assertEquals("Innova,Swift", TestDb.scalar("SELECT STRING_AGG(VehicleName, ',') WITHIN GROUP (ORDER BY VehicleName)"
                + " FROM VehicleTypes WHERE VehicleType='Jeep'"));
        // After the rename the button label returns to save mode.
        assertEquals("Save Vehicle Type", text(screen, R.id.btnSaveVehicleType));
    }

    @Test
    public void vehicleNameAddsANameUnderATypeAndRenamesOne() throws Exception {
        VehicleName screen = Robolectric.buildActivity(VehicleName.class).setup().get();
        idle();
        Spinner type = screen.findViewById(R.id.spVType);
        EditText box = screen.findViewById(R.id.txtVehicleName);
        AdapterView<?> list = screen.findViewById(R.id.lstVName);
        // Before a type is chosen, the list shows the names of all types after a blank first
        // entry.
        assertEquals("[, Innova, Starbus, Swift]", listed(list));
        screen.findViewById(R.id.btnSaveVehicleName).performClick();
        assertEquals("Please select vehicle type.", ShadowToast.getTextOfLatestToast());
        // Index 2 is Car, whose names are Innova and Swift.
        type.setSelection(2);
        idle();
        assertEquals("[, Innova, Swift]", listed(list));
        String[] tries = {"", "Swift", "Ertiga"};
        String[] toasts = {"Vehicle name is blank.", "Vehicle Name already exists.", "Vehicle Name added successfully."};
        for (int i = 0; i < tries.length; i++) {
            box.setText(tries[i]);
            screen.findViewById(R.id.btnSaveVehicleName).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // The count proves that exactly one row was added for the new name under Car.
        assertEquals("1", TestDb.scalar("SELECT count(*) FROM VehicleTypes WHERE VehicleType='Car' AND VehicleName='Ertiga'"));
        // The same type is picked again and idle() is called before the list positions are used
        // below.
        type.setSelection(2);
        idle();
        // With the list now "[, Ertiga, Innova, Swift]", position 2 is Innova, which is renamed
        // below.
        list.performItemClick(null, 2, 2);
        assertEquals("Update Vehicle Name", text(screen, R.id.btnSaveVehicleName));
        box.setText("Innova Crysta");
        screen.findViewById(R.id.btnSaveVehicleName).performClick();
        assertEquals("Vehicle Name updated successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("[, Ertiga, Innova Crysta, Swift]", listed(list));
    }

    @Test
    public void vehiclesListsFiltersOpensZoomsAndExportsAPdf() throws Exception {
        // A known JPEG is stored as the photo of AP03AB1234 so that the list row, the zoom screen
        // and its byte comparison can all be checked against it.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap(80, 60, Color.GREEN).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        try (Connection con = ConSQL.ConClass();
             PreparedStatement st = con.prepareStatement("UPDATE Vehicles SET Photo=? WHERE RegNo='AP03AB1234'")) {
            st.setBytes(1, jpeg.toByteArray());
            st.executeUpdate();
        }
        Vehicles screen = Robolectric.buildActivity(Vehicles.class).setup().get();
        idle();
        TableLayout table = screen.findViewById(R.id.myVehicleLayout);
        // Without the checkbox the table has three rows, and row 2 holds AP03AB1234 with its
        // registration number in cell 4 and its photo in cell 7.
        assertEquals(3, table.getChildCount());
        TableRow row = (TableRow) table.getChildAt(2);
        assertEquals("AP03AB1234", ((TextView) row.getChildAt(4)).getText().toString());
        assertEquals(80, shown((ImageView) row.getChildAt(7)).getWidth());
        Ui.headingOverColumns(table);
        // Ticking the checkbox adds a fourth row for AP03CD5678, whose row has only seven cells,
        // so there is no cell 7 photo in it.
        screen.findViewById(R.id.chkAvailable).performClick();
        idle();
        assertEquals(4, table.getChildCount());
        assertEquals("AP03CD5678", ((TextView) ((TableRow) table.getChildAt(3)).getChildAt(4)).getText().toString());
        assertEquals(7, ((TableRow) table.getChildAt(3)).getChildCount());

        row = (TableRow) table.getChildAt(2);
        // Clicking the registration number cell starts AddVehicle with an Intent that opens that
        // vehicle in update mode, which the next screen built from it confirms.
        row.getChildAt(4).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        AddVehicle add = Robolectric.buildActivity(AddVehicle.class, edit).setup().get();
        idle();
        assertEquals("AP03AB1234 Dev Driver Update Innova", text(add, R.id.txtRegNo) + " " + text(add, R.id.txtDriverName)
                + " " + text(add, R.id.btnAddVehicle) + " " + text(add, R.id.spVehicleName));
        // A touch down on the photo, not a click, starts the zoom screen; the photo travels as its
        // raw bytes in the "img" extra, equal to the stored JPEG.
        row.getChildAt(7).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent zoom = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZoomInZoomOut.class.getName(), zoom.getComponent().getClassName());
        assertArrayEquals(jpeg.toByteArray(), zoom.getByteArrayExtra("img"));
        ZoomInZoomOut zoomed = Robolectric.buildActivity(ZoomInZoomOut.class, zoom).setup().get();
        assertEquals(80, shown(zoomed.findViewById(R.id.imgZoom)).getWidth());

        // The export writes VehicleList.pdf into the public Downloads folder; the reader opens it
        // from there.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VehicleList.pdf");
        screen.findViewById(R.id.btnExportVehicleList).performClick();
        assertEquals("Pdf List exported in downloads.", ShadowToast.getTextOfLatestToast());
        PdfReader reader = new PdfReader(pdf.getPath());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        // The header and cell texts are cut short in the extracted text, as in "VehicleTy" and
        // "AP03AB1", so these checks are for the shortened forms.
        assertTrue(text.startsWith("ID VehicleTy HiredOwn VehicleNa RegNo DriverNa ContactN\n"));
        assertTrue(text.contains("\n1 Car Owned Innova AP03AB1 Dev 90000000\n"));
        assertTrue(text.contains("\n2 Bus Hired Starbus AP03CD5 Bus"));
        // The first page's image resources are read from its XObject dictionary; the one named
        // img0 must be an image 200 wide.
        PdfDictionary images = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        PdfDictionary logo = images.getAsStream(new PdfName("img0"));
        assertEquals(PdfName.IMAGE, logo.get(PdfName.SUBTYPE));
        assertEquals(200, logo.getAsNumber(PdfName.WIDTH).intValue());
    }

    @Test
    public void theListAndALookupSaySoWhenTheDatabaseCannotBeReached() throws Throwable {
        // Both screens are opened while the database cannot be reached, and each must report its
        // failed load in a toast instead of throwing.
        TestDb.unreachable(() -> {
            Robolectric.buildActivity(Vehicles.class).setup();
            idle();
            assertEquals("Vehicle list not loaded.", ShadowToast.getTextOfLatestToast());
            Robolectric.buildActivity(AddVehicle.class).setup();
            idle();
            assertEquals("Vehicle details not loaded.", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void aVehicleOpenedFromTheListShowsItsNameWhenItsLookupEndsAfterTheFirstLayout() {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddVehicle.class)
                .putExtra("com.ixdelio.svuvahan.MESSAGE", "AP03CD5678");
        // the answer comes while the screen is first laid out, so it is handled after that layout
        // but before the spinners report what the layout selected
        List<Runnable> lookups = new ArrayList<>();
        // Lookups are queued here instead of run, so the test decides when the answer arrives.
        ShadowPausedAsyncTask.overrideExecutor(lookups::add);
        // The activity is created, started and resumed but not made visible, so its views are not
        // attached to a window yet.
        ActivityController<AddVehicle> opening = Robolectric.buildActivity(AddVehicle.class, edit).create().start().resume();
        opening.get().findViewById(R.id.spVehicleType).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // The queued lookups run the moment the type spinner is attached, which happens
                // inside visible() during the first layout.
                lookups.forEach(Runnable::run);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        AddVehicle add = opening.visible().get();
        idle();
        // The vehicle's type and name must both show even though the answer arrived in that
        // window.
        assertEquals("Bus Starbus", text(add, R.id.spVehicleType) + " " + text(add, R.id.spVehicleName));
    }
}
