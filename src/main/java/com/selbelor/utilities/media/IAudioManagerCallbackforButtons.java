/*
 * Mirrors IAudioManagerCallback's single method, but as a separate type neither can stand in for
 * the other.
 */
package com.selbelor.utilities.media;

public interface IAudioManagerCallbackforButtons
{
	void AudioManagerCompleted(int aPlayerNumber); 
}
