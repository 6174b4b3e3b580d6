/*
 * STAND-IN for the Vserv ad SDK (vInAppAdEngine), which cannot be had here.
 * The stand-in delivers no ads, so it never calls these; see README.md.
 */
package vInAppAdEngine;

/**
 * Implemented by the MIDlet to hear about in-app banner ads.
 */
public interface VservAdListener {

    void vservAdReceived(Object adObject);

    void vservAdFailed(Object adObject);
}
