/*
 * Drives the started game through a phone harness, by taps at screen points and key codes, and
 * checks which screen comes up, which link the browser is asked for, and where the main menu and
 * the game keep their highlighted item in mCount. Tests set static state such as
 * BannerStarterImpl.mIsApplicationBlocked, mShowAdsAtExit and BannerAdsHanlder.mServerStatus
 * directly, and each test begins on the main menu. The hitFrames helper records a hit animation's
 * frames from the change of state until the cat stands again, so that frame sequences can be
 * compared as lists.
 */
package com.selbelor.bangmecat;

import com.selbelor.utilities.advertisement_v2.BannerAdsHanlder;
import com.selbelor.utilities.advertisement_v2.BannerStarterImpl;
import com.selbelor.utilities.canvas.AboutCanvas;
import com.selbelor.utilities.canvas.AboutProductCanvas;
import com.selbelor.utilities.media.AudioManager;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GameTest {
    /**
     * Tests wait for this printed text followed by the URL given to MMITMainMidlet.LaunchBrowser;
     * where only the prefix is awaited, the log is cleared first so that an earlier launch cannot
     * match.
     */
    static final String BROWSER = "MIDlet requests that the device handle the following URL: ";

    @Before
    public void start() throws Exception {
        Phone.startToMenu();
    }

    /**
     * hardwareBackKey sets this property to "None"; once it is cleared, IsHardwareBackKeySupported
     * compares "None" with null, which is false, so later tests get no Back command.
     */
    @After
    public void noBackKey() {
        System.clearProperty("com.nokia.keyboard.type");
    }

    GridMainMenu menu() {
        return (GridMainMenu) Phone.current();
    }

    /**
     * The point (70, 100) is the menu's Play button; the cast only runs once the await has seen a
     * StandingCanvas.
     */
    StandingCanvas play() throws Exception {
        Phone.tap(70, 100);
        Phone.await(() -> Phone.current() instanceof StandingCanvas);
        return (StandingCanvas) Phone.current();
    }

    @Test
    public void menuKeysMoveTheHighlightOverSevenItemsAndSelect() throws Exception {
        // Traced from mCount 1: -4 adds one, -2 adds two but stops at 7 (6 to 7), -4 on 7 wraps to
        // 1, -3 on 1 wraps to 7, and -1 goes back from 7 to 6 and then to 4, so the highlight
        // covers seven items.
        int[] keys = {-4, -2, -2, -2, -4, -3, -1, -1, -3};
        int[] counts = {2, 4, 6, 7, 1, 7, 6, 4, 3};
        for (int i = 0; i < keys.length; i++) {
            Phone.key(keys[i]);
            assertEquals("after key " + i, counts[i], menu().mCount);
        }
        Phone.key(-3);
        Phone.key(-3);
        Phone.key(-3); // from 1 round to 7, the banner
        // With item 7 highlighted, -5 opens the banner's link, the same page as More Apps.
        Phone.key(-5);
        Phone.awaitPrinted(BROWSER + "http://www.vendor-one.example");
        Phone.key(-4); // the menu's item 1, Play
        Phone.key(-5);
        Phone.await(() -> Phone.current() instanceof StandingCanvas);
    }

    @Test
    public void blockedMenuKeysSkipTheBanner() throws Exception {
        // With ads blocked, the banner item is left out: -3 from 1 now wraps to 6, not 7, and -2
        // from 6 wraps to 1, so mCount stays between 1 and 6.
        BannerStarterImpl.mIsApplicationBlocked = true;
        int[] keys = {-3, -4, -1, -1, -2, -2, -2};
        int[] counts = {6, 1, 6, 4, 6, 1, 3};
        for (int i = 0; i < keys.length; i++) {
            Phone.key(keys[i]);
            assertEquals("after key " + i, counts[i], menu().mCount);
        }
        Phone.key(-2);
        Phone.key(-2); // from 5 down to 2
        assertEquals(2, menu().mCount);
    }

    @Test
    public void menuButtonsOpenHelpAboutAndMoreApps() throws Exception {
        // The point (70, 235) opens help, which is left here once by its back button and once by
        // the '5' key.
        Phone.tap(70, 235);
        Phone.await(() -> Phone.current() instanceof AboutProductCanvas);
        Phone.tap(210, 290); // its back button
        Phone.await(() -> Phone.current() instanceof GridMainMenu);
        Phone.tap(70, 235);
        Phone.await(() -> Phone.current() instanceof AboutProductCanvas);
        Phone.key('5');
        Phone.await(() -> Phone.current() instanceof GridMainMenu);

        Phone.tap(170, 165);
        Phone.await(() -> Phone.current() instanceof AboutCanvas);
        Phone.screen();
        AboutCanvas about = (AboutCanvas) Phone.current();
        assertEquals("Bang Me Cat", Phone.field(about, "mMidletName"));
        assertEquals("Selbelor", Phone.field(about, "mVendor"));
        assertEquals("1.0.0", Phone.field(about, "mMidletVersion"));
        Phone.tap(215, 295);
        Phone.await(() -> Phone.current() instanceof GridMainMenu);
        Phone.tap(170, 165);
        Phone.await(() -> Phone.current() instanceof AboutCanvas);
        // -7 leaves About just as its back button does.
        Phone.key(-7);
        Phone.await(() -> Phone.current() instanceof GridMainMenu);

        // (70, 165) is More Apps, which asks the browser for MORE_APPS_URL.
        Phone.tap(70, 165);
        Phone.awaitPrinted(BROWSER + "http://www.vendor-one.example");
    }

    @Test
    public void adButtonShowsTheMidAdThenTheMenuStillAnswers() throws Exception {
        // The ad button at (170, 100) shows a Form ad and then comes back to the menu, which must
        // be found in vservDisplayable, the screen shown again after the mid position ad.
        GridMainMenu menu = menu();
        Phone.tap(170, 100);
        Phone.await(() -> Phone.current() instanceof Form); // the ad
        Phone.await(() -> Phone.current() == menu);
        assertEquals(menu, BannerStarterImpl.vservDisplayable);
        Phone.settle(); // past the click's ad: had the press's ad handed back too, the menu would be broken
        Phone.tap(70, 235);
        Phone.await(() -> Phone.current() instanceof AboutProductCanvas);
    }

    @Test
    public void exitGoesThroughTheEndAd() throws Exception {
        // The start's block file set mShowAdsAtExit to 1, so the exit button at (170, 235) has
        // LaunchAdsProvider1 logged directly before the end.
        Phone.tap(170, 235);
        Phone.await(Phone::ended);
        assertTrue(Phone.log.toString().contains("LaunchAdsProvider1\nend"));
    }

    @Test
    public void exitWithoutEndAdEndsAtOnce() throws Exception {
        // With mShowAdsAtExit at 0, the same button ends the MIDlet with no end ad in the log.
        BannerStarterImpl.mShowAdsAtExit = 0;
        Phone.tap(170, 235);
        Phone.await(Phone::ended);
        assertFalse(Phone.log.toString().contains("LaunchAdsProvider1\nend"));
    }

    @Test
    public void bannerIsDrawnAndOpensItsLinkUnlessBlocked() throws Exception {
        // Index 300 * 240 + 120 is pixel (120, 300) of the 240 x 320 screen; the band starts at
        // 320 * 86 / 100 = 275 and the placeholder is 320 * 14 / 100 = 44 high, so row 300 lies
        // inside it and shows the placeholder's 0x303030 with full alpha.
        assertEquals(0xFF303030, Phone.screen()[300 * 240 + 120]);
        // y 300 is at least GetBandTop(), which is 275, so IsAdsClicked asks for the link.
        Phone.tap(120, 300);
        Phone.awaitPrinted(BROWSER + "http://www.vendor-one.example");

        // A solid green 240 x 44 ad takes the placeholder's place through vservAdReceived, and
        // vservAdFailed puts the placeholder back; each change shows at the same pixel.
        Image ad = Image.createImage(240, 44);
        Graphics g = ad.getGraphics();
        g.setColor(0x00FF00);
        g.fillRect(0, 0, 240, 44);
        ((MainMIDlet) Phone.midlet()).vservAdReceived(ad);
        assertEquals(0xFF00FF00, Phone.screen()[300 * 240 + 120]);
        ((MainMIDlet) Phone.midlet()).vservAdFailed(null);
        assertEquals(0xFF303030, Phone.screen()[300 * 240 + 120]);

        // The log is cleared so that the earlier launch cannot satisfy the last check; once ads
        // are blocked, DrawGraphics returns before drawing, so the menu background menu1.jpg shows
        // at that pixel and IsAdsClicked ignores the tap.
        Phone.log.setLength(0);
        BannerStarterImpl.mIsApplicationBlocked = true;
        assertEquals(Phone.pixelOf("menu/menu1.jpg", 120, 300), Phone.screen()[300 * 240 + 120]);
        Phone.tap(120, 300);
        assertFalse(Phone.log.toString().contains(BROWSER));
    }

    static int frame(StandingCanvas aGame) {
        // mImageCounter is the current frame of the cat's animation, read through the harness.
        return (Integer) Phone.field(aGame, "mImageCounter");
    }

    /** Records the frames of the animation that a hit starts, after its first, until the cat stands again. */
    List<Integer> hitFrames(StandingCanvas aGame, Runnable aHit, int aState) throws Exception {
        List<Integer> frames = new ArrayList<>();
        aHit.run();
        // Without this wait the loop below could still see STATE_STANDING before the hit lands,
        // and would return at once with no frames.
        Phone.await(() -> aGame.mCurrentState == aState);
        Phone.await(() -> {
            if (aGame.mCurrentState == aState) {
                int frame = frame(aGame);
                // Only changes are kept, so a frame seen on several polls counts once.
                if (frames.isEmpty() || frames.get(frames.size() - 1) != frame) {
                    frames.add(frame);
                }
            }
            return aGame.mCurrentState == aGame.STATE_STANDING;
        });
        // A leading 0 is dropped, so a hit of 4 frames yields 1, 2, 3, 2, 1, 0.
        return frames.get(0) == 0 ? frames.subList(1, frames.size()) : frames;
    }

    @Test
    public void playHitsEachBodyPartByTouchAndKeys() throws Exception {
        StandingCanvas game = play();
        Phone.await(() -> frame(game) > 2); // standing frames go by
        // x, y, key, letter, state, frames
        int[][] parts = {
            {116, 60, '2', 't', game.STATE_FACE_HIT, 4},
            {40, 150, '1', 'r', game.STATE_LEFT_HAND, 4},
            {200, 150, '3', 'y', game.STATE_RIGHT_HAND, 4},
            {120, 160, '5', 'g', game.STATE_STOMACH, 5},
            {60, 240, '4', 'f', game.STATE_LEFT_LEG, 4},
            {150, 240, '6', 'h', game.STATE_RIGHT_LEG, 4},
            {215, 230, '8', 'b', game.STATE_TAIL, 6}};
        for (int[] part : parts) {
            // Column 5 is the frame count n: the expected list climbs from 1 to n - 1 and falls
            // back to 0, so the stomach, with n = 5, gives 1, 2, 3, 4, 3, 2, 1, 0.
            List<Integer> expected = new ArrayList<>();
            for (int i = 1; i < part[5]; i++) expected.add(i);
            for (int i = part[5] - 2; i >= 0; i--) expected.add(i);
            assertEquals(expected, hitFrames(game, () -> Phone.display().pointerPressed(part[0], part[1]), part[4]));
            // The digit key and the letter key of each part only have to reach the same state and
            // end standing; their frames are not compared.
            for (int i = 2; i <= 3; i++) {
                int key = part[i];
                hitFrames(game, () -> Phone.display().keyPressed(key), part[4]);
            }
        }
    }

    @Test
    public void slapThenThePartsSound() throws Exception {
        play();
        // Key '2' hits the face: the slap sound start1.amr is asked for first, and the face sound
        // follows as player number 2 only once that player reports END_OF_MEDIA.
        Phone.key('2');
        assertEquals("sounds/start1.amr", Phone.field(AudioManager.class, "mFileToPlay"));
        AudioManager audio = (AudioManager) Phone.field(AudioManager.class, "instance");
        audio.playerUpdate(null, PlayerListener.END_OF_MEDIA, null);
        assertEquals("sounds/face.amr", Phone.field(AudioManager.class, "mFileToPlay"));
        assertEquals(2, Phone.field(AudioManager.class, "mPlayerNumber"));
    }

    @Test
    public void tailKeysHitTheFaceWhenServerStatusIsOff() throws Exception {
        StandingCanvas game = play();
        // The block file turned mServerStatus on, and under it '8' hits the tail in the parts
        // table; with it off, the same key hits the face.
        BannerAdsHanlder.mServerStatus = false;
        Phone.key('8');
        assertEquals(game.STATE_FACE_HIT, game.mCurrentState);
    }

    @Test
    public void inGameButtonsAndKeys() throws Exception {
        StandingCanvas game = play();
        // In the game, (20, 20) opens help, (20, 55) shows the mid ad and returns to the game,
        // whose animation must run on, and (20, 90) goes to the menu.
        Phone.tap(20, 20);
        Phone.await(() -> Phone.current() instanceof AboutProductCanvas);
        Phone.tap(220, 300); // its back button
        Phone.await(() -> Phone.current() == game);
        Phone.tap(20, 55);
        Phone.await(() -> Phone.current() instanceof Form); // the ad
        Phone.await(() -> Phone.current() == game);
        int shown = frame(game);
        Phone.await(() -> frame(game) != shown); // the cat moves again
        hitFrames(game, () -> Phone.display().keyPressed('2'), game.STATE_FACE_HIT);
        Phone.tap(20, 90);
        Phone.await(() -> Phone.current() instanceof GridMainMenu);

        StandingCanvas again = play();
        // -7 also leaves the game for the menu.
        Phone.key(-7);
        Phone.await(() -> Phone.current() instanceof GridMainMenu);

        StandingCanvas keys = play();
        // From mCount 1, -3 and -1 step down by one and -2 and -4 step up by one, wrapping over
        // four buttons: 1 opens help and 4 is the banner.
        int[] moves = {-3, -1, -2, -4, -4, -1};
        int[] counts = {4, 3, 4, 1, 2, 1};
        for (int i = 0; i < moves.length; i++) {
            Phone.key(moves[i]);
            assertEquals("after key " + i, counts[i], keys.mCount);
        }
        Phone.key(-5);
        Phone.await(() -> Phone.current() instanceof AboutProductCanvas);
        // '0' closes help and returns to the same game canvas.
        Phone.key('0');
        Phone.await(() -> Phone.current() == keys);
        Phone.key('0'); // any other key opens help
        Phone.await(() -> Phone.current() instanceof AboutProductCanvas);
        Phone.key('0');
        Phone.await(() -> Phone.current() == keys);
        Phone.key(-3); // the banner
        Phone.log.setLength(0);
        Phone.key(-5);
        Phone.awaitPrinted(BROWSER);
        // -3 from the banner, 4, highlights 3, the button that leaves the game.
        Phone.key(-3);
        Phone.key(-5); // exit
        Phone.await(() -> Phone.current() instanceof GridMainMenu);
    }

    @Test
    public void blockedGameKeysMoveOverThreeButtons() throws Exception {
        StandingCanvas game = play();
        // When blocked, the banner button drops out: -1 from 1 wraps to 3, and -2 from 3 wraps to
        // 1.
        BannerStarterImpl.mIsApplicationBlocked = true;
        Phone.key(-1);
        assertEquals(3, game.mCount);
        Phone.key(-2);
        assertEquals(1, game.mCount);
    }

    @Test
    public void hardwareBackKey() throws Exception {
        // With "None", IsHardwareBackKeySupported is true and SetBackCommand gives screens a Back
        // command that calls their Exit; the application is started again after the property is
        // set.
        System.setProperty("com.nokia.keyboard.type", "None");
        Phone.startToMenu();
        Phone.tap(70, 235);
        Phone.await(() -> Phone.current() instanceof AboutProductCanvas);
        Phone.command("Back");
        Phone.await(() -> Phone.current() instanceof GridMainMenu);
        // Without the back key, the same point is the exit button.
        Phone.tap(170, 235); // menub7: the social page
        Phone.awaitPrinted(BROWSER + "https://social.example/pages/studio-page");
        Phone.tap(170, 165);
        Phone.await(() -> Phone.current() instanceof AboutCanvas);
        Phone.command("Back");
        Phone.await(() -> Phone.current() instanceof GridMainMenu);
        play();
        Phone.command("Back");
        Phone.await(() -> Phone.current() instanceof GridMainMenu);
        // Back on the menu ends the MIDlet.
        Phone.command("Back");
        Phone.await(Phone::ended);
    }
}
