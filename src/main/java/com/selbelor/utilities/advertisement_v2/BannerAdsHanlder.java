package com.selbelor.utilities.advertisement_v2;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.tools.ImageScalingHandler;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * <h1>File : BannerAdsHanlder.java</h1>
 * <h2>Description :</h2>
 * 
 * <p>
 * Draws the banner in the bottom band of a screen, from 86% of the screen
 * height down, opens its link when it is selected, and starts the full
 * screen ads. Until an ad arrives the banner is the application's own image.
 * </p>
 */
public class BannerAdsHanlder {
	public static boolean mServerStatus = false;
	Image mPlaceholderImage;
	Image mBannerImage;
	IBannerChangeCallback mCallback = null;

	public BannerAdsHanlder() {
		mPlaceholderImage = GetPlaceholderImage();
		mBannerImage = mPlaceholderImage;
	}

	/**
	 * The application's own banner: its name on a dark band.
	 */
	Image GetPlaceholderImage() {
		Image image = Image.createImage(MMITMainMidlet.GetScreenWidth(),
				(MMITMainMidlet.GetScreenHeight() * 14) / 100);
		Graphics g = image.getGraphics();
		g.setColor(0x303030);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(0xFFFFFF);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.drawString(MMITMainMidlet.mMidlet.getAppProperty("MIDlet-Name"),
				image.getWidth() / 2, image.getHeight() / 2 - g.getFont().getHeight() / 2,
				Graphics.HCENTER | Graphics.TOP);
		return image;
	}

	int GetBandTop() {
		return (MMITMainMidlet.GetScreenHeight() * 86) / 100;
	}

	/**
	 * Draws the bottom banner, aWidthPercent x aHeightPercent of the screen,
	 * unless ads are blocked; aCallback is told when the banner changes.
	 */
	public void DrawGraphics(Graphics g, boolean aTopBanner, boolean aBottomBanner,
			IBannerChangeCallback aCallback, int aWidthPercent, int aHeightPercent,
			Canvas aCanvas) {
		mCallback = aCallback;
		if (BannerStarterImpl.mIsApplicationBlocked || !aBottomBanner) {
			return;
		}
		int width = (MMITMainMidlet.GetScreenWidth() * aWidthPercent) / 100;
		int height = (MMITMainMidlet.GetScreenHeight() * aHeightPercent) / 100;
		if (mBannerImage.getWidth() != width || mBannerImage.getHeight() != height) {
			mBannerImage = ImageScalingHandler.scaleImage(mBannerImage, width, height);
		}
		g.drawImage(mBannerImage, MMITMainMidlet.GetScreenWidth() / 2, GetBandTop(),
				Graphics.HCENTER | Graphics.TOP);
	}

	public Image GetBottomImage() {
		return mBannerImage;
	}

	/**
	 * Opens the banner's link, the vendor's page, when (x, y) falls in the
	 * bottom band.
	 */
	public void IsAdsClicked(int x, int y, boolean aTopBanner, boolean aBottomBanner) {
		if (!BannerStarterImpl.mIsApplicationBlocked && aBottomBanner && y >= GetBandTop()) {
			MMITMainMidlet.LaunchBrowser(MMITMainMidlet.MORE_APPS_URL);
		}
	}

	/**
	 * Shows the mid position ad, then aCanvas.
	 */
	public void StartFullScreenAds(Canvas aCanvas) {
		BannerStarterImpl.LaunchAdvertisementInMid(aCanvas);
	}

	/**
	 * Shows aCanvas at once for the full version, else after the mid position ad.
	 */
	public void StartFullScreenAdsSkipIfFull(Canvas aCanvas) {
		if (BannerStarterImpl.mIsApplicationFullVersion) {
			MMITMainMidlet.GetDisplay().setCurrent(aCanvas);
		} else {
			StartFullScreenAds(aCanvas);
		}
	}

	void ShowBanner(Image aImage, boolean aShowingAds) {
		mBannerImage = aImage;
		if (mCallback != null) {
			mCallback.BannerChangedNotification(aShowingAds);
		}
	}

	/** A Vserv banner arrived: an image is shown in place of the current one. */
	public void vservAdReceived(Object aAdObject) {
		if (aAdObject instanceof Image) {
			ShowBanner((Image) aAdObject, true);
		}
	}

	public void vservAdFailed(Object aAdObject) {
		ShowBanner(mPlaceholderImage, false);
	}

	/** Inneractive draws its own ad; the screen is told to draw again. */
	public void inneractiveOnReceiveAd() {
		ShowBanner(mBannerImage, true);
	}

	public void inneractiveOnFailedToReceiveAd() {
		ShowBanner(mPlaceholderImage, false);
	}

	public void inneractiveOnReceiveDefaultAd() {
		ShowBanner(mPlaceholderImage, false);
	}
}
