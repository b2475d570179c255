/*
 * Robolectric tests of the APK update check that runs at login. Each test seeds a fresh database
 * and writes random bytes to a temporary folder served over a local file server. The server's base
 * URL goes into the system property svuvahan.apk.url. The test then logs in as ADMIN1 and checks
 * the started activities, the saved file, the stored version and the Users row. The @Before and
 * @After pair owns both the server and the property. loginAndWait has to poll because the download
 * runs on an AsyncTask away from the main looper.
 */
package com.ixdelio.svuvahan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import standin.ApkFileServer;

/** The login's update check: a newer Ver in APKUpdate downloads the APK and asks to install it. */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {
    /**
     * 327,680 seeded random bytes, so comparing byte for byte catches any truncated or partial
     * download.
     */
    private final byte[] apk = new byte[327_680];
    /**
     * Kept so a test can overwrite or delete the served file after setup.
     */
    private Path served;
    private ApkFileServer server;

    @Before
    public void servers() throws Exception {
        // The people fixture supplies the ADMIN1 login used by every test.
        TestDb.fresh("people.sql");
        // A fixed seed makes the served bytes the same on every run.
        new Random(7).nextBytes(apk);
        Path folder = Files.createTempDirectory("uploads");
        Files.createDirectories(folder.resolve("SVU"));
        // The file sits at SVU/SVUVahan.apk on the server. This is the same relative path the
        // tests later check under the app's external files folder.
        served = Files.write(folder.resolve("SVU/SVUVahan.apk"), apk);
        // Port 0 lets the server take any free port, and baseUrl reports which one it took.
        server = ApkFileServer.start(0, folder);
        // Points the update download at this server before any login happens.
        System.setProperty("svuvahan.apk.url", server.baseUrl());
    }

    @After
    public void stop() {
        // Closing the server and clearing the property keeps one test's server from reaching the
        // next test.
        server.close();
        System.clearProperty("svuvahan.apk.url");
    }

    /** Logs in as ADMIN1 and waits until the download's AsyncTask has finished; gives the install intent. */
    private static Intent loginAndWait(MainActivity main) throws Exception {
        ((EditText) main.findViewById(R.id.username_input)).setText("ADMIN1");
        ((EditText) main.findViewById(R.id.password_input)).setText("adm");
        // The click starts the login; the update check and the download follow asynchronously.
        main.findViewById(R.id.login_btn).performClick();
        Intent started;
        // Polls for up to 20 seconds. Each round sleeps 50 ms so the background download can move
        // on, then idles the main looper so its posted results run.
        long end = System.currentTimeMillis() + 20_000;
        do {
            Thread.sleep(50);
            Ui.idle();
            started = shadowOf(main).peekNextStartedActivity();
            // Consumes started activities that are not ACTION_VIEW, such as the menu. Only peeks
            // at a view intent, so that intent stays next in the queue.
            while (started != null && !Intent.ACTION_VIEW.equals(started.getAction())) {
                shadowOf(main).getNextStartedActivity();
                started = shadowOf(main).peekNextStartedActivity();
            }
        } while (started == null && System.currentTimeMillis() < end);
        // Null when no ACTION_VIEW intent started before the deadline.
        return started;
    }

    @Test
    public void eachNewerVersionIsDownloadedWholeAndInstalled() throws Exception {
        TestDb.update("INSERT INTO APKUpdate(Ver,toUpdate) VALUES('A1.0.0.2',1)");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent install = loginAndWait(main);

        assertNotNull(install);
        // The package archive MIME type makes the system installer handle the view intent.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File files = main.getExternalFilesDir(null);
        // the installer reads the APK through the app's FileProvider, with the right to read it
        assertEquals(FileProvider.getUriForFile(main, "com.ixdelio.svuvahan.provider", new File(files, "SVU/SVUVahan.apk")), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The whole file arrived, byte for byte.
        assertArrayEquals(apk, Files.readAllBytes(new File(files, "SVU/SVUVahan.apk").toPath()));
        // No copy is left behind in SVU/Temp.
        assertFalse(new File(files, "SVU/Temp/SVUVahan.apk").exists());
        // The installed version is saved locally, so the next login compares against A1.0.0.2.
        assertEquals("A1.0.0.2", new FileDownLoad(main).ReadVersion());
        // A successful update also stamps the user's apkLastUpdated.
        assertNotNull(TestDb.scalar("SELECT apkLastUpdated FROM Users WHERE UserID='ADMIN1'"));

        // the next version, a bigger file, replaces the first one whole
        byte[] next = new byte[409_600];
        // A different seed makes the new bytes differ from the first file.
        new Random(8).nextBytes(next);
        // Overwrites the served file in place before the version is raised.
        Files.write(served, next);
        TestDb.update("UPDATE APKUpdate SET Ver='A1.0.0.3'");
        // A second login on a new activity picks up A1.0.0.3.
        assertNotNull(loginAndWait(Robolectric.buildActivity(MainActivity.class).setup().get()));
        assertArrayEquals(next, Files.readAllBytes(new File(files, "SVU/SVUVahan.apk").toPath()));
        assertEquals("A1.0.0.3", new FileDownLoad(main).ReadVersion());
    }

    @Test
    public void aFailedDownloadIsNotInstalled() throws Exception {
        TestDb.update("INSERT INTO APKUpdate(Ver,toUpdate) VALUES('A1.0.0.2',1)");
        // With the served file deleted, the download cannot get the APK.
        Files.delete(served);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.username_input)).setText("ADMIN1");
        ((EditText) main.findViewById(R.id.password_input)).setText("adm");
        main.findViewById(R.id.login_btn).performClick();
        long end = System.currentTimeMillis() + 20_000;
        // Waits for up to 20 seconds while the download's progress dialog is still showing.
        while (MainActivity.objDownload.progressBar.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            Ui.idle();
        }
        // Drains every started activity; none of them may be an install view.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; )
            assertFalse(Intent.ACTION_VIEW.equals(started.getAction()));
    }

    @Test
    public void noDownloadWithoutANewerVersion() throws Exception {
        TestDb.update("INSERT INTO APKUpdate(Ver,toUpdate) VALUES('A1.0.0.2',1)");
        // Saving the same version beforehand means the database version is not newer.
        new FileDownLoad(RuntimeEnvironment.getApplication()).WriteVersion("A1.0.0.2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.username_input)).setText("ADMIN1");
        ((EditText) main.findViewById(R.id.password_input)).setText("adm");
        main.findViewById(R.id.login_btn).performClick();
        // One idle is enough here because no download starts.
        Ui.idle();

        // Only the menu starts, and the Temp folder is never created.
        assertEquals(MenuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(new File(main.getExternalFilesDir(null), "SVU/Temp").exists());
        // apkLastUpdated stays unset when nothing was updated.
        assertNull(TestDb.scalar("SELECT apkLastUpdated FROM Users WHERE UserID='ADMIN1'"));
    }
}
