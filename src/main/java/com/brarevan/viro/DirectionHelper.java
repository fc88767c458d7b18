package com.brarevan.viro;

import com.viro.core.Vector;
import com.viro.core.ViroView;

/**
 * Aims shots from the viewer's camera, as the renderer last tracked it.
 */
public class DirectionHelper {

    // strength of every shot
    private static final float IMPULSE = 2.5f;
    // how far a touch at the view's edge bends the shot away from the camera's forward direction
    private static final float SPREAD = 0.5f;
    private final ViroView mViroView;

    public DirectionHelper(ViroView viroView) {
        mViroView = viroView;
    }

    public Vector cameraPosition() {
        return mViroView.getLastCameraPositionRealtime();
    }

    /**
     * The push toward the touched point (x, y) of the view: the camera's forward direction, bent
     * right and up by where the touch lies from the view's centre.
     */
    public Vector getImpulse(float x, float y) {
        // Right is built from forward and world up, so it stays level however far the camera
        // tilts.
        Vector f = mViroView.getLastCameraForwardRealtime();
        // The camera's right is forward x world up; its up is right x forward.
        float[] right = normalize(-f.z, 0, f.x);
        float[] up = {right[1] * f.z - right[2] * f.y, right[2] * f.x - right[0] * f.z,
                right[0] * f.y - right[1] * f.x};
        // -1 at the left or bottom edge, 1 at the right or top edge
        float dx = (2 * x / mViroView.getWidth() - 1) * SPREAD;
        float dy = (1 - 2 * y / mViroView.getHeight()) * SPREAD;
        // With forward (0, 0, -1), a touch at the right edge gives d = normalize(0.5, 0, -1) =
        // (0.447, 0, -0.894), so the impulse is about (1.12, 0, -2.24). A centre touch gives 2.5
        // along forward.
        float[] d = normalize(f.x + right[0] * dx + up[0] * dy, f.y + right[1] * dx + up[1] * dy,
                f.z + right[2] * dx + up[2] * dy);
        return new Vector(d[0] * IMPULSE, d[1] * IMPULSE, d[2] * IMPULSE);
    }

    private static float[] normalize(float x, float y, float z) {
        float length = (float) Math.sqrt(x * x + y * y + z * z);
        return new float[]{x / length, y / length, z / length};
    }
}
