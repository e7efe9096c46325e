/*
 * Checks that MonsterAppLifecycle opens UpdateAppActivity when the configured update_version_code
 * calls for it, and only once per launch. created() stores that code in AppConfig, fires
 * onActivityCreated on a plain activity and returns whatever that activity started. The update
 * screen's second child should open the app's Play page and finish the screen.
 */
package com.jalbenex.adx.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.jalbenex.adx.MonsterAppLifecycle;
import com.jalbenex.adx.commons.AppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The activity is only built, not set up, because it is used just as the starter that the
     * shadow records.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    private Intent created(int versionCode) throws Exception {
        AppConfig.getInstance(app).initWithConfig(new JSONObject().put("update_version_code", versionCode), false);
        new MonsterAppLifecycle(app).onActivityCreated(activity, null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aNewerVersionOpensTheUpdateScreenOncePerLaunch() throws Exception {
        // A code of 2 opens the update screen, while the other test shows that a code of 1 opens
        // nothing.
        Intent intent = created(2);
        assertEquals(UpdateAppActivity.class.getName(), intent.getComponent().getClassName());
        UpdateAppActivity.launchIfMatchCondition(activity);
        // A direct call after the lifecycle has already opened the screen starts nothing, so a
        // flag holds for the rest of the launch.
        assertNull("shown once this launch", shadowOf(activity).getNextStartedActivity());

        UpdateAppActivity update = Robolectric.buildActivity(UpdateAppActivity.class, intent).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) update.findViewById(android.R.id.content)).getChildAt(0);
        // The layout's second child is the button that leads to the store.
        layout.getChildAt(1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(update).getNextStartedActivity().getDataString());
        assertTrue(update.isFinishing());
    }

    @Test
    public void theInstalledVersionOpensNothing() throws Exception {
        assertNull(created(1));
    }
}
