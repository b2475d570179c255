/*
 * Checks that the package's launch intent opens the login form on a fixed 360 by 640 dp xhdpi
 * screen, with the id, password and Login controls shown, a version label, and a non-empty result
 * from Screens.save. The launcher class is looked up through the package manager rather than
 * named, so a change of launcher activity in the manifest is caught by the MainActivity assertion.
 */
package com.ixdelio.svuvahan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app as a launcher does: the manifest's launcher activity, drawn to target/screens.
 * The README's start command runs this class alone, with the database setting pointing at a
 * running stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherTest {
    @Test
    public void launcherOpensTheLoginForm() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The component name is only a string, so the class is loaded by reflection; the unchecked
        // cast holds because the launch intent names an activity.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // Building with the launch intent itself hands the activity the same intent a launcher
        // would.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(MainActivity.class, activity.getClass());
        EditText user = activity.findViewById(R.id.username_input);
        EditText password = activity.findViewById(R.id.password_input);
        Button login = activity.findViewById(R.id.login_btn);
        TextView version = activity.findViewById(R.id.txtAppVersion);
        assertTrue(user.isShown() && password.isShown() && login.isShown());
        assertTrue(version.getText().toString().startsWith("App Ver: "));
        assertTrue(Screens.save(activity, "login").length() > 0);
    }
}
