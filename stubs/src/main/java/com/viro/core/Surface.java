// Stand-in for the Viro renderer (com.viro.core), which can't be had here: a flat rectangle geometry, e.g. one particle.
package com.viro.core;

public class Surface extends Geometry {
    public final float width, height;

    public Surface(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
