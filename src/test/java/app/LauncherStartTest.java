package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.lwsipl.innovational.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    @Test
    public void startsOnTheHomePage() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertSame(launcher, Launcher.instance);
        assertEquals(4, launcher.pager.getAdapter().getCount());
        assertEquals(launcher.homeScreenBuilder.rowCount, launcher.pager.getCurrentItem());
        assertSame(launcher.homeScreenBuilder.homePanel.getRootView(), launcher.getWindow().getDecorView());
        assertNotNull(launcher.pages.get(launcher.homeScreenBuilder.rowCount).getParent());
    }
}
