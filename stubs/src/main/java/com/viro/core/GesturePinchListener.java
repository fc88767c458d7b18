// Stand-in for the Viro renderer (com.viro.core), which can't be had here: told of a two-finger pinch on a node.
package com.viro.core;

public interface GesturePinchListener {
    void onPinch(int source, Node node, float scaleFactor, PinchState state);
}
