/*
 * Robolectric tests on a fixed 360x640dp xhdpi screen that sweep the app's screens. One test loads
 * a view-binding class for each source file in the databinding folder, inflates it reflectively
 * and asserts that its root and public instance fields are set. Another reads the activities from
 * the package manifest, starts a driver or admin session to suit each one, opens it, checks that
 * its content frame is visible and saves a screenshot through Screens.save. A third passes a JPEG
 * to ZoomInZoomOut and feeds it synthetic two-finger MotionEvents built by pinch until the image
 * view's scale grows.
 */
package com.ixdelio.svuvahan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.content.Intent;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

/**
 * At xhdpi one dp is two pixels, so the decor views, and therefore the saved screenshots, measure
 * 720x1280 pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTest {
    /**
     * Simple class names of activities that are opened under a Driver session; all other
     * activities get an Admin session.
     */
    private static final List<String> DRIVER_SCREENS = Arrays.asList("InOut", "History", "FuelRequest",
            "DChangePassword", "DriverMenu");

    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(context);
        // This path is relative to the working directory, so the test expects to run from the
        // project root; listFiles returns null if the folder is not found there.
        File[] sources = new File("src/main/java/com/ixdelio/svuvahan/databinding").listFiles();
        // The count is pinned, so adding or removing a binding source fails here until the number
        // is updated.
        assertEquals(31, sources.length);
        for (File source : sources) {
            // The class name is the file name without ".java" in the databinding package, for
            // example Foo.java loads com.ixdelio.svuvahan.databinding.Foo.
            Class<?> type = Class.forName("com.ixdelio.svuvahan.databinding." + source.getName().replace(".java", ""));
            Method inflate = type.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
            // inflate is static, so the receiver is null; the FrameLayout is passed as a parent
            // for layout parameters only, with attach false, so the view is never added to it.
            ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(context), false);
            for (Field field : type.getFields()) {
                // Static fields are skipped so that only the binding's per-instance view
                // references are required to be non-null.
                if (!Modifier.isStatic(field.getModifiers()))
                    assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
            }
            assertNotNull(binding.getRoot());
        }
    }

    @Test
    public void everyActivityOpens() throws Exception {
        // The people and trip data are loaded so that screens which query on start find rows to
        // show.
        TestDb.fresh("people.sql", "trip.sql");
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The number of manifest activities is pinned, so a new activity fails here until the
        // count is updated.
        assertEquals(23, activities.length);
        for (ActivityInfo info : activities) {
            // The text after the last dot of the fully qualified name is used both for the role
            // lookup and as the screenshot name.
            String name = info.name.substring(info.name.lastIndexOf('.') + 1);
            if (DRIVER_SCREENS.contains(name))
                MenuTest.session("AP03AB1234", "Driver", "Dev Driver");
            else
                MenuTest.session("ADMIN1", "Admin", "Asha Admin");
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            // setup drives the activity through create, start and resume and makes it visible, so
            // its views are laid out before being drawn.
            Activity activity = Robolectric.buildActivity(type).setup().get();
            assertTrue(name, activity.getWindow().getDecorView().findViewById(android.R.id.content).getVisibility() == View.VISIBLE);
            // Screenshots from successive activities with the same simple name would overwrite one
            // another in target/screens.
            Screens.save(activity, name);
        }
    }

    /** Two fingers spreading over the photo, as MotionEvents from the touch screen. */
    @Test
    public void zoomInZoomOutShowsThePhotoAndZoomsWithAPinch() throws Exception {
        // A blank 40x30 image is compressed to JPEG and handed to the activity as a byte array in
        // the "img" extra.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoomInZoomOut.class).putExtra("img", jpeg.toByteArray());
        ZoomableImageView view = Robolectric.buildActivity(ZoomInZoomOut.class, intent).setup().get().findViewById(R.id.imgZoom);
        // A width of 40 shows that the JPEG bytes were decoded into the drawable at full size.
        assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        // All events share the down time t; only the event time advances, in 20 ms steps.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_DOWN, 1, 100));
        // The second finger goes down with pointer index 1 packed into the action's pointer-index
        // bits, as a real ACTION_POINTER_DOWN carries it.
        view.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100));
        // The spread grows 140, 180, 220, 260, 300, so the gap between the fingers grows from 200
        // to 600 pixels, three times the starting gap, which clears the 1.5 threshold with room to
        // spare.
        for (int step = 1; step <= 5; step++)
            view.dispatchTouchEvent(pinch(t + step * 20, MotionEvent.ACTION_MOVE, 2, 100 + step * 40));
        assertTrue(view.getScale() > 1.5f);
    }

    /**
     * Places the fingers symmetrically about x=180 on the line y=300: finger 0 at 180 minus spread
     * and finger 1 at 180 plus spread, so with a spread of 100 they sit at 80 and 280. With one
     * finger only the left one exists.
     */
    private static MotionEvent pinch(long time, int action, int fingers, float spread) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = 180 + (i == 0 ? -spread : spread);
            at[i].y = 300;
        }
        // Pointer ids match the array indices, so each finger keeps its id from event to event;
        // meta state, button state, device, edge flags, source and flags are all zero, and both
        // precisions are 1.
        return MotionEvent.obtain(time, time, action, fingers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
