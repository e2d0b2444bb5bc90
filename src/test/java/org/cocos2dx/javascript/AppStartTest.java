/*
 * Robolectric tests of start-up: AFApplication from the manifest, then AppActivity, then the
 * banner that AdManager adds to the activity's content view once the SDK's init succeeds.
 * RunningApp resets the static fields between tests and runs the main looper until the answers
 * that arrive later have come.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.catgm.xxldr.one.R;

import org.cocos2dx.javascript.applovinmax.AdManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startInitialisesTheSdkAndShowsTheBannerAtTheBottom() throws Exception {
        // AppActivity reads AFApplication's sdkInitialized flag, so the manifest's application
        // class must be the one Robolectric created.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AFApplication);
        AppActivity activity = RunningApp.startWithBanner().get();

        assertTrue(RunningApp.gameEvents().contains("onBannerAdLoadState: true"));
        // The banner container is expected as the first child of android.R.id.content, so nothing
        // else may be added there before it.
        ViewGroup banner = (ViewGroup) RunningApp.content(activity).getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        View ad = banner.getChildAt(0);
        // The ad view's height must equal max_banner_height in pixels; the next check fails if
        // that dimension resolves to zero.
        assertEquals((int) activity.getResources().getDimension(R.dimen.max_banner_height), ad.getLayoutParams().height);
        assertTrue(ad.getLayoutParams().height > 0);
    }

    @Test
    public void sdkReadyBeforeTheActivityIsCreatedStillShowsTheBanner() throws Exception {
        // The flag and activity are cleared first, so AdManager's init finishes with no activity
        // yet; onCreate must then see the flag and still show the banner.
        RunningApp.newProcess();
        RunningApp.idleUntil(() -> ShadowLog.getLogsForTag("AdManager").stream()
                .anyMatch(log -> log.msg.equals("init --> success")));

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Passes once any child appears; otherwise idleUntil fails with "timed out" after ten
        // seconds.
        RunningApp.idleUntil(() -> RunningApp.content(activity).getChildCount() > 0);
    }

    @Test
    public void hideMakesTheBannerInvisibleAndShowBringsItBack() throws Exception {
        AppActivity activity = RunningApp.startWithBanner().get();
        ViewGroup content = RunningApp.content(activity);

        // Hiding takes effect at once, with no idling, and the container stays attached as child
        // 0.
        AdManager.getInstance().hideBannerAd();
        assertEquals(View.INVISIBLE, content.getChildAt(0).getVisibility());

        AdManager.getInstance().showBannerAd();
        // Showing may answer later, so the test waits; requiring exactly one child also catches a
        // second banner being added.
        RunningApp.idleUntil(() -> content.getChildCount() == 1 && content.getChildAt(0).getVisibility() == View.VISIBLE);
    }
}
