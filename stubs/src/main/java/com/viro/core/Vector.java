// Stand-in for the Viro renderer (com.viro.core), which can't be had here: a point or direction in scene units.
package com.viro.core;

public class Vector {
    public float x, y, z;

    public Vector(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector(double x, double y, double z) {
        this((float) x, (float) y, (float) z);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
