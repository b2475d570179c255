/*
 * Robolectric tests of FuelRequest and FuelHistory over fresh people and fuel fixtures. In them a
 * driver files a request and reopens it. An approver filters, exports and approves one request,
 * and its driver then sees it approved. MenuTest.session picks the role before each screen is
 * built. fuelRequest and rows idle the main looper, so asynchronous loads have filled the screen
 * before it is read.
 */
package com.ixdelio.svuvahan;

import static com.ixdelio.svuvahan.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FuelTest {
    @Before
    public void database() throws Exception {
        TestDb.fresh("people.sql", "fuel.sql");
    }


    /**
     * A null intent opens the session driver's own request; the intent the history starts opens
     * that request.
     */
    private static Activity fuelRequest(Intent intent) {
        Activity screen = Robolectric.buildActivity(FuelRequest.class, intent).setup().get();
        Ui.idle();
        return screen;
    }

    @Test
    public void driverRequestsFuelWithTheNextNumberAndSeesItOnReopening() throws Exception {
        MenuTest.session("AP03AB1234", "Driver", "Dev Driver");
        Activity screen = fuelRequest(null);
        // Request ids are F, the two-digit year and month, then a four-digit number; this test
        // expects 0002 for the current month.
        String id = "F" + new SimpleDateFormat("yyMM").format(new Date()) + "0002";
        assertEquals(id, text(screen, R.id.txtFuelReqId));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(screen, R.id.txtFuelReqDate));
        ((Spinner) screen.findViewById(R.id.spFuelType)).setSelection(2);
        ((EditText) screen.findViewById(R.id.txtFuelQty)).setText("12.5");
        ((EditText) screen.findViewById(R.id.txtFuelAmount)).setText("1300");
        screen.findViewById(R.id.btnFuelRequest).performClick();
        // Amounts are stored with two decimals, so 12.5 reads 12.50 and 1300 reads 1300.00, and
        // the new request is APPLIED.
        assertEquals("AP03AB1234 CNG 1300.00 12.50 APPLIED", TestDb.scalar("SELECT concat(RegNo,' ',FuelType,' ',RequestAmount,' ',"
                + "RequestLiter,' ',Stat) FROM FuelDetails WHERE FuelRequestID='" + id + "'"));
        // Saving also writes exactly one Fuel Request entry to TaskLog.
        assertEquals("1", TestDb.scalar("SELECT count(*) FROM TaskLog WHERE UserID='AP03AB1234' AND Task='Fuel Request'"));

        screen = fuelRequest(null);
        assertEquals(id, text(screen, R.id.txtFuelReqId));
        assertEquals("12.50", text(screen, R.id.txtFuelQty));
        assertEquals("APPLIED", text(screen, R.id.txtFuelReqStatus));
        // The reopened request shows its saved values, and the request button stays disabled while
        // it is APPLIED.
        assertFalse(screen.findViewById(R.id.btnFuelRequest).isEnabled());
    }

    private static int rows(Activity history) {
        Ui.idle();
        // Subtracts the two rows above the data rows.
        return ((TableLayout) history.findViewById(R.id.tblFuelHistory)).getChildCount() - 2;
    }

    @Test
    public void approverListsExportsAndApprovesOneRequestTheDriverThenSeesApproved() throws Exception {
        MenuTest.session("APPROVE1", "Approver", "Anil Approver");
        Activity history = Robolectric.buildActivity(FuelHistory.class).setup().get();
        Spinner regNo = history.findViewById(R.id.spFuelRegNo);
        regNo.setSelection(Func.getItemPos(regNo, "AP03CD5678"));
        // The vehicle has two requests; ticking the approved box leaves one.
        assertEquals(2, rows(history));
        history.findViewById(R.id.chkFuelApproved).performClick();
        assertEquals(1, rows(history));
        ((Spinner) history.findViewById(R.id.spFuelDriverName)).setSelection(1); // Ravi Rider: the approved box still filters
        assertEquals(1, rows(history));
        history.findViewById(R.id.chkFuelApproved).performClick();
        assertEquals(2, rows(history));
        // The export writes FuelHistory.pdf to the public Downloads folder, and it must not be
        // empty.
        history.findViewById(R.id.btnExportFuelHistory).performClick();
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "FuelHistory.pdf");
        assertTrue(pdf.length() > 0);

        TableLayout table = history.findViewById(R.id.tblFuelHistory);
        Ui.headingOverColumns(table);
        ((TableRow) table.getChildAt(3)).getChildAt(0).performClick();
        Activity request = fuelRequest(shadowOf(history).getNextStartedActivity());
        assertEquals("F25110001 AP03CD5678 Ravi Rider 5.00 APPLIED", text(request, R.id.txtFuelReqId) + " " + text(request, R.id.txtFuelRegNo) + " "
                + text(request, R.id.txtFuelReqDriverName) + " " + text(request, R.id.txtFuelQty) + " " + text(request, R.id.txtFuelReqStatus));
        request.findViewById(R.id.btnFuelApprove).performClick();
        // string_agg lists every request APPROVE1 approved, so only F25110001 may appear.
        assertEquals("F25110001", TestDb.scalar("SELECT string_agg(FuelRequestID,',') FROM FuelDetails WHERE ApprovedBy='APPROVE1'"));

        MenuTest.session("AP03CD5678", "Driver", "Ravi Rider");
        // The driver's own screen now shows the request as APPROVED.
        assertEquals("APPROVED", text(fuelRequest(null), R.id.txtFuelReqStatus));
    }
}
