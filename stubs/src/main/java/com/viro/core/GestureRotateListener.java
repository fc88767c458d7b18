// Stand-in for the Viro renderer (com.viro.core), which can't be had here: told of a two-finger rotation on a node.
package com.viro.core;

public interface GestureRotateListener {
    void onRotate(int source, Node node, float rotationRadians, RotateState state);
}
