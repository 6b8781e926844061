/*
 * Starts UnityPlayerActivity as the launcher would and prints a one-line report instead of
 * asserting, so a run shows what happened rather than a pass or a failure. It fails only if
 * building the activity or writing the report throws.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric launches the activity with the manifest's launch intent (the system
 * property "unity", when given, becomes its "unity" extra) and prints the app's log.
 * Run with: mvn -q test -Dtest=Launch [-Dunity=ARGS]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        // Set before the activity is built, so log lines written during create and setup are
        // printed as well.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity, and
        // putExtra would then throw NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (System.getProperty("unity") != null) {
            intent.putExtra("unity", System.getProperty("unity"));
        }
        UnityPlayerActivity activity =
                Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup().get();
        // Runs whatever is still queued on the main looper, so the report is written after any
        // posted callbacks have finished.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Launched " + activity.getComponentName().flattenToShortString()
                + " with unity=" + activity.getIntent().getStringExtra("unity")
                + "; player focused: " + activity.mUnityPlayer.hasFocus());
    }
}
