package com.selbelor.utilities.rectangle;

public interface IRectSelectedNotificationImpl 
{
	/**
	 * This function will receive the event when rectangle is selected by user.
	 */
	void RectSelectedNotification(int aButtonNumber);
}
