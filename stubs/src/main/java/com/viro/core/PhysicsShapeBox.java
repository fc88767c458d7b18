// Stand-in for the Viro renderer (com.viro.core), which can't be had here: a box-shaped physics body.
package com.viro.core;

public class PhysicsShapeBox implements PhysicsShape {
    public final float width, height, length;

    public PhysicsShapeBox(float width, float height, float length) {
        this.width = width;
        this.height = height;
        this.length = length;
    }
}
