/*
 * Robolectric tests of the model screen, ARActivity, launched from an intent that carries all
 * seven model extras. Each test builds the screen and idles the main looper. It then checks the
 * texts, the action buttons shown, the scene attached to the view, the model's scale and
 * animation, and the last clip asked for. AR cases turn on the camera.ar feature first and answer
 * the start-up dialog. ImageAugActivityTest reuses the static helpers intent, setARDevice and
 * answerARDialog.
 */
package com.brarevan.viro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarevan.ARChecker;
import com.brarevan.R;
import com.viro.core.ARAnchor;
import com.viro.core.ARNode;
import com.viro.core.Node;
import com.viro.core.Object3D;
import com.viro.core.PinchState;
import com.viro.core.RotateState;
import com.viro.core.Vector;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ARActivityTest {

    /**
     * Filled in order by the media info provider in setUp, one entry per data source the player is
     * given; assertLastClip reads only the last one.
     */
    private final List<DataSource> clips = new ArrayList<>();

    @Before
    public void setUp() {
        // The host's fake player plays any clip for 200 ms and records which one was asked for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            clips.add(source);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        // Drops any checker left by an earlier test, which may have seen different device
        // features.
        ReflectionHelpers.setStaticField(ARChecker.class, "instance", null);
    }

    /**
     * Only the id varies. The other six extras are fixed literals that the text and button
     * assertions compare against.
     */
    static Intent intent(Class<?> screen, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(Constants.MODEL_ID, id).putExtra(Constants.MODEL_NAME, "Tiger")
                .putExtra(Constants.MODEL_MSG, "A big cat").putExtra(Constants.MODEL_DESC, "It lives in Asia")
                .putExtra(Constants.MODEL_ACT_ONE, "walk").putExtra(Constants.MODEL_ACT_TWO, "run")
                .putExtra(Constants.MODEL_ACT_THREE, "roar");
    }

    static void setARDevice() {
        // Without this the package manager lacks the feature, and the screen takes its non-AR
        // path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("android.hardware.camera.ar", true);
    }

    // The renderer reports start-up; in AR the screen then asks whether to use it.
    static void answerARDialog(int button) {
        // Runs posted main-looper work so the dialog is up before it is read; the idle after the
        // click lets the screen react before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ARActivity start(String id) {
        ARActivity activity = Robolectric.buildActivity(ARActivity.class, intent(ARActivity.class, id)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(ARActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String shownButtons(ARActivity activity) {
        StringBuilder labels = new StringBuilder();
        // Only visible buttons add a label, each followed by a space that trim removes from the
        // end. All four shown gives "Learn walk run roar"; none shown gives "".
        for (int id : new int[]{R.id.button01, R.id.button02, R.id.button03, R.id.button04}) {
            Button button = activity.findViewById(id);
            labels.append(button.getVisibility() == View.VISIBLE ? button.getText() + " " : "");
        }
        return labels.toString().trim();
    }

    private static Object3D model(ARActivity activity) {
        // Takes the root's first child as the model, so the tests expect the model to be the first
        // node added to the non-AR scene.
        return (Object3D) activity.getRootNode().getChildNodes().get(0);
    }

    private void assertLastClip(String name) {
        // Resolves the raw resource by name and builds the android.resource URI the clip should
        // come from, such as model_id_4_run; the name is also the failure message.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "raw", "com.brarevan");
        assertEquals(name, DataSource.toDataSource("android.resource://com.brarevan/" + id), clips.get(clips.size() - 1));
    }

    @Test
    public void showsTheModelAtOnceWithoutAR() {
        ARActivity activity = start("2");

        assertEquals("Tiger", text(activity, R.id.textViewWithoutARDinoName));
        assertEquals("A big cat", text(activity, R.id.textViewInfoWithoutAR));
        assertEquals("It lives in Asia", text(activity, R.id.textViewDescWithoutAR));
        assertEquals("Learn walk run roar", shownButtons(activity));
        assertSame(activity.getScene(), activity.getViroView().getScene());
        assertEquals(0.0073f, model(activity).getScaleRealtime().x, 1e-7);
        assertLastClip("model_id_2");
    }

    @Test
    public void anUnknownIdFallsBackToTheTriceratops() {
        ARActivity activity = start("9");

        // An id with no model of its own gets the triceratops. Its name, info and description come
        // from the app's strings, not the extras, while the action labels still come from the
        // intent.
        assertEquals("Triceratops", text(activity, R.id.textViewWithoutARDinoName));
        assertEquals(activity.getString(R.string.dino_info), text(activity, R.id.textViewInfoWithoutAR));
        assertEquals(activity.getString(R.string.dino_desc), text(activity, R.id.textViewDescWithoutAR));
        assertEquals("Learn walk run roar", shownButtons(activity));
        assertEquals(0.02650416f, model(activity).getScaleRealtime().x, 1e-8);
    }

    @Test
    public void inARTheFirstPlaneAnchorsTheModel() {
        setARDevice();
        ARActivity activity = start("3");
        answerARDialog(AlertDialog.BUTTON_POSITIVE);

        // Until a plane is found, the AR scene is shown with every action button hidden.
        assertSame(activity.getArScene(), activity.getViroView().getScene());
        assertEquals("", shownButtons(activity));
        activity.getArScene().anchorFound(new ARAnchor("plane1", ARAnchor.Type.PLANE, new Vector(1, 0, -2)));
        activity.getArScene().anchorFound(new ARAnchor("plane2", ARAnchor.Type.PLANE, new Vector(2, 0, -2)));

        // Copies the list before filtering so the scene's own child list is left untouched; only
        // ARNodes count as anchored models.
        List<Node> anchored = new ArrayList<>(activity.getArScene().getRootNode().getChildNodes());
        anchored.removeIf(node -> !(node instanceof ARNode));
        // Two planes are found but there is one anchor: only the first plane, at x = 1, receives
        // the model.
        assertEquals(1, anchored.size());
        assertEquals(1f, anchored.get(0).getPositionRealtime().x, 0);
        assertEquals(0.0009f, anchored.get(0).getChildNodes().get(0).getScaleRealtime().x, 1e-8);
        assertEquals("Learn walk run roar", shownButtons(activity));
    }

    @Test
    public void inARNoEndsTheScreen() {
        setARDevice();
        ARActivity activity = start("3");
        answerARDialog(AlertDialog.BUTTON_NEGATIVE);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void actionButtonsSwitchAnimationAndClip() {
        ARActivity activity = start("4");
        Button learn = activity.findViewById(R.id.button01);
        learn.performClick();
        // Learn shows the info panel and disables itself; each action button below hides the panel
        // again and re-enables Learn.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutWithoutAR).getVisibility());
        assertFalse(learn.isEnabled());

        // For each button, the animation key on the model and the expected clip name; the first
        // action's clip has no suffix.
        String[][] actions = {{"02", "model_id_4"}, {"03", "model_id_4_run"}, {"04", "model_id_4_roar"}};
        int[] buttons = {R.id.button02, R.id.button03, R.id.button04};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertSame(model(activity).getAnimation(actions[i][0]), activity.animation);
            assertTrue(activity.animation.isPlaying());
            assertLastClip(actions[i][1]);
            assertFalse(activity.findViewById(buttons[i]).isEnabled());
            assertTrue(learn.isEnabled());
            assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutWithoutAR).getVisibility());
        }

        activity.findViewById(R.id.imageViewCloseButtonAR).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void audioFocusPausesResumesAndReleasesTheClip() {
        ARActivity activity = start("5");
        MediaPlayer player = ReflectionHelpers.getField(activity, "mMediaPlayer");

        // A transient loss only pauses the player and a gain restarts it; a full loss releases it,
        // leaving state END, and clears the private field.
        activity.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        activity.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        activity.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(ReflectionHelpers.getField(activity, "mMediaPlayer"));
    }

    @Test
    public void aClipThatFailsToLoadPlaysNothingAndGivesFocusBack() {
        // With no media info for any source, every clip fails to load; the screen must then hold
        // no player and abandon audio focus with itself as the listener.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        ARActivity activity = start("5");

        assertNull(ReflectionHelpers.getField(activity, "mMediaPlayer"));
        AudioManager audio = ReflectionHelpers.getField(activity, "mAudioManager");
        assertSame(activity, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void gesturesScaleAndTurnFromTheirStart() {
        ARActivity activity = start("2");
        Object3D model = model(activity);

        // Each pinch multiplies the scale it had at PINCH_START by the end factor 2, and the 1.5
        // move is not compounded in: 0.0073 × 2 × 2 = 0.0292 after two pinches.
        for (int pinch = 0; pinch < 2; pinch++) {
            model.getGesturePinchListener().onPinch(2, model, 1f, PinchState.PINCH_START);
            model.getGesturePinchListener().onPinch(2, model, 1.5f, PinchState.PINCH_MOVE);
            model.getGesturePinchListener().onPinch(2, model, 2f, PinchState.PINCH_END);
        }
        assertEquals(0.0073f * 4, model.getScaleRealtime().x, 1e-7);

        // Rotation works the same way, adding each gesture's final 0.5 to the y angle it started
        // from: 0 + 0.5 + 0.5 = 1.
        for (int turn = 0; turn < 2; turn++) {
            model.getGestureRotateListener().onRotate(2, model, 0f, RotateState.ROTATE_START);
            model.getGestureRotateListener().onRotate(2, model, 0.3f, RotateState.ROTATE_MOVE);
            model.getGestureRotateListener().onRotate(2, model, 0.5f, RotateState.ROTATE_END);
        }
        assertEquals(1f, model.getRotationEulerRealtime().y, 1e-6);
    }

    @Test
    public void aModelThatFailsToLoadSaysSo() {
        ARActivity activity = start("2");
        // A reported load failure must show a snackbar with this text; the idle runs posted UI
        // work before the text is read.
        activity.onObject3DFailed("Cannot open");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Failed to load model", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
    }
}
