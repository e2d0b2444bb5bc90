package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The app as Android starts it: AFApplication from the manifest, then the launcher AppActivity. */
public final class RunningApp {

    private RunningApp() {
    }

    /** Robolectric keeps static fields from test to test; a new process starts without them. */
    public static void newProcess() {
        AFApplication.sdkInitialized = false;
        AppActivity.appActivity = null;
    }

    /** Starts AppActivity and waits for the SDK's init and the banner that follows it. */
    public static ActivityController<AppActivity> startWithBanner() throws InterruptedException {
        newProcess();
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        idleUntil(() -> content(app.get()).getChildCount() > 0);
        return app;
    }

    /** Runs the main thread's messages until done, as the SDK answers from another thread too. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static ViewGroup content(AppActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** What reached the game: AppActivity logs each ad event it gets. */
    public static List<String> gameEvents() {
        return ShadowLog.getLogsForTag("AppActivity").stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
