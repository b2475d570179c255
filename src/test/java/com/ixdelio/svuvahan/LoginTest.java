/*
 * Logs each kind of user in through the real login form and checks which menu they reach, what the
 * session, TaskLog and Notifications tables record, and how blank, wrong or unreachable
 * credentials are refused. login() is shared with PasswordTest: it builds a fresh MainActivity per
 * call, types, clicks Login and returns the next started activity's intent. The @Before step
 * reloads people.sql so every test starts from the same users.
 */
package com.ixdelio.svuvahan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


/** Login as a user does it: type the id and password, press Login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void database() throws Exception {
        TestDb.fresh("people.sql");
    }

    /** Types and presses Login; gives the screen it started, or null. */
    static Intent login(String user, String password) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.username_input)).setText(user);
        ((EditText) main.findViewById(R.id.password_input)).setText(password);
        main.findViewById(R.id.login_btn).performClick();
        // Null means the click started no activity, which every refusal check relies on.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachKindOfUserReachesItsMenu() throws Exception {
        // Cleared first so the log scan at the end sees only this test's messages.
        ShadowLog.clear();
        // Each entry is id, password and expected user type; ids typed in lower or mixed case are
        // stored upper-cased, so admin1 becomes ADMIN1.
        String[][] staff = {{"admin1", "adm", "Admin"}, {"ASSIGN1", "asg", "Assigner"},
                {"APPROVE1", "apr", "Approver"}, {"EMP1", "emp", "Employee"}};
        for (String[] user : staff) {
            Intent next = login(user[0], user[1]);
            assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(user[0].toUpperCase(), UserSessionManager.getUserId(RuntimeEnvironment.getApplication()));
            assertEquals(user[2], UserSessionManager.getUserType(RuntimeEnvironment.getApplication()));
        }
        Intent driver = login("AP03AB1234", "drv");
        assertEquals(DriverMenu.class.getName(), driver.getComponent().getClassName());
        assertEquals("Dev Driver", UserSessionManager.getUserName(RuntimeEnvironment.getApplication()));

        // Five logins, four staff and one driver, give five Logged In rows, the driver's having
        // the highest ID.
        assertEquals("5", TestDb.scalar("SELECT count(*) FROM TaskLog WHERE Task='Logged In'"));
        assertEquals("AP03AB1234", TestDb.scalar("SELECT UserID FROM TaskLog ORDER BY ID DESC"));
        assertTrue(Integer.parseInt(TestDb.scalar("SELECT count(*) FROM Notifications")) >= 5);
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The posted notification at index 0 carries the driver's login message.
        assertEquals("Login successful: AP03AB1234.",
                shadowOf(nm).getAllNotifications().get(0).extras.getString("android.text"));
        // Fails if any log message holds the text Pwd=' , so SQL carrying a password as a quoted
        // literal must never reach the log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertFalse(item.msg, item.msg != null && item.msg.contains("Pwd='"));
    }

    @Test
    public void blankAndWrongCredentialsAreRefused() {
        // Each case is user, password and the toast expected; none may start a screen.
        String[][] cases = {{"", "adm", "User ID is blank."}, {"ADMIN1", "", "Password is blank."},
                {"ADMIN1", "wrong", "Invalid Credential, try again."}};
        for (String[] c : cases) {
            assertNull(login(c[0], c[1]));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anUnreachableDatabaseIsShownAndNoOneLogsIn() throws Throwable {
        // Both checks run inside the block given to TestDb.unreachable: the login starts nothing
        // and the toast names the database.
        TestDb.unreachable(() -> {
            assertNull(login("ADMIN1", "adm"));
            assertEquals("Could not reach the database.", ShadowToast.getTextOfLatestToast());
        });
    }
}
