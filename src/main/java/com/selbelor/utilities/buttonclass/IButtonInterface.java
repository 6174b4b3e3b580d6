/*
 * Callback contract: implementers are notified with the integer id of the clicked button.
 */
package com.selbelor.utilities.buttonclass;

public interface IButtonInterface {
	void ButtonClickNotification(int aButtonId);
}
