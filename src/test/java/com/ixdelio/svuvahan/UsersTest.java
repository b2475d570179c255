/*
 * Robolectric tests that drive the Users list and the AddUser form against a fresh database
 * holding the people and users data, with an admin session open. Helpers type text straight into
 * fields, read spinner choices and open AddUser with a user ID already searched, while outcomes
 * are read from toasts, from the screens' views and from SQL through TestDb. Photos arrive either
 * as a bitmap in a result's "data" extra or as a content URI whose stream is registered with the
 * shadow content resolver. Media calls are handled by VehiclesTest.Media through the class-level
 * shadows.
 */
package com.ixdelio.svuvahan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Users and AddUser, run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VehiclesTest.Media.class)
public class UsersTest {
    /**
     * Runs before each test, so each one starts from the same rows and a logged-in ADMIN1, and
     * changes made by earlier tests never carry over.
     */
    @Before
    public void database() throws Exception {
        TestDb.fresh("people.sql", "users.sql");
        MenuTest.session("ADMIN1", "Admin", "Asha Admin");
    }

    /**
     * Sets the text directly rather than sending key events, so any listeners on the field see
     * only the final value.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String selected(Activity screen, int spinner) {
        return ((Spinner) screen.findViewById(spinner)).getSelectedItem().toString();
    }

    /**
     * Opens a new AddUser, enters the ID and taps search; the caller reads the result from the
     * form or from the latest toast.
     */
    private static AddUser search(String userId) {
        AddUser screen = Robolectric.buildActivity(AddUser.class).setup().get();
        type(screen, R.id.txtAddUserID, userId);
        screen.findViewById(R.id.btnAddUserSearch).performClick();
        return screen;
    }

    @Test
    public void userListShowsPhotosAndOpensAUser() {
        Users screen = Robolectric.buildActivity(Users.class).setup().get();
        TableLayout table = screen.findViewById(R.id.myUserLayout);
        // The list holds three rows; rows 0 and 1 are checked below.
        assertEquals(3, table.getChildCount());
        TableRow assigner = (TableRow) table.getChildAt(1);
        // Cells 1 to 4 of the row are ID, type, name and contact number, joined with single spaces
        // for a single comparison.
        assertEquals("ASSIGN1 Assigner Arun Assigner 9000000002", ((TextView) assigner.getChildAt(1)).getText() + " "
                + ((TextView) assigner.getChildAt(2)).getText() + " " + ((TextView) assigner.getChildAt(3)).getText()
                + " " + ((TextView) assigner.getChildAt(4)).getText());
        assertNotNull(((ImageView) assigner.getChildAt(5)).getDrawable());
        // A user without a stored photo gets no image cell, so the row has five children instead
        // of six.
        assertEquals(5, ((TableRow) table.getChildAt(0)).getChildCount()); // ADMIN1 has no photo

        // Tapping the ID cell starts AddUser; that intent is then used to build the screen, which
        // checks what it fills in from it.
        assigner.getChildAt(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        AddUser addUser = Robolectric.buildActivity(AddUser.class, next).setup().get();
        assertEquals("Assigner Arun Assigner 9000000002 ACTIVE", selected(addUser, R.id.spAddUserType) + " "
                + Ui.text(addUser, R.id.txtAddUserName) + " " + Ui.text(addUser, R.id.txtAddUserContactNo)
                + " " + selected(addUser, R.id.spAddUserStatus));
        // The stored photo for ASSIGN1 in the test data is one pixel wide.
        assertEquals(1, Ui.shown(addUser.findViewById(R.id.imgUserPhoto)).getWidth());
        // Only the prefix is compared, so anything the screen shows after the timestamp does not
        // matter.
        assertTrue(Ui.text(addUser, R.id.txtApkLastUpdated).startsWith("2026-03-01 10:30:00"));
        // For an existing user, Update is enabled and Add is disabled.
        assertTrue(addUser.findViewById(R.id.btnUpdateUser).isEnabled());
        assertFalse(addUser.findViewById(R.id.btnAddUser).isEnabled());
    }

    @Test
    public void aUserListThatCannotBeFetchedSaysSo() throws Exception {
        // With the table gone, the list query fails and the screen reports it in a toast.
        TestDb.update("DROP TABLE Users");
        Robolectric.buildActivity(Users.class).setup();
        assertEquals("Users could not be fetched.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserOrDriverSearchedWhileTheDatabaseIsUnreachableSaysSo() throws Throwable {
        // Both searches run while the app is pointed at a closed port; the real port is restored
        // afterwards even if an assertion fails.
        TestDb.unreachable(() -> {
            search("ASSIGN1");
            assertEquals("User details not loaded.", ShadowToast.getTextOfLatestToast());
            AddDriver driver = Robolectric.buildActivity(AddDriver.class).setup().get();
            type(driver, R.id.txtAddDriverID, "4");
            driver.findViewById(R.id.btnAddDriverSearch).performClick();
            assertEquals("Driver details not loaded.", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void updateAUserWithAndWithoutANewPasswordAndPhoto() throws Exception {
        AddUser screen = search("ASSIGN1");
        type(screen, R.id.txtAddUserName, "Arun Kumar");
        ((Spinner) screen.findViewById(R.id.spAddUserStatus)).setSelection(1);
        screen.findViewById(R.id.btnUpdateUser).performClick();
        assertEquals("User updated successfully.", ShadowToast.getTextOfLatestToast());
        // The password fields were left blank, so Pwd keeps its old value "asg", while the name
        // changes and spinner position 1 stores INACTIVE.
        assertEquals("asg Arun Kumar INACTIVE", TestDb.scalar("SELECT Pwd + ' ' + Name + ' ' + UStatus FROM Users WHERE UserID='ASSIGN1'"));

        screen = search("ASSIGN1");
        type(screen, R.id.txtAddUserPassword, "new1");
        type(screen, R.id.txtAddUserConfirmPassword, "new1");
        // The photo button starts a chooser for a result; the answer is delivered as a 20x10
        // bitmap in the "data" extra.
        screen.findViewById(R.id.btnUserPhoto).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)));
        screen.findViewById(R.id.btnUpdateUser).performClick();
        assertEquals("User updated successfully.", ShadowToast.getTextOfLatestToast());
        assertNotNull(LoginTest.login("ASSIGN1", "new1"));
        // The stored photo comes back 10 pixels wide, so the 20x10 bitmap was stored turned
        // upright, with width and height swapped.
        assertEquals(10, Ui.shown(search("ASSIGN1").findViewById(R.id.imgUserPhoto)).getWidth()); // turned upright
    }

    @Test
    public void updatingAUserWithoutAPhotoStoresNoPhoto() throws Exception {
        // ADMIN1 has no photo, and updating without picking one must leave the Photo column NULL
        // rather than storing an empty image.
        search("ADMIN1").findViewById(R.id.btnUpdateUser).performClick();
        assertEquals("User updated successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", TestDb.scalar("SELECT count(*) FROM Users WHERE UserID='ADMIN1' AND Photo IS NULL"));
    }

    @Test
    public void addANewUserWithAGalleryPhoto() throws Exception {
        // An unknown ID reports "Invalid User ID." and leaves the form open for entering a new
        // user.
        AddUser screen = search("APPROVE2");
        assertEquals("Invalid User ID.", ShadowToast.getTextOfLatestToast());
        ((Spinner) screen.findViewById(R.id.spAddUserType)).setSelection(2); // SELECT, Admin, Approver, Assigner
        type(screen, R.id.txtAddUserName, "Anu Approver");
        type(screen, R.id.txtAddUserContactNo, "9000000007");
        type(screen, R.id.txtAddUserPassword, "apr2");
        type(screen, R.id.txtAddUserConfirmPassword, "apr2");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/9");
        // Registering the PNG under this URI lets the screen read the picked image from the
        // content resolver.
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        screen.findViewById(R.id.btnUserPhoto).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked)); // the gallery's answer
        // The gallery image is shown at its own size of 60x20, without the turn given to the
        // camera bitmap above.
        assertEquals(60, Ui.shown(screen.findViewById(R.id.imgUserPhoto)).getWidth());
        assertEquals("User inserted successfully.", add(screen));
        // Searching the new ID again shows that the 60-pixel-wide photo was stored with the row.
        assertEquals(60, Ui.shown(search("APPROVE2").findViewById(R.id.imgUserPhoto)).getWidth());
        assertEquals("Approver Anu Approver 9000000007 ACTIVE", TestDb.scalar(
                "SELECT UserType + ' ' + Name + ' ' + ContactNo + ' ' + UStatus FROM Users WHERE UserID='APPROVE2'"));
        // Logging in with the new credentials lands on MenuActivity, so the stored password and
        // status are usable.
        assertEquals(MenuActivity.class.getName(), LoginTest.login("APPROVE2", "apr2").getComponent().getClassName());
    }

    /**
     * Taps Add and returns the latest toast, which is the message from that tap.
     */
    private static String add(AddUser screen) {
        screen.findViewById(R.id.btnAddUser).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The checks fire in a fixed order, so each field is filled in only after its message has been
     * seen.
     */
    @Test
    public void addUserChecksShowTheirMessages() throws Exception {
        AddUser screen = Robolectric.buildActivity(AddUser.class).setup().get();
        assertEquals("User ID is blank.", add(screen));
        type(screen, R.id.txtAddUserID, "NEW1");
        assertEquals("Please select User Type.", add(screen));
        ((Spinner) screen.findViewById(R.id.spAddUserType)).setSelection(1);
        assertEquals("Please type user name.", add(screen));
        type(screen, R.id.txtAddUserName, "New One");
        assertEquals("Please type password.", add(screen));
        type(screen, R.id.txtAddUserPassword, "pw");
        assertEquals("Confirm password mismatch.", add(screen));
        type(screen, R.id.txtAddUserConfirmPassword, "pw");
        // The form is now valid, but ASSIGN1 already exists, so the insert fails.
        type(screen, R.id.txtAddUserID, "ASSIGN1"); // taken
        assertEquals("User not inserted.", add(screen));
        // Three rows remain, so the failed insert added nothing.
        assertEquals("3", TestDb.scalar("SELECT count(*) FROM Users"));
    }
}
