/*
 * Hosts a Viro rendering view that is either ARCore-backed or a plain 3D scene, chosen by
 * isARSupported in onCreate. Each mode builds its own scene with a white ambient light and an
 * empty root node for subclasses to fill. The view's startup callback then attaches that scene: at
 * once in the plain mode, and in AR mode only after the user accepts a dialog. Either way, render
 * applies the debug flags and calls the loadScene hook. Lifecycle events are forwarded to the
 * view, so it must exist before onStart.
 */
package com.brarevan.viro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.brarevan.R;
import com.viro.core.ARScene;
import com.viro.core.AmbientLight;
import com.viro.core.Node;
import com.viro.core.Scene;
import com.viro.core.Texture;
import com.viro.core.Vector;
import com.viro.core.ViroView;
import com.viro.core.ViroViewARCore;
import com.viro.core.ViroViewScene;

import java.io.IOException;
import java.io.InputStream;

public class BaseARActivity extends BaseActivity implements ViroViewARCore.StartupListener,
        ViroViewScene.StartupListener, DialogInterface.OnClickListener {

    private final Context mContext = this;
    /**
     * Copied from the static Constants.buildDebug when the instance is built. A later change to
     * that flag, such as showStatus setting it false, only affects activities created afterwards.
     */
    private final boolean debugStatus = Constants.buildDebug;

    private ViroView mViroView;
    /**
     * Only one of mScene and mArScene is set, matching the branch taken in onCreate, so the getter
     * for the other mode returns null.
     */
    private Scene mScene;
    private ARScene mArScene;
    private Node rootNode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (isARSupported()) {
            // Initialize the ARCoreView
            mViroView = new ViroViewARCore(mContext, this);
            mArScene = new ARScene();
            addLightAndNode(mArScene);
        } else {
            // Initialize the non-AR scene view with a background texture
            mViroView = new ViroViewScene(mContext, this);
            mScene = new Scene();
            addLightAndNode(mScene);
            // If the asset cannot be read, no background texture is set.
            Bitmap backgroundImage = bitmapFromAsset();
            if (backgroundImage != null) {
                Texture backgroundTexture = new Texture(backgroundImage,
                        Texture.Format.RGBA8, true, false);
                mScene.setBackgroundTexture(backgroundTexture);
            }
        }


        // Declare this activity with the appropriate AR UI
        setContentView(mViroView);
    }

    /**
     * Decodes the bundled background image. An IOException is printed and turned into null, and
     * try-with-resources closes the stream.
     */
    private Bitmap bitmapFromAsset() {
        AssetManager assetManager = getResources().getAssets();
        try (InputStream istr = assetManager.open("textures/black_bg.jpg")) {
            return BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Lighting and root node creation code
    private void addLightAndNode(Scene scene) {
        AmbientLight light = new AmbientLight(Color.WHITE, 1000);
        scene.getRootNode().addLight(light);
        // rootNode is replaced on each call. onCreate calls this exactly once, so it belongs to
        // the scene being shown.
        rootNode = new Node();
        scene.getRootNode().addChildNode(rootNode);
    }

    @Override
    public void onSuccess() {
        // Asks isARSupported again and relies on the answer matching onCreate, since only that
        // branch's scene exists. In AR mode the scene is attached only after the dialog's Yes
        // button.
        if (isARSupported()) {
            showARAlertDialog(mContext);
        } else {
            mViroView.setScene(mScene);
            render();

        }
    }

    private void render() {
        // getScene here returns the scene just set on the view, so render must follow setScene, as
        // both callers do.
        mViroView.getScene().getPhysicsWorld().setDebugDraw(debugStatus);
        mViroView.setDebugHUDEnabled(debugStatus);
        mViroView.setDebug(debugStatus);
        //Call any scene loading functions
        loadScene();
    }

    protected void loadScene() {
        // Override-able function to load add objects to initialized scene
    }

    @Override
    public void onFailure(ViroViewARCore.StartupError error, String errorMessage) {
    }

    @Override
    public void onFailure(ViroViewScene.StartupError error, String errorMessage) {
    }

    /**
     * The dialog is not cancelable, so it closes only through Yes or No, both handled by onClick.
     */
    public void showARAlertDialog(Context context) {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
        alertBox.setPositiveButton("Yes", this);
        alertBox.setNegativeButton("No", this);
        alertBox.setCancelable(false);
        alertBox.setTitle(context.getString(R.string.ar_alert_title));
        alertBox.setMessage(context.getString(R.string.ar_alert_desc));
        alertBox.create();
        alertBox.show();
    }

    // Must forward Activity lifecycle events to ViroView
    @Override
    protected void onStart() {
        super.onStart();
        mViroView.onActivityStarted(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViroView.onActivityPaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViroView.onActivityResumed(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mViroView.onActivityStopped(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViroView.onActivityDestroyed(this);
        // Calling this after onStop has already released the player does nothing, since
        // releaseMediaPlayer skips a null player.
        releaseMediaPlayer();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Yes dismisses the dialog and attaches the AR scene. The other button, No, ends the
        // activity.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            dialogInterface.dismiss();
            mViroView.setScene(mArScene);
            render();
        } else {
            finish();
        }
    }

    protected ViroView getViroView() {
        return mViroView;
    }

    protected Scene getScene() {
        return mScene;
    }

    protected ARScene getArScene() {
        return mArScene;
    }

    protected Node getRootNode() {
        return rootNode;
    }

    /**
     * Returns a uniform scale for a model id, taken from a different table in each mode. For
     * example, id 6 gets 15.001 on every axis in AR but 195.26505 without AR, and ids missing from
     * a table fall back to 0.003.
     */
    protected Vector getModelSize(int id) {
        if (isARSupported()) {
            return getModelARSize(id);
        } else {
            return getNonARSize(id);
        }
    }

    private Vector getModelARSize(int id) {
        if (id == 3) {
            return new Vector(0.0009f, 0.0009f, 0.0009f);
        } else if (id == 5) {
            return new Vector(0.035f, 0.035f, 0.035f);
        } else if (id == 2) {
            return new Vector(0.00095f, 0.00095f, 0.00095f);
        } else if (id == 6) {
            return new Vector(15.001f, 15.001f, 15.001f);
        } else if (id == 4) {
            return new Vector(0.0018f, 0.0018f, 0.0018f);
        } else {
            return new Vector(0.003f, 0.003f, 0.003f);
        }
    }

    private Vector getNonARSize(int id) {
        if (id == 1) {
            return new Vector(0.02650416f, 0.02650416f, 0.02650416f);
        } else if (id == 3) {
            return new Vector(0.011717612f, 0.011717612f, 0.011717612f);
        } else if (id == 4) {
            return new Vector(0.024042401f, 0.024042401f, 0.024042401f);
        } else if (id == 5) {
            return new Vector(0.507909f, 0.507909f, 0.507909f);
        } else if (id == 2) {
            return new Vector(0.0073f, 0.0073f, 0.0073f);
        } else if (id == 6) {
            return new Vector(195.26505f, 195.26505f, 195.26505f);
        } else {
            return new Vector(0.003f, 0.003f, 0.003f);
        }
    }


}
