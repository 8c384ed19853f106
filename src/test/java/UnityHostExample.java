import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obsazo.Utils.Activities.PermissionCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start. Android's part is Robolectric's: it starts the launcher, then the activity that the
 * launcher asks for. This does the Unity engine's part: it calls each line of the file that
 * -Dcalls names (Class.Method, then the arguments, separated by tabs) as the game's scripts do,
 * and prints the return value and what the plug-in sent to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        Intent game = shadowOf(Robolectric.buildActivity(PermissionCheckActivity.class).setup().get()).getNextStartedActivity();
        Robolectric.buildActivity(Class.forName(game.getComponent().getClassName()).asSubclass(Activity.class), game).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            ShadowLog.clear();
            String[] words = line.split("\t");
            int dot = words[0].lastIndexOf('.');
            Object result = null;
            for (Method method : Class.forName(words[0].substring(0, dot)).getMethods()) {
                if (method.getName().equals(words[0].substring(dot + 1)) && method.getParameterCount() == words.length - 1) {
                    Object[] args = new Object[words.length - 1];
                    for (int i = 0; i < args.length; i++) {
                        Class<?> type = MethodType.methodType(method.getParameterTypes()[i]).wrap().returnType();
                        args[i] = type == String.class ? words[i + 1] : type.getMethod("valueOf", String.class).invoke(null, words[i + 1]);
                    }
                    result = method.invoke(null, args);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(String.join(" ", words) + " -> " + result);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
                System.out.println("    to Unity: " + item.msg);
            }
        }
    }
}
