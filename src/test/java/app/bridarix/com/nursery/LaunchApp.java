package app.bridarix.com.nursery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: starts the stand-in server and the launcher activity (SplashActivity) under Robolectric,
 * prints the texts on the screen and writes target/launch.png. With -Dlaunch.user/-Dlaunch.password the parent
 * signs in through LoginActivity first, so this start finds a stored session and Splash opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(LaunchApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        System.out.println("stand-in server: " + TestSupport.serverUrl());
        String user = System.getProperty("launch.user");
        if (user != null) {
            TestSupport.signIn(user, System.getProperty("launch.password", ""));
        }
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (user != null) {
            Intent main = TestSupport.waitForStarted(MainActivity.class);
            activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        TestSupport.texts(activity.getWindow().getDecorView()).forEach(t -> System.out.println("  " + t));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + png.getPath());
    }
}
