/*
 * Runs the application lifecycle and switches screens: startApp hands start-up to the ad module,
 * startMainApp shows the splash screen and starts the ad module, and the splash screen leads to
 * the main menu, from which the game canvas is opened. It passes ad engine callbacks on to the
 * shared ad handler and decides whether an ad is shown before the application exits. Static
 * references to the running instance let other screens reach it.
 */
package com.selbelor.bangmecat;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v2.BannerStarterImpl;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import vAdEngine.VservInterface;
import vAdEngine.VservManager;

import vInAppAdEngine.VservAdListener;

public class MainMIDlet extends MIDlet implements VservInterface, VservAdListener {

    /**
     * Set by startMainApp; the splash screen uses it to open the main menu.
     */
    static MainMIDlet mMidlet = null;
    public Display mDisplay;
    public StandingCanvas game = null;
    public SplashScreenView mSplashScreenView;
    private static int TIMEOUT = 4000;
    /**
     * Default screen size used to lay out the menu and the screens it opens.
     */
    public static int mWidthOfScreen = 240;
    public static int mHeightOfScreen = 320;
    GridMainMenu mMainMenu = null;

    /**
     * Goes through MMITExit with aDirectExit false, so an exit ad may be shown first.
     */
    public void close() {
        MMITExit(false);
    }
    /**
     * Set in startApp and startMainApp; the menu's back command closes through it.
     */
    public static MainMIDlet mMainMidlet = null;

    public void startApp() {
        mDisplay = Display.getDisplay(this);
        mMainMidlet = this;
        MMITMainMidlet.mMidlet = this;
        String BLOCK_FILE = "Naughty_Black_Cat_J2me";
        String ADS_ID = "MobiMonsterInfotech_bangmecheetah_Nokia";
        // Hands the block file name, the ad id and a 240x320 screen size to the ad module; no
        // screen is shown here.
        BannerStarterImpl.Start_MMIT_Method_v2(BLOCK_FILE, ADS_ID, 240, 320);
    }

    /**
     * The leading slash makes the path absolute from the root of the application's resources; on
     * failure the name is printed and null is returned.
     */
    public static Image loadImage(String image) {
        Image splashImage = null;

        try {
            splashImage = Image.createImage("/" + image);
        } catch (Exception e) {
            System.out.println("Couldn't load image " + image);
        }

        return splashImage;
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void Vibrate(int aDuration) {
        Display.getDisplay(this).vibrate(aDuration);
    }

    /**
     * Builds a new game canvas on each call and shows it.
     */
    void StartStandingCanvas() {
        if (mDisplay != null) {
            mDisplay = null;
        }
        mDisplay = Display.getDisplay(this);
        game = new StandingCanvas();
        mDisplay.setCurrent(game);
    }

    void StartMainMenu() {
        System.out.println("Start MAin Maenu");
        if (mMainMenu != null) {
            mMainMenu = null;
        }
        // A new menu is built each time; its images load when it is shown, in showNotify.
        mMainMenu = new GridMainMenu(this);
        mDisplay = Display.getDisplay(this);
        mDisplay.setCurrent(mMainMenu);
    }

    /**
     * Is called in case vserv ad is received
     * @param adObject
     */
    public void vservAdReceived(Object adObject) {
        // Ad engine callbacks are passed on to the shared ad handler; the click and skip callbacks
        // below do nothing.
        System.out.println("Ads received here in midlet");

        BannerStarterImpl.mAdsHandler.vservAdReceived(adObject);
    }

    /**
     * Is called in case vserv ad fails
     * @param adObject
     */
    public void vservAdFailed(Object adObject) {
        System.out.println("Ads not received here in midlet");
        BannerStarterImpl.mAdsHandler.vservAdFailed(adObject);
    }

    public void inneractiveOnReceiveAd() {
        BannerStarterImpl.mAdsHandler.inneractiveOnReceiveAd();

    }

    public void inneractiveOnFailedToReceiveAd() {
        BannerStarterImpl.mAdsHandler.inneractiveOnFailedToReceiveAd();
    }

    public void inneractiveOnClickAd() {
    }

    public void inneractiveOnSkipAd() {
    }

    public void inneractiveOnReceiveDefaultAd() {
        BannerStarterImpl.mAdsHandler.inneractiveOnReceiveDefaultAd();
    }

    public void constructorMainApp() {

    }

    /**
     * Sets both static self references before the splash screen, which later reads mMidlet.
     */
    public void startMainApp() {
        mMidlet = this;
        mMainMidlet = this;
        mDisplay = Display.getDisplay(this);
        StartSplashScreen();
        BannerStarterImpl.StartAdsModule();
    }

    public void StartSplashScreen() {
        mSplashScreenView =
                new SplashScreenView(3000);
        mDisplay.setCurrent(mSplashScreenView);
    }

    public void resumeMainApp() {
        // Returns to the displayable that LaunchAdsProvider1 stored for a mid-run ad.
        Display.getDisplay(this).setCurrent(BannerStarterImpl.vservDisplayable);
    }

    /**
     *
     * Will start the Ads with specified Ads position.
     * The end position also calls destroyApp.
     * @param aPosition Position of Ads
     */
    public void LaunchAdsProvider1(int aPosition, Canvas mCanvas) {
        System.out.println("LaunchAdsProvider1");
        String position;
        // 1 selects start and 2 selects mid, and any other value selects end; mid remembers the
        // canvas to resume on, and end runs destroyApp before the ad is requested.
        if (aPosition == 1) {
            position = "start";
        } else if (aPosition == 2) {
            BannerStarterImpl.vservDisplayable = mCanvas;
            position = "mid";
        } else {
            destroyApp(true);
            position = "end";
        }
        System.out.println(position);
        Hashtable vservConfigTableAd = new Hashtable();
        if (position == "start") {
            // Only start ads are marked as mandatory to view.
            vservConfigTableAd.put("viewMandatory", "true");
        }
        vservConfigTableAd.put("zoneId", "9065");
        vservConfigTableAd.put("showAt", position);
        // The config goes to the ad engine's manager, with this midlet as its callback interface.
        new VservManager(this, vservConfigTableAd);
    }

    /**
     * With aDirectExit true the application ends at once. Otherwise an end ad is launched only
     * when the application is neither blocked nor the full version and mShowAdsAtExit is 1, and in
     * that case notifyDestroyed is not called here.
     */
    public void MMITExit(boolean aDirectExit) {
        if (aDirectExit) {
            destroyApp(true);
            notifyDestroyed();
        } else {
            if (BannerStarterImpl.mIsApplicationBlocked == false && BannerStarterImpl.mIsApplicationFullVersion == false) {
                if (BannerStarterImpl.mShowAdsAtExit == 1) {
                    LaunchAdsProvider1(3, null);
                } else {
                    destroyApp(true);
                    notifyDestroyed();
                }
            } else {
                destroyApp(true);
                notifyDestroyed();
            }
        }
    }
}
