/*
 * Dart calls name an action and pass permissions as integers, which Permissions converts to
 * Android permission names. Checks and settings actions answer at once. A permission request
 * answers null, and its outcome arrives later: the activity result goes through
 * FlutterActivityListener and EasyPermissions to MyPermissionCallback, which invokes onGranted,
 * onDenied or onSettingsReturned on the callback channel. Engine attachment supplies the context
 * and channels, activity attachment supplies the activity, and each is cleared on detach.
 */
package com.velmerex.velmerex_easy_permissions;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Flutter plugin that bridges Android runtime permissions to Dart over two channels: calls arrive
 * on "velmerex_easy_permissions/permissions" and results go back to Dart on
 * "velmerex_easy_permissions/callback".
 */
public class VelmerexEasyPermissionsPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    private MethodChannel mChannel;
    private MethodChannel mCallbackChannel;
    private Context mContext;
    private Activity mActivity;
    private final AppSettingsManager appSettingsManager = new AppSettingsManager();

    public VelmerexEasyPermissionsPlugin() {
    }

    /**
     * Entry point for the older Registrar embedding. The registrar hands over its activity and
     * takes the listener, as onAttachedToActivity does on the newer embedding.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        final VelmerexEasyPermissionsPlugin plugin = new VelmerexEasyPermissionsPlugin();
        plugin.onAttachedToEngine(registrar.context(), registrar.messenger());
        // Set directly because this path never calls onAttachedToActivity.
        plugin.mActivity = registrar.activity();
        FlutterActivityListener listener = new FlutterActivityListener();
        listener.setPermissionCallbacks(plugin.new MyPermissionCallback());
        registrar.addActivityResultListener(listener);
        registrar.addRequestPermissionsResultListener(listener);
    }

    private void onAttachedToEngine(Context applicationContext, BinaryMessenger messenger) {
        this.mContext = applicationContext;
        this.mChannel = new MethodChannel(messenger, "velmerex_easy_permissions/permissions");
        this.mChannel.setMethodCallHandler(this);
        // Used only to call into Dart, so no handler is set on it.
        this.mCallbackChannel = new MethodChannel(messenger,"velmerex_easy_permissions/callback");
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        onAttachedToEngine(binding.getApplicationContext(), binding.getBinaryMessenger());
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.d("Method",call.method);
        // Read before dispatch, so it is null for methods that send no perms. hasPermissions and
        // requestPermissions both pass it to Permissions.getPermissionsArray.
        ArrayList<Integer> perms = call.argument("perms");
            if (call.method.equals("hasPermissions")) {
                String[] permissions = Permissions.getPermissionsArray(perms);
                boolean hasPerms = EasyPermissions.hasPermissions(this.mContext, permissions);
                result.success(hasPerms);
            } else if (call.method.equals("requestPermissions")) {
                String rationale = call.argument("rationale");
                // Unboxed into an int, so a call without requestCode throws NullPointerException
                // here, before any request is made.
                int requestCode = call.argument("requestCode");
                String[] permissions = Permissions.getPermissionsArray(perms);
                // Needs an attached activity. The outcome reaches Dart through onGranted or
                // onDenied, not through this result.
                ActivityCompat.requestPermissions(this.mActivity, permissions, requestCode);
                result.success(null);
            } else if (call.method.equals("showSettingsDialog")) {
                String title = call.argument("title");
                String rationale = call.argument("rationale");
                String positiveButtonText = call.argument("positiveButtonText");
                String negativeButtonText = call.argument("negativeButtonText");
                // Built on the activity. When the user comes back from the settings screen it
                // opens, onActivityResult sees DEFAULT_SETTINGS_REQ_CODE and Dart gets
                // onSettingsReturned.
                AppSettingsDialog appSettingsDialog = new AppSettingsDialog.Builder(this.mActivity)
                        .setTitle(title)
                        .setRationale(rationale)
                        .setPositiveButton(positiveButtonText)
                        .setNegativeButton(negativeButtonText)
                        .build();
                appSettingsDialog.show();
                result.success(null);
            } else if (call.method.equals("openSettings")) {
                appSettingsManager.openAppSettings(this.mContext);
                result.success(null);
            } else {
                result.notImplemented();
            }

    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Callbacks that arrive after this find mCallbackChannel null and send nothing.
        this.mContext = null;
        this.mChannel.setMethodCallHandler(null);
        this.mChannel = null;
        this.mCallbackChannel = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // A new listener and callback object are registered on each attachment, including
        // reattachment after a configuration change.
        this.mActivity = binding.getActivity();
        FlutterActivityListener listener = new FlutterActivityListener();
        listener.setPermissionCallbacks(new MyPermissionCallback());
        binding.addActivityResultListener(listener);
        binding.addRequestPermissionsResultListener(listener);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // requestPermissions and showSettingsDialog need the activity until
        // onReattachedToActivityForConfigChanges sets it again.
        this.mActivity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        this.onAttachedToActivity(binding);
    }
    @Override
    public void onDetachedFromActivity() {
        this.mActivity = null;

    }

    /**
     * As an inner class, it reads the plugin's current channel and activity when each callback
     * runs, not when it was created.
     */
    public class MyPermissionCallback implements EasyPermissions.PermissionCallbacks {
        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            if (null != mCallbackChannel) {
                final Map<String, Object> permResult = new HashMap<>();
                permResult.put("requestCode",requestCode);
                // Names are converted back by Permissions.getPermissionsIndex, giving a map such
                // as {requestCode: 7, perms: [0, 2]}.
                permResult.put("perms",Permissions.getPermissionsIndex(perms));
                mCallbackChannel.invokeMethod("onGranted",permResult);
            }
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            if (null != mCallbackChannel) {
                final Map<String, Object> permResult = new HashMap<>();
                permResult.put("requestCode",requestCode);
                permResult.put("perms",Permissions.getPermissionsIndex(perms));

                // Permanently denied
                if (EasyPermissions.somePermissionPermanentlyDenied(mActivity,perms)) {
                    permResult.put("permanently",true);
                }
                else {
                    permResult.put("permanently",false);
                }
                mCallbackChannel.invokeMethod("onDenied",permResult);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Nothing to do.
        }

        /**
         * Called by FlutterActivityListener, not by EasyPermissions, when the settings screen
         * returns. It sends no arguments.
         */
        public void onAppSettingsResult() {
            Log.d("Permissions","onAppSettingsResult  ");
            if (null != mCallbackChannel) {
                mCallbackChannel.invokeMethod("onSettingsReturned", null);
            }
        }
    }


}
