package com.selbelor.utilities.MMITMidlet;

/**
 * Called when the user presses the phone's hardware back key on a screen.
 */
public interface IExitNotifierInterface {
	void Exit();
}
