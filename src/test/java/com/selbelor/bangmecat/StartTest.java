/*
 * Starts the application from scratch. With the server up, it follows the start through the
 * disclaimer, the block file fetch and the splash screens to the menu. With start(false) and no
 * server, it follows the start to an alert whose Exit ends the MIDlet.
 */
package com.selbelor.bangmecat;

import com.selbelor.utilities.advertisement_v2.BannerAdsHanlder;
import com.selbelor.utilities.advertisement_v2.BannerStarterImpl;
import com.selbelor.utilities.tools.FileHandler;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import org.junit.Test;
import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest {

    @Test
    public void startGoesThroughDisclaimerAndSplashesToTheMenu() throws Exception {
        Phone.start(true);
        Phone.await(() -> Phone.current() instanceof Form);
        assertEquals("Disclaimer", Phone.current().getTitle());
        Phone.command("Ok");
        // Ok stores "1" under disclaimer1.txt; had nothing been written, the default "0" would
        // come back.
        assertEquals("1", FileHandler.ReadData("disclaimer1.txt", "0"));
        // the block file MMIT_v602_0_1_1: not blocked, end ad on, server status on
        assertFalse(BannerStarterImpl.mIsApplicationBlocked);
        assertEquals(1, BannerStarterImpl.mShowAdsAtExit);
        assertTrue(BannerAdsHanlder.mServerStatus);
        // Nothing in the block file answer sets the full version, so it stays false.
        assertFalse(BannerStarterImpl.mIsApplicationFullVersion);

        Phone.await(() -> Phone.current() instanceof SplashScreenView);
        assertEquals(Phone.pixelOf("splashscreen/splash.jpg", 5, 5), Phone.screen()[5 * 240 + 5]);
        // Key -5 moves on to the second splash image before the timer runs out.
        Phone.key(-5);
        assertEquals(Phone.pixelOf("splashscreen/splash2.jpg", 5, 5), Phone.screen()[5 * 240 + 5]);
        Phone.await(() -> Phone.current() instanceof GridMainMenu); // the splash timer ends it
        assertEquals(Phone.pixelOf("menu/menu1.jpg", 5, 5), Phone.screen()[5 * 240 + 5]);
    }

    @Test
    public void noServerShowsUnableToConnectAndExitEndsTheMidlet() throws Exception {
        Phone.start(false);
        Phone.await(() -> Phone.current() instanceof Alert);
        assertEquals("Unable to connect. Please try again...", ((Alert) Phone.current()).getString());
        Phone.command("Exit");
        Phone.await(Phone::ended);
    }
}
