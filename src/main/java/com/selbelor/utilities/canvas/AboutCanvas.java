/*
 * Shows a full-screen about page: a scaled application icon, the MIDlet name, a scaled logo, the
 * vendor, a fixed tagline, contact lines and the version, stacked and centred. It also has a back
 * button and an optional title banner. showNotify loads and scales the images, builds the back
 * button and reads name, version and vendor from the application properties, so it must run before
 * paint, which needs all of them. paint first calls calculateStartPosition, which walks the same
 * vertical layout without drawing any strings to get a top offset, then draws each item below that
 * offset. Going back happens through soft key -7, the back command registered in both
 * constructors, or the back button's delayed click notification.
 */
package com.selbelor.utilities.canvas;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.ButtonImageName;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.tools.ImageScalingHandler;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AboutCanvas extends Canvas implements IButtonInterface {
	protected void keyPressed(int keyCode) {
		// soft key -7 returns to the previous screen
		if (keyCode == -7)
		{
			Display.getDisplay(mMidlet).setCurrent(mBackDisplayable);
		}

	}

	Image mAppIcon = null;
	Image mBackButtonImg = null;
	/**
	 * Fill colour for the whole screen in paint and calculateStartPosition; setBackgroundColor
	 * changes it for later repaints.
	 */
	int mBgColor = 0xc5c7c3;
	Displayable mBackDisplayable = null;
	MIDlet mMidlet = null;
	String mMidletName, mMidletVersion, mVendor;
	String mVersionNumber;
	Image mCompanyLogo = null;
	Image mTitleImage = null;
	ButtonClass mBackButton = null;
	final int BUTTON_ID_BACK = 1;
	String mMainIconStr = null;
	Image mMainIcon = null;
	String mTitleImageName = null;
	/**
	 * -1 means no caller-chosen position, and showNotify then leaves the back button in the
	 * bottom-right corner.
	 */
	int mButtonXCordinate = -1, mButtonYCordinate = -1;
	ButtonImageName mButtonBackImgName = new ButtonImageName();

	
	public boolean mIsMobiMonster = true;

	public void setBackgroundColor(int aColor) {
		mBgColor = aColor;
	}

	/**
	 * Uses default back and title image names and no fixed button position.
	 */
	public AboutCanvas(String aMainIcon, final Displayable aBackCanvas) {
		mMainIconStr = aMainIcon;
		mBackDisplayable = aBackCanvas;

		setFullScreenMode(true);
		mButtonBackImgName.mButtonNormalImg = "back.png";
		mButtonBackImgName.mButtonPressedImg = "back_1.png";
		mTitleImageName = "title.png";

		// The registered back action returns to aBackCanvas, the same screen the back button and
		// the soft key show.
		MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

			public void Exit() {
				MMITMainMidlet.GetDisplay().setCurrent(aBackCanvas);

			}
		});

	}

	/**
	 * Takes the back button's image names and an optional position for it; a null aTitle leaves
	 * the canvas without a title banner.
	 */
	public AboutCanvas(String aMainIcon, final Displayable aBackCanvas,
			ButtonImageName aBackButton, String aTitle, int xButtonCordi,
			int yButtonCordi) {
		setFullScreenMode(true);
		mMainIconStr = aMainIcon;
		mBackDisplayable = aBackCanvas;
		mButtonXCordinate = xButtonCordi;
		mButtonYCordinate = yButtonCordi;
		System.out.println("here in");
		mButtonBackImgName.mButtonNormalImg = aBackButton.mButtonNormalImg;
		System.out.println("here in");
		mButtonBackImgName.mButtonPressedImg = aBackButton.mButtonPressedImg;

		if (aTitle == null) {
			mTitleImageName = null;
		} else {
			mTitleImageName = aTitle;
		}
		System.out.println(mButtonBackImgName.mButtonNormalImg);
		System.out.println(mButtonBackImgName.mButtonPressedImg);
		System.out.println(mTitleImageName);
		MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

			public void Exit() {
				MMITMainMidlet.GetDisplay().setCurrent(aBackCanvas);

			}
		});
	}

	/**
	 * Only the back button reacts to touches, and mBackButton exists only after showNotify. A hit
	 * repaints so the pressed image shows before the delayed notification.
	 */
	protected void pointerPressed(int x, int y) {
		if (mBackButton.IsButtonPointerPressed(x, y)) {
			repaint();
			return;
		}
	}

	/**
	 * Repeats paint's vertical steps without drawing strings to measure the content height, then
	 * returns the spare screen height as paint's starting y.
	 */
	int calculateStartPosition(Graphics g) {
		g.getColor();
		g.setColor(mBgColor);
		g.fillRect(0,0, MMITMainMidlet.GetScreenWidth(), MMITMainMidlet.GetScreenHeight());

		int ycordinate = 0;

		// The 5% top margin is part of endcode and is also subtracted on its own, so the result is
		// the free height less twice the margin.
		ycordinate = (MMITMainMidlet.GetScreenHeight() * 5) / 100;

		int startposition = ycordinate;
		int xcordinate = (MMITMainMidlet.GetScreenWidth() - mAppIcon
				.getHeight()) / 2;

		Font titlefont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL);
		Font mediumfont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		Font smallfont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC,
				Font.SIZE_SMALL);
		Font smallfont1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);

		ycordinate += mAppIcon.getHeight();
		ycordinate += (MMITMainMidlet.GetScreenHeight() * 2) / 100;
		g.setFont(titlefont);
		int stringwidth = titlefont.stringWidth(mMidletName);
		xcordinate = (MMITMainMidlet.GetScreenWidth() - stringwidth) / 2;

		g.setColor(0x010100);

		xcordinate = (MMITMainMidlet.GetScreenWidth() - mCompanyLogo.getHeight()) / 2;
		ycordinate = ycordinate + titlefont.getHeight()
				+ (MMITMainMidlet.GetScreenHeight() * 2) / 100;
	
		g.setColor(0x030A9B);
		ycordinate += mCompanyLogo.getHeight();
		ycordinate += (MMITMainMidlet.GetScreenHeight() * 2) / 100;
		g.setFont(titlefont);
		xcordinate = (MMITMainMidlet.GetScreenWidth() - mediumfont
				.stringWidth(mVendor)) / 2;

		g.setFont(smallfont);

		String punchline = "We develop what you think...";

		switch (MMITMainMidlet.GetScreenHeight()) {
		case 320:
		case 400:
			xcordinate = (MMITMainMidlet.GetScreenWidth() - smallfont
					.stringWidth(punchline)) / 2;
			xcordinate += 20;

			break;
		case 640:

			xcordinate = (MMITMainMidlet.GetScreenWidth() - smallfont
					.stringWidth(punchline)) / 2;

			break;

		default:

			break;

		}

		ycordinate += mediumfont.getHeight();
		g.setFont(smallfont);
		
		if(mIsMobiMonster)
			xcordinate = getStringXPos("support@vendor-one.example",smallfont);
		else 
			xcordinate = getStringXPos("contact@vendor-two.example",smallfont);
		ycordinate += smallfont.getHeight()
				+ (MMITMainMidlet.GetScreenHeight() * 2) / 100;
		g.setFont(smallfont1);
		
		if(mIsMobiMonster)
			xcordinate = getStringXPos("http://www.vendor-one.example",smallfont1);
		else
			xcordinate = getStringXPos("http://www.vendor-two.example/",smallfont1);
		
		if(mIsMobiMonster)
			xcordinate = getStringXPos("copyright@2012-2013",smallfont1);
		else
			xcordinate = getStringXPos("copyright@2011-2013",smallfont1);
		
		xcordinate = getStringXPos("version : " + mMidletVersion, smallfont1);
		int endcode = ycordinate + smallfont1.getHeight() * 4;
		int startpos = MMITMainMidlet.GetScreenHeight() - endcode - startposition;
		return startpos;

	}

	protected void paint(Graphics g) {
		g.getColor();
		g.setColor(mBgColor);
		g.fillRect(0,0, MMITMainMidlet.GetScreenWidth(), MMITMainMidlet.GetScreenHeight());

		int ycordinate = 0;

		// Content starts at the measured offset, so spare height pushes the whole stack down; when
		// the content is taller than the space, the offset is negative and the top goes above the
		// screen.
		ycordinate=calculateStartPosition(g);

		// Centres the icon using its height as its width, which holds because showNotify scales it
		// square.
		int xcordinate = (MMITMainMidlet.GetScreenWidth() - mAppIcon
				.getHeight()) / 2;

		// On 240-pixel-high screens the icon is not drawn, but its height is still added to y
		// below, keeping the layout the same as calculateStartPosition.
		if (MMITMainMidlet.GetScreenHeight() != 240)
			g.drawImage(mAppIcon, xcordinate, ycordinate, 0);
		Font titlefont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL);
		Font mediumfont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		Font smallfont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		Font smallfont1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);

		ycordinate += mAppIcon.getHeight();
		ycordinate += (MMITMainMidlet.GetScreenHeight() * 2) / 100;
		g.setFont(titlefont);
		int stringwidth = titlefont.stringWidth(mMidletName);
		xcordinate = (MMITMainMidlet.GetScreenWidth() - stringwidth) / 2;

		g.setColor(0x010100);

		g.drawString(mMidletName, xcordinate, ycordinate, 0);

		// The logo is also scaled square, so its height serves as its width for centring.
		xcordinate = (MMITMainMidlet.GetScreenWidth() - mCompanyLogo.getHeight()) / 2;
		ycordinate = ycordinate + titlefont.getHeight()
				+ (MMITMainMidlet.GetScreenHeight() * 2) / 100;
		g.drawImage(mCompanyLogo, xcordinate, ycordinate, 0);
		g.setColor(0x030A9B);
		ycordinate += mCompanyLogo.getHeight();
		ycordinate += (MMITMainMidlet.GetScreenHeight() * 2) / 100;
		g.setFont(titlefont);
		xcordinate = (MMITMainMidlet.GetScreenWidth() - titlefont
				.stringWidth(mVendor)) / 2;
		g.drawString(mVendor, xcordinate, ycordinate, 0);

		g.setColor(0x060705);
		g.setFont(smallfont);

		String punchline = "We develop what you think...";

		// The tagline is centred and nudged right by 10 or 20 pixels for the listed heights; any
		// other height keeps the x of the vendor line.
		switch (MMITMainMidlet.GetScreenHeight()) {
		case 320:
			xcordinate = (MMITMainMidlet.GetScreenWidth() - smallfont
					.stringWidth(punchline)) / 2;
			xcordinate += 10;
			break;
		case 400:

			xcordinate = (MMITMainMidlet.GetScreenWidth() - smallfont
					.stringWidth(punchline)) / 2;
			xcordinate += 20;
			break;
		case 640:

			xcordinate = (MMITMainMidlet.GetScreenWidth() - smallfont
					.stringWidth(punchline)) / 2;
			xcordinate += 20;
			break;

		default:

			break;

		}

		ycordinate += mediumfont.getHeight();
		g.setFont(smallfont);
		g.drawString(punchline, xcordinate, ycordinate, 0);

		if(mIsMobiMonster)
			xcordinate = getStringXPos("support@vendor-one.example",smallfont);
		else 
			xcordinate = getStringXPos("contact@vendor-two.example",smallfont);
		ycordinate += smallfont.getHeight()
				+ (MMITMainMidlet.GetScreenHeight() * 2) / 100;
		g.setFont(smallfont1);
		
		
		
		if(mIsMobiMonster)
			g.drawString("support@vendor-one.example", xcordinate, ycordinate,
				0);
		else
			g.drawString("contact@vendor-two.example", xcordinate, ycordinate,
					0);

		if(mIsMobiMonster)
			xcordinate = getStringXPos("http://www.vendor-one.example",smallfont1);
		else
			xcordinate = getStringXPos("http://www.vendor-two.example",smallfont1);
		
		if(mIsMobiMonster)
			g.drawString("http://www.vendor-one.example", xcordinate, ycordinate
				+ smallfont1.getHeight(), 0);
		else
			g.drawString("http://www.vendor-two.example", xcordinate, ycordinate
					+ smallfont1.getHeight(), 0);
		
		if(mIsMobiMonster)
			xcordinate = getStringXPos("copyright@2012-2013",smallfont1);
		else
			xcordinate = getStringXPos("copyright@2011-2013",smallfont1);
		
		if(mIsMobiMonster)
			g.drawString("copyright@2012-2013", xcordinate, ycordinate
				+ smallfont1.getHeight() * 2, 0);
		else
			g.drawString("copyright@2011-2013", xcordinate, ycordinate
					+ smallfont1.getHeight() * 2, 0);

		xcordinate = getStringXPos("version : " + mMidletVersion, smallfont1);
		g.drawString("version : " + mMidletVersion, xcordinate, ycordinate
				+ smallfont1.getHeight() * 3, 0);

		// The banner is drawn last, at the top-left corner over whatever lies beneath it, and is
		// skipped on 320- and 240-pixel-high screens.
		if (MMITMainMidlet.GetScreenHeight() != 320
				&& MMITMainMidlet.GetScreenHeight() != 240
				&& mTitleImage != null) {

			g.drawImage(mTitleImage, 0, 0, 0);
		}

		// The on-screen button is drawn only when the device lacks a hardware back key, but
		// pointerPressed still hit-tests it in both cases.
		if (!MMITMainMidlet.IsHardwareBackKeySupported())
		{
			mBackButton.DrawButtons(g);
		}
		

	}

	/**
	 * Centres text horizontally; a string wider than the screen gets a negative x.
	 */
	int getStringXPos(String aData, Font aFont) {
		return (MMITMainMidlet.GetScreenWidth() - aFont.stringWidth(aData)) / 2;
	}

	/**
	 * Runs each time the canvas is shown, reloading the images and creating a new back button,
	 * because hideNotify drops them.
	 */
	protected void showNotify() {

		// Icon side is 25% of screen height, for example 80 on a 320-high screen.
		int height = (MMITMainMidlet.GetScreenHeight() * 25) / 100;

		mAppIcon = ImageScalingHandler.scaleImage(MMITMainMidlet.loadImage(mMainIconStr),
				height, height);
		setFullScreenMode(true);
		mCompanyLogo = ImageScalingHandler.scaleImage(
				MMITMainMidlet.loadImage("logo.png"),
				(MMITMainMidlet.GetScreenWidth() * 20) / 100,
				(MMITMainMidlet.GetScreenWidth() * 20) / 100);
		Image backbutton =  MMITMainMidlet.loadImage(mButtonBackImgName.mButtonNormalImg);
		Image backbuttonp =  MMITMainMidlet.loadImage(mButtonBackImgName.mButtonPressedImg);
		mBackButton = new ButtonClass(backbutton, backbuttonp, 0, 0,
				BUTTON_ID_BACK, this);
				// The default position puts the button's bottom-right corner at the screen's; a
				// 40x30 image on 240x320 lands at (200, 290).
				mBackButton.SetCordinates(MMITMainMidlet.GetScreenWidth()
						- mBackButton.GetWidthOfImage(), MMITMainMidlet.GetScreenHeight()
						- mBackButton.GetHeightOfImage());
		// Both coordinates must be given for the custom position to replace the default.
		if (mButtonXCordinate != -1 && mButtonYCordinate != -1) {
			mBackButton.SetCordinates(mButtonXCordinate, mButtonYCordinate);
		}

		if (mTitleImageName != null) {
			mTitleImage = MMITMainMidlet.loadImage(mTitleImageName);
			mTitleImage = ImageScalingHandler.scaleImage(mTitleImage,
					MMITMainMidlet.GetScreenWidth(), (MMITMainMidlet.GetScreenHeight() * 10) / 100);
		}
		// Name, version and vendor come from the application properties of the MIDlet that
		// MMITMainMidlet holds; paint draws them directly.
		mMidlet = MMITMainMidlet.mMidlet;
		mMidletName = mMidlet.getAppProperty("MIDlet-Name");
		mMidletVersion = mMidlet.getAppProperty("MIDlet-Version");
		mVendor = mMidlet.getAppProperty("MIDlet-Vendor");

	}

	/**
	 * Releases the images while hidden; showNotify loads them again before the next paint.
	 */
	protected void hideNotify() {
		mAppIcon = null;
		mBackButton.ClearButton();
		mTitleImage = null;
		mAppIcon = null;

	}

	/**
	 * The back button calls this from its timer thread about 250 ms after a hit, using the MIDlet
	 * that showNotify stored to return to the saved screen.
	 */
	public void ButtonClickNotification(int aButtonId) {
		switch (aButtonId) {
		case BUTTON_ID_BACK:

			Display.getDisplay(mMidlet).setCurrent(mBackDisplayable);

			repaint();
			break;

		default:
			break;
		}

	}
}
