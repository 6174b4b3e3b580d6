package com.selbelor.utilities.advertisement_v2;

/**
 * Called when the banner at the bottom of a screen changes, so that the
 * screen draws it again.
 */
public interface IBannerChangeCallback {
	void BannerChangedNotification(boolean mShowingAds);
}
