/*
 * Receives the host activity's results for the permissions plugin and forwards them to the
 * plugin's callback object.
 */
package com.velmerex.velmerex_easy_permissions;

import android.content.Intent;

import io.flutter.plugin.common.PluginRegistry;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * To listen startActivityForResult responses to use native EasyPermissions Class.
 */
public class FlutterActivityListener implements PluginRegistry.ActivityResultListener, PluginRegistry.RequestPermissionsResultListener {

    private VelmerexEasyPermissionsPlugin.MyPermissionCallback mCallbacks;

    public void setPermissionCallbacks(VelmerexEasyPermissionsPlugin.MyPermissionCallback callbacks) {
        this.mCallbacks = callbacks;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings screen opened by AppSettingsDialog is claimed. Returning false for
        // other codes leaves them to other listeners.
        switch (requestCode) {
            case AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE:
                if (null != this.mCallbacks) {
                    this.mCallbacks.onAppSettingsResult();
                }
                return true;

            default:
                return false;
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions sorts the results into granted and denied lists and calls the matching
        // callback methods. True is returned for every request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mCallbacks);
        return true;
    }
}
