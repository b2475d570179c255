/*
 * Checks the staff and driver menus: which buttons each user type sees, that each button starts
 * its own screen, and that Exit finishes the menu. session() writes the user id, type, name and a
 * fixed mobile number through UserSessionManager and is reused by the other test classes in place
 * of a real login. It must run before the menu is built, since the menu's header fields are
 * checked right after setup.
 */
package com.ixdelio.svuvahan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * STAFF_SCREENS is parallel to this array: the screen at each index is the one the button at
     * the same index must start.
     */
    private static final int[] STAFF_BUTTONS = {R.id.btnAddVehicle, R.id.btnVehicleList, R.id.btnAddDriver,
            R.id.btnDriverList, R.id.btnUserList, R.id.btnRequest, R.id.btnRequestList, R.id.btnAssignVehicle,
            R.id.btnMenuFuelList, R.id.btnMenuChangePassword};
    private static final Class<?>[] STAFF_SCREENS = {AddVehicle.class, Vehicles.class, AddDriver.class,
            DriverList.class, Users.class, Request.class, RequestList.class, AssignVehicle.class,
            FuelHistory.class, ChangePassword.class};

    @Before
    public void database() throws Exception {
        TestDb.fresh("people.sql");
    }

    static void session(String id, String type, String name) {
        Context app = RuntimeEnvironment.getApplication();
        UserSessionManager.setUserId(app, id);
        UserSessionManager.setUserType(app, type);
        UserSessionManager.setUserName(app, name);
        // The mobile number is fixed; RequestsTest expects 9000000009 in a new request's mobile
        // field.
        UserSessionManager.setUserMobile(app, "9000000009");
    }

    private static List<Integer> shownButtons(String type) {
        session("U1", type, "Some One");
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals("U1", ((TextView) menu.findViewById(R.id.txtMenuUserId)).getText().toString());
        assertEquals(type, ((TextView) menu.findViewById(R.id.txtMenuUserType)).getText().toString());
        assertEquals("Some One", ((TextView) menu.findViewById(R.id.txtMenuUserName)).getText().toString());
        // Filtering keeps STAFF_BUTTONS order, so each expected list below is written in that
        // order.
        Integer[] shown = Arrays.stream(STAFF_BUTTONS).filter(id -> menu.findViewById(id).getVisibility() == View.VISIBLE)
                .boxed().toArray(Integer[]::new);
        return Arrays.asList(shown);
    }

    @Test
    public void eachTypeSeesOnlyItsButtons() {
        // Admin sees all ten staff buttons; Assigner loses user list, request and fuel list, and
        // Employee keeps only request, request list and change password.
        assertEquals(Arrays.asList(R.id.btnAddVehicle, R.id.btnVehicleList, R.id.btnAddDriver, R.id.btnDriverList,
                R.id.btnUserList, R.id.btnRequest, R.id.btnRequestList, R.id.btnAssignVehicle, R.id.btnMenuFuelList,
                R.id.btnMenuChangePassword), shownButtons("Admin"));
        assertEquals(Arrays.asList(R.id.btnAddVehicle, R.id.btnVehicleList, R.id.btnAddDriver, R.id.btnDriverList,
                R.id.btnRequestList, R.id.btnAssignVehicle, R.id.btnMenuChangePassword), shownButtons("Assigner"));
        assertEquals(Arrays.asList(R.id.btnVehicleList, R.id.btnRequestList, R.id.btnAssignVehicle,
                R.id.btnMenuFuelList, R.id.btnMenuChangePassword), shownButtons("Approver"));
        assertEquals(Arrays.asList(R.id.btnRequest, R.id.btnRequestList, R.id.btnMenuChangePassword),
                shownButtons("Employee"));
    }

    @Test
    public void staffButtonsOpenTheirScreensAndExitCloses() {
        // An Admin session is used because only Admin sees every staff button.
        session("ADMIN1", "Admin", "Asha Admin");
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        for (int i = 0; i < STAFF_BUTTONS.length; i++) {
            menu.findViewById(STAFF_BUTTONS[i]).performClick();
            // Each click is matched against the next started activity, so each click must start
            // exactly one screen for the pairs to stay aligned.
            assertEquals(STAFF_SCREENS[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        menu.findViewById(R.id.btnMenuExit).performClick();
        // Exit finishes the menu rather than starting another screen.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void driverButtonsOpenTheirScreensAndExitCloses() {
        session("AP03AB1234", "Driver", "Dev Driver");
        Activity menu = Robolectric.buildActivity(DriverMenu.class).setup().get();
        assertEquals("AP03AB1234", ((TextView) menu.findViewById(R.id.txtDMenuUserId)).getText().toString());
        assertEquals("Dev Driver", ((TextView) menu.findViewById(R.id.txtDMenuUserName)).getText().toString());
        int[] buttons = {R.id.btnInOut, R.id.btnHistory, R.id.btnFuelRequest, R.id.btnFuelHistory, R.id.btnDChangePassword};
        Class<?>[] screens = {InOut.class, History.class, FuelRequest.class, FuelHistory.class, DChangePassword.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        menu.findViewById(R.id.btnDMenuExit).performClick();
        assertTrue(menu.isFinishing());
    }
}
