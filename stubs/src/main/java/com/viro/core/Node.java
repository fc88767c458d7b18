// Stand-in for the Viro renderer (com.viro.core), which can't be had here: a node of the scene
// graph. Each property reads back what was last set.
package com.viro.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each property in a plain field: setters store the value and the matching getters return it
 * as stored. addChildNode first detaches the child from any former parent, so a node sits in at
 * most one children list.
 */
public class Node {
    private Node parent;
    private final List<Node> children = new ArrayList<>();
    private final List<Light> lights = new ArrayList<>();
    private Vector position = new Vector(0, 0, 0);
    private Vector scale = new Vector(1, 1, 1);
    private Vector rotation = new Vector(0, 0, 0);
    private float opacity = 1f;
    private ParticleEmitter particleEmitter;
    private PhysicsBody physicsBody;
    private GesturePinchListener pinchListener;
    private GestureRotateListener rotateListener;

    public void addChildNode(Node child) {
        child.removeFromParentNode();
        child.parent = this;
        children.add(child);
    }

    public void removeFromParentNode() {
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
        }
    }

    /**
     * The node's own list: it changes as children are added and removed.
     */
    public List<Node> getChildNodes() {
        return children;
    }

    public void addLight(Light light) {
        lights.add(light);
    }

    public void setPosition(Vector position) {
        this.position = position;
    }

    public Vector getPositionRealtime() {
        return position;
    }

    public void setScale(Vector scale) {
        this.scale = scale;
    }

    public Vector getScaleRealtime() {
        return scale;
    }

    public void setRotation(Vector rotation) {
        this.rotation = rotation;
    }

    public Vector getRotationEulerRealtime() {
        return rotation;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setParticleEmitter(ParticleEmitter particleEmitter) {
        this.particleEmitter = particleEmitter;
    }

    public ParticleEmitter getParticleEmitter() {
        return particleEmitter;
    }

    public PhysicsBody initPhysicsBody(PhysicsBody.RigidBodyType type, float mass, PhysicsShape shape) {
        physicsBody = new PhysicsBody(type, mass, shape);
        return physicsBody;
    }

    public PhysicsBody getPhysicsBody() {
        return physicsBody;
    }

    public void setGesturePinchListener(GesturePinchListener listener) {
        pinchListener = listener;
    }

    public GesturePinchListener getGesturePinchListener() {
        return pinchListener;
    }

    public void setGestureRotateListener(GestureRotateListener listener) {
        rotateListener = listener;
    }

    public GestureRotateListener getGestureRotateListener() {
        return rotateListener;
    }
}
