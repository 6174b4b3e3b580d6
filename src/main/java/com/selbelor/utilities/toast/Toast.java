package com.selbelor.utilities.toast;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.tools.ImageScalingHandler;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows one half of the toast image at a time, alternating between halves. The shared static
 * mShowImg being non-null is what paint and the touch checks treat as shown.
 */
public class Toast implements Runnable
{

        /** Toast image passed in, scaled to the screen size if needed. */
        Image   mToastImage1  = null;

        /** image to be displayed. This will be holding the Toast image while it is shown */
        public static Image   mShowImg = null;

        Thread    mThread = null;

        Thread    mThread1 = null;

        /** callback for connectivity with main class */
        IToastNotifier mCallback;

        /**
         * Flag for the toast thread execution.
         */
        boolean     mIsExecuteThread = false;


       /**
        * Determining the x Cordinate.
        * The toast is centered horizontally.*/
        int mXCordinate = 0;

       /**
        * determining the y cordinate
        **/
        int mYCordinate = 0;

        /**
         * Screen width
         * @see GetScreenWidth()
         */
        int mScreenWidth;

        /**
         * Screen Height
         * @see GetScreenHeight()
         */
        int mScreenHeight;

        /**
         * Toast is develop. It use to display 2 half type image. If true, it will
         * display the upper half. If false than it will display the lower half
         */
        boolean     mShowUpper = true;

        /**
         * The canvas on which image are going to be displayed.
         */
        Canvas mCanvas = null;

        /**
         * Toast showing counter.
         */
        int mToastShowCounter = 0;

        /**
         * Constructor
         * @param aToastImg1
         * @param aXcordinate
         * @param aYCordinate
         * @param aCallback
         * @param aCanvas
         */
        public Toast( Image aToastImg1 , int aXcordinate , int aYCordinate ,
                      IToastNotifier aCallback , Canvas aCanvas)
        {
            mToastImage1  = aToastImg1;

            // Scaling applies only to 640 and 320 px screen heights. At 640 the width is checked
            // and the image becomes 300x120; at 320 the height is checked and it becomes 200x80.
            // Other heights keep the image's own size.
            if(MMITMainMidlet.GetScreenHeight() == 640)
            {
                if(mToastImage1.getWidth() != 300)
                {
                    mToastImage1 = ImageScalingHandler.scaleImage(mToastImage1 , 300 , 120);
                }
            }

            if(MMITMainMidlet.GetScreenHeight() == 320)
            {
                if(mToastImage1.getHeight() != 80)
                {
                    mToastImage1 = ImageScalingHandler.scaleImage(mToastImage1 , 200 , 80);
                }
            }

            mCanvas  = aCanvas;

            mScreenHeight = MMITMainMidlet.GetScreenHeight();
            mScreenWidth  = MMITMainMidlet.GetScreenWidth();

            mCallback = aCallback;

            mShowImg  = mToastImage1;

            // Centred horizontally. On a 360 px screen a 300 px image starts at 30; an image wider
            // than the screen gives a negative X.
            mXCordinate = (mScreenWidth - mShowImg.getWidth())/2;
            mYCordinate = aYCordinate;
        }

        /**
         * This function is use to set the y cordinate
         * @param aYcordinate
         */
        public void SetToastYCordinate(int aYcordinate)
        {
            mYCordinate = aYcordinate;
        }

        /**
         * Getting Toast Canvas
         * @return
         */
        public Canvas GetToastCanvas()
        {
            return mCanvas;
        }

       /**
        * Whenever we have to show taost image, just call Show function of it.
        * It will show the upper half of  mShowImg. There is one thread running in background
        * which toggles "mShowUpper" every three seconds, thus causing the
        * paint function to alternate between the halves of the image, and then stops the toast.
        */
        public void Show()
        {
            // StopToast clears mThread1, so a loop from an earlier Show sees it is no longer the
            // current thread and exits.
            StopToast();

            mIsExecuteThread = true;            

            // The image has to be restored here because StopToast just set mShowImg to null.
            mShowImg  = mToastImage1;

            if(mThread1 != null)
            {
                mIsExecuteThread = false;
                mThread1 = null;
            }

            mIsExecuteThread = true;

            mToastShowCounter = 0;

            mThread1 = new Thread(new Runnable()
            {
               public void run()
               {
                   // The loop ends when Show or StopToast replaces or clears mThread1. Otherwise
                   // the counter runs 0 to 3 with a 3 s sleep each, about 12 s of toggling, and at
                   // 4 the toast stops.
                   while(mThread1 == Thread.currentThread() && mToastShowCounter <= 4)
                   {
                       if(mToastShowCounter != 4)
                       {
                           if(mShowUpper)
                           {
                               mShowUpper = false;
                           }
                           else
                           {
                               mShowUpper = true;
                           }

                           if(mShowImg != null)
                           mCanvas.repaint();
                            
                           try
                           {
                               // The counter advances before the sleep, so an interrupted sleep
                               // still moves toward the end.
                               mToastShowCounter++;
                               Thread.sleep(3000);
                           }
                           catch(InterruptedException ex)
                           {
                               ex.printStackTrace();
                           }
                           continue;
                       }

                       // The toast is stopped only if a callback is set and the image is still
                       // shown; otherwise the loop just exits.
                       if(mCallback != null)
                       {
                           if(mShowImg != null)
                           {
                               StopToast();
                               mCanvas.repaint();
                           }
                       }
                       break;
                   }
               }
            });
            mThread1.start();
        }

        /**
         * Before showing new image, thread need to be stoped.
         * If any case you want to stop the display, then call this function.
         * "mThread" and "mThread1" is responsible for thread running.
         */
        public void StopToast()
        {
            mIsExecuteThread = false;
            mShowImg = null;
            mThread = null;
            mThread1 = null;
            // Repaint so the cleared toast disappears. The canvas can be null.
            if(mCanvas != null)
            {
                mCanvas.repaint();
            }
        }

        /**
         * Paint function draw Image on screen on the exact x and y
         * cordinate. It calculate the height and adjust.
         * @param g
         */
        public void paint(Graphics g)
        {
            if(mShowImg != null)
            {
                // The clip covers only the top half of the image height. With a 120 px image the
                // clip is 60 rows, and the lower half is drawn 60 px higher so it falls inside the
                // same clip.
                g.setClip(mXCordinate, mYCordinate, mShowImg.getWidth(), mShowImg.getHeight()/2);

                if(mShowUpper)
                {
                    g.drawImage(mShowImg, mXCordinate, mYCordinate , 0);
                }
                else
                {
                    g.drawImage(mShowImg, mXCordinate, mYCordinate - mShowImg.getHeight()/2,
                            0);
                }

                // Restore the full-screen clip for later painting.
                g.setClip(0, 0, mScreenWidth, mScreenHeight);
            }
        }

        /**
         * In case toast is shown then, if user click on toast image
         * then notification will be passed to main class through callback.
         * @param x
         * @param y
         */
        public boolean pointerPressed(int x , int y)
        {
            // user click on image is handled in this.
            if(mShowImg != null)
            {
                // Only the visible half-height counts as the hit area, with inclusive edges.
                if(contains(x, y, (mXCordinate + mShowImg.getWidth()),(mYCordinate + mShowImg.getHeight()/2)))
                {
                    mCallback.ToastSelected();
                    return true;
                }
            }

            return false;
        }

        /**
         * Notification if user click on toast link.
         * @param x
         * @param y
         * @return
         */
        public boolean IsClickURL(int x , int y)
        {
            // user click on image is handled in this.
            if(mShowImg != null)
            {
                // Same hit test as pointerPressed, but no notification is sent.
                if(contains(x, y, (mXCordinate + mShowImg.getWidth()),(mYCordinate + mShowImg.getHeight()/2)))
                {
                   return true;
                }
            }

            return false;
        }

        /**
         * Checking whether click on x,y cordinate lies in the rectangle or not.
         * @param x
         * @param y
         * @param right  right edge of the rectangle
         * @param bottom bottom edge of the rectangle
         * @return
         */
        public boolean contains(int x, int y, int right , int bottom)
        {
            boolean ret = false;
            if ((x >= mXCordinate) && (x <= right) && (y >= mYCordinate) && ( y <= bottom))
            {
                ret = true;
            }

            return ret;
        }

    
    /**
     * Hides the toast about 10 s after start. This runs only when a thread is started with this
     * Toast as its target.
     */
    public void run()
    {
        try
        {
            Thread.sleep(10000);
        }
        catch(InterruptedException ex)
        {
            ex.printStackTrace();
        }

        StopToast();
    }

}
