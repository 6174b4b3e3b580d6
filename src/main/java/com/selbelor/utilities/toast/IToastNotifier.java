package com.selbelor.utilities.toast;

public interface IToastNotifier
{
    /**
     * If toast image is clicked then this notification will be send
     */
	void ToastSelected();
}
