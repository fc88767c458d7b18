// Stand-in for the Viro renderer (com.viro.core), which can't be had here: a place in the real world that the AR device found: a plane or an image target.
package com.viro.core;

public class ARAnchor {
    public enum Type { PLANE, IMAGE }

    private final String id;
    private final Type type;
    private final Vector position;

    public ARAnchor(String id, Type type, Vector position) {
        this.id = id;
        this.type = type;
        this.position = position;
    }

    public String getAnchorId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public Vector getPosition() {
        return position;
    }
}
