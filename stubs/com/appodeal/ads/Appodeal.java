// Stand-in for the Appodeal ads SDK, which no registry here serves. It shows no ads and loads
// none: only a test's own call to markLoaded makes an ad type ready, and showing a rewarded video
// then plays it through the registered callbacks.
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {

	public static final int BANNER_BOTTOM = 8;
	public static final int REWARDED_VIDEO = 128;
	public static final int MREC = 256;

	private static int loadedTypes;
	private static RewardedVideoCallbacks rewardedVideoCallbacks;

	public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
		rewardedVideoCallbacks = callbacks;
	}

	/** For tests: marks the given ad types loaded. */
	public static void markLoaded(int adTypes) {
		loadedTypes |= adTypes;
		if ((adTypes & REWARDED_VIDEO) != 0 && rewardedVideoCallbacks != null)
			rewardedVideoCallbacks.onRewardedVideoLoaded();
	}

	public static boolean isLoaded(int adTypes) {
		return (loadedTypes & adTypes) != 0;
	}

	/** Plays a loaded rewarded video, which is then used up; any other type shows nothing. */
	public static boolean show(Activity activity, int adTypes) {
		if ((adTypes & REWARDED_VIDEO) == 0 || !isLoaded(REWARDED_VIDEO)) return false;
		loadedTypes &= ~REWARDED_VIDEO;
		// These callbacks run at once inside show here, whereas the real SDK reports them later as
		// the ad plays.
		if (rewardedVideoCallbacks != null) {
			rewardedVideoCallbacks.onRewardedVideoShown();
			rewardedVideoCallbacks.onRewardedVideoFinished(0, "");
			rewardedVideoCallbacks.onRewardedVideoClosed(true);
		}
		return true;
	}

	public static void onResume(Activity activity, int adTypes) {
	}
}
