package com.selbelor.utilities.rectangle;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.media.AudioManager;
import com.selbelor.utilities.media.IAudioManagerCallbackforButtons;

/**
 * Touch hit area whose edges are inclusive on all four sides. It is registered as the audio
 * callback so it can play the click sample.
 */
public class Rectangle 
implements IAudioManagerCallbackforButtons
{    
    /** These value will change according to X and Y direction. */
    private int     x ,y , bottom , right;

    private int     mScreenWidth , mScreenHeight;

    /** Object will be registered to get the call back */
    public IRectSelectedNotificationImpl mCallback = null;

    /** Button number will be passed to identify the button. */
    int mButtonNumber = 0;

    /**
     * Each Rectangle requests the button audio manager at construction, passing itself as the
     * callback.
     */
    AudioManager mAudioManager = AudioManager.getInstanceForButtons(this);

    /**
     * Constructor
     * x , y , right , bottom of rectangle can be passed for rectangle
     * creation. If ispercentage=true then x,y,right, and bottom will be calculated in percentage
     * @param aX
     * @param aY
     * @param aRight
     * @param aBottom
     * @param ispercentage if true then x,y,right, and bottom will be calculated as per percentage
     */
    public Rectangle(int aX , int aY ,   int aRight , int aBottom , boolean ispercentage)
    {
        // Percentages in this constructor are taken of the midlet's screen size.
        mScreenWidth  = MMITMainMidlet.GetScreenWidth();
        mScreenHeight = MMITMainMidlet.GetScreenHeight();

        if(ispercentage)
        {
            // Multiply before dividing so small percentages survive integer truncation. With a 240
            // px width, aX = 10 gives 2400 / 100 = 24; dividing first would give 0.
            this.x      = (mScreenWidth * aX) / 100;
            this.y      = (mScreenHeight * aY) / 100;
            this.right  = (mScreenWidth * aRight ) / 100;
            this.bottom = (mScreenHeight * aBottom) / 100;
        }
        else
        {
            this.x      = aX;
            this.y      = aY;
            this.right  = aRight;
            this.bottom = aBottom;
        }
    }

    /**
     * Constructor
     * If aCallback object of type IRectSelectedNotificationImpl will be passed
     * then it will be responded back on successfull pointerpressed event.
     * @param aX
     * @param aY
     * @param aRight
     * @param aBottom
     * @param aCallback   Will be called back in "RectSelectedNotification" on successful pointerpressed event
     */
    public Rectangle(int aX , int aY,   int aRight , int aBottom , boolean ispercentage , 
                        int aScreenWidth , int aScreenHeight,
                        IRectSelectedNotificationImpl aCallback ,int aButtonNumber)
    {
        // Here percentages are taken of the width and height passed in, not the midlet's screen
        // size.
        mScreenWidth  = aScreenWidth;
        mScreenHeight = aScreenHeight;

        mCallback     = aCallback;

        mButtonNumber = aButtonNumber;

        if(ispercentage)
        {
            this.x      = (mScreenWidth * aX) / 100;
            this.y      = (mScreenHeight * aY) / 100;
            this.right  = (mScreenWidth * aRight ) / 100;
            this.bottom = (mScreenHeight * aBottom) / 100;
        }
        else
        {
            this.x      = aX;
            this.y      = aY;
            this.right  = aRight;
            this.bottom = aBottom;
        }
    }

    /**
     * This function is used to handle touch. If x and y coordinate fall in rectangle bound then
     * it will send a notification "RectSelectedNotification" to client as a implementation of callback     
     * @param aX
     * @param aY
     * @return If touch is at client accepted then return true.
     */
    public boolean PointerPressed(int aX , int aY)
    {
        if(contains(aX, aY))
        {
           // Without a callback, a hit inside the area still returns false, so the touch is not
           // consumed.
           if(mCallback != null)
           {
               if(ButtonClass.mSoundOnStatus)
               {
                   // Any playing sound is stopped before the click plays, and the click starts
                   // before the callback runs.
                   mAudioManager.stopAll();
                   mAudioManager.playSample("click.amr", false, 1000);
               }
               mCallback.RectSelectedNotification(mButtonNumber);
               return true;
           }

        }
        else
        {
            return false;
        }
        return false;
    }

    public void AudioManagerCompleted(int aPlayerNumber)
    {

    }

    /**
     * Same hit and return rules as PointerPressed, but no click sound.
     */
    public boolean PointerPressedWithoutSound(int aX , int aY)
    {
        if(contains(aX, aY))
        {
           if(mCallback != null)
           {
               mCallback.RectSelectedNotification(mButtonNumber);
               return true;
           }

        }
        else
        {
            return false;

        }
        return false;
    }

    /**
     * If x1 , and y1 exists in rectangle then it will return true . Otherwise
     * it will return false.
     * @param x1
     * @param y1
     * @return True if exists in rectangle
     */
    public boolean contains(int x1, int y1)
    {
        boolean ret = false;
        // Right and bottom count as inside. With x = 10 and right = 20, the area spans 11 columns.
        if ((x1 >= x) && (x1 <= right) && (y1 >= y) && ( y1 <= bottom))
        {
            ret = true;
        }
        return ret;
    }

    public int GetX()
    {
        return x;
    }

    public int GetY()
    {
        return y;
    }


    public int GetX1()
    {
        return right;
    }

    public int GetY1()
    {
        return bottom;
    }
}
