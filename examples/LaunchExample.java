import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.garritro.BaseActivity;

import java.io.FileOutputStream;

import host.EngineShadow;
import host.PlayStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as the device would: Robolectric builds the launcher activity from the
 * manifest, with OrcGameApplication as the application. The host's part is the Play Store's
 * billing service with the game's five products; the engine is the stand-in that prints what it
 * receives. A screenshot of the window goes to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {
    @Test
    public void launch() throws Exception {
        new PlayStore(RuntimeEnvironment.getApplication(),
                "com.garritro.leagueofshadows.crystals.tiny", "$0.99",
                "com.garritro.leagueofshadows.crystals.small", "$1.99",
                "com.garritro.leagueofshadows.crystals.medium", "$4.99",
                "com.garritro.leagueofshadows.crystals.large", "$9.99",
                "com.garritro.leagueofshadows.crystals.huge", "$19.99").install();
        Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Price of small crystals: "
                + ((com.garritro.BaseApplication) activity.getApplication()).GetIAPDisplayPrice("com.garritro.leagueofshadows.crystals.small"));
        System.out.println("The engine received " + EngineShadow.received.size() + " calls: " + EngineShadow.received);

        View window = activity.getWindow().getDecorView();
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launch.png (" + window.getWidth() + "x" + window.getHeight() + ")");
    }
}
