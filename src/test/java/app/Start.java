/*
 * Renders the launcher once on a simulated 411 by 891 dp xxhdpi screen and saves what it shows as
 * a PNG; it asserts nothing. The storage and battery figures are set before the activity is built,
 * so they are in place when the activity first reads them. The main looper is then advanced 400
 * ms, so delayed posts run before the decor view is drawn.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.lwsipl.innovational.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The start: runs the Launcher activity under Robolectric and writes what it shows to a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // Robolectric's simulated device reports no battery level and an empty data partition:
        // give it some, as a phone would have.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 24, 1 << 23, 1 << 23);
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Runs every task scheduled within the next 400 ms of Robolectric's simulated clock,
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View screen = launcher.getWindow().getDecorView();
        // The path comes from the screenshot system property, with target/launcher.png as the
        // default. It resolves against the working directory and is made absolute, so the printed
        // path is unambiguous.
        File file = new File(System.getProperty("screenshot", "target/launcher.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screenshot(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    /** Lays the view out at the screen's size and draws it into a bitmap. */
    static Bitmap screenshot(View view) {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        // EXACTLY specs force the full screen size whatever the layout params ask for. Without
        // measure and layout, draw could run on a view with stale or zero bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode makes this draw produce real pixels in the bitmap.
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }
}
