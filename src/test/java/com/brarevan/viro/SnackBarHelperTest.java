/*
 * Checks SnackBarHelper's three snackbars on a dark Material activity: a plain message's text and
 * colour, an action that requests permissions, and an action that opens the app's details screen
 * in system settings. Each test shows one snackbar, runs the main looper, then reads the views or
 * the shadow activity.
 */
package com.brarevan.viro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brarevan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SnackBarHelperTest {
    private final AppCompatActivity activity = dark();
    private final SnackBarHelper helper = SnackBarHelper.getInstance();
    private final String[] perms = {"android.permission.CAMERA"};

    // Snackbar text is white already under AppCompat themes; under dark Material it is not.
    private static AppCompatActivity dark() {
        var c = Robolectric.buildActivity(AppCompatActivity.class);
        // Set before setup so the activity is created with this theme.
        c.get().setTheme(R.style.Theme_MaterialComponents);
        return c.setup().get();
    }

    private void clickAction() {
        // The snackbar is shown through the main looper, so its action view exists only after the
        // queue has run.
        idle();
        activity.findViewById(R.id.snackbar_action).performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageShowsInWhite() {
        helper.showMessage(activity, "hi");
        idle();
        TextView tv = activity.findViewById(R.id.snackbar_text);
        assertEquals("hi", tv.getText().toString());
        assertEquals(Color.WHITE, tv.getCurrentTextColor());
    }

    @Test
    public void enableRequestsPermissions() {
        helper.enablePermission(activity, "need", perms, 7);
        clickAction();
        ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(perms, req.requestedPermissions);
        // The request code passed to enablePermission comes back unchanged: 7 in, 7 out.
        assertEquals(7, req.requestCode);
    }

    @Test
    public void settingOpensAppDetails() {
        helper.showSetting(activity, "need", perms, 7);
        clickAction();
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        // The data names this app's own package.
        assertEquals(Uri.parse("package:com.brarevan"), i.getData());
    }
}
