/*
 * Creates a projectile node: a small coloured sphere with a flame particle effect and a
 * gravity-free physics sphere of the same 0.15 radius. On any collision the node fades to
 * transparent over 1.5 s. When the fade finishes it is made opaque again and removed from its
 * parent. Both listeners act on the node field, which holds whichever node objectNode created most
 * recently.
 */
package com.brarevan.viro;

import android.content.Context;
import android.graphics.Color;

import com.viro.core.AnimationTransaction;
import com.viro.core.Material;
import com.viro.core.Node;
import com.viro.core.Object3D;
import com.viro.core.PhysicsBody;
import com.viro.core.PhysicsShapeSphere;
import com.viro.core.Sphere;
import com.viro.core.Vector;
import com.viro.core.ViroView;

import java.util.Collections;

public class ObjectNodeLoader {

    private final EffectsLoader effectsLoader;
    /**
     * Overwritten by each objectNode call and read by both listeners.
     */
    private Node node;

    public ObjectNodeLoader(Context context, ViroView viroView){
        effectsLoader = new EffectsLoader(context, viroView);
    }

    // object node
    public Node objectNode() {
        node = new Node();

        Object3D torpedo = new Object3D();
        Sphere sphere = new Sphere(0.15f);

        Material sphereMaterial = new Material();
        sphereMaterial.setDiffuseColor(Color.parseColor("#d81b60"));

        sphere.setMaterials(Collections.singletonList(sphereMaterial));

        torpedo.setGeometry(sphere);
        node.addChildNode(torpedo);
        node.setParticleEmitter(effectsLoader.flameEffect());

        // Mass 0, no gravity and restitution 1.0, so the sphere keeps its velocity and bounces
        // fully.
        PhysicsBody torpedoBody = node.initPhysicsBody(PhysicsBody.RigidBodyType.DYNAMIC,
                0.0f, new PhysicsShapeSphere(0.15f));
        torpedoBody.setUseGravity(false);
        torpedoBody.setRestitution(1.0f);
        torpedoBody.setCollisionListener(objectCollisionListener);

        return node;
    }
    // Collision Listener for object node
    private final PhysicsBody.CollisionListener objectCollisionListener = new PhysicsBody.CollisionListener() {
        @Override
        public void onCollided(String collidedKey, Vector collidedPoint, Vector collidedNormal) {
            AnimationTransaction.begin();
            AnimationTransaction.setAnimationDuration(1500);
            // Inside the transaction this opacity change is animated over 1500 ms rather than
            // applied at once.
            node.setOpacity(0f);

            AnimationTransaction.setListener(objectAnimListener);
            AnimationTransaction.commit();
        }
    };

    // object animation listener
    private final AnimationTransaction.Listener objectAnimListener = new AnimationTransaction.Listener() {
        @Override
        public void onFinish(AnimationTransaction animationTransaction) {
            // Opacity is set back to 1 before removal, so the node looks normal if it is added to
            // a parent again.
            node.setOpacity(1.0f);
            node.removeFromParentNode();
        }
    };
}
