/*
 * Declares a one-method callback type that receives an int player number.
 */
package com.selbelor.utilities.media;

public interface IAudioManagerCallback
{
	void AudioManagerCompleted(int aPlayerNumber); 
}
