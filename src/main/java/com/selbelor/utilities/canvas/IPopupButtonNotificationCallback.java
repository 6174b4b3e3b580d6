/*
 * PopupDialog calls this with the index of any clicked button except the last.
 */
package com.selbelor.utilities.canvas;

public interface IPopupButtonNotificationCallback {

	void popupButtonClicked(int mUserSelection);

}
