/*
 * STAND-IN for the Vserv ad SDK (vAdEngine), which cannot be had here.
 * It shows a plain ad screen of its own, with no image and no network, for
 * about two seconds, and then hands control back to the MIDlet, as the SDK
 * does once its ad is over; see README.md.
 */
package vAdEngine;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class VservManager implements Runnable {

    static final int AD_TIME = 2000;
    MIDlet mMidlet;
    String mPosition;
    Form mAdScreen;

    /**
     * Shows the ad for the position in aConfig's "showAt": after "start" the
     * MIDlet's startMainApp() runs, after "mid" its resumeMainApp(), and after
     * "end" the MIDlet ends.
     * @param aMidlet the MIDlet, implementing VservInterface
     * @param aConfig the ad's settings
     */
    public VservManager(MIDlet aMidlet, Hashtable aConfig) {
        mMidlet = aMidlet;
        mPosition = (String) aConfig.get("showAt");
        mAdScreen = new Form("Advertisement");
        mAdScreen.append("This is the advertisement.");
        Display.getDisplay(mMidlet).setCurrent(mAdScreen);
        new Thread(this).start();
    }

    /**
     * Ends the ad after AD_TIME; control goes back only if the ad screen is
     * still the current screen, not when another screen has replaced it.
     */
    public void run() {
        try {
            Thread.sleep(AD_TIME);
        } catch (InterruptedException e) {
        }
        if (Display.getDisplay(mMidlet).getCurrent() != mAdScreen) {
            return;
        }
        if ("start".equals(mPosition)) {
            ((VservInterface) mMidlet).startMainApp();
        } else if ("mid".equals(mPosition)) {
            ((VservInterface) mMidlet).resumeMainApp();
        } else if ("end".equals(mPosition)) {
            mMidlet.notifyDestroyed();
        }
    }
}
