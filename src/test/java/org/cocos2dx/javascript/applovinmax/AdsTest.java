/*
 * Tests AdManager's interstitial, rewarded and banner flows against TTAdNative, which logs each
 * request's code id under the TTAdSdk tag and answers later on the main looper. Requests are read
 * back from that log and game events from AppActivity's log. TTAdNative's static switches force
 * one load error or a skipped video.
 */
package org.cocos2dx.javascript.applovinmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdNative;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.RunningApp;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The ads as the game uses them, once the app has started (AFApplication, then AppActivity). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The singleton that AppActivity initialises, so calls here act on the running app's ads.
     */
    private final AdManager ads = AdManager.getInstance();

    @After
    public void viewerWatchesAgain() {
        // viewerSkips is static and would otherwise make every later rewarded video skip;
        // failNextLoad needs no reset, since TTAdNative clears it after one load.
        TTAdNative.viewerSkips = false;
    }

    /** Each code id that the SDK was asked for, in order. */
    private static List<String> requests() {
        List<String> requests = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("TTAdSdk")) {
            // Only request lines contain codeId=, so the banner's request always sits at index 0.
            if (log.msg.contains("codeId=")) {
                requests.add(log.msg);
            }
        }
        return requests;
    }

    private static List<String> eventsAfterBanner() {
        List<String> events = RunningApp.gameEvents();
        // Drops the start-up events up to the banner's load; if that event were missing, indexOf
        // gives -1 and the +1 keeps the whole list.
        return events.subList(events.indexOf("onBannerAdLoadState: true") + 1, events.size());
    }

    @Test
    public void interstitialLoadsShowsAndClosesWithTheCodeIdOfItsPlace() throws Exception {
        RunningApp.startWithBanner();
        // Places 102 and 5 each get their own code id, asserted below.
        ads.showInterstitialAd(102);
        RunningApp.idleUntil(() -> RunningApp.gameEvents().contains("onInterstitialAdHidden"));
        ads.showInterstitialAd(5);
        RunningApp.idleUntil(() -> Collections.frequency(RunningApp.gameEvents(), "onInterstitialAdHidden") == 2);

        // One banner request, then exactly one full-screen request per show, with no extra request
        // after either ad closes.
        assertEquals(Arrays.asList("loadBannerExpressAd codeId=948011604", "loadFullScreenVideoAd codeId=948014655",
                "loadFullScreenVideoAd codeId=948014652"), requests());
        List<String> shown = Arrays.asList("onInterstitialAdLoadState: true", "onInterstitialAdDisplay: true",
                "onInterstitialAdHidden");
        // Both shows give the same three events, so the second show is not affected by the first.
        assertEquals(shown, eventsAfterBanner().subList(0, 3));
        assertEquals(shown, eventsAfterBanner().subList(3, 6));
    }

    @Test
    public void interstitialLoadErrorReachesTheGameAndTheTracker() throws Exception {
        AppActivity activity = RunningApp.startWithBanner().get();
        List<String> tracked = new ArrayList<>();
        // Initialising again swaps in a tracker that records event names, while the activity stays
        // the game's listener.
        ads.init(activity, true, activity, (name, params) -> tracked.add(name));
        // Applies to the next load only, which is this interstitial's.
        TTAdNative.failNextLoad(20001, "no fill");

        ads.showInterstitialAd(103);
        // Display false follows the failed load, so waiting for it means the whole failure has
        // been reported.
        RunningApp.idleUntil(() -> RunningApp.gameEvents().contains("onInterstitialAdDisplay: false"));

        assertTrue(requests().contains("loadFullScreenVideoAd codeId=948014657"));
        assertTrue(RunningApp.gameEvents().contains("onInterstitialAdLoadState: false"));
        assertFalse(RunningApp.gameEvents().contains("onInterstitialAdHidden"));
        // The error is tracked exactly once, and nothing else is tracked.
        assertEquals(Arrays.asList("adLoadFailed"), tracked);
    }

    @Test
    public void rewardedVideoWatchedToTheEndIsRewarded() throws Exception {
        RunningApp.startWithBanner();
        ads.showRewardedAd(207);
        RunningApp.idleUntil(() -> RunningApp.gameEvents().contains("onRewardedAdHidden: true"));

        // Index 1 follows the banner's request; place 207 maps to this code id.
        assertEquals("loadRewardVideoAd codeId=947392185", requests().get(1));
        // When the video is watched to the end, the complete event comes before hidden true.
        assertEquals(Arrays.asList("onRewardedAdLoadState: true", "onRewardedAdDisplay: true",
                "onRewardedAdComplete", "onRewardedAdHidden: true"), eventsAfterBanner());
    }

    @Test
    public void skippedRewardedVideoClosesUnwatched() throws Exception {
        RunningApp.startWithBanner();
        // Set after start-up, so it affects only this test's video; the @After method clears it.
        TTAdNative.viewerSkips = true;
        ads.showRewardedAd(1);
        RunningApp.idleUntil(() -> RunningApp.gameEvents().contains("onRewardedAdHidden: false"));

        assertEquals("loadRewardVideoAd codeId=947392214", requests().get(1));
        // A skipped video gives no complete event, and hidden reports false.
        assertEquals(Arrays.asList("onRewardedAdLoadState: true", "onRewardedAdDisplay: true",
                "onRewardedAdHidden: false"), eventsAfterBanner());
    }

    @Test
    public void rewardedLoadErrorGivesLoadStateFalse() throws Exception {
        RunningApp.startWithBanner();
        TTAdNative.failNextLoad(20001, "no fill");
        ads.showRewardedAd(203);
        RunningApp.idleUntil(() -> RunningApp.gameEvents().contains("onRewardedAdLoadState: false"));

        // Unlike the interstitial error, a failed rewarded load reports only load state false,
        // with no display event.
        assertEquals(Arrays.asList("onRewardedAdLoadState: false"), eventsAfterBanner());
    }

    @Test
    public void readyChecksAreFalseBeforeInitAndTheDecoratorsAnswerAfter() throws Exception {
        // A new AdManager without init answers false to both checks.
        AdManager notInitialised = new AdManager();
        assertFalse(notInitialised.isInterstitialAdReady());
        assertFalse(notInitialised.isRewardedAdReady());

        RunningApp.startWithBanner();
        // After start-up both checks answer true, with no show called yet.
        assertTrue(ads.isInterstitialAdReady());
        assertTrue(ads.isRewardedAdReady());
    }

    @Test
    public void destroyingTheActivityTakesTheBannerOffTheScreen() throws Exception {
        ActivityController<AppActivity> app = RunningApp.startWithBanner();
        // destroy runs AppActivity.onDestroy, which calls AdManager.onDestroy because the SDK's
        // init succeeded; the banner must leave the content view.
        app.destroy();
        assertEquals(0, RunningApp.content(app.get()).getChildCount());
    }
}
