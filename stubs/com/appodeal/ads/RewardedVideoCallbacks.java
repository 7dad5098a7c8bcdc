// Stand-in for the Appodeal ads SDK's rewarded video listener, which no registry here serves.
package com.appodeal.ads;

public interface RewardedVideoCallbacks {
	void onRewardedVideoLoaded();

	void onRewardedVideoFailedToLoad();

	void onRewardedVideoShown();

	void onRewardedVideoFinished(int amount, String name);

	void onRewardedVideoClosed(boolean finished);
}
