/*
 * Builds scene nodes for the game objects: a UFO node whose FBX model loads asynchronously, and a
 * node that carries an explosion particle effect. Both kinds of effect come from a single
 * EffectsLoader made in the constructor. A UFO may be intact or broken. A broken one starts
 * invisible, carries smoke and grows to full size after a delay. Each UFO node also gets a physics
 * box body that ignores gravity and bounces with full restitution.
 */
package com.brarevan.viro;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.viro.core.Animation;
import com.viro.core.AnimationTransaction;
import com.viro.core.AsyncObject3DListener;
import com.viro.core.Node;
import com.viro.core.Object3D;
import com.viro.core.PhysicsBody;
import com.viro.core.PhysicsShapeBox;
import com.viro.core.Vector;
import com.viro.core.ViroView;

public class ModelNodeHelper {

    private final String TAG = getClass().toString();
    private EffectsLoader mEffectsLoader;
    private ViroView mViroView;

    public ModelNodeHelper(Context context, ViroView viroView){
        mViroView = viroView;
        mEffectsLoader = new EffectsLoader(context, viroView);
    }

    /* ufo */
    // ufo node which either has a smoke or not
    public Node modelNode(String ufoName, boolean isBroken){
        Node ufoNode = new Node();

        Object3D ufo = new Object3D();
        ufo.loadModel(mViroView.getViroContext(), Uri.parse("file:///android_asset/ufo_models/"+ ufoName +"/"+ ufoName +".vrx"),
            Object3D.Type.FBX, new AsyncObject3DListener() {
            @Override
            public void onObject3DLoaded(Object3D ufo, Object3D.Type type) {
                Animation anim = ufo.getAnimation("01");
                anim.play();
                anim.setLoop(true);
            }

            @Override
            public void onObject3DFailed(String s) {
                Log.d(TAG, "onObject3DFailed: "+s);
            }
        });
        ufoNode.addChildNode(ufo);

        if(!isBroken) {
            ufo.setScale(new Vector(0.0025f, 0.0025f, 0.0025f));
        } else {
            // Starts at scale 0 so it is invisible, then the transaction grows it to 0.0025 over
            // 3000 ms after a 3000 ms delay.
            ufo.setScale(new Vector(0f, 0f, 0f));
            ufoNode.setParticleEmitter(mEffectsLoader.smokeEffect());
            AnimationTransaction.begin();
            AnimationTransaction.setAnimationDelay(3000);
            AnimationTransaction.setAnimationDuration(3000);
            ufo.setScale(new Vector(0.0025f, 0.0025f, 0.0025f));
            AnimationTransaction.commit();
        }

        // Dynamic body with mass 0 and a 0.8 box, no gravity, restitution 1.0, so collisions
        // bounce it back with full energy.
        PhysicsBody ufoBody = ufoNode.initPhysicsBody(PhysicsBody.RigidBodyType.DYNAMIC,
                0.0f, new PhysicsShapeBox(0.8f, 0.8f, 0.8f));
        ufoBody.setUseGravity(false);
        ufoBody.setRestitution(1.0f);

        return ufoNode;
    }

    // node with an explosion effect
    public Node effectsNode() {
        Node explosionNode = new Node();
        explosionNode.setParticleEmitter(mEffectsLoader.explosionEffect());

        return explosionNode;
    }
}
