/*
 * Runs an AR shooting scene: when one of six image targets is detected, a UFO model is placed at
 * its anchor, and each screen tap fires a physics-driven torpedo from the camera. loadScene wires
 * the helpers, targets, sounds and the touch, scene and camera listeners. A model placed from an
 * image drifts with the camera's Euler rotation. When it is hit, it fades, an explosion appears,
 * and a fresh copy of the same model respawns nearby. After that, a dialog is armed and shows once
 * the camera is more than 5 meters from the model. The shared flags loadObject, loadFromImage and
 * showDialog decide which of these steps run on each event.
 */
package com.brarevan.viro;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.brarevan.R;
import com.viro.core.ARAnchor;
import com.viro.core.ARImageTarget;
import com.viro.core.ARNode;
import com.viro.core.ARScene;
import com.viro.core.AnimationTransaction;
import com.viro.core.CameraListener;
import com.viro.core.Node;
import com.viro.core.PhysicsBody;
import com.viro.core.Vector;

/**
 * This class sets the layout, scene and object node for image target and pass the presentation
 * item.
 */

public class ImageAugActivity extends BaseARActivity {

    private final String TAG = getClass().toString();
    private final Context mContext = this;
    private ObjectNodeLoader mObjectNodeLoader;
    private DirectionHelper mDirectionHelper;
    private BitmapLoader mBitmapLoader;

    /**
     * Kept as fields so onAnchorFound can match a detected anchor's id against each target's id.
     */
    private ARImageTarget mTarget1, mTarget2, mTarget3, mTarget4, mTarget5, mTarget6;
    private Node mObjectNode;

    private CountDownTimer mCountDownTimer;
    /**
     * True when a torpedo may be fired; startTimer clears it and the timer's onFinish sets it
     * again, so only one torpedo exists at a time.
     */
    private boolean loadObject = true;
    private AlertDialog mAlertDialog;

    private MediaPlayer mpTorpedo, mpExplosion;
    private VibrationHelper mVibrationHelper;
    private ModelNodeHelper mModelNodeHelper;
    private AlertDialogHelper mAlertDialogHelper;
    private DistanceHelper mDistanceHelper;
    private Node mModelNode, mEffectsNode;

    /**
     * Position the model last moved to, set either by camera following or by a collision normal;
     * the respawned model is placed relative to it.
     */
    private Vector mLastPos;

    /**
     * While true, the camera listener keeps moving the model on every frame; placeNode sets it and
     * the fade listener clears it.
     */
    private boolean loadFromImage = false;
    /**
     * Model name from the last placeNode call, reused so the respawned model is the same one that
     * was hit.
     */
    private String path;
    /**
     * Arms the distance check in the camera listener; set only when the explosion animation ends
     * and cleared when the dialog is shown or a new model is placed.
     */
    private boolean showDialog = false;

    /**
     * Initialise the classes and add image targets.
     */
    @Override
    protected void loadScene() {

        mLastPos = new Vector(0, 0, 0);
        // Must run before setARImageTarget, because addImageTarget reads mBitmapLoader.
        initializingClasses();
        setARImageTarget();

        // add sound to torpedo view
        addSound();

        // Touch listener
        getViroView().setOnTouchListener(touchListener);

        // Scene listener
        getArScene().setListener(sceneListener);
        getViroView().setCameraListener(cameraListener);

        // Inflates the activity's overlay layout into the AR view, so its controls sit on top of
        // the camera scene.
        View.inflate(mContext, R.layout.activity_image_ar, getViroView());

    }

    /**
     * Add sound to torpedo and explosion for image target scene.
     */
    private void addSound() {

        mpTorpedo = MediaPlayer.create(mContext, R.raw.torpedo);
        mpExplosion = MediaPlayer.create(mContext, R.raw.explosion);

    }

    /**
     * Add image targets.
     */
    private void setARImageTarget() {

        mTarget1 = addImageTarget("ar_image_1_15.jpg");
        mTarget2 = addImageTarget("ar_image_2_15.jpg");
        mTarget3 = addImageTarget("ar_image_3_15.jpg");
        mTarget4 = addImageTarget("ar_image_4_15.jpg");
        mTarget5 = addImageTarget("ar_image_5_15.jpg");
        mTarget6 = addImageTarget("ar_image_6_15.jpg");
    }

    /**
     * Initializing helper classes.
     */
    private void initializingClasses() {

        mObjectNodeLoader = new ObjectNodeLoader(mContext, getViroView());
        mDirectionHelper = new DirectionHelper(getViroView());
        mBitmapLoader = BitmapLoader.getInstance(mContext);

        mVibrationHelper = new VibrationHelper(mContext);
        mModelNodeHelper = new ModelNodeHelper(mContext, getViroView());
        mAlertDialogHelper = new AlertDialogHelper(mContext);
        mAlertDialog = mAlertDialogHelper.createDialog();
        mDistanceHelper = new DistanceHelper();

    }

    /**
     * Add image target.
     *
     * @param fileName image file name in the image_targets assets folder
     * @return the image target added to the scene
     */
    private ARImageTarget addImageTarget(String fileName) {

        Bitmap bitmap = mBitmapLoader.loadBitmap("image_targets/" + fileName);
        // Each target is registered with Up orientation and a physical width of 0.188 in scene
        // units.
        ARImageTarget target =
                new ARImageTarget(bitmap, ARImageTarget.Orientation.Up, 0.188f);
        getArScene().addARImageTarget(target);
        // The bitmap is recycled right after registration and is not used again in this method.
        bitmap.recycle();
        return target;
    }

    /**
     * Start a timer. After 2 seconds remove torpedo from parent node.
     */
    private void startTimer() {
        loadObject = false;
        // Runs for 2000 ms in total with 1000 ms ticks; the ticks do nothing, so only onFinish
        // matters.
        mCountDownTimer = new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // Removes the torpedo fired last and re-enables firing.
                mObjectNode.removeFromParentNode();
                loadObject = true;
            }
        }.start();

    }

    /**
     * ARScene listener.
     */
    private final ARScene.Listener sceneListener = new ARScene.Listener() {

        @Override
        public void onAnchorFound(ARAnchor arAnchor, ARNode arNode) {

            // Each target id is compared case-insensitively, and the first match picks the model;
            // an anchor matching no target is ignored.
            String id = arAnchor.getAnchorId();
            String targetId1 = mTarget1.getId();
            String targetId2 = mTarget2.getId();
            String targetId3 = mTarget3.getId();
            String targetId4 = mTarget4.getId();
            String targetId5 = mTarget5.getId();
            String targetId6 = mTarget6.getId();

            if (id.equalsIgnoreCase(targetId1)) {
                placeNode(arAnchor, "ufo_1");
            } else if (targetId2.equalsIgnoreCase(id)) {
                placeNode(arAnchor, "ufo_2");
            } else if (targetId3.equalsIgnoreCase(id)) {
                placeNode(arAnchor, "ufo_3");
            } else if (targetId4.equalsIgnoreCase(id)) {
                placeNode(arAnchor, "ufo_4");
            } else if (targetId5.equalsIgnoreCase(id)) {
                // Targets 5 and 6 reuse the ufo_2 model.
                placeNode(arAnchor, "ufo_2");
            } else if (targetId6.equalsIgnoreCase(id)) {
                placeNode(arAnchor, "ufo_2");
            }
        }

        @Override
        public void onAnchorUpdated(ARAnchor arAnchor, ARNode arNode) {

        }

        @Override
        public void onAnchorRemoved(ARAnchor arAnchor, ARNode arNode) {

        }

        @Override
        public void onTrackingUpdated(ARScene.TrackingState trackingState,
                                      ARScene.TrackingStateReason trackingStateReason) {

        }

        @Override
        public void onAmbientLightUpdate(float lightIntensity, Vector lightColor) {

        }

        @Override
        public void onTrackingInitialized() {

        }
    };
    /**
     * Touch listener.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // Only ACTION_DOWN is consumed; every other event returns false.
            if (action == MotionEvent.ACTION_DOWN) {

                // A tap during the 2-second torpedo lifetime is still consumed, but fires nothing.
                if (loadObject) {
                    mObjectNode = mObjectNodeLoader.objectNode();
                    getRootNode().addChildNode(mObjectNode);
                    if (mpTorpedo != null) {
                        mpTorpedo.start();
                    }

                    // The torpedo starts at the camera, and the impulse is derived from the
                    // touch's screen coordinates.
                    mObjectNode.setPosition(mDirectionHelper.cameraPosition());
                    mObjectNode.getPhysicsBody().applyImpulse(
                            mDirectionHelper.getImpulse(event.getX(), event.getY()),
                            mDirectionHelper.getImpulse(event.getX(), event.getY()));
                    startTimer();
                }

                return true;
            }
            return false;
        }
    };

    /**
     * Camera listener.
     */
    private final CameraListener cameraListener = new CameraListener() {

        @Override
        public void onTransformUpdate(Vector cameraPosition, Vector rotation, Vector rotationEuler) {

            // Runs on each camera update while the model is still in follow mode after placement
            // from an image.
            if (loadFromImage) {

                AnimationTransaction.begin();
                AnimationTransaction.setAnimationDuration(700);

                // The Euler rotation is scaled per axis, for example (0.1, 0.2, 0) gives a target
                // position of (0.255, 0.316, 0), animated over 700 ms.
                mModelNode.setPosition(new Vector(rotationEuler.x * 2.55f, rotationEuler.y * 1.58f,
                        rotationEuler.z * 2.32f));
                mLastPos = new Vector(
                        rotationEuler.x * 2.55f, rotationEuler.y * 1.58f, rotationEuler.z * 2.32f);

                AnimationTransaction.commit();
                // Keeps the distance dialog disarmed while the model follows the camera.
                showDialog = false;
            }

            if (mModelNode != null && showDialog) {

                Log.d(TAG, "distance " +
                        mDistanceHelper.getDistanceMeters(cameraPosition,
                                mModelNode.getPositionRealtime()));

                // The dialog shows only when the camera is more than 5 meters from the model's
                // current animated position and no dialog is already open.
                if (mDistanceHelper.getDistanceMeters(cameraPosition, mModelNode.getPositionRealtime()) > 5 &&
                        showDialog) {

                    // mAlertDialog is built in initializingClasses; clearing showDialog keeps it
                    // from being shown again on each camera frame.
                    if (!mAlertDialog.isShowing()) {
                        mAlertDialog.show();
                        showDialog=false;
                    }

                }
            }

        }

    };

    private final PhysicsBody.CollisionListener modelCollisionListener = new PhysicsBody.CollisionListener() {

        @Override
        public void onCollided(String tag, Vector position, Vector normal) {

            Log.d(TAG, "onCollided:pos " + position);
            Log.d(TAG, "onCollided:normal " + normal);
            // The collision normal, shifted 0.5 back on z, becomes the base position for the
            // respawned model.
            mLastPos = new Vector(normal.x, normal.y, normal.z - .5f);
            AnimationTransaction.begin();
            AnimationTransaction.setAnimationDuration(2000);
            // Fades the model to 0.1 opacity over 2000 ms; modelFadeListener runs when this
            // transaction finishes.
            mModelNode.setOpacity(.1f);
            AnimationTransaction.setListener(modelFadeListener);
            AnimationTransaction.commit();
        }
    };

    /**
     * check if alpha value is set to changed to 0.1 in 2 second. When it reached to 0.1 then
     * load explosion node.
     */
    private final AnimationTransaction.Listener modelFadeListener = new AnimationTransaction.Listener() {
        @Override
        public void onFinish(AnimationTransaction animationTransaction) {
            // Guards the case where no model is present when the fade completes.
            if (mModelNode != null) {
                mEffectsNode = mModelNodeHelper.effectsNode();
                getRootNode().addChildNode(mEffectsNode);
                if (mpExplosion != null) {
                    mpExplosion.start();
                }
                // The explosion is placed at the model's live position before that model is
                // removed.
                mEffectsNode.setPosition(mModelNode.getPositionRealtime());
                // Cleared before modelNode is called, so the respawned model is built in non-image
                // mode and no longer follows the camera.
                loadFromImage = false;
                mModelNode.removeFromParentNode();
                mModelNode = mModelNodeHelper.modelNode(path, loadFromImage);
                getRootNode().addChildNode(mModelNode);

                // The random x offset lies in [0.1, 0.6); for example, Math.random() = 0.5 gives
                // 0.5 * 0.5 + 0.1 = 0.35.
                float offsetX = (float) (Math.random() * (.6f - .1f) + .1f);
                mModelNode.setPosition(new Vector(mLastPos.x + offsetX, mLastPos.y, mLastPos.z));

                // The new model gets the same collision listener, so it can be hit again and
                // repeat the fade-and-respawn cycle.
                mModelNode.getPhysicsBody().setCollisionListener(modelCollisionListener);
                AnimationTransaction.begin();
                AnimationTransaction.setAnimationDuration(5000);
                // Sets the same position inside a 5000 ms transaction, so the transaction acts as
                // a delay; its listener then removes the explosion and arms the dialog.
                mModelNode.setPosition(new Vector(mLastPos.x + offsetX, mLastPos.y, mLastPos.z));
                loadFromImage = false;

                AnimationTransaction.setListener(new AnimationTransaction.Listener() {
                    @Override
                    public void onFinish(AnimationTransaction animationTransaction) {

                        mEffectsNode.removeFromParentNode();
                        showDialog = true;

                    }
                });

                AnimationTransaction.commit();
            }

        }
    };

    /**
     * get anchor node from scene listener and place the node.
     *
     * @param anchor anchor of the detected image target
     * @param path    name of the model to load
     */
    private void placeNode(ARAnchor anchor, String path) {

        // Set before modelNode is called so the model is built in image mode, and so the camera
        // listener starts following it.
        loadFromImage = true;
        showDialog = false;
        // The previous model is removed only if it is still attached to the root node.
        if (getRootNode().getChildNodes().contains(mModelNode)) {

            mModelNode.removeFromParentNode();
        }
        mModelNode = mModelNodeHelper.modelNode(path, loadFromImage);
        this.path = path;
        getRootNode().addChildNode(mModelNode);
        mVibrationHelper.vibrate();
        Vector pos =
                new Vector(anchor.getPosition().x, anchor.getPosition().y,
                        anchor.getPosition().z);
        mModelNode.setPosition(pos);

        // Each placed model gets the collision listener that starts the fade sequence.
        mModelNode.getPhysicsBody().setCollisionListener(modelCollisionListener);

    }

    /**
     * close activity.
     *
     * @param v clicked view
     */


    public void closeActivity(View v) {

        finish();
    }

    /**
     * cancel the timer which was started for object shooting animation.
     */
    private void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending torpedo timer, so its onFinish cannot run after the activity is
        // destroyed.
        cancelTimer();

        // Both media players and the loader's bitmap are released here, because they were created
        // in loadScene and outlive any single scene event.
        if (mpExplosion != null) {
            mpExplosion.release();
        }
        if (mpTorpedo != null) {
            mpTorpedo.release();
        }
        if (mBitmapLoader != null) {
            mBitmapLoader.recycleBitmap();
        }

    }
}
