/*
 * Callbacks for each horizontal swipe direction and for a button click.
 */
package com.selbelor.utilities.swipehandler;

public interface ISwipeNotification
{
	void SwipeNotificationLeftToRight();

	void SwipeNotificationRightToLeft();

	void SwipeNotificationButtonClicked();
}
