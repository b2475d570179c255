/*
 * Robolectric tests of AssignVehicle. In them the Assigner picks a vehicle for a request and the
 * Approver approves it. The role is set through MenuTest.session before each screen is built. Each
 * test starts from fresh people and requests fixtures. AsyncTasks run inline, so a click finishes
 * its database work before the next assertion. The request helper flattens the checked columns
 * into one string, so a single assertEquals covers status, vehicle, assigner, whether a date is
 * set, approval and approver.
 */
package com.ixdelio.svuvahan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

/** Assigning a vehicle to a request and approving it (AssignVehicle), run as the Assigner and the Approver run it. */
@RunWith(RobolectricTestRunner.class)
public class AssignTest {
    @Before
    public void database() throws Exception {
        TestDb.fresh("people.sql", "requests.sql");
        // Runs AsyncTask work inline on the calling thread, so no waiting is needed after a click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static AssignVehicle open(String requestId) {
        Intent intent = new Intent().putExtra(RequestList.REQ_ID, requestId);
        // A null id builds the screen with no intent, as the menu opens it. Otherwise the intent
        // carries the id under RequestList.REQ_ID, as the list sends it.
        return Robolectric.buildActivity(AssignVehicle.class, requestId == null ? null : intent).setup().get();
    }

    private static String request(String id) throws Exception {
        // CONCAT_WS skips NULL values, so an unset RegNo, AssignedBy or ApprovedBy drops out of
        // the string. An unassigned, unapproved request reads "0 FALSE 0".
        return TestDb.scalar("SELECT CONCAT_WS(' ', Status, RegNo, AssignedBy, AssignedDate IS NOT NULL, CAST(Approved AS int), ApprovedBy) "
                + "FROM Requests WHERE RequestID='" + id + "'");
    }

    @Test
    public void requestIsAssignedFromTheListThenApprovedAndWaitsForTheDriver() throws Exception {
        Calendar departure = Calendar.getInstance();
        departure.add(Calendar.DAY_OF_MONTH, 3);
        // Saves a new request with a departure three days ahead and returns its id.
        String id = RequestsTest.saveRequest(departure);

        MenuTest.session("ASSIGN1", "Assigner", "Arun Assigner");
        // The list screen is built as the Assigner.
        RequestList list = Robolectric.buildActivity(RequestList.class).setup().get();
        list.findViewById(R.id.btnShowRequestList).performClick();
        Ui.idle();
        ViewGroup table = list.findViewById(R.id.myRequestListLayout);
        // Data rows start at index 2. The loop scans until the first cell begins with the new id.
        int row = 2;
        while (!RequestsTest.rows(table, row).get(0).startsWith(id)) row++;
        // Clicking the row starts AssignVehicle for that request.
        table.getChildAt(row).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(AssignVehicle.class.getName(), opened.getComponent().getClassName());
        // Building the screen from the intent the list started carries the id exactly as the list
        // sent it.
        AssignVehicle assign = Robolectric.buildActivity(AssignVehicle.class, opened).setup().get();
        assertEquals(Arrays.asList("EMP1", "Esha Employee", "Railway Station", "Main Gate", "Exam duty at the college", "Not Assigned"),
                Arrays.asList(Ui.text(assign, R.id.txtAssignUserId), Ui.text(assign, R.id.txtAssignName),
                        Ui.text(assign, R.id.txtAssignDestination), Ui.text(assign, R.id.txtAssignPickupPoint),
                        Ui.text(assign, R.id.txtAssignPurpose), Ui.text(assign, R.id.txtAssignStatus)));
        Spinner vehicles = assign.findViewById(R.id.spAssignVehicleRegNo);
        // getItemPos gives the spinner position of that registration number.
        vehicles.setSelection(Func.getItemPos(vehicles, "AP03AB1234"));
        // Idling lets the selection listener fill in the vehicle's driver name.
        Ui.idle();
        assertEquals("Dev Driver", Ui.text(assign, R.id.txtAssignDriverName));
        assign.findViewById(R.id.btnAssign).performClick();
        assertEquals("Vehicle assigned successfully.", ShadowToast.getTextOfLatestToast());
        // After assigning, the status is still 0. Vehicle, assigner and date are set, and Approved
        // is 0 with no approver.
        assertEquals("0 AP03AB1234 ASSIGN1 TRUE 0", request(id));

        MenuTest.session("APPROVE1", "Approver", "Anil Approver");
        // The Approver opens the screen from the menu with no id and picks the request from the
        // spinner.
        AssignVehicle approve = open(null);
        Spinner requests = approve.findViewById(R.id.spAssignReqId);
        requests.setSelection(Func.getItemPos(requests, id));
        approve.findViewById(R.id.btnShowRequest).performClick();
        // Show loads the request, whose status now reads Assigned.
        assertEquals("Assigned", Ui.text(approve, R.id.txtAssignStatus));
        approve.findViewById(R.id.btnApprove).performClick();
        assertEquals("Request approved successfully.", ShadowToast.getTextOfLatestToast());
        // approved, and still not started until the driver presses Out; 25010002, on the same vehicle, stays unapproved
        assertEquals("0 AP03AB1234 ASSIGN1 TRUE 1 APPROVE1", request(id));
        assertEquals("0 AP03AB1234 FALSE 0", request("25010002"));
    }

    @Test
    public void aRequestShownOnTheScreenOpenedFromTheMenuIsAssigned() throws Exception {
        MenuTest.session("ASSIGN1", "Assigner", "Arun Assigner");
        // Opened with no intent, the screen needs Show before the request's details appear.
        AssignVehicle assign = open(null);
        Spinner requests = assign.findViewById(R.id.spAssignReqId);
        requests.setSelection(Func.getItemPos(requests, "25010001"));
        assign.findViewById(R.id.btnShowRequest).performClick();
        Spinner vehicles = assign.findViewById(R.id.spAssignVehicleRegNo);
        vehicles.setSelection(Func.getItemPos(vehicles, "AP03AB1234"));
        Ui.idle();
        // checkedPerformClick fails unless the button is shown and enabled, so this also checks
        // that Assign is usable here.
        shadowOf((View) assign.findViewById(R.id.btnAssign)).checkedPerformClick();
        assertEquals("Vehicle assigned successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("0 AP03AB1234 ASSIGN1 TRUE 0", request("25010001"));
    }

    @Test
    public void assignAndApproveRefuseWhatTheyCannotDo() throws Exception {
        MenuTest.session("APPROVE1", "Approver", "Anil Approver");
        // Approving from the spinner without pressing Show is refused.
        AssignVehicle menu = open(null);
        Spinner requests = menu.findViewById(R.id.spAssignReqId);
        requests.setSelection(Func.getItemPos(requests, "25010001"));
        menu.findViewById(R.id.btnApprove).performClick();
        assertEquals("Request not approved.", ShadowToast.getTextOfLatestToast());

        // Opening an unassigned request: Assign without a vehicle chosen is refused, and so is
        // Approve.
        AssignVehicle unassigned = open("25010001");
        unassigned.findViewById(R.id.btnAssign).performClick();
        assertEquals("Please select Vehicle to assign.", ShadowToast.getTextOfLatestToast());
        unassigned.findViewById(R.id.btnApprove).performClick();
        assertEquals("Vehicle is not assigned.", ShadowToast.getTextOfLatestToast());

        // The fixture's 25010002 is already assigned, so assigning it again is refused.
        AssignVehicle assigned = open("25010002");
        assertEquals("Assigned", Ui.text(assigned, R.id.txtAssignStatus));
        assigned.findViewById(R.id.btnAssign).performClick();
        assertEquals("Vehicle already assigned.", ShadowToast.getTextOfLatestToast());
        // None of the refused presses changed either row.
        assertEquals("0 FALSE 0", request("25010001"));
        assertEquals("0 AP03AB1234 FALSE 0", request("25010002"));
    }
}
