// Stand-in for Flutter's BinaryMessenger: hands the Dart side's calls to each channel's handler.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        // Synchronous here; Flutter delivers messages asynchronously.
        handlers.get(channel).onMethodCall(call, reply);
    }
}
