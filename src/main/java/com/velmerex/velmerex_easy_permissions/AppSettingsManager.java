package com.velmerex.velmerex_easy_permissions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings.
 */
public class AppSettingsManager {

    /**
     * Called with the application context, which has no task of its own, hence FLAG_ACTIVITY_NEW_TASK.
     */
    public void openAppSettings(Context context) {
        // The "package:" URI names which app's details page the settings screen opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
