// Stand-in for the Viro renderer (com.viro.core), which can't be had here: the scene's physics simulation.
package com.viro.core;

public class PhysicsWorld {
    private boolean debugDraw;

    public void setDebugDraw(boolean debugDraw) {
        this.debugDraw = debugDraw;
    }
}
