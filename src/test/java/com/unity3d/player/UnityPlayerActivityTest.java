/*
 * Drives UnityPlayerActivity under Robolectric and checks it only through what the classes it
 * calls write to the log: "HNSDK" for the sign-in SDK, "HNAd" for each ad (each line prefixed with
 * the ad's type), "Unity" for the player, and "Cocos" for the activity's own listener messages.
 * Each test starts with launch, which keeps the controller so later lifecycle steps act on the
 * same activity. idle then runs callbacks posted to the main looper. Loads and logins decide
 * success from the active network, so noNetwork must be called before launch for a test to see
 * failures.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import support.ExitTrap;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * noNetwork is applied to this context before launch, and the failure tests expect the
     * activity's own network lookups to see that change.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Replaced by every launch call. After a second launch in one test, lifecycle steps act on the
     * newer activity.
     */
    private ActivityController<UnityPlayerActivity> controller;

    /** Launches the activity with the manifest's launch intent, as Android starts it. */
    private UnityPlayerActivity launch(String unity) {
        // The "unity" extra is added only for a non-null argument, which is how the test covers
        // the case with no extra.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (unity != null) {
            intent.putExtra("unity", unity);
        }
        // setup() runs create, start, postCreate, resume and visible, so the activity is resumed
        // and shown before any assertion.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
        return controller.get();
    }

    private static void idle() {
        // Drains every task queued on the paused main looper, including the answers that loadAd,
        // showAd and login post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void noNetwork(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the condition under which both login and ad loads answer with
        // failure.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** The messages logged under tag that start with prefix. */
    private static List<String> logs(String tag, String prefix) {
        // An empty prefix matches every message, so logs(tag, "") returns that tag's whole log in
        // order.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
    }

    // ---------------- launch, login ----------------

    @Test
    public void launchHostsFocusedPlayerAndBuildsEveryAd() {
        // The extra is only checked to reach getIntent unchanged. Nothing here shows the player
        // reading it.
        UnityPlayerActivity activity = launch("-force-vulkan");

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.hasFocus());
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals("-force-vulkan", activity.getIntent().getStringExtra("unity"));
        // Only the first two SDK lines are compared, which fixes their order: onMainActivityCreate
        // must come before login.
        assertEquals(List.of("onMainActivityCreate UnityPlayerActivity", "login"), logs("HNSDK", "").subList(0, 2));
        // Six ads in creation order, with INTERSTITIAL twice for the two interstitial placements.
        // Filtering on "created" drops the load and lifecycle lines.
        assertEquals(List.of("BANNER created", "INTERSTITIAL created", "INTERSTITIAL created", "REWARDVIDEO created",
                "FULLVIDEO created", "FEED created"), logs("HNAd", "").stream()
                .filter(msg -> msg.endsWith("created")).collect(Collectors.toList()));
        // At launch only the two video ads are loaded, each exactly once and with its own
        // placement id.
        assertEquals(List.of("REWARDVIDEO loadAd YOUR_REWARDVIDEO_AD_ID"), logs("HNAd", "REWARDVIDEO loadAd"));
        assertEquals(List.of("FULLVIDEO loadAd YOUR_FULLVIDEO_AD_ID"), logs("HNAd", "FULLVIDEO loadAd"));
        // The static vibrator field must hold the system vibrator service once the activity has
        // been created.
        assertSame(context.getSystemService(Context.VIBRATOR_SERVICE), UnityPlayerActivity.vibrator);

        // A second launch without the argument must carry no extra from the first launch.
        assertNull(launch(null).getIntent().getStringExtra("unity"));
    }

    @Test
    public void loginSucceedsWithTheUser() {
        launch(null);
        // The user id is "guest-" followed by a random UUID, so only the prefix can be matched.
        assertEquals(1, logs("Cocos", "login onSuccess").size());
        assertEquals(1, logs("Cocos", "UserInfo{userId=guest-").size());
    }

    @Test
    public void withoutNetworkLoginAndAdsFailAndTheGameGoesOn() {
        // This runs before launch, so the login and the launch-time video loads all fail.
        noNetwork(context);
        UnityPlayerActivity activity = launch(null);
        // The interstitial is shown without ever having loaded. Showing tries a load first, which
        // fails for the same reason.
        UnityPlayerActivity.showInterstitialAd("");
        idle();

        assertEquals(List.of("login onFailure errMsg=no active network"), logs("Cocos", "login"));
        assertEquals(List.of("rewardVideo onAdFailed: HNAdError{no active network}"), logs("Cocos", "rewardVideo"));
        assertEquals(List.of("interstitial onAdFailed: HNAdError{no active network}"), logs("Cocos", "interstitial"));
        // A failed login or ad must not close the game.
        assertFalse(activity.isFinishing());
    }

    // ---------------- ads ----------------

    @Test
    public void rewardVideoShownRewardsUnityAndReloads() {
        launch(null);
        UnityPlayerActivity.showRewardedVideoAd("");
        idle();

        // The trace reads: ready from the launch load, then shown, rewarded and dismissed. The
        // last onAdReady shows that the activity reloads the video after it is dismissed.
        assertEquals(List.of("rewardVideo onAdReady", "rewardVideo onAdShow", "rewardVideo onAdReward",
                "rewardVideo onAdDismissed", "rewardVideo onAdReady"), logs("Cocos", "rewardVideo"));
        // Exactly one message reaches the engine: object Script, method OnVideoReward, with an
        // empty argument.
        assertEquals(List.of("UnitySendMessage Script.OnVideoReward()"), logs("Unity", "UnitySendMessage"));
    }

    @Test
    public void fullVideoShownWithoutRewardAndReloads() {
        launch(null);
        UnityPlayerActivity.showFullScreenVideoAd("");
        idle();

        assertEquals(List.of("fullVideo onAdReady", "fullVideo onAdShow", "fullVideo onAdDismissed",
                "fullVideo onAdReady"), logs("Cocos", "fullVideo"));
        // Unlike the reward video, a finished full-screen video sends nothing to the engine.
        assertEquals(List.of(), logs("Unity", "UnitySendMessage"));
    }

    @Test
    public void videosNotReadyReloadAtMostOnceEach3000ms() {
        noNetwork(context);
        launch(null);
        // Lets the failed launch loads answer, so neither video is ready when the show calls
        // arrive.
        idle();
        // Each video keeps its own throttle: the full video reloads right after the reward video.
        UnityPlayerActivity.showRewardVideoAd();
        UnityPlayerActivity.showFullVideoAd();
        // The launch-time load does not start the 3000 ms window: the first show call reloads at
        // once, taking each count from 1 to 2 with the clock unchanged.
        assertEquals(2, logs("HNAd", "REWARDVIDEO loadAd").size());
        assertEquals(2, logs("HNAd", "FULLVIDEO loadAd").size());

        // Exactly 3000 ms after the reload is still inside the window, so both counts stay at 2.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        UnityPlayerActivity.showRewardVideoAd();
        UnityPlayerActivity.showFullVideoAd();
        assertEquals(2, logs("HNAd", "REWARDVIDEO loadAd").size());
        assertEquals(2, logs("HNAd", "FULLVIDEO loadAd").size());

        // At 3001 ms each video may reload once more, so both counts reach 3. A reload therefore
        // needs strictly more than 3000 ms since the last one.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        UnityPlayerActivity.showRewardVideoAd();
        UnityPlayerActivity.showFullVideoAd();
        assertEquals(3, logs("HNAd", "REWARDVIDEO loadAd").size());
        assertEquals(3, logs("HNAd", "FULLVIDEO loadAd").size());
    }

    @Test
    public void interstitialsShowTheirOwnPlacements() {
        launch(null);
        UnityPlayerActivity.showInterstitialAd("");
        UnityPlayerActivity.showInterstitialAd2("");
        idle();

        // Each interstitial method shows its own placement id, in the order of the calls.
        assertEquals(List.of("INTERSTITIAL showAd YOUR_INTERSTITIAL_AD_ID", "INTERSTITIAL showAd YOUR_INTERSTITIAL_AD_ID2"),
                logs("HNAd", "INTERSTITIAL showAd"));
        assertEquals(2, logs("Cocos", "interstitial onAdShow").size());
    }

    @Test
    public void bannerKeepsTheWishUntilReady() {
        launch(null);
        UnityPlayerActivity.setBannerShow(true);
        UnityPlayerActivity.showBanner();
        idle();
        UnityPlayerActivity.setBannerShow(false);

        // The banner loads and shows once, even though its visibility was asked for before it was
        // ready.
        assertEquals(List.of("banner onAdReady", "banner onAdShow"), logs("Cocos", "banner"));
        // Two "true" lines come from the requests made while showing. The later
        // setBannerShow(false) adds only a "false": it neither reloads nor destroys the banner.
        assertEquals(List.of("BANNER setVisibility true", "BANNER setVisibility true", "BANNER setVisibility false"),
                logs("HNAd", "BANNER setVisibility"));
    }

    @Test
    public void feedShownThenHiddenStaysLoaded() {
        launch(null);
        UnityPlayerActivity.showInformationFlowAd("");
        idle();
        UnityPlayerActivity.hideInformationFlowAd("");

        assertEquals(List.of("feed onAdReady", "feed onAdShow"), logs("Cocos", "feed"));
        // The "FEED s" prefix catches the setVisibility and showAd lines but not loadAd. Hiding
        // only sets the feed invisible, and it is never destroyed.
        assertEquals(List.of("FEED setVisibility true", "FEED showAd YOUR_FEED_AD_ID", "FEED setVisibility true",
                "FEED setVisibility false"), logs("HNAd", "FEED s"));
        assertEquals(List.of(), logs("HNAd", "FEED onDestroy"));
    }

    // ---------------- back key ----------------

    @Test
    public void backKeyOpensQuitDialog() {
        UnityPlayerActivity activity = launch(null);
        // Back is consumed and never injected into the player. It opens the sign-in SDK's quit
        // dialog instead.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(List.of(), logs("Unity", "injectEvent"));
        // Cancel must leave the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // ExitTrap turns System.exit into a SecurityException and records the status, so the JVM
        // running the tests survives the quit.
        System.setSecurityManager(new ExitTrap());
        try {
            // OK runs the quit path, which must finish the activity, kill the process and call
            // System.exit(0). fail is reached only if exit never happens, and its AssertionError
            // is not caught by the RuntimeException clause.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            fail("System.exit was not called");
        } catch (RuntimeException expected) {
        } finally {
            // Cleared in finally, so later tests run without the trap even if the click throws
            // something else.
            System.setSecurityManager(null);
        }
        assertEquals(Integer.valueOf(0), ExitTrap.status);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // ---------------- input, lifecycle, memory, player ----------------

    @Test
    public void inputReachesThePlayer() {
        UnityPlayerActivity activity = launch(null);
        long now = SystemClock.uptimeMillis();
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        // This constructor builds an ACTION_MULTIPLE event carrying the characters "ab".
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0)));
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0)));
        // Five events in and five injectEvent lines out: key down, key up, multiple, touch and
        // hover all reach the player.
        assertEquals(5, logs("Unity", "injectEvent").size());
    }

    @Test
    public void lifecycleReachesSdkAdsAndPlayer() {
        UnityPlayerActivity activity = launch(null);
        // After setup the player has received only resume. Create and start send it nothing.
        assertEquals(List.of("resume"), logs("Unity", ""));
        ShadowLog.clear();
        controller.pause().stop().restart().resume();
        // Over pause, stop, restart and resume the player sees only pause and resume, while the
        // SDK sees every step.
        assertEquals(List.of("pause", "resume"), logs("Unity", ""));
        assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onResume"), logs("HNSDK", ""));
        // Six ads were created at launch, so each lifecycle step is expected once per ad.
        assertEquals(6, logs("HNAd", "").stream().filter(msg -> msg.endsWith(" onRestart")).count());

        ShadowLog.clear();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        controller.newIntent(intent);
        // onNewIntent must replace the activity's intent so getIntent returns the new one.
        assertSame(intent, activity.getIntent());
        controller.saveInstanceState(new Bundle());
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        activity.onActivityResult(1, 2, null);
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        // The activity survives the orientation change instead of being recreated, which is why
        // onConfigurationChanged reaches the SDK, the player and the ads.
        assertSame(activity, controller.get());
        assertEquals(List.of("onNewIntent", "onConfigurationChanged", "onActivityResult 1 2", "onRequestPermissionsResult 3"),
                logs("HNSDK", "on"));
        assertEquals(1, logs("Unity", "newIntent").size());
        assertEquals(1, logs("Unity", "configurationChanged").size());
        assertEquals(6, logs("HNAd", "").stream().filter(msg -> msg.endsWith(" onNewIntent")).count());
        assertEquals(6, logs("HNAd", "").stream().filter(msg -> msg.endsWith(" onConfigurationChanged")).count());
        // Of the six ads, only the reward video receives onSaveInstanceState.
        assertEquals(1, logs("HNAd", "REWARDVIDEO onSaveInstanceState").size());

        ShadowLog.clear();
        controller.pause().stop().destroy();
        // Stop sends the player nothing, and destroy follows pause.
        assertEquals(List.of("pause", "destroy"), logs("Unity", ""));
        assertEquals(6, logs("HNAd", "").stream().filter(msg -> msg.endsWith(" onDestroy")).count());
        assertEquals(List.of("onDestroy"), logs("HNSDK", "onDestroy"));
    }

    @Test
    public void multiWindowMovesPauseAndResumeToStopAndStart() {
        UnityPlayerActivity activity = launch(null);
        controller.pause();
        // Multi-window is switched on only after the pause, so the mode seen at that pause was
        // off.
        shadowOf(activity).setInMultiWindowMode(true);
        ShadowLog.clear();
        // Because the mode has just turned on, this resume still resumes the player.
        controller.resume();
        assertEquals(List.of("resume"), logs("Unity", ""));
        ShadowLog.clear();
        controller.pause();
        // In multi-window mode, pause no longer reaches the player.
        assertEquals(List.of(), logs("Unity", ""));
        controller.stop();
        // Stop now pauses the player instead.
        assertEquals(List.of("pause"), logs("Unity", ""));
        ShadowLog.clear();
        controller.restart();
        assertEquals(List.of("resume"), logs("Unity", ""));
        controller.resume();
        // The log was not cleared, so the single "resume" from restart shows that resume adds
        // nothing in multi-window mode.
        assertEquals(List.of("resume"), logs("Unity", ""));
    }

    @Test
    public void lowMemoryAndFocusReachThePlayer() {
        UnityPlayerActivity activity = launch(null);
        ShadowLog.clear();
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onWindowFocusChanged(false);
        // Of the three memory calls only two reach the player as lowMemory, and losing focus is
        // passed on as false.
        assertEquals(List.of("lowMemory", "lowMemory", "windowFocusChanged false"), logs("Unity", ""));
    }

    @Test
    public void vibrateOnlyWithAVibrator() {
        launch(null);
        // Without a vibrator, vibrate must do nothing.
        shadowOf(UnityPlayerActivity.vibrator).setHasVibrator(false);
        UnityPlayerActivity.vibrate("");
        assertFalse(shadowOf(UnityPlayerActivity.vibrator).isVibrating());
        shadowOf(UnityPlayerActivity.vibrator).setHasVibrator(true);
        UnityPlayerActivity.vibrate("");
        // The empty argument still gives a fixed 10 ms vibration.
        assertEquals(10, shadowOf(UnityPlayerActivity.vibrator).getMilliseconds());
    }

    @Test
    public void toastTextIsLogged() {
        launch(null);
        UnityPlayerActivity.showToast("saved");
        // The toast text is logged directly after "showToast", with no separator.
        assertEquals(List.of("showToastsaved"), logs("Cocos", "showToast"));
    }

    @Test
    public void playerUnloadedMovesTaskToBack() {
        UnityPlayerActivity activity = launch(null);
        activity.onUnityPlayerQuitted();
        // Quitting alone neither moves the task to the back nor finishes the activity.
        assertFalse(shadowOf(activity).isTaskMovedToBack() || activity.isFinishing());
        activity.onUnityPlayerUnloaded();
        // Only unloading sends the task to the back.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
}
