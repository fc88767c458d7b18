/*
 * Robolectric test of ARChecker's five answers over six device setups. Each row fakes the SDK
 * level, the camera.ar feature and the OpenGL ES version, builds a fresh checker and compares its
 * answers joined into one string.
 */
package com.brarevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.ConfigurationInfo;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ARCheckerTest {
    // Answers, in order: nougat, openGl, viroAR, compatible, nonAR.
    private String check(int sdk, boolean ar, int gl) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.ar", ar);
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the high 16 bits, so 0x30000 is 3.0 and
        // 0x20000 is 2.0; 0x2ffff falls just short of 3.0, and its row expects supportOpenGl to be
        // false.
        info.reqGlEsVersion = gl;
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(info);
        // Clearing the cached instance makes getInstance build a checker only after this row's
        // settings are in place.
        ReflectionHelpers.setStaticField(ARChecker.class, "instance", null);
        int old = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            ARChecker c = ARChecker.getInstance(app);
            // Booleans join with no separator, so a row reads as five words run together.
            return "" + c.isDeviceNougat() + c.supportOpenGl() + c.isViroARSupported()
                    + c.isDeviceViroCompatible() + c.showNonAR();
        } finally {
            // Restoring in finally keeps a failing row from leaving a faked SDK level for later
            // tests.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", old);
        }
    }

    @Test
    public void answersPerDevice() {
        // Across the rows, compatible is true only with Nougat plus OpenGl or ViroAR, and nonAR is
        // true only for Nougat with OpenGl but no AR feature.
        assertEquals("truetruetruetruefalse", check(24, true, 0x30000));
        assertEquals("truetruefalsetruetrue", check(24, false, 0x30000));
        assertEquals("truefalsetruetruefalse", check(35, true, 0x20000));
        assertEquals("truefalsefalsefalsefalse", check(35, false, 0x2ffff));
        assertEquals("falsetruetruefalsefalse", check(23, true, 0x30000));
        assertEquals("falsetruefalsefalsefalse", check(23, false, 0x30000));
    }
}
