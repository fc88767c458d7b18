// Stand-in for the Flutter engine's plugin API (io.flutter), which can't be had here: a named method channel.
package io.flutter.plugin.common;

/**
 * Sends and receives method calls on one channel name through a BinaryMessenger.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    /**
     * Sends a call to the other side without waiting for a reply.
     */
    public void invokeMethod(String method, Object arguments) {
        // The handler runs before this returns, unlike Flutter, where invokeMethod is
        // asynchronous.
        messenger.send(name, new MethodCall(method, arguments), null);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
