/*
 * Locks portrait orientation and plays one raw audio clip at a time under Android audio focus. It
 * also offers a short vibration, an ARCore check and reads of stored user data. playAudio takes
 * focus before creating the player, and releaseMediaPlayer frees the player and gives focus back
 * in one step, so focus is held only while a player exists.
 */
package com.brarevan.viro;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.appcompat.app.AppCompatActivity;

import com.viro.core.ViroViewARCore;

public class BaseActivity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener {

    private AudioManager mAudioManager;
    private MediaPlayer mMediaPlayer;
    /**
     * Length in milliseconds of the clip last started by playAudio. It keeps that value after the
     * player is released.
     */
    protected int mediaDuration=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    protected void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and up use a 40 ms one-shot effect at default strength, while older versions use
        // the duration-only call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (v != null) {
                v.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } else {
            if (v != null) {
                v.vibrate(40);
            }
        }

    }

    public void onAudioFocusChange(int focusChange) {
        // A transient loss pauses and rewinds, so regaining focus replays the clip from its start.
        // A permanent loss frees the player.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            mMediaPlayer.pause();
            mMediaPlayer.seekTo(0);
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            mMediaPlayer.start();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            releaseMediaPlayer();
        }
    }

    public void onCompletion(MediaPlayer mediaplayer) {
        releaseMediaPlayer();
    }

    protected void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mAudioManager.abandonAudioFocus(this);
        }
    }

    protected void playAudio(String idStr, boolean looping){
        // Frees any clip still playing first, so at most one player exists.
        releaseMediaPlayer();
        int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // The clip is looked up by raw resource name, so a name "x" resolves to res/raw/x.
            int rawId = getResources().getIdentifier(idStr, "raw", getPackageName());
            mMediaPlayer = MediaPlayer.create(this, rawId);
            if (mMediaPlayer == null) {
                // Nothing plays, so the focus just granted is given back here.
                mAudioManager.abandonAudioFocus(this);
                return;
            }
            mediaDuration=mMediaPlayer.getDuration();
            mMediaPlayer.start();
            mMediaPlayer.setLooping(looping);
            // When the clip ends, onCompletion frees the player and returns focus. A looping clip
            // does not end.
            mMediaPlayer.setOnCompletionListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseMediaPlayer();
    }

    protected final boolean isARSupported(){
        return ViroViewARCore.isARSupportedOnDevice(this) == ViroViewARCore.ARCoreAvailability.SUPPORTED;
    }

    protected void showStatus(){
        // Changes a static flag shared by the whole process, which BaseARActivity copies when an
        // instance is built.
        Constants.buildDebug=false;
    }

    protected boolean getUserHaveProfile(Context context){
        return SharedPrefs.getInstance(context).getUserHaveProfile();
    }
    protected String getUserToken(Context context){
        return SharedPrefs.getInstance(context).getToken();
    }
    protected boolean getOnBoardStatus(Context context){
        return SharedPrefs.getInstance(context).getOnBoardStatus();
    }
}
