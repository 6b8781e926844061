// Stand-in for the HN ad SDK: no ad network is reached. Each call is logged under the tag "HNAd"
// with the ad's type. Answers come on the main thread: a load fails while no network is active, else
// the ad is ready; a full-screen ad ends as soon as it is shown.
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

public class HNAd {
    private static final String TAG = "HNAd";
    private final Activity activity;
    private final IHNAdListener listener;
    private final HNAdType type;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
        log("created");
    }

    public void loadAd(String adId) {
        log("loadAd " + adId);
        mainHandler.post(this::load);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String adId) {
        log("showAd " + adId);
        mainHandler.post(() -> {
            if (!ready && !load()) {
                return;
            }
            listener.onAdShow();
            if (type == HNAdType.BANNER || type == HNAdType.FEED) {
                return;
            }
            ready = false;
            if (type == HNAdType.REWARDVIDEO) {
                listener.onAdReward();
            }
            listener.onAdDismissed();
        });
    }

    public void setVisibility(boolean visible) {
        log("setVisibility " + visible);
    }

    public void onStart() {
        log("onStart");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent");
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged");
    }

    private boolean load() {
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.onAdFailed(new HNAdError("no active network"));
            return false;
        }
        ready = true;
        listener.onAdReady();
        return true;
    }

    private void log(String message) {
        Log.i(TAG, type + " " + message);
    }
}
