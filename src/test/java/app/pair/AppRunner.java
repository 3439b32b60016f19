package app.pair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.socket.thread.EventThread;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as Android would: starts an activity, lets the main looper and the app's network
 *  threads run, and follows each activity that the app starts. */
public final class AppRunner {
    /** The activities that the runs of this test started, in the order they started. */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();
    public Activity current;
    private String lastScreen;

    /** A new run of the app, as a new process: no profile stays in memory from an earlier test. */
    public AppRunner() {
        app.pair.constants.Data.PROFILE = null;
    }

    public AppRunner start(Class<? extends Activity> cls, Intent intent) {
        ActivityController<? extends Activity> c = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        STARTED.add(c);
        current = c.setup().get();
        return this;
    }

    /** Ends the test's run of the app as Android ends a process's activities, before the next run
     *  begins (AppTestRunner calls it after each test). What the run had posted to the main looper
     *  runs first, while its activities and profile are there; then each activity that it started
     *  and nothing destroyed yet is destroyed, latest first, so AcMain disconnects its socket. Once
     *  the socket's thread has handled the disconnect, the socket posts nothing more: what is still
     *  queued goes with the run when Robolectric resets the looper. */
    public static void end() throws InterruptedException {
        if (STARTED.isEmpty()) return;
        List<ActivityController<? extends Activity>> started = new ArrayList<>(STARTED);
        STARTED.clear();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = started.size() - 1; i >= 0; i--) if (!started.get(i).get().isDestroyed()) started.get(i).close();
        CountDownLatch disconnected = new CountDownLatch(1);
        EventThread.nextTick(disconnected::countDown);
        if (!disconnected.await(30, TimeUnit.SECONDS)) throw new IllegalStateException("the socket's thread did not handle the disconnect");
    }

    /** Runs until the condition holds on the current activity, or fails after the timeout. */
    public AppRunner until(Predicate<Activity> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                continue;
            }
            if (condition.test(current)) {
                // A new screen has just used up AcBase's 200 ms fragment debounce: let it pass, as a user's next tap would.
                if (!describe().equals(lastScreen)) {
                    lastScreen = describe();
                    sleep(250);
                }
                return this;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out on " + describe());
            sleep(50);
        }
    }

    private static void sleep(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { throw new IllegalStateException(e); }
    }

    /** Lays the window out, as a frame would (the paused looper draws none). */
    public void layout() {
        View root = current.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The top fragment's list, laid out so that it has its item views. */
    public RecyclerView list(int id) {
        layout();
        return (RecyclerView) topFragment().getView().findViewById(id);
    }

    public Fragment topFragment() {
        if (!(current instanceof FragmentActivity)) return null;
        List<Fragment> fragments = ((FragmentActivity) current).getSupportFragmentManager().getFragments();
        Fragment top = null;
        for (Fragment f : fragments) if (f.isVisible()) top = f;
        return top;
    }

    public String describe() {
        Fragment f = topFragment();
        return current.getClass().getSimpleName() + (f == null ? "" : " / " + f.getClass().getSimpleName());
    }

    public void screenshot(String path) throws IOException {
        layout();
        View root = current.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
