// Stand-in for the Flutter engine's plugin API (io.flutter), which can't be had here: a method call.
package io.flutter.plugin.common;

import java.util.Map;

/**
 * A method name with its arguments, a Map of named values or null.
 */
public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * The named argument, or null when it or the arguments are missing.
     */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments == null ? null : (T) ((Map<?, ?>) arguments).get(key);
    }
}
