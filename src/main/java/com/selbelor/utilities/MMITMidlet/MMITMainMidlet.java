package com.selbelor.utilities.MMITMidlet;

import com.selbelor.utilities.buttonclass.ButtonClass;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * <h1>File : MMITMainMidlet.java</h1>
 * <h2>Description :</h2>
 * 
 * <p>
 * Holds the running MIDlet and the screen size it was started with, and gives
 * the library's screens their images, display, back key and browser.
 * </p>
 */
public class MMITMainMidlet {

	/** The running MIDlet; the application hands itself over when it starts. */
	public static MIDlet mMidlet = null;

	/** Screen size handed over at start, see BannerStarterImpl.Start_MMIT_Method_v2. */
	public static int mWidthOfScreen, mHeightOfScreen;

	/** The vendor's page with its other applications. */
	public static final String MORE_APPS_URL = "http://www.vendor-one.example";

	/**
	 * Device property telling the keyboard of the phone: "None" on full touch
	 * phones, which have a hardware back key instead of soft keys.
	 */
	static final String KEYBOARD_TYPE_PROPERTY = "com.nokia.keyboard.type";

	public static Image loadImage(String aImage) {
		return ButtonClass.loadImage(aImage);
	}

	public static int GetScreenWidth() {
		return mWidthOfScreen;
	}

	public static int GetScreenHeight() {
		return mHeightOfScreen;
	}

	public static Display GetDisplay() {
		return Display.getDisplay(mMidlet);
	}

	public static boolean IsHardwareBackKeySupported() {
		return "None".equals(System.getProperty(KEYBOARD_TYPE_PROPERTY));
	}

	/**
	 * On phones with a hardware back key, the key is a BACK command of the
	 * screen: pressing it calls aExitNotifier.Exit().
	 */
	public static void SetBackCommand(Displayable aDisplayable,
			final IExitNotifierInterface aExitNotifier) {
		if (IsHardwareBackKeySupported()) {
			aDisplayable.addCommand(new Command("Back", Command.BACK, 1));
			aDisplayable.setCommandListener(new CommandListener() {
				public void commandAction(Command c, Displayable d) {
					aExitNotifier.Exit();
				}
			});
		}
	}

	public static void LaunchBrowser(String aUrl) {
		try {
			mMidlet.platformRequest(aUrl);
		} catch (ConnectionNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	public static void LaunchMoreApps() {
		LaunchBrowser(MORE_APPS_URL);
	}
}
