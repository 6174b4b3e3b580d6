/*
 * Shows a full-screen character animation and turns key presses and taps on its body into short
 * hit animations with sound. A thread started in showNotify calls repaint every interval. Each
 * paint draws the frame chosen by GetImage and then steps mImageCounter, playing a hit animation
 * forward and then back before returning to the standing loop. A hit loads its frames into
 * mImageAnimation, plays the slap sample as id 1 and stores the follow-up sound in mFileToPlay,
 * which AudioManagerCompleted plays once the slap ends. Help, advertisement and exit buttons are
 * drawn over the frame along with the banner, and on devices without touch mCount tracks which of
 * them, or the banner, the select key acts on.
 */
package com.selbelor.bangmecat;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v2.BannerAdsHanlder;
import com.selbelor.utilities.advertisement_v2.BannerStarterImpl;
import com.selbelor.utilities.advertisement_v2.IBannerChangeCallback;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.canvas.AboutProductCanvas;
import com.selbelor.utilities.media.AudioManager;
import com.selbelor.utilities.media.IAudioManagerCallback;
import com.selbelor.utilities.rectangle.Rectangle;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements Runnable so the canvas drives its own repaint thread, and IAudioManagerCallback so
 * the audio manager can report when a sample finishes.
 */
class StandingCanvas extends Canvas implements Runnable,IAudioManagerCallback
{

	/**
	 * State codes held in mCurrentState; in GetImage only STATE_STANDING loads its frames from
	 * resources, and every other state draws from mImageAnimation.
	 */
	final int STATE_STANDING = 1;
	final int STATE_FACE_HIT = 2;
	final int STATE_LEFT_HAND = 3;
	final int STATE_RIGHT_HAND = 4;
	final int STATE_STOMACH = 5;
	final int STATE_TAIL = 6;
	final int STATE_LEFT_LEG = 7;
	final int STATE_RIGHT_LEG = 8;

	/**
	 * Frame counts per animation; each hit loads this many files, numbered from 1.jpg, into
	 * mImageAnimation and copies the count into mStopValue, so none may exceed that array's length
	 * of 10.
	 */
	final int IMAGE_COUNT_STANDING = 7;
	final int IMAGE_COUNT_FACE_HIT = 4;
	final int IMAGE_COUNT_LEFT_HAND = 4;
	final int IMAGE_COUNT_RIGHT_HAND = 4;
	final int IMAGE_COUNT_STOMACH = 5;
	final int IMAGE_COUNT_LEFT_LEG = 4;
	final int IMAGE_COUNT_RIGHT_LEG = 4;
	final int IMAGE_COUNT_TAIL = 6;
	
	
	/**
	 * Second-stage sounds; a hit stores one of these in mFileToPlay, and AudioManagerCompleted
	 * plays it after the slap.
	 */
	private static String SOUND_HAND_HIT = "sounds/right.amr";
	private static String SOUND_FACE_HIT = "sounds/face.amr";
	private static String SOUND_LEFT_HAND_HIT = "sounds/lefthand.amr";
	private static String SOUND_LEG_HIT = "sounds/leg.amr";
	private static String SOUND_TAIL_HIT = "sounds/tail.amr";
	private static String SOUND_STOMACH_HIT = "sounds/stomach.amr";
	
	/**
	 * Played first on every hit with sample id 1, whose completion triggers the body-part sound.
	 */
	private static String SOUND_SLAP 	 = "sounds/start1.amr";

	boolean mIsLoadGraphics = false;

	/**
	 * Sleep between repaints in run, in milliseconds; the constructor replaces 1500 with 200, so
	 * frames advance about five times a second.
	 */
	private int interval = 1500;
	private Image mImage[] = new Image[7];
	/**
	 * Frames of the current hit animation, overwritten from index 0 on each hit; later slots keep
	 * older frames but are not reached, because mImageCounter stays below mStopValue.
	 */
	private Image mImageAnimation[] = new Image[10];

	/**
	 * Index of the frame GetImage returns next; paint moves it up or down by one on each repaint.
	 */
	private int mImageCounter = 0;

	/**
	 * Frame count of the current animation; paint turns back at mStopValue - 1.
	 */
	private int mStopValue = IMAGE_COUNT_STANDING;

	int mCurrentState = STATE_STANDING;

	/**
	 * When true, paint reverses at the last frame instead of wrapping; mPlusOrMinus is the
	 * direction, true counting forward and false backward.
	 */
	boolean mIsAnimateInLoop = true;
	boolean mPlusOrMinus = true;

	boolean mImageLoading = true;

	int mProgressCounter = 1;

	int mProgressImagesCount = 2;

	boolean mShowAbout = false;
	boolean mShowHelp = false;

	/**
	 * Touch hot spots in fixed pixel values that do not change with screen size; pointerPressed
	 * tests them in the order face, left hand, right hand, stomach, left leg, right leg, tail, so
	 * where two overlap the earlier one wins.
	 */
	private Rectangle faceRect = new Rectangle(21, 8, 76, 32, true);
	private Rectangle leftlegRect = new Rectangle(8, 65, 43, 88, true);
	private Rectangle rightlegRect = new Rectangle(48, 67, 80, 87, true);
	private Rectangle lefthandRect = new Rectangle(2, 28, 27, 57, true);
	private Rectangle righthandRect = new Rectangle(69, 33, 97, 60, true);
	private Rectangle stomachRect = new Rectangle(35, 42, 65, 60, true);
	private Rectangle tailRect = new Rectangle(79, 57, 98, 78, true);

	MainMIDlet mainMidlet = null;

	/**
	 * Static, so it is shared by every instance; AudioManagerCompleted reads it when the slap
	 * sample ends.
	 */
	public static String mFileToPlay = null;

	ButtonClass mButtonExit;

	ButtonClass mButtonHelp;

	ButtonClass mButtonAdv;

	final int BUTTON_ID_EXIT = -7;

	final int BUTTON_ID_HELP = -6;

	/**
	 * Lowercase ASCII codes (114 is 'r'), so these keys respond only when the device reports
	 * letter characters; the negative codes are the device's navigation and select keys.
	 */
	final int R_KEY_CODE = 114;
	final int T_KEY_CODE = 116;
	final int Y_KEY_CODE = 121;
	final int F_KEY_CODE = 102;
	final int G_KEY_CODE = 103;
	final int H_KEY_CODE = 104;

	final int B_KEY_CODE = 98;
	final int KEY_CODE_UP = -1;
	final int KEY_CODE_DOWN = -2;
	final int KEY_CODE_LEFT = -3;
	final int KEY_CODE_RIGHT = -4;
	final int KEY_CODE_SELECT = -5;
	
    /**
     * Keyboard focus as paint highlights it: 1 help button, 2 advertisement button, 3 exit button,
     * 4 bottom banner; while BannerStarterImpl.mIsApplicationBlocked is set, navigation cycles
     * over 1 to 3 only.
     */
    int mCount = 1;
	Image mHighlightImage = null;

	/**
	 * Stops the repaint thread when the canvas leaves the screen; the loop exits after its current
	 * sleep.
	 */
	protected void hideNotify() {
		super.hideNotify();
		stop();
	}

	/**
	 * Refreshes the shared midlet reference and registers this canvas as the audio callback before
	 * starting a new repaint thread, which happens on every show.
	 */
	protected void showNotify() {
		mainMidlet = MainMIDlet.mMainMidlet;
		mSoundManager = AudioManager.getInstance(this);
		super.showNotify();
		start();
	}

	/**
	 * Keys are handled only in STATE_STANDING, so keys pressed during a hit animation are ignored
	 * until paint returns to standing; touches are accepted in any state.
	 */
	protected void keyPressed(int keyCode) {
		super.keyPressed(keyCode);
		mSoundManager = AudioManager.getInstance(this);
		switch (mCurrentState) {
		case STATE_STANDING:
			switch (keyCode) {
				case -7: // right soft key
					BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(mainMidlet.mMainMenu);
					break;
			// Acts on the focused item: 1 opens help, 2 starts full-screen ads on this canvas, 3
			// launches the mid-screen advertisement with the main menu, 4 passes a click at the
			// left edge and bottom of the screen to the banner handler.
			case KEY_CODE_SELECT: {

				if(mCount == 1)
				{
					AboutProductCanvas mAboutProductCanvas;
					if (hasPointerEvents()) {
						mAboutProductCanvas = new AboutProductCanvas("about/help.jpg", "buttons/2.png",
								"buttons/2s.png", this);
					}
					else  {

						mAboutProductCanvas = new AboutProductCanvas("about/help1.jpg", "buttons/2.png",
								"buttons/2s.png", this);

					}

					mAboutProductCanvas.SetXYPositionOfButton(MMITMainMidlet.GetScreenWidth() - 35,
							MMITMainMidlet.GetScreenHeight() - 35);
					MMITMainMidlet.GetDisplay().setCurrent(mAboutProductCanvas);
				}
              else if(mCount == 3)
              {
          	  BannerStarterImpl.LaunchAdvertisementInMid(mainMidlet.mMainMenu);
          }
              else if(mCount == 2)
              {
            	  repaint();
            	  BannerStarterImpl.mAdsHandler.StartFullScreenAds(this);

              }
              else if(mCount == 4)
              {
            	  BannerStarterImpl.mAdsHandler.IsAdsClicked(0, MainMIDlet.mHeightOfScreen, false, true);

              }

				break;

			}
			// Moves focus back with wrap-around: from 1 it jumps to 3 when the application is
			// blocked and to 4 otherwise, so unblocked focus runs 2, 1, 4.
			case KEY_CODE_LEFT:
			case KEY_CODE_UP: {
				
				if(BannerStarterImpl.mIsApplicationBlocked)
				{	
				if(mCount == 1)
				{
					mCount = 3;
				}
				else
				{
					mCount--;
				}
				}
				else
				{
					if(mCount == 1)
					{
						mCount = 4;
					}
					else
					{
						mCount--;
					}
					
				}
				
				break;
			}
			case KEY_CODE_DOWN:
			
			// Moves focus forward with wrap-around after 3 when blocked or after 4 otherwise, so
			// blocked focus runs 2, 3, 1.
			case KEY_CODE_RIGHT: 	{
				
				if(!BannerStarterImpl.mIsApplicationBlocked)
				{	
				if(mCount == 4)
				{
					mCount = 1;
				}
				else
				{
					mCount++;
				}
				}
				else
				{
               if(mCount == 3)
               {
            	   	mCount = 1;
               }
               else
               {
            	   mCount++;
               }
				}
				break;
			}
			// Each hit case follows the same sequence: start the slap, load that part's frames
			// into mImageAnimation, set mFileToPlay for the follow-up sound, then reset the
			// counter to 0 and switch state so the next paint plays the animation forward from the
			// first frame.
			case '1': //Left hand hit
			case R_KEY_CODE: {
				mSoundManager.playSample(SOUND_SLAP, false, 1);

				for (int i = 0; i < IMAGE_COUNT_LEFT_HAND; i++)
				{
					String fileName = "res/lefthand/" + (i + 1) + ".jpg";
					mImageAnimation[i] = MainMIDlet.loadImage(fileName);
				}
				mIsLoadGraphics = true;

				mFileToPlay = SOUND_LEFT_HAND_HIT;

				mImageCounter = 0;
				mCurrentState = STATE_LEFT_HAND;
				mStopValue = IMAGE_COUNT_LEFT_HAND;
				mIsAnimateInLoop = true;
				mPlusOrMinus = true;
				break;
			}
			case T_KEY_CODE: //Face hit
			case '2': {
				mFileToPlay = SOUND_FACE_HIT;
				mSoundManager.playSample(SOUND_SLAP, false, 1);

				for (int i = 0; i < IMAGE_COUNT_FACE_HIT; i++)
				{
					String fileName = "res/face/" + (i + 1) + ".jpg";
					mImageAnimation[i] = MainMIDlet.loadImage(fileName);
				}

				mImageCounter = 0;
				mCurrentState = STATE_FACE_HIT;
				mStopValue = IMAGE_COUNT_FACE_HIT;
				mIsAnimateInLoop = true;
				mPlusOrMinus = true;
				break;

			}
			case Y_KEY_CODE: //Right hand hit
			case '3': {
				mSoundManager.playSample(SOUND_SLAP, false, 1);

				for (int i = 0; i < IMAGE_COUNT_RIGHT_HAND; i++)
				{
					String fileName = "res/righthand/" + (i + 1) + ".jpg";
					mImageAnimation[i] = MainMIDlet.loadImage(fileName);
				}

				mFileToPlay = SOUND_HAND_HIT;

				mImageCounter = 0;
				mCurrentState = STATE_RIGHT_HAND;
				mStopValue = IMAGE_COUNT_RIGHT_HAND;
				mIsAnimateInLoop = true;
				mPlusOrMinus = true;
				break;
			}
			case F_KEY_CODE: //Left leg
			case '4': {
				mSoundManager.playSample(SOUND_SLAP, false, 1);

				for (int i = 0; i < IMAGE_COUNT_LEFT_LEG; i++)
				{
					String fileName = "res/leftleg/" + (i + 1) + ".jpg";
					mImageAnimation[i] = MainMIDlet.loadImage(fileName);
				}

				mFileToPlay = SOUND_LEG_HIT;

				mImageCounter = 0;
				mCurrentState = STATE_LEFT_LEG;
				mStopValue = IMAGE_COUNT_LEFT_LEG;
				mIsAnimateInLoop = true;
				mPlusOrMinus = true;
				break;
			}
			case H_KEY_CODE: //Right leg hit
			case '6': {
				mSoundManager.playSample(SOUND_SLAP, false, 1);

				for (int i = 0; i < IMAGE_COUNT_RIGHT_LEG; i++)
				{
					String fileName = "res/rightleg/" + (i + 1) + ".jpg";
					mImageAnimation[i] = MainMIDlet.loadImage(fileName);
				}

				mFileToPlay = SOUND_LEG_HIT;

				mImageCounter = 0;
				mCurrentState = STATE_RIGHT_LEG;
				mStopValue = IMAGE_COUNT_RIGHT_LEG;
				mIsAnimateInLoop = true;
				mPlusOrMinus = true;
				break;
			}
			case G_KEY_CODE: //Stomach hit
			case '5': {
				mSoundManager.playSample(SOUND_SLAP, false, 1);

				for (int i = 0; i < IMAGE_COUNT_STOMACH; i++)
				{
					String fileName = "res/stomach/" + (i + 1) + ".jpg";
					mImageAnimation[i] = MainMIDlet.loadImage(fileName);
				}

		        mFileToPlay = SOUND_STOMACH_HIT;

				mImageCounter = 0;
				mCurrentState = STATE_STOMACH;
				mStopValue = IMAGE_COUNT_STOMACH;
				mIsAnimateInLoop = true;
				mPlusOrMinus = true;
				break;
			}

			case B_KEY_CODE: //Tail hit, or face hit when the server status is off
			case '8': {

				// The tail animation runs only while the ad server status flag is set; otherwise
				// the same keys run the face hit.
				if (BannerAdsHanlder.mServerStatus) {
					mSoundManager.playSample(SOUND_SLAP, false, 1);

					for (int i = 0; i < IMAGE_COUNT_TAIL; i++)
					{
						String fileName = "res/tail/" + (i + 1) + ".jpg";
						mImageAnimation[i] = MainMIDlet.loadImage(fileName);
					}

					mFileToPlay = SOUND_TAIL_HIT;

					mImageCounter = 0;
					mCurrentState = STATE_TAIL;
					mStopValue = IMAGE_COUNT_TAIL;
					mIsAnimateInLoop = true;
					mPlusOrMinus = true;
				} else {
					mFileToPlay = SOUND_FACE_HIT;

					mSoundManager.playSample(SOUND_SLAP, false, 1);

					for (int i = 0; i < IMAGE_COUNT_FACE_HIT; i++) {
						String fileName = "res/face/" + (i + 1) + ".jpg";
						mImageAnimation[i] = MainMIDlet.loadImage(fileName);
					}
					mImageCounter = 0;
					mCurrentState = STATE_FACE_HIT;
					mStopValue = IMAGE_COUNT_FACE_HIT;
					mIsAnimateInLoop = true;
					mPlusOrMinus = true;
				}
				break;
			}

				// Any other key in the standing state opens the help screen, built the same way as
				// in HelpView.
				default: {
					AboutProductCanvas mAboutProductCanvas;
					if (hasPointerEvents()) {
						mAboutProductCanvas = new AboutProductCanvas("about/help.jpg", "buttons/2.png",
								"buttons/2s.png", this);
					}
					else  {

						mAboutProductCanvas = new AboutProductCanvas("about/help1.jpg", "buttons/2.png",
								"buttons/2s.png", this);

					}

					mAboutProductCanvas.SetXYPositionOfButton(MMITMainMidlet.GetScreenWidth() - 35,
							MMITMainMidlet.GetScreenHeight() - 35);
					MMITMainMidlet.GetDisplay().setCurrent(mAboutProductCanvas);
				}
				break;

			}

			break;

		}
	}

	/**
	 * A button tap ends processing. The exit button is tested only when there is no hardware back
	 * key, the same condition under which paint draws it.
	 */
	protected void pointerPressed(int x, int y) {
		
		mSoundManager = AudioManager.getInstance(this);
		
		if(!MMITMainMidlet.IsHardwareBackKeySupported() && mButtonExit.IsButtonPointerPressed(x, y))
		{
			repaint();
			return;
		}

		if(mButtonHelp.IsButtonPointerPressed(x, y))
		{
			repaint();
			return;
		}
		if(mButtonAdv.IsButtonPointerPressed(x, y))
		{
			repaint();
			return;
		}
		// Every other tap goes to the banner handler and is then still tested against the body
		// rectangles, so one tap can reach both.
		BannerStarterImpl.mAdsHandler.IsAdsClicked(x, y, false, true);
				if (faceRect.contains(x, y)) {

					mSoundManager.playSample(SOUND_SLAP, false, 1);

					for (int i = 0; i < IMAGE_COUNT_FACE_HIT; i++)
					{
						String fileName = "res/face/" + (i + 1) + ".jpg";
						mImageAnimation[i] = MainMIDlet.loadImage(fileName);
					}
					mFileToPlay = SOUND_FACE_HIT;

					mImageCounter = 0;
					mCurrentState = STATE_FACE_HIT;
					mStopValue = IMAGE_COUNT_FACE_HIT;
					mIsAnimateInLoop = true;
					mPlusOrMinus = true;
				} else if (lefthandRect.contains(x, y)) {
					mSoundManager.playSample(SOUND_SLAP, false, 1);

					for (int i = 0; i < IMAGE_COUNT_LEFT_HAND; i++)
					{
						String fileName = "res/lefthand/" + (i + 1) + ".jpg";
						mImageAnimation[i] = MainMIDlet.loadImage(fileName);
					}
					mIsLoadGraphics = true;

					mFileToPlay = SOUND_LEFT_HAND_HIT;

					mImageCounter = 0;
					mCurrentState = STATE_LEFT_HAND;
					mStopValue = IMAGE_COUNT_LEFT_HAND;
					mIsAnimateInLoop = true;
					mPlusOrMinus = true;
				} else if (righthandRect.contains(x, y)) {
					mSoundManager.playSample(SOUND_SLAP, false, 1);

					for (int i = 0; i < IMAGE_COUNT_RIGHT_HAND; i++)
					{
						String fileName = "res/righthand/" + (i + 1) + ".jpg";
						mImageAnimation[i] = MainMIDlet.loadImage(fileName);
					}
					mFileToPlay = SOUND_HAND_HIT;

					mImageCounter = 0;
					mCurrentState = STATE_RIGHT_HAND;
					mStopValue = IMAGE_COUNT_RIGHT_HAND;
					mIsAnimateInLoop = true;
					mPlusOrMinus = true;
				} else if (stomachRect.contains(x, y)) {
					mSoundManager.playSample(SOUND_SLAP, false, 1);

					for (int i = 0; i < IMAGE_COUNT_STOMACH; i++)
					{
						String fileName = "res/stomach/" + (i + 1) + ".jpg";
						mImageAnimation[i] = MainMIDlet.loadImage(fileName);
					}

					mFileToPlay = SOUND_STOMACH_HIT;

					mImageCounter = 0;
					mCurrentState = STATE_STOMACH;
					mStopValue = IMAGE_COUNT_STOMACH;
					mIsAnimateInLoop = true;
					mPlusOrMinus = true;
				} else if (leftlegRect.contains(x, y)) {
					mSoundManager.playSample(SOUND_SLAP, false, 1);

					for (int i = 0; i < IMAGE_COUNT_LEFT_LEG; i++)
					{
						String fileName = "res/leftleg/" + (i + 1) + ".jpg";
						mImageAnimation[i] = MainMIDlet.loadImage(fileName);
					}
					mFileToPlay = SOUND_LEG_HIT;

					mImageCounter = 0;
					mCurrentState = STATE_LEFT_LEG;
					mStopValue = IMAGE_COUNT_LEFT_LEG;
					mIsAnimateInLoop = true;
					mPlusOrMinus = true;
				} else if (rightlegRect.contains(x, y)) {
					mSoundManager.playSample(SOUND_SLAP, false, 1);

					for (int i = 0; i < IMAGE_COUNT_RIGHT_LEG; i++)
					{
						String fileName = "res/rightleg/" + (i + 1) + ".jpg";
						mImageAnimation[i] = MainMIDlet.loadImage(fileName);
					}
					mFileToPlay = SOUND_LEG_HIT;

					mImageCounter = 0;
					mCurrentState = STATE_RIGHT_LEG;
					mStopValue = IMAGE_COUNT_RIGHT_LEG;
					mIsAnimateInLoop = true;
					mPlusOrMinus = true;
				} else if (tailRect.contains(x, y)) {

					mSoundManager.playSample(SOUND_SLAP, false, 1);

					for (int i = 0; i < IMAGE_COUNT_TAIL; i++)
					{
						String fileName = "res/tail/" + (i + 1) + ".jpg";
						mImageAnimation[i] = MainMIDlet.loadImage(fileName);
					}
					mFileToPlay = SOUND_TAIL_HIT;

					mImageCounter = 0;
					mCurrentState = STATE_TAIL;
					mStopValue = IMAGE_COUNT_TAIL;
					mIsAnimateInLoop = true;
					mPlusOrMinus = true;
				} 
		

		super.pointerPressed(x, y);
	}

	AudioManager mSoundManager;

	/**
	 * Fills a rounded red bar starting 2 px left of and above the given point and 2 px larger; for
	 * (0, 275, 240, 40) it fills from (-2, 273) at 242 by 42, so its right and bottom edges land
	 * on x + width and y + height. Restoring the previous colour keeps later drawing unaffected.
	 */
	void DrawSelectionRect(Graphics aGraphics, int aXCordi, int aYCordi, int aWidth, int aHeight)
	{

			int theOriginalColor = aGraphics.getColor();
			aGraphics.setColor(0xfc0332);
			aGraphics.fillRoundRect(aXCordi - 2, aYCordi - 2, aWidth + 2, aHeight + 2, 1, 1);
			aGraphics.setColor(theOriginalColor);

	}


	/**
	 * Draws the current frame centred and then advances the counter, so the frame shown on each
	 * repaint is the one picked by the previous call; the highlight, buttons and banner are drawn
	 * over it.
	 */
	public void paint(Graphics g) {
		g.drawImage(GetImage(), MainMIDlet.mWidthOfScreen / 2, MainMIDlet.mHeightOfScreen / 2, Graphics.HCENTER | Graphics.VCENTER);

			// advance the animation frame, playing hit animations forward then backward
			if (mPlusOrMinus) {
				mImageCounter++;
			} else {
				mImageCounter--;
			}


				// Trace for a 4-frame face hit starting at 0: frames 0, 1, 2, 3 are drawn, the
				// counter reaches 4 and is clamped to 3 with the direction reversed, then 3, 2, 1,
				// 0 are drawn; the step to -1 resets to 0 and GotoStandingState returns to the
				// standing loop, which bounces between frames 0 and 6 the same way.
				if ((mImageCounter >= mStopValue) && mIsAnimateInLoop) {
					mImageCounter = mStopValue - 1;
					mPlusOrMinus = false;
				} else if (mImageCounter >= IMAGE_COUNT_STANDING) {
					mImageCounter = 1;
				} else if (mImageCounter < 0 && !mPlusOrMinus) {
					mImageCounter = 0;
					mPlusOrMinus = true;
					GotoStandingState();
				}
		// for highlighting the buttons
		if(!SplashScreenView.mIsTouchSupported)
		{

			// Without touch the focused item is marked: the highlight image is drawn 2 px up and
			// left of the button to frame it, and focus 4 gets a bar over the banner instead.
			if(mCount == 1)
			{
				int mButtonCordinateX = mButtonHelp.GetX()-2;
				int mButtonCordinateY = mButtonHelp.GetY()-2;
				g.drawImage(mHighlightImage, mButtonCordinateX, mButtonCordinateY, 0);


		}
		else if(mCount == 2)
		{
			int mButtonCordinateX = mButtonAdv.GetX()-2;
			int mButtonCordinateY = mButtonAdv.GetY()-2;
			g.drawImage(mHighlightImage, mButtonCordinateX, mButtonCordinateY, 0);
		}
		else if(mCount == 3)
		{
            int mButtonCordinateX = mButtonExit.GetX()-2;
			int mButtonCordinateY = mButtonExit.GetY()-2;
			g.drawImage(mHighlightImage, mButtonCordinateX, mButtonCordinateY, 0);
		}
		else
		{
			// The bar starts at 86% of the screen height, 275 on a 320-pixel screen, and is as
			// tall as the banner's bottom image.
			Image im = BannerStarterImpl.mAdsHandler.GetBottomImage();
			int imageHeight = im.getHeight();
			DrawSelectionRect(g,0,MMITMainMidlet.GetScreenHeight()*86/100,MMITMainMidlet.GetScreenWidth(),imageHeight);

			
		}
	}

		// Buttons come after the highlight, so they are drawn on top of it.
		mButtonHelp.DrawButtons(g);

		if(!MMITMainMidlet.IsHardwareBackKeySupported())
		{
			mButtonExit.DrawButtons(g);
		}

		mButtonAdv.DrawButtons(g);

		// The callback repaints when the banner changes, so a new ad appears without waiting for
		// the next tick.
		BannerStarterImpl.mAdsHandler.DrawGraphics(g, false, true, new IBannerChangeCallback() {

			public void BannerChangedNotification(boolean mShowingAds) {
				repaint();

			}

		} , 80, 14, this);
	}

	/**
	 * Uses one help image when the device has pointer events and another otherwise, with its
	 * button 35 px in from the bottom-right corner.
	 */
	void HelpView()
	{
		AboutProductCanvas mAboutProductCanvas;
		if (hasPointerEvents()) {
			mAboutProductCanvas = new AboutProductCanvas("about/help.jpg", "buttons/2.png",
					"buttons/2s.png", this);
		}
		else  {
			
			mAboutProductCanvas = new AboutProductCanvas("about/help1.jpg", "buttons/2.png",
					"buttons/2s.png", this);
			
		}

		mAboutProductCanvas.SetXYPositionOfButton(MMITMainMidlet.GetScreenWidth() - 35,
				MMITMainMidlet.GetScreenHeight() - 35);
		MMITMainMidlet.GetDisplay().setCurrent(mAboutProductCanvas);
	}

	/**
	 * Creates the three buttons and the back command, and sets the repaint interval to 200 ms.
	 */
	public StandingCanvas() {
		interval = 200;
		setFullScreenMode(true);
		mSoundManager = AudioManager.getInstance(this);

		mHighlightImage = MMITMainMidlet.loadImage("buttons/bt.png");
		
		mButtonHelp = new ButtonClass("buttons/1.png", "buttons/1s.png", 6, 5, BUTTON_ID_HELP,
				new IButtonInterface() {

					public void ButtonClickNotification(int aButtonId) {
						
						HelpView();

					}

				});
		
		// The computed x is replaced by SetCordinates below, so the exit button ends at (6, 75),
		// under help at (6, 5) and the advertisement button at (6, 40).
		mButtonExit = new ButtonClass("buttons/2.png", "buttons/2s.png",
				MainMIDlet.mWidthOfScreen - (MainMIDlet.mWidthOfScreen * 19) / 100, 10,
				BUTTON_ID_EXIT, new IButtonInterface() {

					public void ButtonClickNotification(int aButtonId) {
						repaint();
						BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(mainMidlet.mMainMenu);


					}

				});
		
        // place the exit button below the help and advertisement buttons
		mButtonExit.SetCordinates(6, 75);
		
		mButtonAdv = new ButtonClass("buttons/3.png", "buttons/3s.png", 6, 40,
				BUTTON_ID_EXIT, new IButtonInterface() {

					public void ButtonClickNotification(int aButtonId) {
						repaint();
	                    BannerStarterImpl.mAdsHandler.StartFullScreenAds(StandingCanvas.this);
	              


					}

				});

		// The back command makes the same ad call with the main menu as the exit button and the
		// right soft key.
		MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

			public void Exit() {
				BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(mainMidlet.mMainMenu);
			}

		});



	}

	/**
	 * Each call makes a new thread and stores it in mLoopThread; run compares against that
	 * reference, so an older thread still sleeping exits on its next check instead of running
	 * alongside.
	 */
	public void start() {
		executeloop = true;
		mLoopThread = new Thread(this);
		mLoopThread.start();
	}

	/**
	 * Only clears the flag; the thread finishes after its current sleep.
	 */
	public void stop() {
		executeloop = false;
	}

	/**
	 * While the about or help flag is set, that full-screen image replaces the animation. Standing
	 * frames are loaded from resources on every call, while hit frames come from mImageAnimation,
	 * filled when the hit began.
	 */
	private Image GetImage() {
		Image image = null;
		String name;

			if (mShowAbout || mShowHelp) {
			name = null;
			if (mShowHelp) {
				name = "res/about/help.jpg";
			} else if (mShowAbout) {
				name = "res/about/about.jpg";
			}

			image = MainMIDlet.loadImage(name);
			return image;
		}

		switch (mCurrentState)
		{
	     	case STATE_STANDING:
			     {
					// Keeps the file number between 1 and 7.
					if (mImageCounter >= IMAGE_COUNT_STANDING) {
						mImageCounter = 0;
					}
					name = "res/standing/" + (mImageCounter + 1) + ".jpg";
					image = MainMIDlet.loadImage(name);
					break;
				}
			default:
					// Relies on mImageCounter staying between 0 and mStopValue - 1, which the
					// clamping in paint maintains.
					image = mImageAnimation[mImageCounter];
					break;

		}

		return image;

	}

	boolean executeloop = true;
	Thread mLoopThread = null;

	public void render(Graphics g) {

	}

	/**
	 * Each pass only requests a repaint, and paint advances the animation, so interval sets the
	 * frame rate. An interrupt just ends the sleep early and the loop continues.
	 */
	public void run() {
		while (executeloop && mLoopThread == Thread.currentThread()) 
		{
			repaint();

			try {
				Thread.sleep(interval);
			}
			catch (InterruptedException ie) {
			}
		}
	}

	/**
	 * Does nothing while already standing, so the standing loop's counter is not reset;
	 * mPlusOrMinus is left alone because paint sets it true before calling.
	 */
	private void GotoStandingState() {
		if (mCurrentState != STATE_STANDING) {
			mImageCounter = 0;
			mCurrentState = STATE_STANDING;
			mStopValue = IMAGE_COUNT_STANDING;
			mIsAnimateInLoop = true;
		}
	}

	/**
	 * Completion of sample 2 is ignored, so the chain stops after the body-part sound.
	 */
	public void AudioManagerCompleted(int aStatus) {
		// once the slap sample (id 1) has finished, play the body-part sound as sample 2
		if(aStatus == 1)
		{
			mSoundManager.playSample(mFileToPlay, false,2);
		}

	}

}
