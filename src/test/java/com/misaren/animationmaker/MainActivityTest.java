/*
 * Checks that the package's launch intent resolves to MainActivity, and then that its two buttons
 * start PaperActivity and PrivacyPolicyActivity, in that order.
 */
package com.misaren.animationmaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherOpensBackgroundPickerAndPrivacyPolicy() {
        // The test asks the package manager instead of naming the class, which proves the manifest
        // marks MainActivity as the launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.misaren.animationmaker");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        activity.findViewById(R.id.btnCreate).performClick();
        assertEquals(PaperActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity takes one intent off the shadow's queue, so each assertion sees
        // only the start caused by the click just before it.
        activity.findViewById(R.id.btnPrivacyPolicy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
