/*
 * Runs the plugin as the Flutter engine and Dart would and prints, rather than asserts, what Dart
 * would receive. It attaches the plugin with a LocalMessenger and an activity binding, sends
 * hasPermissions and requestPermissions on the permissions channel, then plays the user's answer
 * into the binding so the plugin's reports arrive on the callback channel.
 */
package com.velmerex.velmerex_easy_permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.LocalMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example: plays the Flutter engine and Dart around the plugin and prints what Dart gets.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {

    @Test
    public void askForCameraAndMicrophone() {
        // The engine attaches the plugin with the application context, the messenger and an activity.
        LocalMessenger messenger = new LocalMessenger();
        // Registered before the plugin is attached, so every call the plugin makes on the callback
        // channel is printed as method and arguments.
        messenger.setMessageHandler("velmerex_easy_permissions/callback",
                (call, result) -> System.out.println("callback " + call.method + " " + call.arguments));
        ActivityPluginBinding binding = new ActivityPluginBinding(Robolectric.buildActivity(Activity.class).setup().get());
        VelmerexEasyPermissionsPlugin plugin = new VelmerexEasyPermissionsPlugin();
        // The engine binding comes first and the activity binding second; results reach the plugin
        // through the listeners it adds to that activity binding.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger));
        plugin.onAttachedToActivity(binding);

        // Dart asks by permission index: 2 is CAMERA, 8 is RECORD_AUDIO.
        ArrayList<Integer> perms = new ArrayList<>(List.of(2, 8));
        send(messenger, "hasPermissions", Map.of("perms", perms));
        // Replies at once; the outcome of the request comes later on the callback channel, once
        // the result below is fed in with the same request code 1.
        send(messenger, "requestPermissions", Map.of("perms", perms, "requestCode", 1, "rationale", "To film"));

        // The user allows the camera and denies the microphone.
        binding.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
    }

    /**
     * Prints whichever of the three replies arrives, prefixed by the method name, for example
     * "hasPermissions -> false" while neither permission is granted.
     */
    private static void send(LocalMessenger messenger, String method, Map<String, Object> arguments) {
        messenger.send("velmerex_easy_permissions/permissions", new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println(method + " -> " + result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                System.out.println(method + " -> error " + errorCode);
            }

            @Override
            public void notImplemented() {
                System.out.println(method + " -> notImplemented");
            }
        });
    }
}
