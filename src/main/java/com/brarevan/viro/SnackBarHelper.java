/*
 * Shows snackbars over an activity's root content view, always with white message text, lasting
 * long when isPermission is true and short otherwise. The permission variants first build and show
 * the snackbar, then give it a primary-coloured action. One action asks for runtime permissions
 * and the other opens this app's system settings page. All calls share one instance and the
 * mSnackBar field, which holds the most recently built snackbar.
 */
package com.brarevan.viro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brarevan.R;
import com.google.android.material.snackbar.Snackbar;

/* SnackBarHelper easily makes snackbars.
 */
public class SnackBarHelper {

    // Singleton instance of SnackBarHelper
    private static SnackBarHelper mInstance;

    /**
     * Overwritten by every showSnackBar call; enablePermission and showSetting set the action on
     * this field right after showSnackBar, so that call must come first.
     */
    private Snackbar mSnackBar;

    private SnackBarHelper() {
    }

    /**
     * Created on the first call and returned unchanged on later calls.
     */
    public static SnackBarHelper getInstance() {
        if (mInstance == null) {
            mInstance = new SnackBarHelper();
        }
        return mInstance;
    }

    private void showSnackBar(Activity activity, String message, boolean isPermission) {

        if (isPermission) {
            mSnackBar = Snackbar.make(
                    activity.findViewById(android.R.id.content),
                    message,
                    Snackbar.LENGTH_LONG);
        } else {
            mSnackBar = Snackbar.make(
                    activity.findViewById(android.R.id.content),
                    message,
                    Snackbar.LENGTH_SHORT);
        }

        // R.id.snackbar_text is the message TextView inside the snackbar's layout, which is why it
        // is looked up through getView().
        TextView tv = mSnackBar.getView().findViewById(
                R.id.snackbar_text);
        // Forces white message text
        tv.setTextColor(Color.WHITE);

        mSnackBar.show();
    }

    public void showMessage(Activity activity, String message) {
        showSnackBar(activity, message, false);
    }

    public void showMessage(AppCompatActivity activity, String message, boolean isPermission) {
        showSnackBar(activity, message, isPermission);
    }

    public void enablePermission(final Activity activity, String message, final String[] permissionArray, final int requestCode) {
        showSnackBar(activity, message, true);
        mSnackBar.setActionTextColor(activity.getResources().getColor(R.color.colorPrimary));
        mSnackBar.setAction("ENABLE", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Activity.requestPermissions exists only from API 23, so on older devices tapping
                // ENABLE does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    activity.requestPermissions(permissionArray, requestCode);
            }
        });
    }

    public void showSetting(final Activity activity, String message, final String[] permissionArray, final int requestCode) {
        showSnackBar(activity, message, true);
        mSnackBar.setActionTextColor(activity.getResources().getColor(R.color.colorPrimary));
        mSnackBar.setAction("Setting", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAppManager(activity);
            }
        });
    }

    private void openAppManager(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:" URI from this app's package name so the details screen opens for
        // this app rather than another.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

}
