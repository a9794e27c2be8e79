/*
 * Bridges Flutter to native helpers over one method channel: a Dart call name selects a branch
 * that gathers app and device values from AppUtil or builds and reads encrypted request and
 * response bodies through RequestUtil, and each branch replies exactly once through result.
 * Plugins are registered before the handler is attached.
 */
package cn.almelio.tiandao;

import android.text.TextUtils;

import cn.almelio.tiandao.util.AppUtil;
import cn.almelio.tiandao.util.EncryptUtil;
import cn.almelio.tiandao.util.RequestUtil;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class TianDaoActivity extends FlutterActivity {
    private static final String REQUEST_CHANNEL = "cn.almelio.tiandao/request";

    @Override
    public String getInitialRoute() {
        // The test is on a non-empty string literal, so this always evaluates to "prod".
        return !TextUtils.isEmpty("prod") ? "prod" : "dev";
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        // Arguments arrive by name from the Dart side; call.argument yields null when a name is
        // absent, and those nulls are passed on unchanged.
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), REQUEST_CHANNEL).setMethodCallHandler((call, result) -> {
            switch (call.method) {
                case "getChannel":
                    result.success(AppUtil.getChannel());
                    break;
                case "getVersionName":
                    result.success(AppUtil.getVersionName());
                    break;
                case "getPartialRequestHeaderMap":
                    result.success(AppUtil.getPartialRequestHeaderMap());
                    break;
                case "getRequestBody": {
                    String body = call.argument("body");
                    String publicKey = call.argument("publicKey");
                    String clientId = call.argument("clientId");

                    result.success(RequestUtil.getRequestBody(body, publicKey, clientId));
                    break;
                }
                case "getResponseBody": {
                    String key = call.argument("key");
                    String content = call.argument("content");
                    String publicKey = call.argument("publicKey");
                    result.success(RequestUtil.getResponseBody(key, content, publicKey));
                    break;
                }
                case "getSmsFetchSignature": {
                    String salt = call.argument("salt");

                    // The signature is EncryptUtil.encryptMd5 over the device id from AppUtil
                    // together with the caller-supplied salt.
                    result.success(EncryptUtil.encryptMd5(AppUtil.getDeviceId(), salt));
                    break;
                }
                default:
                    // Unknown method names get an error result with code "404" and the method name
                    // in the message, rather than notImplemented.
                    result.error("404", "未匹配到对应的方法：" + call.method, null);
                    break;
            }
        });
    }
}
