/*
 * Checks that Launcher.launch starts a view intent for a link only when the package manager can
 * resolve an activity for it.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void opensTheActivityOfTheLink() {
        Application app = RuntimeEnvironment.getApplication();
        Launcher.launch(app, "demo://report.com?report_id=1");
        // With no registered handler, launch has to start nothing rather than throw.
        assertNull("no handler, nothing started", shadowOf(app).getNextStartedActivity());

        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = app.getPackageName();
        info.activityInfo.name = "Handler";
        // Registers a handler for exactly this link's view intent, so the second launch resolves
        // and the started intent carries the link as its data.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("demo://report.com?report_id=1")), info);
        Launcher.launch(app, "demo://report.com?report_id=1");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("demo://report.com?report_id=1"), started.getData());
    }
}
