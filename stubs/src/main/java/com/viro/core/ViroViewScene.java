// Stand-in for the Viro renderer (com.viro.core), which can't be had here: the view of a non-AR
// 3D scene. Start-up succeeds once the view is up, reported on the main looper.
package com.viro.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ViroViewScene extends ViroView {
    public enum StartupError { GVR_NOT_AVAILABLE, UNKNOWN }

    public interface StartupListener {
        void onSuccess();

        void onFailure(StartupError error, String errorMessage);
    }

    public ViroViewScene(Context context, StartupListener listener) {
        super(context);
        new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }
}
