package com.ixdelio.svuvahan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The T-SQL the app sends that the stand-in has to carry, through ConSQL as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class StandInTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void database() throws Exception {
        TestDb.fresh("people.sql");
    }

    @Test
    public void formatAndDatesConvertAsSqlServerDoes() {
        assertEquals(new SimpleDateFormat("yyMM").format(new Date()) + "0001", ConSQL.execSqlScalar(context,
                "select FORMAT(GetDate(),'yyMM')+RIGHT('0000'+cast(isnull(max(RequestID),0)+1 as varchar),4) from Requests"));
        assertEquals(1, ConSQL.execSql(context, "INSERT INTO Requests(RequestID,RequestedBy,DepDate,PickupTime) VALUES('1','EMP1','25/12/2026','')"));
        assertEquals("25/12/2026 01/01/1900", ConSQL.execSqlScalar(context,
                "SELECT FORMAT(DepDate,'dd/MM/yyyy')+' '+FORMAT(PickupTime,'dd/MM/yyyy') FROM Requests"));
        assertTrue(ConSQL.execSqlBool(context, "SELECT RequestID FROM Requests WHERE DepDate='2026-12-25'"));
    }

    @Test
    public void ifElseBranchesAndBatchesWithoutSemicolons() {
        String change = "IF EXISTS (select UserID from users where UserID='%1$s') UPDATE Users set pwd='n1' where UserID='%1$s' "
                + "ELSE IF EXISTS(SELECT RegNo FROM Vehicles WHERE RegNo='%1$s') UPDATE Vehicles SET pwd='n2' WHERE RegNo='%1$s' "
                + "ELSE UPDATE Employee SET pwd='n3' WHERE UserID='%1$s'";
        assertEquals(1, ConSQL.execSql(context, String.format(change, "AP03AB1234")));
        assertEquals(1, ConSQL.execSql(context, String.format(change, "EMP1")));
        assertEquals("adm n2 n3", ConSQL.execSqlScalar(context, "SELECT (SELECT Pwd FROM Users WHERE UserID='ADMIN1')+' '+"
                + "(SELECT Pwd FROM Vehicles)+' '+(SELECT Pwd FROM Employee)"));

        assertEquals(1, ConSQL.execSql(context, "UPDATE Vehicles SET VStatus='OUT' UPDATE Employee SET ContNo='1' WHERE UserID='EMP1'"));
        assertTrue(ConSQL.execSqlBool(context, "SELECT RegNo FROM Vehicles WHERE VStatus='OUT'"));
    }

    @Test
    public void anSqlErrorLeavesTheDatabaseUsable() {
        assertEquals(-1, ConSQL.execSql(context, "UPDATE NoSuchTable SET x=1"));
        assertEquals("Err", ConSQL.execSqlScalar(context, "SELECT nothing FROM Users"));
        assertEquals("Asha Admin", ConSQL.execSqlScalar(context, "SELECT Name FROM Users WHERE UserID='admin1'"));
    }
}
