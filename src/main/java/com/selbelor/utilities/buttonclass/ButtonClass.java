/*
 * Draws an image button at a screen position and turns touches inside its bounds into delayed
 * click notifications. A press that lands in the hit rectangle plays a click sound when the shared
 * sound flag is on and, in normal mode, shows the pressed image. It then schedules a TimerHandler
 * for 250 ms later, which restores the normal image and calls ButtonClickNotification on the
 * registered IButtonInterface with the button id. In interchange mode the image is instead chosen
 * on every draw from SetButtonOn. A disabled image, once set, replaces the drawing and blocks
 * presses until SetEnable clears it.
 */
package com.selbelor.utilities.buttonclass;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.media.AudioManager;
import com.selbelor.utilities.media.IAudioManagerCallbackforButtons;
import com.selbelor.utilities.rectangle.Rectangle;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ButtonClass implements Runnable, IAudioManagerCallbackforButtons {

	private IButtonInterface mButtonInterface = null;
	private Image mButtonImage = null;

	private Image mNormalImage = null;
	private Image mPressedImage = null;
	private Image mDisabledImage = null;
	private int mXPos, mYPos;

	private Rectangle mButtonRect = null;
	private Timer mTimer = null;
	private int mButtonId;
	int mHeightOfScreen, mWidthOfScreen;
	boolean mSetInterchanged = false;
	/**
	 * Each button asks for its audio manager at construction and passes itself as the callback,
	 * which AudioManagerCompleted ignores.
	 */
	AudioManager mAudioManager = AudioManager.getInstanceForButtons(this);

	/**
	 * Static, so SetSoundStatus mutes or unmutes click sounds for every button at once.
	 */
	public static boolean mSoundOnStatus = true;
	/**
	 * Read only in interchange mode: true draws the normal image, false the pressed one.
	 */
	boolean mButtonStatus = true;
	Image mCurrentImage = null;

	public ButtonClass(String aNormalImage, String aPressedImage, int aXPos,
			int aYPos, int aButtonId, IButtonInterface aInterface) {
		mWidthOfScreen = MMITMainMidlet.GetScreenWidth();
		mHeightOfScreen = MMITMainMidlet.GetScreenHeight();
		mButtonId = aButtonId;
		mXPos = aXPos;
		mYPos = aYPos;
		mButtonInterface = aInterface;

		try {
			mNormalImage =  MMITMainMidlet.loadImage(aNormalImage);
			mPressedImage =  MMITMainMidlet.loadImage(aPressedImage);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		mButtonImage = mNormalImage;
		// The hit area spans the normal image from the given corner, so at (10, 20) with a 40x30
		// image it runs to (50, 50).
		mButtonRect = new Rectangle(mXPos, mYPos, mXPos
				+ mButtonImage.getWidth(), mYPos + mButtonImage.getHeight(),
				false);
		mCurrentImage = mNormalImage;
	}

	/**
	 * While a disabled image is set, DrawButtons shows it and IsButtonPointerPressed rejects every
	 * press.
	 */
	public void SetDisable(String aImagePath) {
		mDisabledImage =  MMITMainMidlet.loadImage(aImagePath);
	}

	public void SetEnable() {
		mDisabledImage = null;
	}

	public ButtonClass(Image aNormalImage, Image aPressedImage, int aXPos,
			int aYPos, int aButtonId, IButtonInterface aInterface) {
		mWidthOfScreen = MMITMainMidlet.GetScreenWidth();
		mHeightOfScreen = MMITMainMidlet.GetScreenHeight();
		mButtonId = aButtonId;
		mXPos = aXPos;
		mYPos = aYPos;
		mButtonInterface = aInterface;

		try {
			mNormalImage = aNormalImage;
			mPressedImage = aPressedImage;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		mButtonImage = mNormalImage;
		mButtonRect = new Rectangle(mXPos, mYPos, mXPos
				+ mButtonImage.getWidth(), mYPos + mButtonImage.getHeight(),
				false);
		mCurrentImage = mNormalImage;
	}

	/**
	 * Drops both image references; mButtonImage and mCurrentImage keep theirs.
	 */
	public void ClearButton() {
		mNormalImage = null;
		mPressedImage = null;
	}

	public void SetInterchangeStatus(boolean aIsInterchangedOn) {
		mSetInterchanged = aIsInterchangedOn;

	}

	public ButtonClass() {

	}

	public void run() {

	}

	/**
	 * Looks the name up under /res/ and returns null, after printing the reason, when the image
	 * cannot be created.
	 */
	public static Image loadImage(String image) {
		Image splashImage = null;
		try {
			splashImage = Image.createImage("/res/" + image);
		} catch (Exception e) {
			System.out.println("Couldn't load image " + image + e.getMessage());
		}
		return splashImage;
	}

	public void DrawButtons(Graphics g) {

		if (mDisabledImage != null) {
			g.drawImage(mDisabledImage, mXPos, mYPos, 0);
		} else {

			// The image is picked fresh on each draw, so a SetButtonOn change shows on the next
			// repaint.
			if (mSetInterchanged) {

				if (mButtonStatus) {
					mCurrentImage = mNormalImage;
				} else {
					mCurrentImage = mPressedImage;
				}

					g.drawImage(mCurrentImage, mXPos, mYPos, 0);

			} else {
				// IsButtonPointerPressed swaps this to the pressed image and TimerHandler swaps it
				// back.
				g.drawImage(mButtonImage, mXPos, mYPos, 0);
			}
		}

	}

	public boolean IsButtonPointerPressed(int xcordi, int ycordi) {

		if (mDisabledImage != null) {
			return false;
		}

		if (mButtonRect.contains(xcordi, ycordi)) {

			if (mSetInterchanged) {
				System.out.println("ButtonClicked");

				if (mSoundOnStatus)
				{

					mAudioManager.stopAll();
					mAudioManager.playSample("click.amr", false, 1000);

				}

			} else {
				System.out.println("ButtonClicked1");
				if (mSoundOnStatus)
				{

					mAudioManager.stopAll();
					mAudioManager.playSample("click.amr", false, 1000);

				}

				mButtonImage = mPressedImage;

			}

			// A second press within 250 ms cancels the pending task, so only the last press
			// produces a notification.
			if (mTimer != null) {
				mTimer.cancel();
			}
			mTimer = new Timer();
			mTimer.schedule(new TimerHandler(this), 250);

			return true;
		}
		return false;
	}

	public void AudioManagerCompleted(int aPlayerNumber) {

	}

	static class TimerHandler extends TimerTask {

		private final ButtonClass mButtonClass;

		TimerHandler(ButtonClass aButtonClass) {
			mButtonClass = aButtonClass;
		}

		public void run() {

			// Cancelling ends this one-shot timer's thread; the notification below still runs on
			// that thread, not the UI thread.
			mButtonClass.mTimer.cancel();
			if (!mButtonClass.mSetInterchanged) {
				mButtonClass.mButtonImage = mButtonClass.mNormalImage;
			}

			mButtonClass.mButtonInterface.ButtonClickNotification(mButtonClass.mButtonId);

		}
	}

	/* Function to Get the Width Of ButtonImage */
	public int GetWidthOfImage() {
		// This is the pressed image for the 250 ms after a normal-mode press.
		return mButtonImage.getWidth();
	}

	/* Function to Get the Height Of ButtonImage */
	public int GetHeightOfImage() {
		return mButtonImage.getHeight();
	}

	// Function to set the Cordinates of the Button
	public void SetCordinates(int aXCordi, int aYCordi) {
		mXPos = aXCordi;
		mYPos = aYCordi;
		// The hit rectangle is fixed when built, so it is rebuilt here from the current
		// mButtonImage size.
		mButtonRect = new Rectangle(mXPos, mYPos, mXPos
				+ mButtonImage.getWidth(), mYPos + mButtonImage.getHeight(),
				false);

	}

	public void SetX(int aXCordi) {
		mXPos = aXCordi;
		mButtonRect = new Rectangle(mXPos, mYPos, mXPos
				+ mButtonImage.getWidth(), mYPos + mButtonImage.getHeight(),
				false);

	}

	// Function to get X position of button
	public int GetX() {
		return mXPos;
	}

	public int GetY() {
		return mYPos;
	}

	/**
	 * Applies to all buttons, including ones already created.
	 */
	public static void SetSoundStatus(boolean mStatus) {
		mSoundOnStatus = mStatus;

	}

	public void SetButtonOn(boolean mOnOrOff) {
		mButtonStatus = mOnOrOff;

	}

	// Tell the button ID
	public int Id() {
		return mButtonId;
	}

}
