// Stand-in for the Viro renderer (com.viro.core), which can't be had here: a light that lights every side alike.
package com.viro.core;

public class AmbientLight extends Light {
    public final long color;
    public final float intensity;

    public AmbientLight(long color, float intensity) {
        this.color = color;
        this.intensity = intensity;
    }
}
