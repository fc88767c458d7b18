package com.brarevan.viro;

import com.viro.core.Vector;

public class DistanceHelper {

    // straight-line distance between two points of the scene, whose units are metres
    public float getDistanceMeters(Vector from, Vector to) {
        float dx = to.x - from.x;
        float dy = to.y - from.y;
        float dz = to.z - from.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
