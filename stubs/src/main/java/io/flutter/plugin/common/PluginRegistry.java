// Stand-in for the Flutter engine's plugin API (io.flutter), which can't be had here: registry types.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The older embedding's plugin types.
 */
public interface PluginRegistry {

    /**
     * What the older embedding hands registerWith.
     */
    interface Registrar {
        Context context();

        BinaryMessenger messenger();

        Activity activity();

        Registrar addActivityResultListener(ActivityResultListener listener);

        Registrar addRequestPermissionsResultListener(RequestPermissionsResultListener listener);
    }

    /**
     * Returns true when it consumed the result.
     */
    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Returns true when it consumed the result.
     */
    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
