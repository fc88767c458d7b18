// Stand-in for the Viro renderer (com.viro.core), which can't be had here: a node's physics body.
// No simulation runs: impulses are recorded, and a collision is delivered through collide, in
// the physics engine's place.
package com.viro.core;

public class PhysicsBody {
    public enum RigidBodyType { DYNAMIC, KINEMATIC, STATIC }

    public interface CollisionListener {
        void onCollided(String collidedKey, Vector collidedPoint, Vector collidedNormal);
    }

    public final RigidBodyType type;
    public final float mass;
    public final PhysicsShape shape;
    private boolean useGravity = true;
    private float restitution;
    private CollisionListener collisionListener;
    private Vector impulse;

    PhysicsBody(RigidBodyType type, float mass, PhysicsShape shape) {
        this.type = type;
        this.mass = mass;
        this.shape = shape;
    }

    public void setUseGravity(boolean useGravity) {
        this.useGravity = useGravity;
    }

    public void setRestitution(float restitution) {
        this.restitution = restitution;
    }

    public void setCollisionListener(CollisionListener listener) {
        collisionListener = listener;
    }

    /**
     * Unlike Viro, the position is ignored and each impulse replaces the last.
     */
    public void applyImpulse(Vector impulse, Vector position) {
        this.impulse = impulse;
    }

    public Vector getImpulse() {
        return impulse;
    }

    public void collide(String collidedKey, Vector point, Vector normal) {
        if (collisionListener != null) {
            collisionListener.onCollided(collidedKey, point, normal);
        }
    }
}
