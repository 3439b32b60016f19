package app.pair;

import app.pair.activities.AcSplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The app's start (buildtools/start.sh): launches the launcher activity, reports where the app
 *  lands once it has settled and saves a screenshot of the window. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        AppRunner app = new AppRunner().start(AcSplashScreen.class, null);
        long settleMs = Long.getLong("settle.ms", 8000);
        long end = System.currentTimeMillis() + settleMs;
        app.until(a -> System.currentTimeMillis() > end, settleMs + 1000);
        System.out.println("Landed on: " + app.describe());
        String out = System.getProperty("screenshot", "target/screenshot.png");
        app.screenshot(out);
        System.out.println("Screenshot: " + out);
    }
}
