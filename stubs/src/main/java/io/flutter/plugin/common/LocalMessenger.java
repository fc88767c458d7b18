// Stand-in for the Flutter engine's plugin API (io.flutter), which can't be had here: an in-process messenger.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one handler per channel name, set by either side, and hands each call straight to it.
 */
public class LocalMessenger implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * A call to a channel without a handler is answered with notImplemented.
     */
    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(call, result);
        } else if (result != null) {
            result.notImplemented();
        }
    }
}
