/*
 * Drives the app from the command line as its Dart side would. run launches the activity under
 * Robolectric with a fixed ANDROID_ID, prints the initial route, collects arguments from system
 * properties and prints the answer to the one call named by the method property. launch and call
 * are shared with TianDaoActivityTest.
 */
package cn.almelio.tiandao;

import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The start: launches the app and sends it the call -Dmethod=NAME with each -Darg.KEY=VALUE. */
@RunWith(RobolectricTestRunner.class)
public class DartSide {
    /** Gives the phone an ANDROID_ID, as a real one has. */
    static TianDaoActivity launch(String androidId) {
        TianDaoActivity activity = Robolectric.buildActivity(TianDaoActivity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        return activity;
    }

    /** Sends one call on the request channel; gives the success value, or "error CODE: MESSAGE". */
    static Object call(TianDaoActivity activity, String method, Object arguments) {
        // A one-element array lets the anonymous Result store its answer. The messenger calls the
        // handler directly, so the answer is set before call returns, and it stays null if the
        // handler never replies.
        Object[] answer = new Object[1];
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().send("cn.almelio.tiandao/request",
                new MethodCall(method, arguments), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = result;
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        answer[0] = "error " + errorCode + ": " + errorMessage;
                    }
                });
        return answer[0];
    }

    @Test
    public void run() {
        TianDaoActivity activity = launch("3f9a61c07be24d85");
        System.out.println("route: " + activity.getFlutterEngine().getInitialRoute());
        Map<String, Object> arguments = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("arg.")) {
                // Strips the four-character "arg." prefix, so -Darg.salt=c puts "salt" mapped to
                // "c"; every value is a string.
                arguments.put(name.substring(4), System.getProperty(name));
            }
        }
        System.out.println(call(activity, System.getProperty("method"), arguments));
    }
}
