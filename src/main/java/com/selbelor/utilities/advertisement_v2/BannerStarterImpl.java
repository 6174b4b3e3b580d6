package com.selbelor.utilities.advertisement_v2;

import com.selbelor.bangmecat.MainMIDlet;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.canvas.ILoadingScreenCallback;
import com.selbelor.utilities.canvas.LoadingScreen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

/**
 * <h1>File : BannerStarterImpl.java</h1>
 * <h2>Description :</h2>
 * 
 * <p>
 * Starts the application behind the block file check, keeps what the block
 * file answered, and starts the ads.
 * </p>
 * <p>
 * The block file is one line: MMIT_v602_B_E_S, where B is 1 when the
 * application is blocked from showing ads, E is 1 when an ad is shown at exit
 * and S is 1 when the server status is on. A missing field means 0.
 * </p>
 */
public class BannerStarterImpl {
	public static boolean mIsApplicationBlocked = false;
	public static boolean mIsApplicationFullVersion = false;
	public static int mShowAdsAtExit = 0;
	/** Screen shown again after the mid position ad. */
	public static Displayable vservDisplayable = null;
	public static BannerAdsHanlder mAdsHandler = null;

	/**
	 * Keeps the screen size, checks the block file BLOCK_FILE.txt on the
	 * server behind a LoadingScreen, and then starts the start ad.
	 */
	public static void Start_MMIT_Method_v2(String aBlockFile, String aAdsId,
			int aWidth, int aHeight) {
		MMITMainMidlet.mWidthOfScreen = aWidth;
		MMITMainMidlet.mHeightOfScreen = aHeight;
		// Keeps the server path up to and including the last '/' and puts the block file's name in
		// place of the old file name. For example, ".../block/A.txt" with aBlockFile "B" becomes
		// ".../block/B.txt". If URL has no '/', the whole URL becomes aBlockFile + ".txt".
		LoadingScreen.URL = LoadingScreen.URL.substring(0,
				LoadingScreen.URL.lastIndexOf('/') + 1) + aBlockFile + ".txt";
		MMITMainMidlet.GetDisplay().setCurrent(
				new LoadingScreen(new ILoadingScreenCallback() {
					public void LoadingCanvasCallback(String aData) {
						// An answer of "0" ends the application at once, and none of the flags
						// below are changed.
						if (aData.equals("0")) {
							MainMIDlet.mMainMidlet.MMITExit(true);
							return;
						}
						// Fields count from 0 in MMIT_v602_B_E_S, so B is field 2, E is 3 and S is
						// 4.
						mIsApplicationBlocked = IsFieldOn(aData, 2);
						mShowAdsAtExit = IsFieldOn(aData, 3) ? 1 : 0;
						BannerAdsHanlder.mServerStatus = IsFieldOn(aData, 4);
						// The start ad is launched only after all three flags are set from the
						// answer.
						MainMIDlet.mMainMidlet.LaunchAdsProvider1(1, null);
					}
				}));
	}

	/**
	 * @return true when field aIndex of aData, counted from 0 between '_', is 1
	 */
	static boolean IsFieldOn(String aData, int aIndex) {
		// For example, "MMIT_v602_0_1_1" with aIndex 3 moves start to 5, then 10, then 12, and the
		// character at 12 is '1'.
		int start = 0;
		for (int ind = 0; ind < aIndex; ind++) {
			start = aData.indexOf('_', start) + 1;
			// indexOf gives -1 when there is no further '_', which makes start 0, so a missing
			// field counts as off.
			if (start == 0) {
				return false;
			}
		}
		// Only the first character of the field is checked. A start at the end of aData, as in
		// "MMIT_v602_", gives false.
		return aData.startsWith("1", start);
	}

	public static void StartAdsModule() {
		mAdsHandler = new BannerAdsHanlder();
	}

	/**
	 * Shows the mid position ad, then aCanvas.
	 */
	public static void LaunchAdvertisementInMid(Canvas aCanvas) {
		MainMIDlet.mMainMidlet.LaunchAdsProvider1(2, aCanvas);
	}
}
