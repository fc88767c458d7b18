// Stand-in for the Viro renderer (com.viro.core), which can't be had here: a sphere-shaped physics body.
package com.viro.core;

public class PhysicsShapeSphere implements PhysicsShape {
    public final float radius;

    public PhysicsShapeSphere(float radius) {
        this.radius = radius;
    }
}
