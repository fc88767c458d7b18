// Stand-in for the Viro renderer (com.viro.core), which can't be had here: groups property
// changes into one animation. The changes take effect at once; the listener hears of the end on
// the main looper after the delay and the duration, as the renderer reports it.
package com.viro.core;

import android.os.Handler;
import android.os.Looper;

public class AnimationTransaction {
    public interface Listener {
        void onFinish(AnimationTransaction transaction);
    }

    private static AnimationTransaction current;
    private long duration, delay;
    private Listener listener;

    public static AnimationTransaction begin() {
        current = new AnimationTransaction();
        return current;
    }

    public static void setAnimationDuration(long durationMillis) {
        current.duration = durationMillis;
    }

    public static void setAnimationDelay(long delayMillis) {
        current.delay = delayMillis;
    }

    public static void setListener(Listener listener) {
        current.listener = listener;
    }

    public static AnimationTransaction commit() {
        AnimationTransaction transaction = current;
        current = null;
        if (transaction.listener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> transaction.listener.onFinish(transaction), transaction.delay + transaction.duration);
        }
        return transaction;
    }
}
