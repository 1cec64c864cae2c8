/*
 * Launches the app's launcher activity under Robolectric against the test backend and prints the
 * text of every visible TextView in its view tree. If a view showing "同意" is found, it taps it and
 * prints the screen that the tap starts. The launch intent is resolved through the package
 * manager, and its targetActivity is loaded by name, which Android sets only for an
 * activity-alias.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.TestEnv;

/**
 * Starts the app as the launcher does, with the backend stand-in running, and prints what each
 * screen shows: the start screen, then (after "同意") the screen it opens. Run it with
 * {@code mvn -B test -Dtest=StartRunner}; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {
    @Test
    public void start() throws Exception {
        // Empties the backend and writes its address into the app's settings before any screen
        // reads them.
        TestEnv.backend();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(launch, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(target.activityInfo.targetActivity);
        Activity activity = Robolectric.buildActivity(start, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);

        View decor = activity.getWindow().getDecorView();
        if (TestEnv.clickText(decor, "同意")) {
            shadowOf(Looper.getMainLooper()).idle();
            // Read from the first activity's shadow; if the tap started nothing, only the first
            // screen is printed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity second = Robolectric.buildActivity(nextClass, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                print(second);
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE stops the walk, so nothing under an invisible or gone
        // container is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and every line gets the same indent, so the output is a flat
        // list in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
