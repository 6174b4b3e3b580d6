/*
 * Draws the main menu as a grid of six image buttons, two columns by three rows, over a background
 * with an advertisement banner, and routes touch presses and arrow-key navigation to the chosen
 * action. Images and buttons are loaded in showNotify and released in hideNotify, so paint draws
 * nothing until showNotify has run. Keypad focus is held in mCount: values 1 to 6 match the button
 * ids and 7 selects the banner, so SELECT can pass mCount straight to ButtonClickNotification.
 * When the ad module reports the application as blocked, focus moves only among the six buttons.
 */
package com.selbelor.bangmecat;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v2.BannerStarterImpl;
import com.selbelor.utilities.advertisement_v2.IBannerChangeCallback;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.ButtonImageName;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.canvas.AboutCanvas;
import com.selbelor.utilities.canvas.AboutProductCanvas;
import com.selbelor.utilities.media.AudioManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GridMainMenu extends Canvas implements IButtonInterface {

    // buttons  
    ButtonClass mButtonPlay;
    ButtonClass mButtonMoreApps;
    ButtonClass mButtonAbout;
    ButtonClass mButtonHelp;
    ButtonClass mButtonAdd;
    ButtonClass mButtonExit;
    /**
     * Ids 1 to 6 equal the mCount focus values whose highlight sits on the matching button, and
     * BUTTON_AD_CLICK equals focus 7, so keypad select reuses the touch dispatch.
     */
    final int BUTTON_ID_PLAY = 1;
    final int BUTTON_ID_ADD = 2;
    final int BUTTON_ID_MORE_APPS = 3;
    final int BUTTON_ID_ABOUT = 4;
    final int BUTTON_ID_HELP = 5;
    final int BUTTON_ID_EXIT = 6;
    final int BUTTON_AD_CLICK = 7;
    private MainMIDlet mMidlet;
    Image mHighlightImage = null;
    Image mBigHighlightImage = null;
    /**
     * Keypad focus, from 1 to 7, starting on Play; it is kept while this instance is hidden and
     * shown again.
     */
    int mCount = 1;
    /**
     * Raw key codes for the navigation keys and the centre select; keyPressed compares key codes
     * directly against them, not game actions.
     */
    public static final int KEY_CODE_UP = -1;
    public static final int KEY_CODE_DOWN = -2;
    public static final int KEY_CODE_LEFT = -3;
    public static final int KEY_CODE_RIGHT = -4;
    public static final int KEY_CODE_SELECT = -5;

    /**
     * Stops all sound and drops the background, buttons and highlight images while another screen
     * is in front, and showNotify rebuilds them; with mBackground null, paint skips drawing until
     * then.
     */
    protected void hideNotify() {
        super.hideNotify();
        mBackground = null;
        mSoundManager.stopAll();
        mSoundManager = null;
        mButtonPlay.ClearButton();
        mButtonAdd.ClearButton();
        mButtonMoreApps.ClearButton();
        mButtonAbout.ClearButton();
        mButtonHelp.ClearButton();
        mButtonExit.ClearButton();
        mHighlightImage = null;
        mBigHighlightImage = null;
        System.gc();
    }
    Image mBackground = null;
    private AudioManager mSoundManager = null;

    protected void showNotify() {
        super.showNotify();
        System.out.println("Error1");
        // Fetched again here because hideNotify clears the reference.
        mSoundManager = AudioManager.getInstance();
        System.out.println("Error2");
        try {
            mBackground = MMITMainMidlet.loadImage("menu/menu1.jpg");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mSoundManager.playSample("sounds/transition.amr", false, 1);
        // Play 
        mButtonPlay =
                new ButtonClass("menu/menub1.png", "menu/menub1s.png", 32, 72,
                BUTTON_ID_PLAY, this);
        // Button positions must match the highlight offsets in paint: the left column is at x 32,
        // the right column at x 132, and the rows are at y 72, 138 and 205.
        mButtonAdd =
                new ButtonClass("menu/menub2.png", "menu/menub2s.png", 132, 72,
                BUTTON_ID_ADD, this);
        mButtonMoreApps =
                new ButtonClass("menu/menub3.png", "menu/menub3s.png", 32, 138,
                BUTTON_ID_MORE_APPS, this);
        mButtonAbout =
                new ButtonClass("menu/menub4.png", "menu/menub4s.png", 132, 138,
                BUTTON_ID_ABOUT, this);
        mButtonHelp =
                new ButtonClass("menu/menub5.png", "menu/menub5s.png", 32, 205,
                BUTTON_ID_HELP, this);
        mButtonExit =
                new ButtonClass("menu/menub6.png", "menu/menub6s.png", 132, 205,
                BUTTON_ID_EXIT, this);
        // selection highlight images
        mHighlightImage = MMITMainMidlet.loadImage("menu/red.png");
        mBigHighlightImage = MMITMainMidlet.loadImage("menu/bigred.jpg");
        // On devices with a hardware back key the exit slot gets other images; for that id
        // ButtonClickNotification then opens a web page instead of closing, and leaving goes
        // through the back command set in the constructor.
        if (MMITMainMidlet.IsHardwareBackKeySupported()) {
            mButtonExit =
                    new ButtonClass("menu/menub7.png", "menu/menub7s.png", 132,
                    205, BUTTON_ID_EXIT, this);
        }
    }

    /**
     * Sets only the midlet link, full-screen mode and the back key; the images and buttons wait
     * for showNotify.
     */
    public GridMainMenu(MainMIDlet aMidlet) {
        mSoundManager = AudioManager.getInstance();
        mMidlet = aMidlet;
        setFullScreenMode(true);

        // Assign hardware back 
        MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

            // Closes through the static midlet reference, so startApp must have set it before the
            // back key is used.
            public void Exit() {
                MainMIDlet.mMainMidlet.close();
            }
        });
    }

    // painting call
    public void paint(Graphics g) {
        // Before showNotify or after hideNotify the buttons are null, so drawing stops here.
        if (mBackground == null) {
            return;
        }
        g.drawImage(mBackground, 0, 0, 0);
        // button draw
        mButtonPlay.DrawButtons(g);
        mButtonMoreApps.DrawButtons(g);
        mButtonAbout.DrawButtons(g);
        mButtonHelp.DrawButtons(g);
        mButtonExit.DrawButtons(g);
        mButtonAdd.DrawButtons(g);
        // The focus highlight is drawn only when the splash screen found no pointer support; each
        // offset repeats the coordinates of the matching button.
        if (!SplashScreenView.mIsTouchSupported) {
            if (mCount == 1) {
                g.drawImage(mHighlightImage, 32, 72, 0);
            }
            if (mCount == 2) {
                g.drawImage(mHighlightImage, 132, 72, 0);
            }
            if (mCount == 3) {
                g.drawImage(mHighlightImage, 32, 138, 0);
            }
            if (mCount == 4) {
                g.drawImage(mHighlightImage, 132, 138, 0);
            }
            if (mCount == 5) {
                g.drawImage(mHighlightImage, 32, 205, 0);
            }
            if (mCount == 6) {
                g.drawImage(mHighlightImage, 132, 205, 0);
            }
            if (mCount == 7) {
                // The banner highlight sits 4 pixels above 86 percent of the screen height; at the
                // default 320 that is 320*86/100 - 4 = 271.
                g.drawImage(mBigHighlightImage, 0, (MainMIDlet.mHeightOfScreen * 86) / 100 - 4, 0);
            }
        }
        // Advertisement drawing
        BannerStarterImpl.mAdsHandler.DrawGraphics(g, false, true, new IBannerChangeCallback() {

            // The ad handler calls back when the banner changes, so the whole menu is redrawn
            // along with it.
            public void BannerChangedNotification(boolean mShowingAds) {
                // Banner changed, redraw the menu
                repaint();
            }
        }, 80, 14, this);
    }

    protected void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
        switch (keyCode) {
            case KEY_CODE_SELECT:
                ButtonClickNotification(mCount);
                break;
            case KEY_CODE_RIGHT:
                // Right steps focus forward and wraps: unblocked, 6 goes to 7 and 7 goes to 1;
                // blocked, 6 goes to 1.
                if (!BannerStarterImpl.mIsApplicationBlocked) {
                    if (mCount < 7) {
                        mCount++;
                    } else {
                        mCount = 1;
                    }
                } else {
                    if (mCount < 6) {
                        mCount++;
                    } else {
                        mCount = 1;
                    }

                }
                break;
            case KEY_CODE_LEFT:
                // Left from 1 wraps to the last value, which is 7 when the banner can be selected
                // and 6 when it cannot.
                if (!BannerStarterImpl.mIsApplicationBlocked) {
                    if (mCount - 1 > 0) {
                        mCount--;
                    } else {
                        mCount = 7;
                    }
                } else {
                    if (mCount - 1 > 0) {
                        mCount--;
                    } else {
                        mCount = 6;
                    }

                }
                break;

            case KEY_CODE_DOWN:
                // Down moves one row within the same column; from the bottom row, 5 or 6, it goes
                // to the banner, and from 7 back to 1. For example, 3 becomes 5 and 6 becomes 7.
                if (!BannerStarterImpl.mIsApplicationBlocked) {
                    if (mCount == 7) {
                        mCount = 1;
                    } else {
                        if (mCount + 2 <= 6) {
                            mCount += 2;
                        } else {
                            mCount = 7;
                        }

                    }
                } else {
                    // Without the banner, down from 6 wraps to 1 and from 5 to 2, so the wrap also
                    // switches column; 4 becomes 6.
                    if (mCount == 6) {
                        mCount = 1;
                    } else {
                        if (mCount == 5) {
                            mCount = 2;
                        } else {
                            mCount += 2;
                        }
                    }
                }
                break;

            case KEY_CODE_UP:
                // Up from the banner lands on 6, and from the top row, 1 or 2, it goes to the
                // banner; otherwise it moves one row up, so 4 becomes 2.
                if (!BannerStarterImpl.mIsApplicationBlocked) {
                    if (mCount == 7) {
                        mCount--;
                    } else {
                        if (mCount - 2 > 0) {
                            mCount -= 2;
                        } else {
                            mCount = 7;
                        }
                    }
                } else {
                    // Mirrors the blocked down case: 1 goes to 6, 2 goes to 5, and the others move
                    // up one row.
                    if (mCount == 1) {
                        mCount = 6;
                    } else {
                        if (mCount == 2) {
                            mCount = 5;
                        } else {
                            mCount -= 2;
                        }

                    }

                }
                break;
        }
        // Every key press repaints, even one that left mCount unchanged.
        repaint();
    }

    protected void keyReleased(int keyCode) {
        super.keyReleased(keyCode);
    }

    /**
     * Shared by keypad select, which passes mCount, and the buttons, which were given this menu as
     * their callback; the About and Help canvases also receive this menu.
     */
    public void ButtonClickNotification(int buttonId) {
        switch (buttonId) {

            case BUTTON_ID_PLAY:
                mMidlet.StartStandingCanvas();
                break;
            case BUTTON_ID_MORE_APPS:
                MMITMainMidlet.LaunchMoreApps();
                break;
            case BUTTON_ID_EXIT:
                // Here the exit slot opens a web page, because the back key already closes the
                // application.
                if (MMITMainMidlet.IsHardwareBackKeySupported()) {
                    String url = "https://social.example/pages/studio-page";
                    MMITMainMidlet.LaunchBrowser(url);
                } else {
                    mMidlet.close();
                }
                break;
            case BUTTON_ID_ABOUT:
                ButtonImageName mButtonBack = new ButtonImageName();
                mButtonBack.mButtonNormalImg = "buttons/back.png";
                mButtonBack.mButtonPressedImg = "buttons/backp.png";
                // The back button is placed 55 pixels in from the right and bottom edges; on the
                // default 240x320 screen that is (185, 265).
                AboutCanvas canvas = new AboutCanvas("icon.png",
                        this,
                        mButtonBack,
                        null, MainMIDlet.mWidthOfScreen - 55,
                        MainMIDlet.mHeightOfScreen - 55);
                canvas.setBackgroundColor(0xCCCBC7);
                MMITMainMidlet.GetDisplay().setCurrent(canvas);
                break;
            case BUTTON_ID_ADD:
                BannerStarterImpl.mAdsHandler.StartFullScreenAds(this);
                break;
            case BUTTON_ID_HELP:

                // Simple about product canvas
                AboutProductCanvas helpCanvas = null;
                // The help image depends on pointer support: one image for touch screens and
                // another for keypad devices.
                if (this.hasPointerEvents()) {
                    helpCanvas =
                            new AboutProductCanvas("about/help.jpg", "buttons/back.png", "buttons/backp.png",
                            this);
                } else {
                    helpCanvas =
                            new AboutProductCanvas("about/help1.jpg", "buttons/back.png", "buttons/backp.png",
                            this);
                }
                helpCanvas.SetXYPositionOfButton(MainMIDlet.mWidthOfScreen - 55,
                        MainMIDlet.mHeightOfScreen - 55);
                MMITMainMidlet.GetDisplay().setCurrent(helpCanvas);
                break;
            case BUTTON_AD_CLICK:
                // Keypad selection of the banner has no touch point, so fixed coordinates are
                // passed: x 0 and the full screen height.
                BannerStarterImpl.mAdsHandler.IsAdsClicked(0,
                        MainMIDlet.mHeightOfScreen,
                        false,
                        true);
                break;
        }
        repaint();
    }

    // pointer pressed call
    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x,
                y);
        // The click sound plays on every press, even one that misses every button.
        mSoundManager.playSample("sounds/capsletters/click.amr", false, 1);
        // Check button play touch
        if (mButtonPlay.IsButtonPointerPressed(x,
                y)) {
            // Buttons are tested in order; a hit on any button except the add button repaints and
            // returns before the ad click check.
            repaint();
            return;
        }
        if (mButtonMoreApps.IsButtonPointerPressed(x,
                y)) {
            repaint();
            return;
        }

        if (mButtonAbout.IsButtonPointerPressed(x,
                y)) {
            repaint();
            return;
        }
        if (mButtonHelp.IsButtonPointerPressed(x,
                y)) {
            repaint();
            return;
        }
        if (mButtonExit.IsButtonPointerPressed(x,
                y)) {
            repaint();
            return;
        }
        if (mButtonAdd.IsButtonPointerPressed(x,
                y)) {
            repaint();
            // The add button starts full-screen ads here and does not return, so the press also
            // reaches the ad click check below.
            BannerStarterImpl.mAdsHandler.StartFullScreenAds(this);
        }
        // Presses that hit no button also reach this check.
        BannerStarterImpl.mAdsHandler.IsAdsClicked(x,
                y,
                false,
                true);
    }
}
