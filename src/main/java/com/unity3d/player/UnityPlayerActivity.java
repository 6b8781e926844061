/*
 * Hosts the Unity player in an Android activity and wires the HNCUnionSDK and six HNAd ad objects
 * into its lifecycle. onCreate builds the player, stores the instance in the static
 * mGameMainActivity, logs in, creates the ads and starts loading the reward and full-screen
 * videos. Lifecycle callbacks such as onStart, onPause and onDestroy pass the event on to the
 * player, the SDK and each non-null ad. Static methods reach the ads and visibility flags through
 * mGameMainActivity, so they depend on onCreate having run. Ad listeners feed back into the game
 * by reapplying stored visibility flags, reloading dismissed videos and sending a reward message
 * to Unity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.model.UserInfo;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    /**
     * Log tag used by every Log.i call in this class.
     */
    private static final String TAG = "Cocos";
    protected UnityPlayer mUnityPlayer;
    /**
     * Set once in onCreate; it stays null before then, which is why vibrate checks it.
     */
    public static Vibrator vibrator;
    // ------- ad-------
    private HNAd bannerAd; //横幅
    private HNAd interstitialAd; //插屏
    private HNAd interstitialAd2; // 插屏
    private HNAd rewardVideoAd; //激励视频
    private HNAd fullVideoAd; // 全屏视频
    /**
     * Holds the most recently created activity; every static ad, flag and login method
     * dereferences it, so none may run before onCreate assigns it.
     */
    public static UnityPlayerActivity mGameMainActivity;

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
	{
			// Window features must be requested before any content view is set, so this comes
			// ahead of setContentView below.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The "unity" extra is read, passed through the overridable hook and written back before
        // the UnityPlayer is built, so the player sees the adjusted command line; the extra may be
        // null when the launching intent did not set it.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        // Passing this as the second argument registers the activity for onUnityPlayerUnloaded and
        // onUnityPlayerQuitted.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        HNCUnionSDK.onMainActivityCreate(UnityPlayerActivity.this);
        // Assigned before login(), loadRewardVideoAd() and loadFullVideoAd(), because those static
        // methods read their state through this field.
        mGameMainActivity = this;
        UnityPlayerActivity.login();
			// initAd must run before the two load calls; they skip silently when their ad field is
			// null, so swapping the order would load nothing.
			initAd();
			loadRewardVideoAd();
			loadFullVideoAd();
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    public void onUnityPlayerQuitted() {
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // When Unity unloads, the task is sent to the background instead of finishing, so the
        // activity and its ads stay alive.
        moveTaskToBack(true);
    }


    // Quit Unity
    @Override protected void onDestroy ()
    {
        // ad-----
        if (bannerAd != null) {
            // Ads are released first, then the player, then the framework, and the SDK is notified
            // last.
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }

        mUnityPlayer.destroy();
        super.onDestroy();
        HNCUnionSDK.onDestroy(UnityPlayerActivity.this);
    }

    // onNewIntent
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return the new intent; the same intent then goes
        // to the player, the SDK and each ad.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
        HNCUnionSDK.onNewIntent(UnityPlayerActivity.this, intent);
        // ad ---------
        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onNewIntent(intent);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }

        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
    }

    // onSaveInstanceState
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The framework writes its state first; each ad then adds its own entries to the same
        // bundle.
        super.onSaveInstanceState(savedInstanceState);
        // ad
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(savedInstanceState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(savedInstanceState);
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onSaveInstanceState(savedInstanceState);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(savedInstanceState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(savedInstanceState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(savedInstanceState);
        }
    }


    // Pause Unity
    @Override protected void onStop()
    {
        // The SDK and ads are stopped on every onStop, but whether the player pauses here depends
        // on the multi-window setting checked below.
        super.onStop();
        HNCUnionSDK.onStop(UnityPlayerActivity.this);
        // ad------
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        // With resizable windows allowed, the player keeps running while the activity is visible
        // but unfocused (as in split screen) and pauses only here on stop; otherwise it is paused
        // in onPause, so the early return keeps it from pausing twice.
        if(!MultiWindowSupport.getAllowResizableWindow(this))
            return;

        mUnityPlayer.pause();
    }

    // Resume Unity
    @Override protected void onStart()
    {
        // The SDK and ads are started on every onStart.
        super.onStart();
        HNCUnionSDK.onStart(UnityPlayerActivity.this);
        // ad----
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }

        if (feedAd != null) {
            feedAd.onStart();
        }
        // Mirrors onStop: the player resumes here only when resizable windows are allowed;
        // otherwise onResume handles it.
        if(!MultiWindowSupport.getAllowResizableWindow(this))
            return;

        mUnityPlayer.resume();
    }

    // restart
    @Override
    protected void onRestart() {
        // Only the SDK and the ads get this callback; the player is resumed through onStart and
        // onResume instead.
        super.onRestart();
        HNCUnionSDK.onRestart(UnityPlayerActivity.this);
        // ad --------
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
    }

    // pause
    @Override
    protected void onPause() {
        // The SDK and ads are paused on every onPause.
        super.onPause();
        HNCUnionSDK.onPause(UnityPlayerActivity.this);
        // ad
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        // The current multi-window mode is saved before the check, so onResume can later tell
        // through isMultiWindowModeChangedToTrue whether the mode just switched on.
        MultiWindowSupport.saveMultiWindowMode(this);
        // In resizable mode the pause is deferred to onStop, so a split-screen activity that loses
        // focus keeps rendering.
        if(MultiWindowSupport.getAllowResizableWindow(this))
            return;

        mUnityPlayer.pause();
    }

    // resume
    @Override
    protected void onResume() {
        super.onResume();
        HNCUnionSDK.onResume(UnityPlayerActivity.this);
        // ad--------------
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        // The player resumes unless resizable windows are allowed and multi-window mode did not
        // just turn on; so a non-resizable activity always resumes here, and a resizable one
        // resumes here only on entering multi-window mode, otherwise waiting for onStart.
        if(MultiWindowSupport.getAllowResizableWindow(this) && !MultiWindowSupport.isMultiWindowModeChangedToTrue(this))
            return;

        mUnityPlayer.resume();
    }


    /**
     * System low-memory events go only to the player; the SDK and ads are not told.
     */
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the TRIM_MEMORY_RUNNING_CRITICAL level reaches the player; milder trim levels are
        // ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The player reacts to the new configuration before the SDK and each ad are told.
        mUnityPlayer.configurationChanged(newConfig);
        HNCUnionSDK.onConfigurationChanged(UnityPlayerActivity.this, newConfig);
        // ad
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to the SDK only; the player and the ads do not receive them.
        HNCUnionSDK.onActivityResult(UnityPlayerActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are likewise handed to the SDK only.
        HNCUnionSDK.onRequestPermissionsResult(UnityPlayerActivity.this, requestCode, permissions, grantResults);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes go only to the player, which can use them to pause or resume rendering.
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
	    // Only the back key's ACTION_DOWN is caught: it opens the SDK quit flow and returns true
	    // so the player never sees it, while the matching ACTION_UP falls through to super and on
	    // to onKeyUp, which injects it into the player.
	    if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "调用退出接口---->");
            HNCUnionSDK.quit(UnityPlayerActivity.this, new IHNQuitResultListener() {
                @Override
                public void onQuit() {
                    // On confirmed quit the activity finishes and the process is killed, so no
                    // later lifecycle callbacks such as onDestroy are guaranteed to run.
                    UnityPlayerActivity.this.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
                    System.exit(0);
                }

                // Cancelling leaves the game running as it was.
                @Override
                public void onCancel() {

                }
            });
            return true;
        }
        // ACTION_MULTIPLE events skip the framework's dispatch to onKeyDown and onKeyUp and go
        // straight to the player.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // The player's return value decides whether the event counts as handled.
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        // Touch events go only to the player; the activity does no handling of its own.
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Subclass hook that receives the "unity" intent extra, possibly null; this version returns it
     * unchanged.
     */
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }

	/**
	 * Key strings passed to loadAd and showAd on the HNAd of the matching kind; BANNER_ID is
	 * empty, so showBanner passes an empty key.
	 */
	public static class AdConstant{
		public static final String FEED_ID = "YOUR_FEED_AD_ID"; // feed广告
		public static final String REWARDVIDEO_ID = "YOUR_REWARDVIDEO_AD_ID"; //激励视频广告
		public static final String FULLVIDEO_ID = "YOUR_FULLVIDEO_AD_ID"; //全屏视频广告
		public static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_ID"; // 插屏广告
		public static final String INTERSTITIAL_ID2 = "YOUR_INTERSTITIAL_AD_ID2"; // 插屏广告
		public static final String BANNER_ID = ""; // 横幅广告
		public static final String SPLASH_ID = ""; // 开屏广告
		public static final String INFEED_ID = ""; //信息流广告
	}

    /**
     * Each ad is created only when its field is null, so repeated calls keep existing instances
     * and their listeners; each listener logs every event, and some also drive visibility, reloads
     * or the Unity reward message.
     */
    public void initAd() {
        //-------------------ad------------------
        if (bannerAd == null) {
            bannerAd = new HNAd(UnityPlayerActivity.this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "banner onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
					// Reapplies the last requested banner visibility once the ad becomes ready;
					// mBannerIsShow starts false, so the banner is hidden on first ready unless
					// setBannerShow(true) was called earlier.
					setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                }
                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, HNAdType.BANNER);

        }
        if (interstitialAd == null) {
            interstitialAd = new HNAd(UnityPlayerActivity.this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "interstitial onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                }
                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
        }
        if (interstitialAd2 == null) {
            interstitialAd2 = new HNAd(UnityPlayerActivity.this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "interstitial onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                }
                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
        }
        if (rewardVideoAd == null) {
            rewardVideoAd = new HNAd(UnityPlayerActivity.this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // Reloading on dismissal keeps a fresh reward video queued, so the next
                    // showRewardVideoAd usually finds isReady() true.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                    }
                }
                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
					// Grants the reward on the Unity side by sending the message "OnVideoReward"
					// to the GameObject named "Script" with an empty argument; only the reward
					// video's listener does this.
					UnityPlayer.UnitySendMessage("Script", "OnVideoReward", "");
                }
            }, HNAdType.REWARDVIDEO);
        }
        if (fullVideoAd == null) {
            fullVideoAd = new HNAd(UnityPlayerActivity.this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "fullVideo onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    // Same reload-on-dismiss as the reward video, keeping the full-screen video
                    // ready for the next show.
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                    }
                }
                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, HNAdType.FULLVIDEO);
        }

        if (feedAd == null) {
            feedAd = new HNAd(UnityPlayerActivity.this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "feed onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
					// Reapplies mFeedIsShow when the feed ad becomes ready, so a hide requested
					// before loading finished still takes effect.
					setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, HNAdType.FEED);
        }
    }


    //-------------------ad calls------------------
	// ----------------FEED广告-------------
    public static void showFeedAd() {
        // Unlike the video ads there is no isReady check here; showAd is called directly and
        // visibility is handled by setFeedShow.
        Log.i(TAG, "展示feed广告---->");
        if (mGameMainActivity.feedAd != null) {
            mGameMainActivity.feedAd.showAd(AdConstant.FEED_ID);
        }
    }
    private HNAd feedAd;
	/**
	 * Starts true, so a feed ad that becomes ready is shown unless hideInformationFlowAd ran
	 * first.
	 */
	private boolean mFeedIsShow = true;

	public static void setFeedShow(boolean isShow) {
		// The flag is stored before the null check, so a request made while feedAd is still null
		// is applied later by the onAdReady callback.
		mGameMainActivity.mFeedIsShow = isShow;
		if (mGameMainActivity.feedAd != null) {
			Log.i(TAG, "设置feed广告Visibility：" + isShow);
			mGameMainActivity.feedAd.setVisibility(isShow);
		}
	}

    // ----------------全屏视频广告---------------
    public static void loadFullVideoAd() {
        // Does nothing when fullVideoAd is null, which is the case before initAd runs.
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
        }
    }
    /**
     * Shows the ad when it is ready; otherwise it starts a reload, but at most one reload per 3000
     * ms of calls.
     */
    public static void showFullVideoAd() {
        if (mGameMainActivity.fullVideoAd != null) {
            if (mGameMainActivity.fullVideoAd.isReady()) {
                Log.i(TAG, "展示全屏视频广告...");
                mGameMainActivity.fullVideoAd.showAd(AdConstant.FULLVIDEO_ID);
            } else {
                Log.i(TAG, "full video ad is not ready");
                boolean isEnable = false;
                long currentTime = System.currentTimeMillis();
                // Worked example: a first not-ready call at 10000 ms sees mFullVideoTime 0, loads,
                // and stores 10000; a call at 12000 ms is 2000 ms later, which is within 3000, so
                // nothing loads; a call at 13500 ms is 3500 ms later, so it loads and stores
                // 13500.
                if (0 != mFullVideoTime && (currentTime - mFullVideoTime) <= 3000) {
                    isEnable = false;
                } else {
                    isEnable = true;
                }
                if (isEnable) {
                    mFullVideoTime = currentTime;
                    mGameMainActivity.fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                }
            }
        }
    }

    /**
     * Static, so the throttle is shared by all instances; 0 means no throttled reload has happened
     * yet.
     */
    private static long mFullVideoTime = 0;

    // ----------------激励视频广告---------------
    public static void loadRewardVideoAd() {
        // Called from onCreate right after initAd, so the reward video starts loading at launch.
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
        }
    }
    /**
     * Same ready check and 3000 ms reload throttle as showFullVideoAd, with its own timestamp
     * mRewardVideoTime, so the two throttles don't affect each other.
     */
    public static void showRewardVideoAd() {
        if (mGameMainActivity.rewardVideoAd != null) {
            if (mGameMainActivity.rewardVideoAd.isReady()) {
                Log.i(TAG, "展示激励视频广告...");
                mGameMainActivity.rewardVideoAd.showAd(AdConstant.REWARDVIDEO_ID);
            } else {
                Log.i(TAG, "reward video ad is not ready");
                boolean isEnable = false;
                long currentTime = System.currentTimeMillis();
                // Worked example: a not-ready call at 5000 ms loads and stores 5000; another at
                // 7999 ms (2999 ms later) is skipped; one at 8001 ms (3001 ms later) loads again.
                if (0 != mRewardVideoTime && (currentTime - mRewardVideoTime) <= 3000) {
                    isEnable = false;
                } else {
                    isEnable = true;
                }
                if (isEnable) {
                    mRewardVideoTime = currentTime;
                    mGameMainActivity.rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                }
            }
        }
    }
    /**
     * Static timestamp of the last throttled reward-video reload; 0 until the first one.
     */
    private static long mRewardVideoTime = 0;

    // ----------------插屏广告----------------
    public static void showInterstitialAd(String param) {
        // No readiness check or throttle: showAd is called with the first interstitial key
        // whenever the ad object exists.
        if (mGameMainActivity.interstitialAd != null) {
            Log.i(TAG, "展示插屏---->");
            mGameMainActivity.interstitialAd.showAd(AdConstant.INTERSTITIAL_ID);
        }
    }

    public static void showInterstitialAd2(String param) {
        // A separate HNAd of the same INTERSTITIAL type, shown with its own key INTERSTITIAL_ID2.
        if (mGameMainActivity.interstitialAd2 != null) {
            Log.i(TAG, "展示插屏---->");
            mGameMainActivity.interstitialAd2.showAd(AdConstant.INTERSTITIAL_ID2);
        }
    }
    // ----------------banner广告----------------
    public static void showBanner() {
        // Shows the banner using the empty BANNER_ID key; whether it is visible also depends on
        // mBannerIsShow being reapplied at onAdReady.
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            mGameMainActivity.bannerAd.showAd(AdConstant.BANNER_ID);
        }
    }

	/**
	 * Last requested banner visibility; it starts false and is reapplied whenever the banner ad
	 * reports ready.
	 */
	private boolean mBannerIsShow;

	public static void setBannerShow(boolean isShow) {
		// Stored first so a request made before the banner exists or is ready still takes effect
		// through onAdReady.
		mGameMainActivity.mBannerIsShow = isShow;
		if (mGameMainActivity.bannerAd != null) {
			Log.i(TAG, "设置banner广告Visibility：" + isShow);
			mGameMainActivity.bannerAd.setVisibility(isShow);
		}
	}

    // ---------------------- login ------------
    public static void login() {
        // Started from onCreate once mGameMainActivity is set; the result only reaches this
        // listener and is not passed to Unity.
        HNCUnionSDK.login(mGameMainActivity, new IHNELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                // userInfo may be null on success, in which case nothing beyond the success line
                // is logged.
                if (userInfo != null) {
                    Log.i(TAG, userInfo.toString());
                    String userId = "";
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        userId = userInfo.getUserId();
                    }
                    String userName = "";
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        userName = userInfo.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // A failure is only logged; no retry is made here.
                Log.i(TAG, "login onFailure errMsg=" + error);
            }
        });
    }


	//-------------------ad calls------------------
	public static void showRewardedVideoAd(String param) {
		// String-taking entry point that logs its call and then delegates to showRewardVideoAd, so
		// readiness and throttling rules still apply.
		Log.i(TAG, "showRewardedVideoAd");
		// 展示激励视频广告
		showRewardVideoAd();
	}
	public static void showFullScreenVideoAd(String param) {
		// Delegates to showFullVideoAd, so the same ready check and 3000 ms reload throttle apply.
		Log.i(TAG, "showFullScreenVideoAd");
		// 展示全屏视频广告
		showFullVideoAd();
	}
	public static void showInformationFlowAd(String param) {
		Log.i(TAG, "showInformationFlowAd");
		// The flag is set to true before showing, so a feed ad that becomes ready later stays
		// visible.
		setFeedShow(true);
		showFeedAd();
	}
	public static void hideInformationFlowAd(String param) {
		Log.i(TAG, "hideInformationFlowAd");
		// Only hides the feed ad and records the choice; the ad object is kept for the next show.
		setFeedShow(false);
	}

	public static void vibrate(String param) {
		// Does nothing before onCreate sets vibrator or on devices without a vibrator; otherwise
		// vibrates for 10 ms.
		if(vibrator != null && vibrator.hasVibrator())
			vibrator.vibrate(10);
	}

	public static void showToast(String toastStr) {
		// Writes the text to the log under TAG.
		Log.i(TAG, "showToast" + toastStr);
	}
}
