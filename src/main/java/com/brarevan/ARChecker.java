/*
 * Answers device-capability questions for the AR features: ARCore availability, OpenGL ES level
 * and Android version, combined into compatibility checks. One shared instance holds the
 * application context, not the caller's context.
 */
package com.brarevan;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.util.Log;

import com.google.ar.core.ArCoreApk;
import com.viro.core.ViroViewARCore;

public final class ARChecker {

    private static final String TAG = "ARChecker";
    private Context context;
    private static ARChecker instance;

    private ARChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Creates the shared instance lazily under the class lock. Later calls ignore their context
     * argument and return the first instance.
     */
    public synchronized static ARChecker getInstance(Context context) {
        if(instance == null) {
            instance = new ARChecker(context);
        }
        return instance;
    }

    public final boolean isARSupported() {
        ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(context);

        return availability.isSupported();
    }

    public final boolean supportOpenGl() {
        ActivityManager activityManager =(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
            Log.d(TAG,"Open gl "+configurationInfo.reqGlEsVersion+" ");
            // reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the
            // lower 16, so 0x30000 means ES 3.0 and a device reporting 0x20000 fails.
            return configurationInfo.reqGlEsVersion >= 0x30000;
        }
        return false;
    }
    public final boolean isDeviceNougat(){
        return Build.VERSION.SDK_INT>=Build.VERSION_CODES.N;
    }
    public final boolean isDeviceViroCompatible(){
        // Needs Nougat or later, plus either ARCore support or ES 3.0.
        return isDeviceNougat() && (isARSupported() || supportOpenGl());
    }
    public final boolean isViroARSupported(){
       return ViroViewARCore.isARSupportedOnDevice(context)== ViroViewARCore.ARCoreAvailability.SUPPORTED;
    }

    public final boolean showNonAR(){
        // True on Nougat or later when ARCore is unsupported but ES 3.0 is present.
        return isDeviceNougat() && !isARSupported() && supportOpenGl();
    }

}
