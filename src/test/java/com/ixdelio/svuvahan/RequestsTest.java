/*
 * Runs the request screens as users do: saving a new request, each refusal on the request form,
 * adding destinations and pickup points, and the request list with its filters, PDF export and
 * read-only view. Each test starts from people.sql and requests.sql, which hold four requests, one
 * of them ADMIN1's open request. AsyncTasks run on the calling thread so loads finish within the
 * click, and idle() still follows clicks that open dialogs or load tables. rows() turns a table
 * into one string per row and saveRequest() fills and saves the form in one fixed way.
 */
package com.ixdelio.svuvahan;

import static com.ixdelio.svuvahan.Ui.idle;
import static com.ixdelio.svuvahan.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** New trip requests, their destinations and pickup points, and the request list, run as users run them. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
    @Before
    public void database() throws Exception {
        TestDb.fresh("people.sql", "requests.sql");
        // Running each task with Runnable::run executes it immediately on the calling thread, so
        // loads set off by a click have finished before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }



    /** The rows of a table, each as its cells' texts joined with "|", from the first row given. */
    static List<String> rows(ViewGroup table, int first) {
        List<String> rows = new ArrayList<>();
        // Starting at first lets callers skip leading rows, as rows(table, 1) does; the first cell
        // gets no leading bar, so three cells read a|b|c.
        for (int r = first; r < table.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            StringBuilder cells = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++)
                cells.append(c == 0 ? "" : "|").append(((TextView) row.getChildAt(c)).getText());
            rows.add(cells.toString());
        }
        return rows;
    }

    /** EMP1 saves a request departing on the given day, picked up at 14:30 at Main Gate for Railway Station; gives its id. */
    static String saveRequest(Calendar departure) {
        MenuTest.session("EMP1", "Employee", "Esha Employee");
        Request request = Robolectric.buildActivity(Request.class).setup().get();
        // Calendar months are 0-based while Ui.pick takes them 1-based, hence the +1.
        Ui.pick(request, R.id.txtDepDate, departure.get(Calendar.YEAR), departure.get(Calendar.MONTH) + 1,
                departure.get(Calendar.DAY_OF_MONTH));
        request.findViewById(R.id.txtPickupTime).performClick();
        // Idle lets the click's time dialog appear so it can be read as the latest dialog.
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Setting 14:30 and pressing the positive button fills the pickup time as a user would.
        time.updateTime(14, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) request.findViewById(R.id.spDestination)).setSelection(2);
        ((Spinner) request.findViewById(R.id.spPickupPoint)).setSelection(1);
        ((EditText) request.findViewById(R.id.txtRequestPurpose)).setText("Exam duty at the college");
        // The spinner positions 2 and 1 chosen above are stored as Railway Station and Main Gate,
        // as the next test's row check shows.
        request.findViewById(R.id.btnSaveRequest).performClick();
        assertEquals("Request saved successfully.", ShadowToast.getTextOfLatestToast());
        // The id is read from the form, which shows the saved request's id.
        return text(request, R.id.txtReqId);
    }

    @Test
    public void employeeSavesARequestWithThePickedDateAndTime() throws Exception {
        MenuTest.session("EMP1", "Employee", "Esha Employee");
        Request request = Robolectric.buildActivity(Request.class).setup().get();
        // A new request's id is expected as the current year and month, yyMM, followed by the
        // sequence 0001.
        String id = new SimpleDateFormat("yyMM", Locale.US).format(new Date()) + "0001";
        // The form opens with the id and the session's user id, name and mobile already filled.
        assertEquals(Arrays.asList(id, "EMP1", "Esha Employee", "9000000009"), Arrays.asList(text(request, R.id.txtReqId),
                text(request, R.id.txtReqUserId), text(request, R.id.txtReqUserName), text(request, R.id.txtMobileNo)));

        Calendar departure = Calendar.getInstance();
        departure.add(Calendar.DAY_OF_MONTH, 10);
        assertEquals(id, saveRequest(departure));
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(departure.getTime());
        // A new request is stored with status 0, and the pickup time is stored on the departure
        // day at 14:30.
        assertEquals("EMP1 0 Railway Station Main Gate 9000000009 " + day + " " + day + " 14:30 Exam duty at the college",
                TestDb.scalar("SELECT CONCAT_WS(' ', RequestedBy, Status, Destination, PickupPoint, ContactNo, "
                        + "FORMAT(DepDate, 'yyyy-MM-dd'), FORMAT(PickupTime, 'yyyy-MM-dd HH:mm'), Purpose) FROM Requests WHERE RequestID='" + id + "'"));

        // opened again from the list, it shows the stored departure date and pickup time
        Request opened = Robolectric.buildActivity(Request.class, new Intent().putExtra(RequestList.REQ_ID, id)).setup().get();
        // The reopened form formats the date as dd/MM/yyyy and the time on a 12-hour clock, so
        // 14:30 shows as 02:30 PM.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(departure.getTime()) + " 02:30 PM",
                text(opened, R.id.txtDepDate) + " " + text(opened, R.id.txtPickupTime));
    }

    @Test
    public void requestRefusesEachMissingItemAndShowsTheUsersOpenRequest() throws Exception {
        MenuTest.session("ADMIN1", "Admin", "Asha Admin");
        Request request = Robolectric.buildActivity(Request.class).setup().get();
        Spinner destination = request.findViewById(R.id.spDestination);
        Spinner pickup = request.findViewById(R.id.spPickupPoint);
        EditText purpose = request.findViewById(R.id.txtRequestPurpose);
        EditText mobile = request.findViewById(R.id.txtMobileNo);
        // Each case fixes the item the previous one was refused for, so the messages follow the
        // form's order of checks; "Too short" is nine characters, one short of the ten required,
        // and only the last case passes every check.
        Object[][] cases = {{"", 0, 0, "", "Please enter mobile number."}, {"9000000001", 0, 0, "", "Please select Destination."},
                {"9000000001", 2, 0, "", "Please select Pickup Point."},
                {"9000000001", 2, 2, "", "Destination and Pickup Point can not be same."},
                {"9000000001", 2, 1, "", "Please type purpose of tour."}, {"9000000001", 2, 1, "Too short", "Please type atleast 10 characters."},
                {"9000000001", 2, 1, "A second trip to the station", "Request already exists of User ID ADMIN1."}};
        // The same form is reused, so each case sets all four inputs before pressing Save.
        for (Object[] c : cases) {
            mobile.setText((String) c[0]);
            destination.setSelection((Integer) c[1]);
            pickup.setSelection((Integer) c[2]);
            purpose.setText((String) c[3]);
            request.findViewById(R.id.btnSaveRequest).performClick();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // ADMIN1's open request 25010001 is shown instead of saving another
        assertEquals("25010001", text(request, R.id.txtReqId));
        assertEquals("Visit to the station", text(request, R.id.txtRequestPurpose));
        // Showing the existing request disables Save, and the count of four shows nothing was
        // added.
        assertFalse(request.findViewById(R.id.btnSaveRequest).isEnabled());
        assertEquals("4", TestDb.scalar("SELECT count(*) FROM Requests"));
    }

    @Test
    public void destinationAndPickupPointAreAddedOnceAndOfferedInANewRequest() throws Exception {
        MenuTest.session("ADMIN1", "Admin", "Asha Admin");
        Destination destination = Robolectric.buildActivity(Destination.class).setup().get();
        Spinner state = destination.findViewById(R.id.spState);
        Spinner district = destination.findViewById(R.id.spDistrict);
        ((EditText) destination.findViewById(R.id.txtDest)).setText("Kapila Theertham");
        // Items are chosen by name through Func.getItemPos rather than by position.
        state.setSelection(Func.getItemPos(state, "Andhra Pradesh"));
        // Idle runs what the state selection set off before a district is chosen.
        idle();
        district.setSelection(Func.getItemPos(district, "Tirupati"));
        destination.findViewById(R.id.btnSaveDest).performClick();
        assertEquals("Destination saved successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Tirupati Andhra Pradesh", TestDb.scalar("SELECT District+' '+State FROM Destinations WHERE DestName='Kapila Theertham'"));
        ((EditText) destination.findViewById(R.id.txtDest)).setText("Railway Station");
        // Railway Station already exists, so saving it again, here under the first state and
        // district, is refused.
        state.setSelection(1);
        idle();
        district.setSelection(1);
        destination.findViewById(R.id.btnSaveDest).performClick();
        assertEquals("Destination already exists.", ShadowToast.getTextOfLatestToast());

        PickupPoint pickupPoint = Robolectric.buildActivity(PickupPoint.class).setup().get();
        // The same name is saved twice: the second save is refused and only one row exists.
        for (String name : new String[] {"Library", "Library"}) {
            ((EditText) pickupPoint.findViewById(R.id.txtPickupPoint)).setText(name);
            pickupPoint.findViewById(R.id.btnSavePickPoint).performClick();
        }
        assertEquals("Pickup Point already exists.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", TestDb.scalar("SELECT count(*) FROM PickupPoints WHERE PickupPoint='Library'"));
        // Two destinations: the existing Railway Station plus Kapila Theertham; the duplicate was
        // not added.
        assertEquals("2", TestDb.scalar("SELECT count(*) FROM Destinations"));

        Request request = Robolectric.buildActivity(Request.class).setup().get();
        // Both spinners of a new request offer the new pickup point and destination alike, each
        // past the first position.
        for (int id : new int[] {R.id.spDestination, R.id.spPickupPoint}) {
            Spinner places = request.findViewById(id);
            assertTrue(Func.getItemPos(places, "Library") > 0 && Func.getItemPos(places, "Kapila Theertham") > 0);
        }
    }

    @Test
    public void listShowsRequestsByStatusAndDateExportsThemAndOpensOneReadOnly() throws Exception {
        MenuTest.session("EMP1", "Employee", "Esha Employee");
        RequestList list = Robolectric.buildActivity(RequestList.class).setup().get();
        ViewGroup table = list.findViewById(R.id.myRequestListLayout);
        // With the Finished filter only EMP1's two finished requests come back; rows(table, 1)
        // starts at child 1, the heading row that leads the expected list.
        list.findViewById(R.id.rbFinished).performClick();
        list.findViewById(R.id.btnShowRequestList).performClick();
        idle();
        assertEquals(Arrays.asList("Request ID|Request Date|Requested By|Name|Venue|Pickup Point|Contact No|Assigned Vehicle|Status",
                "25010003|10/01/2025|EMP1|Esha Employee|Main Gate|Railway Station|9000000004|AP03AB1234|Finished",
                "25020001|20/02/2025|EMP1|Esha Employee|Railway Station|Main Gate|9000000004|AP03AB1234|Finished"), rows(table, 1));
        Ui.headingOverColumns((TableLayout) table);

        // onDateSet is called directly, as the date dialog would, with a 0-based month.
        list.findViewById(R.id.chkDtRequestList).performClick();
        list.findViewById(R.id.txtReqFrom).performClick();
        list.onDateSet(null, 2025, 0, 1);
        list.findViewById(R.id.txtReqTo).performClick();
        list.onDateSet(null, 2025, 0, 31);
        list.findViewById(R.id.btnShowRequestList).performClick();
        idle();
        // Only 25010003 falls in the range: three children, the request row at index 2.
        assertEquals(2, table.getChildCount() - 1);
        assertTrue(rows(table, 2).get(0).startsWith("25010003|"));

        list.findViewById(R.id.btnExportRequestList).performClick();
        assertEquals("Pdf Request List exported in downloads.", ShadowToast.getTextOfLatestToast());
        // The export writes RequestList.pdf into the public Downloads directory.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "RequestList.pdf");
        // Splitting with limit -1 keeps trailing empty pieces, so two pieces mean EMP1 occurs
        // exactly once on the first page.
        String exported = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
        // one row, 25010003's (the cells wrap in the PDF)
        assertEquals(2, exported.split("EMP1", -1).length);

        // Clicking a row starts Request with that row's id in the intent; building Request from
        // that intent opens it read-only, with Save disabled and the approve button showing
        // APPROVED.
        table.getChildAt(2).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(Request.class.getName(), opened.getComponent().getClassName());
        Request request = Robolectric.buildActivity(Request.class, opened).setup().get();
        assertEquals(Arrays.asList("25010003", "EMP1", "Return from the station", "APPROVED"), Arrays.asList(text(request, R.id.txtReqId),
                text(request, R.id.txtReqUserId), text(request, R.id.txtRequestPurpose), text(request, R.id.btnRequestApprove)));
        assertFalse(request.findViewById(R.id.btnSaveRequest).isEnabled());
    }

    @Test
    public void listTellsTheUserWhenTheDatabaseIsUnreachable() throws Throwable {
        MenuTest.session("EMP1", "Employee", "Esha Employee");
        RequestList list = Robolectric.buildActivity(RequestList.class).setup().get();
        // The click and the load run inside the unreachable block; the toast is read after it
        // ends.
        TestDb.unreachable(() -> {
            list.findViewById(R.id.rbNew).performClick();
            list.findViewById(R.id.btnShowRequestList).performClick();
            idle();
        });
        assertEquals("Request list not loaded.", ShadowToast.getTextOfLatestToast());
    }
}
