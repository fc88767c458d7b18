// Stand-in for the Viro renderer (com.viro.core), which can't be had here: told where the viewer's camera is after each move.
package com.viro.core;

public interface CameraListener {
    void onTransformUpdate(Vector position, Vector rotation, Vector forward);
}
