// Stand-in for the Viro renderer (com.viro.core), which can't be had here: a sphere geometry.
package com.viro.core;

public class Sphere extends Geometry {
    public final float radius;

    public Sphere(float radius) {
        this.radius = radius;
    }
}
