/*
 * Runs the model screen and the UFO game under Robolectric and prints what a user would see,
 * driven by -D properties rather than assertions. launch builds the intent from those properties,
 * sets the AR feature and the clip length, and resumes the screen. When an AR scene was chosen, it
 * presses Yes on the prompt. modelScreen then finds a plane in AR and prints the texts and the
 * node tree. ufoGame finds a target, taps, lands a hit, advances the clock and walks the camera
 * away.
 */
package com.brarevan.viro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarevan.R;
import com.viro.core.ARAnchor;
import com.viro.core.Node;
import com.viro.core.Vector;
import com.viro.core.ViroView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's start: Android launches a screen from an intent, here under Robolectric, and this
 * prints what the screen shows. Inputs: -Dmodel.id, -Dmodel.name, -Dmodel.msg, -Dmodel.desc,
 * -Dmodel.actions (three labels, comma-separated), and -Dar=true for a device with ARCore.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    private static final Looper MAIN = Looper.getMainLooper();

    private static <T extends BaseARActivity> T launch(Class<T> screen) {
        // Robolectric's player is told that every clip lasts 200 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Boolean.getBoolean is true only when the property ar is "true" in any case; the UFO game
        // always gets the AR feature.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(
                "android.hardware.camera.ar", Boolean.getBoolean("ar") || screen == ImageAugActivity.class);
        // The limit 3 keeps any further commas inside the third label. All three indexes are read,
        // so the property needs at least two commas.
        String[] actions = System.getProperty("model.actions", "walk,run,roar").split(",", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(Constants.MODEL_ID, System.getProperty("model.id", "2"))
                .putExtra(Constants.MODEL_NAME, System.getProperty("model.name", "Tiger"))
                .putExtra(Constants.MODEL_MSG, System.getProperty("model.msg", "A big cat"))
                .putExtra(Constants.MODEL_DESC, System.getProperty("model.desc", "It lives in Asia"))
                .putExtra(Constants.MODEL_ACT_ONE, actions[0]).putExtra(Constants.MODEL_ACT_TWO, actions[1])
                .putExtra(Constants.MODEL_ACT_THREE, actions[2]);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(MAIN).idle();
        // A non-null AR scene means the device took the AR path and the prompt is waiting for an
        // answer.
        if (activity.getArScene() != null) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("dialog: " + activity.getString(R.string.ar_alert_desc) + " -> Yes");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(MAIN).idle();
        }
        return activity;
    }

    /**
     * Walks depth first. The title is printed only for the direct children of the node passed in,
     * and each level down adds two spaces of indent.
     */
    private static void printNodes(String title, Node node, String indent) {
        for (Node child : node.getChildNodes()) {
            System.out.println(indent + title + child.getClass().getSimpleName() + " at " + child.getPositionRealtime()
                    + " scale " + child.getScaleRealtime() + " opacity " + child.getOpacity()
                    + (child.getParticleEmitter() != null ? " with particles" : ""));
            printNodes("", child, indent + "  ");
        }
    }

    @Test
    public void modelScreen() {
        ARActivity activity = launch(ARActivity.class);
        if (activity.getArScene() != null) {
            System.out.println("plane found at (0, -1, -2)");
            activity.getArScene().anchorFound(new ARAnchor("plane", ARAnchor.Type.PLANE, new Vector(0, -1, -2)));
        }
        for (int id : new int[]{R.id.textViewWithoutARDinoName, R.id.textViewInfoWithoutAR, R.id.textViewDescWithoutAR,
                R.id.button01, R.id.button02, R.id.button03, R.id.button04}) {
            TextView view = activity.findViewById(id);
            System.out.println(activity.getResources().getResourceEntryName(id) + ": " + view.getText()
                    + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        }
        printNodes("scene: ", activity.getViroView().getScene().getRootNode(), "");
    }

    @Test
    public void ufoGame() {
        ImageAugActivity activity = launch(ImageAugActivity.class);
        ViroView view = activity.getViroView();
        System.out.println("image target 1 found at (0, 0, -1)");
        activity.getArScene().anchorFound(new ARAnchor(activity.getArScene().getARImageTargets().get(0).getId(),
                ARAnchor.Type.IMAGE, new Vector(0, 0, -1)));
        printNodes("scene: ", activity.getRootNode(), "");
        System.out.println("tap at the centre");
        // A centre tap makes dx and dy zero in DirectionHelper.getImpulse, which leaves the push
        // along the camera's forward direction alone.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() / 2f,
                view.getHeight() / 2f, 0));
        // The UFO from the image target is the root's first child, so the new torpedo is the
        // second.
        Node torpedo = activity.getRootNode().getChildNodes().get(1);
        printNodes("scene: ", activity.getRootNode(), "");
        System.out.println("torpedo impulse " + torpedo.getPhysicsBody().getImpulse() + "; it hits the UFO");
        // Makes the UFO's physics body report a collision with a body tagged torpedo, as if the
        // shot had landed.
        activity.getRootNode().getChildNodes().get(0).getPhysicsBody().collide("torpedo", new Vector(0, 0, -1),
                new Vector(0, 0, 1));
        // Advances the clock and runs the work due by then: first 2 s, then 5 s more for 7 s in
        // all.
        shadowOf(MAIN).idleFor(java.time.Duration.ofSeconds(2));
        printNodes("after 2 s: ", activity.getRootNode(), "");
        shadowOf(MAIN).idleFor(java.time.Duration.ofSeconds(5));
        printNodes("after 7 s: ", activity.getRootNode(), "");
        System.out.println("the player walks 9 m away");
        // Camera position (0, 0, 9) with forward (0, 0, -1). The new UFO sits at z = 0.5, as
        // ImageAugActivityTest asserts, which leaves the player 8.5 m from it.
        view.cameraMoved(new Vector(0, 0, 9), new Vector(0, 0, 0), new Vector(0, 0, -1));
        System.out.println("dialog showing: " + ShadowDialog.getLatestDialog().isShowing() + ", "
                + activity.getString(R.string.alert_message));
    }
}
