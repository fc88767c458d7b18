/*
 * Robolectric tests of the UFO game, ImageAugActivity. Before each test, the clip length, the
 * ARChecker and BitmapLoader singletons and the AR feature are reset. The game then opens with id
 * 1 and Yes on the AR prompt. Tests report image anchors, taps, collisions and camera moves and
 * advance the clock, checking the root's children each time. nodes is fetched once and read after
 * each action, so the tests rely on it reflecting the root's current children.
 */
package com.brarevan.viro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.brarevan.ARChecker;
import com.brarevan.R;
import com.viro.core.ARAnchor;
import com.viro.core.Node;
import com.viro.core.Vector;
import com.viro.core.ViroView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ImageAugActivityTest {

    private ImageAugActivity activity;
    private ViroView viroView;
    private List<Node> nodes;

    @Before
    public void startGame() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ReflectionHelpers.setStaticField(ARChecker.class, "instance", null);
        // BitmapLoader keeps the context from its first getInstance call; a fresh instance binds
        // it to this test's application.
        ReflectionHelpers.setStaticField(BitmapLoader.class, "instance", null);
        ARActivityTest.setARDevice();
        openGame();
    }

    private void openGame() {
        activity = Robolectric.buildActivity(ImageAugActivity.class,
                ARActivityTest.intent(ImageAugActivity.class, "1")).setup().get();
        ARActivityTest.answerARDialog(AlertDialog.BUTTON_POSITIVE);
        viroView = activity.getViroView();
        nodes = activity.getRootNode().getChildNodes();
    }

    /**
     * Advances the main looper's clock and runs the tasks due by then; wait(0) runs only what is
     * already due.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Node findTarget(int index, Vector position) {
        String id = activity.getArScene().getARImageTargets().get(index).getId();
        activity.getArScene().anchorFound(new ARAnchor(id, ARAnchor.Type.IMAGE, position));
        // The node just added is last in the list.
        return nodes.get(nodes.size() - 1);
    }

    @Test
    public void aFoundTargetPlacesItsUfo() {
        assertEquals(6, activity.getArScene().getARImageTargets().size());
        // An image anchor that matches none of the six targets adds nothing.
        activity.getArScene().anchorFound(new ARAnchor("elsewhere", ARAnchor.Type.IMAGE, new Vector(0, 0, -1)));
        assertTrue(nodes.isEmpty());

        Node ufo = findTarget(4, new Vector(0.5f, 0, -1));

        assertEquals(1, nodes.size());
        assertEquals(0.5f, ufo.getPositionRealtime().x, 0);
        assertTrue(ufo.getParticleEmitter().getLoop());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        assertSame(ufo, nodes.get(0));
        // With a UFO already up, finding a second target adds no node.
        findTarget(0, new Vector(0, 0, -2));
        assertEquals(1, nodes.size());
    }

    @Test
    public void aTapFiresATorpedoFromTheCamera() {
        viroView.cameraMoved(new Vector(0, 1, 0), new Vector(0, 0, 0), new Vector(0, 0, -1));
        long now = SystemClock.uptimeMillis();
        viroView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                viroView.getWidth() / 2f, viroView.getHeight() / 2f, 0));

        // The torpedo starts at the camera's (0, 1, 0). For a centre tap,
        // DirectionHelper.getImpulse gets dx = dy = 0, so forward (0, 0, -1) gives (0, 0, -2.5),
        // which has the zero x and negative z checked below.
        Node torpedo = nodes.get(0);
        assertEquals(1f, torpedo.getPositionRealtime().y, 0);
        assertTrue(torpedo.getParticleEmitter().getLoop());
        Vector impulse = torpedo.getPhysicsBody().getImpulse();
        assertEquals(0f, impulse.x, 1e-6);
        assertTrue(impulse.z < 0);

        // A second tap while the first torpedo flies adds nothing, and 2 s later the torpedo is
        // gone.
        viroView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(1, nodes.size());
        wait(2000);
        assertTrue(nodes.isEmpty());
    }

    @Test
    public void aHitExplodesTheUfoAndBringsANewOne() {
        Node ufo = findTarget(0, new Vector(0, 0, -1));
        ufo.getPhysicsBody().collide("torpedo", new Vector(0, 0, -1), new Vector(0, 0, 1));
        // A hit first fades the UFO to 0.1 opacity. After 2 s it is replaced by a one-shot
        // explosion at index 0 and a new UFO at index 1.
        assertEquals(0.1f, ufo.getOpacity(), 0);

        wait(2000);
        assertFalse(nodes.contains(ufo));
        Node explosion = nodes.get(0);
        assertFalse(explosion.getParticleEmitter().getLoop());
        Node newUfo = nodes.get(1);
        assertNotSame(ufo, newUfo);
        assertEquals(0.5f, newUfo.getPositionRealtime().z, 1e-6);

        // The camera has not moved far: no dialog until the explosion has settled and the
        // player is more than 5 m away.
        viroView.cameraMoved(new Vector(0, 0, 9), new Vector(0, 0, 0), new Vector(0, 0, -1));
        // getLatestDialog may still be the AR prompt answered at start; "not showing" holds either
        // way.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        wait(5000);
        assertFalse(nodes.contains(explosion));
        // Once the explosion is gone, a near position 1 m from the origin shows no dialog; only
        // the far move that follows does.
        viroView.cameraMoved(new Vector(0, 0, 1), new Vector(0, 0, 0), new Vector(0, 0, -1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        viroView.cameraMoved(new Vector(0, 0, 9), new Vector(0, 0, 0), new Vector(0, 0, -1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing OK dismisses the dialog once wait(0) has run the posted work.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        wait(0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clipsThatFailToLoadLeaveShotsAndHitsSilent() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        // Opens a second game whose player gets no media info, so every clip fails to load;
        // viroView and nodes now point at this game.
        openGame();

        Node ufo = findTarget(0, new Vector(0, 0, -1));
        long now = SystemClock.uptimeMillis();
        viroView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The torpedo is still added beside the UFO, and the hit still removes the UFO, with the
        // count back at two.
        assertEquals(2, nodes.size());
        ufo.getPhysicsBody().collide("torpedo", new Vector(0, 0, -1), new Vector(0, 0, 1));
        wait(2000);
        assertFalse(nodes.contains(ufo));
        assertEquals(2, nodes.size());
    }

    @Test
    public void theCloseButtonEndsTheGame() {
        // The close control is the first child of the last view added to the ViroView.
        ViewGroup overlay = (ViewGroup) viroView.getChildAt(viroView.getChildCount() - 1);
        overlay.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
