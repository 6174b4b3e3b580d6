/*
 * Exercises the library's screens and tools one by one on a running application whose menu canvas
 * is kept in menu. The callbacks of the pieces under test append to heard, so each test checks
 * what was called, and in which order, by comparing that list. Several checks read private fields
 * through Phone.field, chiefly AudioManager's mFileToPlay, the file the audio manager last asked
 * for.
 */
package com.selbelor.utilities;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.canvas.HttpConnectionHandler;
import com.selbelor.utilities.canvas.PopupDialog;
import com.selbelor.utilities.canvas.SaveImgToGallery;
import com.selbelor.utilities.canvas.ShowAlert;
import com.selbelor.utilities.media.AudioManager;
import com.selbelor.utilities.rectangle.Rectangle;
import com.selbelor.utilities.swipehandler.ISwipeNotification;
import com.selbelor.utilities.swipehandler.SwipeTouchHandler;
import com.selbelor.utilities.toast.Toast;
import com.selbelor.utilities.tools.TimeHandler;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import org.junit.BeforeClass;
import org.junit.Test;
import phone.Phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LibraryTest {
    /**
     * Set once for the class, so all tests share one started application and its static state.
     */
    static Canvas menu;
    /**
     * A new list for each test, since JUnit makes a new instance for each test method.
     */
    final List<Object> heard = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        Phone.startToMenu();
        menu = (Canvas) Phone.current();
    }

    static Object asked() {
        return Phone.field(AudioManager.class, "mFileToPlay");
    }

    /** Has the audio manager ask for another file than the click sample. */
    static void askForLeg() {
        // Afterwards asked() holds sounds/leg.amr, so a later click.amr proves that a click sound
        // was requested.
        AudioManager.getInstance().playSample("sounds/leg.amr", false, 1);
    }

    static int pixel(Image aImage, int aX, int aY) {
        // Reads the one ARGB pixel of aImage at (aX, aY).
        int[] pixel = new int[1];
        aImage.getRGB(pixel, 0, 1, aX, aY, 1, 1);
        return pixel[0];
    }

    @Test
    public void buttonShowsPressedImageClicksAndNotifiesLater() throws Exception {
        // The button sits at (10, 20) with id 42; (90, 25) misses it and (15, 25) hits it.
        ButtonClass button = new ButtonClass("menu/menub1.png", "menu/menub1s.png", 10, 20, 42, heard::add);
        Image screen = Image.createImage(240, 320);
        askForLeg();
        assertFalse(button.IsButtonPointerPressed(90, 25));
        assertTrue(button.IsButtonPointerPressed(15, 25));
        // A hit asks for click.amr at once and draws the pressed image menub1s.png, but the id
        // reaches the callback only after a delay of under 400 ms, and after that the normal image
        // comes back.
        assertEquals("click.amr", asked());
        button.DrawButtons(screen.getGraphics());
        assertEquals(Phone.pixelOf("menu/menub1s.png", 5, 5), pixel(screen, 15, 25));
        assertTrue(heard.isEmpty());
        Thread.sleep(400);
        assertEquals(Arrays.asList(42), heard);
        button.DrawButtons(screen.getGraphics());
        assertEquals(Phone.pixelOf("menu/menub1.png", 5, 5), pixel(screen, 15, 25));

        // With interchange on, SetButtonOn(false) draws the second image and SetButtonOn(true) the
        // first.
        button.SetInterchangeStatus(true);
        button.SetButtonOn(false);
        button.DrawButtons(screen.getGraphics());
        assertEquals(Phone.pixelOf("menu/menub1s.png", 5, 5), pixel(screen, 15, 25));
        button.SetButtonOn(true);
        button.DrawButtons(screen.getGraphics());
        assertEquals(Phone.pixelOf("menu/menub1.png", 5, 5), pixel(screen, 15, 25));

        // A disabled button takes no press.
        button.SetDisable("menu/menub2.png");
        assertFalse(button.IsButtonPointerPressed(15, 25));
    }

    @Test
    public void rectangleInPercentAndAbsoluteForm() throws Exception {
        Rectangle percent = new Rectangle(10, 10, 50, 50, true); // 24..120 x 32..160 on 240x320
        // Edges are inclusive: 24 and 120 hit, while column 121 and row 31 miss.
        assertTrue(percent.contains(24, 32) && percent.contains(120, 160));
        assertFalse(percent.contains(121, 100) || percent.contains(100, 31));

        // In the absolute form, a 0..100 square with id 5, PointerPressedWithoutSound hits without
        // asking for the click sound and PointerPressed asks for click.amr; a miss notifies
        // nothing, so the id arrives twice.
        Rectangle absolute = new Rectangle(0, 0, 100, 100, false, 240, 320, heard::add, 5);
        askForLeg();
        assertTrue(absolute.PointerPressedWithoutSound(50, 50));
        assertEquals("sounds/leg.amr", asked());
        assertTrue(absolute.PointerPressed(50, 50));
        assertEquals("click.amr", asked());
        assertFalse(absolute.PointerPressed(150, 50));
        assertEquals(Arrays.asList(5, 5), heard);
    }

    @Test
    public void audioManagerPlaysRestartsStopsAndCallsBack() throws Exception {
        // Both the screen callback and the button callback are registered, and END_OF_MEDIA passes
        // player number 3 to each, the screen's first.
        AudioManager audio = AudioManager.getInstance(n -> heard.add("screen " + n));
        AudioManager.getInstanceForButtons(n -> heard.add("button " + n));
        Player player = audio.playSample("tune.mid", false, 3, "midi");
        assertNotNull(player);
        assertTrue(AudioManager.IsPlaying());
        assertSame(player, audio.playSample("tune.mid", false, 3, "midi")); // restarted, not made again
        audio.playerUpdate(player, PlayerListener.END_OF_MEDIA, null);
        assertEquals(Arrays.asList("screen 3", "button 3"), heard);
        // stopPlayer leaves IsPlaying false, and stopAll also clears the file asked for.
        audio.stopPlayer(player);
        assertFalse(AudioManager.IsPlaying());
        audio.stopAll();
        assertNull(asked());
        assertFalse(AudioManager.IsPlaying()); // no player at all
        // While audioEnabled is false, playSample gives null.
        AudioManager.audioEnabled = false;
        assertNull(audio.playSample("tune.mid", false, 3, "midi"));
        AudioManager.audioEnabled = true;
        assertNotNull(audio.playSample("tune.mid", false, 3, "midi")); // the same file, made now that sound is on
        audio.stopAll();

        // The thread version sets mPlayer later, so the test waits for it before checking player
        // number 4.
        audio.playSampleInThreadWithFileFormat("tune.mid", false, 4, "midi");
        Phone.await(() -> Phone.field(AudioManager.class, "mPlayer") != null);
        assertTrue(AudioManager.IsPlaying());
        assertEquals(4, Phone.field(AudioManager.class, "mPlayerNumber"));
        // Asking for an AMR file moves mFileToPlay to it and leaves the earlier MIDI player
        // CLOSED.
        Player other = audio.playSample("sounds/face.amr", false, 1); // the host has no AMR player
        assertEquals("sounds/face.amr", asked());
        assertEquals(Player.CLOSED, player.getState());
        audio.playSampleWavFile("sounds/leg.amr", false, 2);
        assertEquals("sounds/leg.amr", asked());
        // playSampleInThread changes mFileToPlay only from its thread, hence the wait.
        audio.playSampleInThread("sounds/tail.amr", false, 5);
        Phone.await(() -> "sounds/tail.amr".equals(Phone.field(AudioManager.class, "mFileToPlay")));
        // loopSample asks for its file as player number 1.
        audio.loopSample("sounds/start1.amr");
        assertEquals("sounds/start1.amr", asked());
        assertEquals(1, Phone.field(AudioManager.class, "mPlayerNumber"));
    }

    @Test
    public void swipeByMoreThanFifteenPercentOfTheWidth() {
        SwipeTouchHandler swipe = new SwipeTouchHandler(new ISwipeNotification() {
            public void SwipeNotificationLeftToRight() { heard.add("left to right"); }
            public void SwipeNotificationRightToLeft() { heard.add("right to left"); }
            public void SwipeNotificationButtonClicked() { heard.add("click"); }
        });
        // A drag counts as a swipe only when it moves more than 15% of the 240 wide screen, 36
        // pixels: 150 to 100 and 100 to 150 are swipes, 100 to 136 moves exactly 36 and counts as
        // a click, and 100 to 137 is a swipe.
        int[][] drags = {{150, 100}, {100, 150}, {100, 136}, {100, 137}};
        for (int[] drag : drags) {
            swipe.pointerPressed(drag[0], 50);
            swipe.pointerDragged(drag[1], 60);
            swipe.pointerReleased(drag[1], 60);
        }
        assertEquals(Arrays.asList("right to left", "left to right", "click", "left to right"), heard);
    }

    @Test
    public void toastShowsOneHalfThenTheOtherAndStops() throws Exception {
        // The source is red in its top half and blue in its bottom half, which tells which half
        // the toast shows.
        Image image = Image.createImage(50, 50);
        Graphics g = image.getGraphics();
        g.setColor(0xFF0000);
        g.fillRect(0, 0, 50, 25);
        g.setColor(0x0000FF);
        g.fillRect(0, 25, 50, 25);
        Toast toast = new Toast(image, 0, 100, () -> heard.add("toast"), menu);
        // The 50 x 50 source becomes a 200 x 80 toast image.
        assertEquals(200, Toast.mShowImg.getWidth());
        assertEquals(80, Toast.mShowImg.getHeight());
        toast.Show();
        Thread.sleep(300);
        Image screen = Image.createImage(240, 320);
        toast.paint(screen.getGraphics());
        // The blue half shows first, at (120, 110), while (120, 145) is white; a press at (120,
        // 110) is on the toast and calls back, while one at (120, 145) is not.
        assertEquals(0xFF0000FF, pixel(screen, 120, 110));
        assertEquals(0xFFFFFFFF, pixel(screen, 120, 145));
        assertTrue(toast.pointerPressed(120, 110));
        assertFalse(toast.pointerPressed(120, 145));
        assertEquals(Arrays.asList("toast"), heard);
        // Once mShowUpper turns true, the red half shows.
        Phone.await(() -> (Boolean) Phone.field(toast, "mShowUpper"));
        toast.paint(screen.getGraphics());
        assertEquals(0xFFFF0000, pixel(screen, 120, 110));
        toast.Show(); // again: the first toast's thread must not end this one
        // Seven seconds after the second Show the toast is still up; it goes only later, when
        // mShowImg becomes null.
        Thread.sleep(7000);
        assertNotNull(Toast.mShowImg);
        Phone.await(() -> Toast.mShowImg == null);
    }

    @Test
    public void popupCentresItsButtonsAndTheLastCloses() throws Exception {
        PopupDialog popup = new PopupDialog(heard::add);
        Vector<String> buttons = new Vector<>(Arrays.asList("menu/menub1", "menu/menub2"));
        // The background goes to (88, 128), and the two buttons are placed at x 82, one above the
        // other, at y 95 and 165.
        popup.showPopup(buttons, "logo.png", menu);
        Object background = Phone.field(popup, "mBackground");
        assertEquals(88, Phone.field(background, "mXCordinate"));
        assertEquals(128, Phone.field(background, "mYCordinate"));
        Vector<?> made = (Vector<?>) Phone.field(popup, "mButtonVector");
        assertEquals(82, ((ButtonClass) made.get(0)).GetX());
        assertEquals(95, ((ButtonClass) made.get(0)).GetY());
        assertEquals(165, ((ButtonClass) made.get(1)).GetY());
        // A press on the first button calls back with index 0 after a delay; a press on the last
        // button closes the popup without calling back.
        popup.pointerPressed(100, 120);
        assertTrue(heard.isEmpty());
        Thread.sleep(400);
        assertEquals(Arrays.asList(0), heard);
        popup.pointerPressed(100, 190);
        Thread.sleep(400);
        assertFalse(popup.IsEnable());
        assertEquals(Arrays.asList(0), heard);
    }

    @Test
    public void saveImageChecksTheNameAndWritesABmp() throws Exception {
        // user.home is pointed at a new temporary folder, and the photos folder is set to the root
        // c, under which the saved file is looked for later.
        File home = Files.createTempDirectory("phone").toFile();
        System.setProperty("user.home", home.getPath());
        System.setProperty("fileconn.dir.photos", "file:///c/");
        // A 3 x 2 image with six distinct colours, laid out left to right and top to bottom.
        Image image = Image.createImage(3, 2);
        Graphics g = image.getGraphics();
        int[] colours = {0x102030, 0x405060, 0x708090, 0xA0B0C0, 0xD0E0F0, 0x010203};
        for (int i = 0; i < 6; i++) {
            g.setColor(colours[i]);
            g.fillRect(i % 3, i / 3, 1, 1);
        }
        SaveImgToGallery form = new SaveImgToGallery(MMITMainMidlet.GetDisplay(), menu, image, MMITMainMidlet.mMidlet);
        MMITMainMidlet.GetDisplay().setCurrent(form);
        Phone.await(() -> Phone.current() == form);
        // An empty name is refused with a message, and a name with a space is refused too.
        Phone.command("Save");
        assertEquals("Please enter file name.", ((StringItem) form.get(2)).getText());
        ((TextField) form.get(1)).setString("cat 1");
        Phone.command("Save");
        assertTrue(((StringItem) form.get(2)).getText().startsWith("File name must consist of only"));
        ((TextField) form.get(1)).setString("cat1");
        // Back asks whether to save and exit; No returns to the menu unsaved, and the later Yes
        // saves cat1 as a BMP.
        Phone.command("Back");
        assertEquals("Save image and exit?", ((Alert) Phone.current()).getString());
        Phone.command("No");
        assertSame(menu, Phone.current());
        MMITMainMidlet.GetDisplay().setCurrent(form);
        Phone.await(() -> Phone.current() == form);
        Phone.command("Back");
        Phone.command("Yes");

        File saved = new File(home, ".microemulator/filesystem/c/cat1.bmp");
        // Each row holds 3 pixels of 3 bytes, 9 bytes padded to 12, so the file is 54 bytes of
        // headers plus 2 rows of 12, 78 in all; the test waits until the file reaches that length.
        Phone.await(() -> saved.length() == 54 + 2 * 12);
        ByteBuffer bmp = ByteBuffer.wrap(Files.readAllBytes(saved.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals('B', bmp.get(0));
        assertEquals('M', bmp.get(1));
        // Header: total size 78, pixel data at offset 54, a 40 byte info header, width 3, height
        // 2, 24 bits per pixel and 24 bytes of pixel data.
        assertEquals(78, bmp.getInt(2));
        assertEquals(54, bmp.getInt(10));
        assertEquals(40, bmp.getInt(14));
        assertEquals(3, bmp.getInt(18));
        assertEquals(2, bmp.getInt(22));
        assertEquals(24, bmp.getShort(28));
        assertEquals(24, bmp.getInt(34));
        // Rows are stored bottom up and each pixel as blue, green, red: the bottom row's 0xA0B0C0
        // becomes C0 B0 A0, followed by D0E0F0, 010203 and three zero bytes of padding, and only
        // then the top row.
        byte[] rows = Arrays.copyOfRange(bmp.array(), 54, 78);
        assertArrayEquals(new byte[] {(byte) 0xC0, (byte) 0xB0, (byte) 0xA0, (byte) 0xF0, (byte) 0xE0, (byte) 0xD0,
            3, 2, 1, 0, 0, 0, 0x30, 0x20, 0x10, 0x60, 0x50, 0x40, (byte) 0x90, (byte) 0x80, 0x70, 0, 0, 0}, rows);
    }

    @Test
    public void timeHandlerCallsBackEverySleepUntilStopped() throws Exception {
        TimeHandler timer = new TimeHandler();
        // With a 100 ms sleep the callback comes about five times in 550 ms; had the second
        // StartThread added a thread, the count would roughly double, past 7.
        timer.StartThread(heard::add, 100, TimeHandler.TIMERCODE2);
        timer.StartThread(heard::add, 100, TimeHandler.TIMERCODE2); // a second start leaves one thread
        Thread.sleep(550);
        int fast = heard.size();
        assertTrue("calls in 550 ms: " + fast, fast >= 4 && fast <= 7);
        // After SetSleep(400) and 200 ms for it to take hold, at most three calls fit in the next
        // second.
        timer.SetSleep(400);
        Thread.sleep(200);
        int before = heard.size();
        Thread.sleep(1000);
        assertTrue("calls in 1 s: " + (heard.size() - before), heard.size() - before <= 3);
        // After StopInterface and a 500 ms pause, no more calls arrive, and every call carried
        // TIMERCODE2.
        timer.StopInterface();
        Thread.sleep(500);
        int stopped = heard.size();
        Thread.sleep(500);
        assertEquals(stopped, heard.size());
        assertTrue(heard.stream().allMatch(code -> code.equals(TimeHandler.TIMERCODE2)));
    }

    @Test
    public void progressBarsCentreTheirCirclesMoveTheRedAndStop() throws Exception {
        com.selbelor.utilities.tools.ProgressBarHandler tools = new com.selbelor.utilities.tools.ProgressBarHandler();
        com.selbelor.utilities.canvas.ProgressBarHandler canvas = new com.selbelor.utilities.canvas.ProgressBarHandler();
        tools.StartProgressBar(menu);
        canvas.StartProgressBar(menu);
        for (Object bar : new Object[] {tools, canvas}) {
            // Six circles 20 wide with five gaps of 10 take 170 of the 240 pixels, so the first
            // circle starts at (240 - 170) / 2 = 35; mCircleCounter, the red circle, must then
            // move on.
            assertEquals(35, ((int[]) Phone.field(bar, "mXcordinate"))[0]); // 6 circles of 20 and 5 gaps of 10
            assertEquals(150, Phone.field(bar, "mYCordinate"));
            int red = (Integer) Phone.field(bar, "mCircleCounter");
            Phone.await(() -> !Phone.field(bar, "mCircleCounter").equals(red));
        }
        Image screen = Image.createImage(240, 320);
        canvas.paint(screen.getGraphics());
        // In the canvas bar, (45, 160) is inside the first circle, drawn green at this point.
        assertEquals(Phone.pixelOf("progress/green.png", 10, 10), pixel(screen, 35 + 10, 160));
        // StopProgressBar makes IsProgressBarRunning false at once, while each thread ends later,
        // hence the wait.
        tools.StopProgressBar();
        canvas.StopProgressBar();
        assertFalse(tools.IsProgressBarRunning() || canvas.IsProgressBarRunning());
        for (Object bar : new Object[] {tools, canvas}) {
            Phone.await(() -> !((Thread) Phone.field(bar, "mThread")).isAlive());
        }
    }

    @Test
    public void showAlertFormsCallBackByTheCommandPressed() throws Exception {
        // Each of ShowForm's three commands reaches the listener with its label.
        ShowAlert.ShowForm("Title", "Text", "Ok", "Exit", "Other", (Command c, javax.microedition.lcdui.Displayable d) -> heard.add(c.getLabel()));
        Phone.await(() -> Phone.current() instanceof Form);
        for (String label : new String[] {"Ok", "Exit", "Other"}) {
            Phone.command(label);
        }
        ShowAlert.ShowHelp("Help", "Text", menu);
        Phone.await(() -> "Help".equals(Phone.current().getTitle()));
        Phone.command("Back");
        Phone.await(() -> Phone.current() == menu);
        com.selbelor.utilities.canvas.IAlertCallback callback = new com.selbelor.utilities.canvas.IAlertCallback() {
            public void Ok() { heard.add("ok"); }
            public void Cancel() { heard.add("cancel"); }
        };
        // ShowAlert maps Yes to Ok and No to Cancel; with its own labels, Retry maps to Ok and
        // Back to Cancel, which the final list shows in the order pressed.
        ShowAlert.ShowAlert("Sure", "Sure?", callback);
        Phone.await(() -> Phone.current() instanceof Alert);
        Phone.command("Yes");
        Phone.command("No");
        ShowAlert.ShowAlert("Error", "Failed", "Retry", "Back", callback);
        Phone.await(() -> "Error".equals(Phone.current().getTitle()));
        Phone.command("Back");
        Phone.command("Retry");
        assertEquals(Arrays.asList("Ok", "Exit", "Other", "ok", "cancel", "cancel", "ok"), heard);
    }

    @Test
    public void httpConnectionFetchesTextAndRetriesOrGoesBackWithoutServer() throws Exception {
        String url = "http://vendor.example/promo/j2me/block/Naughty_Black_Cat_J2me.txt";
        // With the server up, the callback gets the block file line.
        MMITMainMidlet.GetDisplay().setCurrent(new HttpConnectionHandler(url, heard::add));
        Phone.await(() -> heard.size() == 1);
        assertEquals("MMIT_v602_0_1_1", heard.get(0));

        String port = System.getProperty("http.proxyPort");
        // Binding a socket on a free port and closing it leaves a port where nothing listens;
        // pointing http.proxyPort at it makes the fetch fail with a Connection Error alert, and
        // Retry, after the port is restored, fetches again.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        MMITMainMidlet.GetDisplay().setCurrent(new HttpConnectionHandler(url, heard::add));
        Phone.await(() -> Phone.current() instanceof Alert);
        assertEquals("Connection Error", Phone.current().getTitle());
        System.setProperty("http.proxyPort", port);
        Phone.command("Retry");
        Phone.await(() -> heard.size() == 2);
        assertEquals("MMIT_v602_0_1_1", heard.get(1));

        // With port 1 the fetch fails again, and Back hands "0" to the callback, the answer on
        // which Start_MMIT_Method_v2 exits the application.
        System.setProperty("http.proxyPort", "1");
        MMITMainMidlet.GetDisplay().setCurrent(new HttpConnectionHandler(url, heard::add));
        Phone.await(() -> Phone.current() instanceof Alert);
        Phone.command("Back");
        assertEquals(Arrays.asList("MMIT_v602_0_1_1", "MMIT_v602_0_1_1", "0"), heard);
    }
}
