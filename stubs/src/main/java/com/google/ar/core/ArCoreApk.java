// Stand-in for ARCore's availability check (com.google.ar.core), which can't be had here: it
// answers from the device's own AR camera feature.
package com.google.ar.core;

import android.content.Context;

public class ArCoreApk {
    public enum Availability {
        SUPPORTED_INSTALLED, UNSUPPORTED_DEVICE_NOT_CAPABLE;

        public boolean isSupported() {
            return this == SUPPORTED_INSTALLED;
        }
    }

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    /**
     * Never unknown or not installed, unlike ARCore.
     */
    public Availability checkAvailability(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.camera.ar")
                ? Availability.SUPPORTED_INSTALLED : Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
    }
}
