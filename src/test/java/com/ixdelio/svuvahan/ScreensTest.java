package com.ixdelio.svuvahan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTest {
    private static final List<String> DRIVER_SCREENS = Arrays.asList("InOut", "History", "FuelRequest",
            "DChangePassword", "DriverMenu");

    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(context);
        File[] sources = new File("src/main/java/com/ixdelio/svuvahan/databinding").listFiles();
        assertEquals(31, sources.length);
        for (File source : sources) {
            Class<?> type = Class.forName("com.ixdelio.svuvahan.databinding." + source.getName().replace(".java", ""));
            Method inflate = type.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
            ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(context), false);
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()))
                    assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
            }
            assertNotNull(binding.getRoot());
        }
    }

    @Test
    public void everyActivityOpens() throws Exception {
        TestDb.fresh("people.sql", "trip.sql");
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        assertEquals(23, activities.length);
        for (ActivityInfo info : activities) {
            String name = info.name.substring(info.name.lastIndexOf('.') + 1);
            if (DRIVER_SCREENS.contains(name))
                MenuTest.session("AP03AB1234", "Driver", "Dev Driver");
            else
                MenuTest.session("ADMIN1", "Admin", "Asha Admin");
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            Activity activity = Robolectric.buildActivity(type).setup().get();
            assertTrue(name, activity.getWindow().getDecorView().findViewById(android.R.id.content).getVisibility() == View.VISIBLE);
            Screens.save(activity, name);
        }
    }
}
