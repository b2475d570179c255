/*
 * Changes passwords through both change-password screens and checks the refusals and the logins
 * that follow. change() decides staff or driver from the AP03 prefix of the user id, picks the
 * matching activity and field ids, types the old, new and retyped passwords, presses the button
 * and returns the latest toast. Logins go through LoginTest.login, so a successful change is
 * proved by the old password starting nothing and the new one reaching the right menu.
 */
package com.ixdelio.svuvahan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** ChangePassword (staff, employees) and DChangePassword (drivers), then the login that follows. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * Order is old, new, retyped, then the button; change() types indexes 0 to 2 and clicks index
     * 3.
     */
    private static final int[] STAFF = {R.id.txtOldPwd, R.id.txtNewPwd, R.id.txtRePwd, R.id.btnChangePassword};
    private static final int[] DRIVER = {R.id.txtDOldPwd, R.id.txtDNewPwd, R.id.txtDRePwd, R.id.btnDChangePassword};

    @Before
    public void database() throws Exception {
        TestDb.fresh("people.sql");
    }

    /** Logs in as the user, types the three passwords and presses Change password; gives the toast. */
    private static String change(String user, String oldPwd, String newPwd, String retyped) {
        // Only ids starting with AP03, here the driver AP03AB1234, use the driver screen and a
        // Driver session.
        boolean driver = user.startsWith("AP03");
        MenuTest.session(user, driver ? "Driver" : "Employee", "Some One");
        Class<? extends Activity> type = driver ? DChangePassword.class : ChangePassword.class;
        Activity screen = Robolectric.buildActivity(type).setup().get();
        int[] ids = driver ? DRIVER : STAFF;
        String[] typed = {oldPwd, newPwd, retyped};
        for (int i = 0; i < 3; i++) ((EditText) screen.findViewById(ids[i])).setText(typed[i]);
        screen.findViewById(ids[3]).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void staffEmployeesAndDriversChangeTheirPassword() {
        String[][] users = {{"EMP1", "emp", MenuActivity.class.getName()}, {"ADMIN1", "adm", MenuActivity.class.getName()},
                {"AP03AB1234", "drv", DriverMenu.class.getName()}};
        for (String[] user : users) {
            // The apostrophe in n3w'pw must survive both the save and the later login, for staff,
            // employee and driver alike.
            assertEquals("Password changed successfully.", change(user[0], user[1], "n3w'pw", "n3w'pw"));
            assertNull(LoginTest.login(user[0], user[1]));
            assertEquals(user[2], LoginTest.login(user[0], "n3w'pw").getComponent().getClassName());
        }
    }

    @Test
    public void wrongOldPasswordMismatchAndBlanksAreRefused() throws Exception {
        for (String user : new String[] {"EMP1", "AP03AB1234"}) {
            String old = user.equals("EMP1") ? "emp" : "drv";
            // The messages show the order of checks: blanks first, then the old password, then the
            // retype match.
            assertEquals("Old password is blank.", change(user, "", "x", "x"));
            assertEquals("New password is blank.", change(user, old, "", "x"));
            assertEquals("Retype password is blank.", change(user, old, "x", ""));
            assertEquals("Wrong old password.", change(user, "bad", "x", "x"));
            assertEquals("Retype password not matched.", change(user, old, "x", "y"));
        }
        // Neither password changed after all ten refusals; + joins strings in this SQL dialect.
        assertEquals("emp drv", TestDb.scalar("SELECT e.Pwd + ' ' + v.Pwd FROM Employee e, Vehicles v"));
    }
}
