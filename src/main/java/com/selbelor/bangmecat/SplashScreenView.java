package com.selbelor.bangmecat;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.media.AudioManager;
import com.selbelor.utilities.media.IAudioManagerCallback;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * This class is used to render a splash screen on the device display when launching the game.
 * Two splash images are rendered in turn. Once all the images have been displayed
 * the main menu is started.
 *
 */
public class SplashScreenView extends GameCanvas implements IAudioManagerCallback {

    private Image[] images;
    private int currentImage = -1;
    private AudioManager mSoundManager = null;
    private int timeout;
    private Displayable next;
    private Display display;
    private Timer timer;
    private static String SPLASH_1 = "splashscreen/splash.jpg";
    private static String SPLASH_2 = "splashscreen/splash2.jpg";
    /**
     * Static and set when the splash is built. GridMainMenu reads it to decide whether to draw the
     * key highlight.
     */
    public static boolean mIsTouchSupported = false;

    /**
     * Creates a SplashScreenView that displays its images in turn on the screen.
     */
    public SplashScreenView(int timeout) {
        super(false);
        mIsTouchSupported = this.hasPointerEvents();
        try {
            mSoundManager = AudioManager.getInstance(SplashScreenView.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        images = new Image[2];
        images[0] = MMITMainMidlet.loadImage(SPLASH_1);
        images[1] = MMITMainMidlet.loadImage(SPLASH_2);
        this.timeout = timeout;
        this.setFullScreenMode(true);
        if (images != null && images.length > 0) {
            currentImage = 0;
        } else {
            currentImage = -1;
        }
    }

    /**
     * Paints a single splash screen to the display.
     *
     * @param graphics the graphics object to be used for rendering the splash screen.
     */
    public synchronized void paint(Graphics graphics) {
        if (currentImage != -1) {
            graphics.drawImage(images[currentImage], getWidth() / 2,
                    getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            // Draw solid color.
            graphics.setColor(0x50, 0x00, 0x00);
            graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        }
    }

    /**
     * Touch silences the sound before advancing, while a key press does not.
     */
    protected void pointerPressed(int x, int y) {
        mSoundManager.stopAll();
        showNextImage();
        AudioManagerCompleted(1);
    }

    protected void keyPressed(int keyCode) {
        showNextImage();
    }

    /**
     * Stops any playing sound when the splash screen is hidden.
     */
    protected void hideNotify() {
        mSoundManager.stopAll();
    }

    /**
     * Every show restarts from the first image with a fresh countdown.
     */
    protected void showNotify() {
        if (images != null && images.length > 0) {
            currentImage = 0;
        } else {
            currentImage = -1;
        }

        scheduleTimer();
    }

    /**
     * Cancelling first keeps at most one countdown pending, so each image gets the full timeout.
     */
    private void scheduleTimer() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new CountDown(this), timeout);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Setting -1 makes paint fill a solid colour and makes later showNextImage calls do nothing.
     * This keeps the main menu from being opened twice.
     */
    private void closeSplashScreen() {
        timer.cancel();
        currentImage = -1;
        images[0] = null;
        images[1] = null;
        MainMIDlet.mMidlet.StartMainMenu();
    }

    /**
     * Synchronized because the timer thread and key and touch events all call this, and paint
     * reads currentImage.
     */
    private synchronized void showNextImage() {
        if (currentImage + 1 >= images.length) {
            closeSplashScreen();
        } else {
            if (currentImage != -1) {
                currentImage++;
                if (ButtonClass.mSoundOnStatus) {
                    mSoundManager.playSample("Sound/Karate/face.amr", false, 1);
                }
                repaint();
                scheduleTimer();
            }
        }
    }
    /**
     * Timer task to count down and call showNextImage() when timer finished.
     */
    private static class CountDown extends TimerTask {

        private final SplashScreenView splashScreen;

        private CountDown(SplashScreenView splashScreen) {
            this.splashScreen = splashScreen;
        }

        public void run() {
            splashScreen.showNextImage();
        }
    }

    public void AudioManagerCompleted(int aPlayerNumber) {
    }

    public void AudioCompleted(int aPlayerNumber) {
        System.out.println("hello");
    }
}
