/*
 * Tests the permissions plugin end to end through a LocalMessenger and an ActivityPluginBinding:
 * calls go in on the permissions channel, replies come back through this class acting as the
 * MethodChannel.Result, and later reports arrive on the callback channel and are collected in
 * order. Every test starts from attach, which wires a new plugin to the application, the messenger
 * and an activity, and then checks what the plugin asked of Android through Robolectric shadows.
 * Permissions travel as integer indices, 2 for CAMERA and 8 for RECORD_AUDIO.
 */
package com.velmerex.velmerex_easy_permissions;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.LocalMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/**
 * Drives the plugin as the engine and Dart would, through the io.flutter stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class VelmerexEasyPermissionsPluginTest implements MethodChannel.Result {
    private static final String CHANNEL = "velmerex_easy_permissions/permissions";
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;

    private final LocalMessenger messenger = new LocalMessenger();
    /**
     * Each MethodCall the plugin sends on the callback channel, in the order sent; the tests
     * compare method names and arguments by position.
     */
    private final List<MethodCall> callbacks = new ArrayList<>();
    /** CAMERA and RECORD_AUDIO as Dart sends them. */
    private final Map<String, Object> both = Map.of("perms", new ArrayList<>(List.of(2, 8)));
    private Application app;
    private Activity activity;
    private ActivityPluginBinding binding;
    /**
     * Set by success, error or notImplemented and read back by send.
     */
    private Object reply;

    @Before
    public void attach() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        binding = new ActivityPluginBinding(activity);
        // Registered before the plugin attaches, so no report is lost.
        messenger.setMessageHandler("velmerex_easy_permissions/callback", (call, result) -> callbacks.add(call));
        VelmerexEasyPermissionsPlugin plugin = new VelmerexEasyPermissionsPlugin();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(app, messenger));
        plugin.onAttachedToActivity(binding);
    }

    @Test
    public void hasPermissionsNeedsEveryPermission() {
        shadowOf(app).grantPermissions(CAMERA);
        // One of two granted gives false: hasPermissions is true only when each listed permission
        // is granted.
        assertEquals(false, send(messenger, "hasPermissions", both));
        shadowOf(app).grantPermissions(AUDIO);
        assertEquals(true, send(messenger, "hasPermissions", both));
    }

    @Test
    public void requestPermissionsReportsGrantedAndDenied() {
        // requestPermissions replies null at once and only starts the system request; its results
        // come later through the binding.
        assertEquals(null, send(messenger, "requestPermissions", Map.of("perms", both.get("perms"), "requestCode", 7)));
        var request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {CAMERA, AUDIO}, request.requestedPermissions);
        assertEquals(7, request.requestCode);

        // The rationale flag decides "permanently" on a denial: AUDIO denied while a rationale
        // would still be shown gives permanently false, and once the flag is cleared the second
        // denial gives permanently true.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, true);
        binding.onRequestPermissionsResult(7, new String[] {CAMERA, AUDIO}, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, false);
        binding.onRequestPermissionsResult(7, new String[] {AUDIO}, new int[] {PERMISSION_DENIED});

        // The first result gives onGranted then onDenied; the second, with nothing granted, gives
        // only onDenied.
        assertEquals(List.of("onGranted", "onDenied", "onDenied"), callbacks.stream().map(c -> c.method).toList());
        // Permission names are turned back into Dart's indices: CAMERA becomes 2, RECORD_AUDIO
        // becomes 8.
        assertEquals(Map.of("requestCode", 7, "perms", List.of(2)), callbacks.get(0).arguments);
        assertEquals(Map.of("requestCode", 7, "perms", List.of(8), "permanently", false), callbacks.get(1).arguments);
        assertEquals(true, callbacks.get(2).argument("permanently"));
    }

    @Test
    public void showSettingsDialogStartsDialogAndReportsItsReturn() {
        assertEquals(null, send(messenger, "showSettingsDialog", Map.of("title", "Title",
                "rationale", "Why", "positiveButtonText", "Open", "negativeButtonText", "Cancel")));
        // The dialog is shown by starting its holder activity for a result with the library's
        // default settings request code.
        var started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE, started.requestCode);
        // The dialog parcels its theme, then rationale, title, positive and negative texts.
        Parcel parcel = Parcel.obtain();
        ((Parcelable) started.intent.getParcelableExtra("extra_app_settings")).writeToParcel(parcel, 0);
        // Rewinds so reading starts at the theme int, which the next line skips.
        parcel.setDataPosition(0);
        parcel.readInt();
        assertEquals(List.of("Why", "Title", "Open", "Cancel"),
                List.of(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()));

        // A foreign request code returns false and sends nothing, leaving it to other listeners;
        // the dialog's code returns true and sends a single onSettingsReturned.
        assertFalse(binding.onActivityResult(1, Activity.RESULT_OK, null));
        assertTrue(binding.onActivityResult(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE, Activity.RESULT_OK, null));
        assertEquals(List.of("onSettingsReturned"), callbacks.stream().map(c -> c.method).toList());
    }

    @Test
    public void openSettingsStartsAppDetailsInNewTask() {
        // openSettings takes no arguments and replies null.
        assertEquals(null, send(messenger, "openSettings", null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
        // The settings screen is started from the application context rather than the activity,
        // which Android requires to carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        assertEquals("notImplemented", send(messenger, "noSuchMethod", null));
    }

    @Test
    public void registerWithAnswersHasPermissionsAndRequests() {
        // registerWith is the older registration path: this Registrar hands the plugin a second
        // messenger and forwards its listeners into a second binding, so results fed to that
        // binding reach the plugin.
        LocalMessenger oldMessenger = new LocalMessenger();
        oldMessenger.setMessageHandler("velmerex_easy_permissions/callback", (call, result) -> callbacks.add(call));
        ActivityPluginBinding oldBinding = new ActivityPluginBinding(activity);
        VelmerexEasyPermissionsPlugin.registerWith(new PluginRegistry.Registrar() {
            @Override
            public Context context() {
                return app;
            }

            @Override
            public BinaryMessenger messenger() {
                return oldMessenger;
            }

            @Override
            public Activity activity() {
                return activity;
            }

            @Override
            public PluginRegistry.Registrar addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
                oldBinding.addActivityResultListener(listener);
                return this;
            }

            @Override
            public PluginRegistry.Registrar addRequestPermissionsResultListener(
                    PluginRegistry.RequestPermissionsResultListener listener) {
                oldBinding.addRequestPermissionsResultListener(listener);
                return this;
            }
        });
        shadowOf(app).grantPermissions(CAMERA, AUDIO);
        assertEquals(true, send(oldMessenger, "hasPermissions", both));

        assertEquals(null, send(oldMessenger, "requestPermissions", Map.of("perms", both.get("perms"), "requestCode", 3)));
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        oldBinding.onRequestPermissionsResult(3, new String[] {CAMERA, AUDIO}, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        // Both granted at code 3 gives onGranted first, with both indices in request order.
        assertEquals(Map.of("requestCode", 3, "perms", List.of(2, 8)), callbacks.get(0).arguments);
    }

    /** Sends a call as Dart would and returns the reply. */
    private Object send(BinaryMessenger to, String method, Map<String, Object> arguments) {
        // A marker that stays if no reply comes; since reply is returned right after to.send, the
        // messenger must answer within that call.
        reply = "no reply";
        to.send(CHANNEL, new MethodCall(method, arguments), this);
        return reply;
    }

    @Override
    public void success(Object result) {
        reply = result;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        // Errors become a string with their code, so a test can tell them from a null success.
        reply = "error " + errorCode;
    }

    @Override
    public void notImplemented() {
        reply = "notImplemented";
    }
}
