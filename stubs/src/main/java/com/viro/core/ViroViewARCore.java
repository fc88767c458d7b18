// Stand-in for the Viro renderer (com.viro.core), which can't be had here: the view of an AR
// scene over the camera. Start-up succeeds once the view is up, reported on the main looper.
package com.viro.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ar.core.ArCoreApk;

public class ViroViewARCore extends ViroView {
    public enum ARCoreAvailability { SUPPORTED, UNSUPPORTED }

    public enum StartupError { ARCORE_UNKNOWN, ARCORE_NOT_INSTALLED }

    public interface StartupListener {
        void onSuccess();

        void onFailure(StartupError error, String errorMessage);
    }

    public ViroViewARCore(Context context, StartupListener listener) {
        super(context);
        new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }

    public static ARCoreAvailability isARSupportedOnDevice(Context context) {
        return ArCoreApk.getInstance().checkAvailability(context).isSupported()
                ? ARCoreAvailability.SUPPORTED : ARCoreAvailability.UNSUPPORTED;
    }
}
