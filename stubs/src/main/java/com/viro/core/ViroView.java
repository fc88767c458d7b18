// Stand-in for the Viro renderer (com.viro.core), which can't be had here: the view that shows a
// scene. Camera moves are delivered through cameraMoved, in the device's place.
package com.viro.core;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * Keeps the scene and the camera position and forward vector last passed to cameraMoved, which
 * also forwards them to any listener; in this stub the activity lifecycle hooks and
 * setDebugHUDEnabled do nothing.
 */
public abstract class ViroView extends FrameLayout {
    private final ViroContext viroContext;
    private Scene scene;
    private CameraListener cameraListener;
    private Vector cameraPosition = new Vector(0, 0, 0);
    private Vector cameraForward = new Vector(0, 0, -1);
    private boolean debug;

    protected ViroView(Context context) {
        super(context);
        viroContext = new ViroContext(context);
    }

    public ViroContext getViroContext() {
        return viroContext;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }

    public void setCameraListener(CameraListener listener) {
        cameraListener = listener;
    }

    public void cameraMoved(Vector position, Vector rotation, Vector forward) {
        cameraPosition = position;
        cameraForward = forward;
        if (cameraListener != null) {
            cameraListener.onTransformUpdate(position, rotation, forward);
        }
    }

    public Vector getLastCameraPositionRealtime() {
        return cameraPosition;
    }

    public Vector getLastCameraForwardRealtime() {
        return cameraForward;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDebugHUDEnabled(boolean enabled) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
