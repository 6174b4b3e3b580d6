/*
 * STAND-IN for the Vserv ad SDK (vAdEngine), which cannot be had here.
 * It shows no ad and hands control straight back to the MIDlet, as the SDK
 * does once its ad is over; see README.md.
 */
package vAdEngine;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

    /**
     * Shows the ad for the position in aConfig's "showAt": after "start" the
     * MIDlet's startMainApp() runs, after "mid" its resumeMainApp(), and after
     * "end" the MIDlet ends.
     * @param aMidlet the MIDlet, implementing VservInterface
     * @param aConfig the ad's settings
     */
    public VservManager(MIDlet aMidlet, Hashtable aConfig) {
        String position = (String) aConfig.get("showAt");
        if ("start".equals(position)) {
            ((VservInterface) aMidlet).startMainApp();
        } else if ("mid".equals(position)) {
            ((VservInterface) aMidlet).resumeMainApp();
        } else if ("end".equals(position)) {
            aMidlet.notifyDestroyed();
        }
    }
}
