// Stand-in for the Flutter engine's plugin API (io.flutter), which can't be had here: the channel transport.
package io.flutter.plugin.common;

/**
 * Carries method calls between Java and Dart by channel name. Calls pass as objects, not bytes.
 */
public interface BinaryMessenger {

    /**
     * Sets the channel's handler, or removes it when null.
     */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /**
     * Sends a call to the channel's handler. The reply goes to result, which may be null.
     */
    void send(String channel, MethodCall call, MethodChannel.Result result);
}
