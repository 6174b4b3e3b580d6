/*
 * STAND-IN for the Vserv ad SDK (vAdEngine), which cannot be had here.
 * It holds only what the game calls; see README.md.
 */
package vAdEngine;

/**
 * Implemented by the MIDlet: the SDK hands control back through it after an ad.
 */
public interface VservInterface {

    /** After the ad at the start position. */
    void startMainApp();

    /** After an ad at the mid position. */
    void resumeMainApp();
}
