package com.selbelor.utilities.tools;

public class TimeHandler implements Runnable
{
    /**
     * This initial thread is never started; StartThread always replaces it.
     */
    private Thread mThread = new Thread(this);

    private ITimeInterface  mCallback;

    int mSleepTime = 1;

    boolean mExecuteThread = false;

    /**
     * Time handler can manage capabilities to run 3 time different thread.
     */
    public static final int TIMERCODE1 = 1;
    public static final int TIMERCODE2   = 2;
    public static final int TIMERCODE3     =3;

    int mTimerCode;
    
    /**
     * Thread will callback for every sleep time. This value passed in function. Function is implemented in client,
     * which will receive the callback.
     * @param aCallback This is the calling class callback object
     * @param aSleepTimeInMS   This is the time to sleep the running thread in background
     * @param aTimerCode  Code passed back in every callback
     */
    public void StartThread(ITimeInterface aCallback , int aSleepTimeInMS, int aTimerCode)
    {
        mTimerCode = aTimerCode;
        mCallback = aCallback;
        mExecuteThread = true;
        mSleepTime  = aSleepTimeInMS;

        try
        {
            // Dropping the old thread makes its loop stop at its next check. It may still deliver
            // one more callback before then.
            if(mThread != null)
            {
                mExecuteThread = false;
                mThread = null;
            }

            mThread = new Thread(this);
            mExecuteThread = true;
            mThread.start();
        }
        catch(Exception e)
        {
            System.out.println("error" + e.getMessage());
        }
    }

    /**
     * Thread will be stopped of running if user need to stop it.
     * User has to call by self , to stop the thread.
     */
    public void StopInterface()
    {
        // The running loop stops after its current sleep ends.
        mExecuteThread = false;
    }

    /**
     * It will set the new time of sleep for current running thread. If user want to set 10ms then aSleepTime = 10;
     * @param aSleepTime
     */
    public void SetSleep(int aSleepTime)
    {
        mSleepTime = aSleepTime;
    }

    /**
     * Thread runs here in the background.
     * It will be running until user set mExecuteThread to false by themself,
     * or until StartThread starts a new thread in its place.
     */
    public void run()
    {
        // The first callback comes at once and then one every mSleepTime ms. With 100 ms that is
        // roughly at 0, 100 and 200 ms. The sleep time is reread each pass, so SetSleep takes
        // effect on the next pass.
        while(mExecuteThread && mThread == Thread.currentThread())
        {
            mCallback.TimeNotificationCallback(mTimerCode);
            try
            {
                Thread.sleep(mSleepTime);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }

}
