package com.selbelor.utilities.tools;

/**
 * This interface used by Time Handler. Users can implement this class
 * to get the callback for time finished.
 */
public interface ITimeInterface
{
    /**
     * After sleep time is elapsed, it will callback
     * Values are given to determine the callback code.
     * @param aTimerCallback
     */
    void TimeNotificationCallback(int aTimerCallback);
}
