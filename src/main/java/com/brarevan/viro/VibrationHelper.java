/*
 * Vibrates the device once for 500 ms through the system vibrator service, using VibrationEffect
 * on API 26 and above and the duration-only call below that.
 */
package com.brarevan.viro;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrationHelper {

    // used to get a vibrator object
    private final Context context;

    public VibrationHelper(Context context) {
        this.context = context;
    }

    public void vibrate() {
        // Looked up on each call rather than cached, using the stored context.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 500 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            vibrator.vibrate(500);
        }
    }
}
