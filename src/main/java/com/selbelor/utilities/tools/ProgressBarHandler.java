package com.selbelor.utilities.tools;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This can be used in case of loading big things, when you need to
 * let user know system is working or not. It shows a row of circles
 * with one highlighted circle moving along.
 */
public class ProgressBarHandler implements Runnable
{
    Thread      mThread;
    Canvas      mCanvas;
    Image       mGreenCircle;
    Image       mRedCircle;
    int         mCircleHeight;
    int         mTotalCircle  = 6;
    int         mMargin = 10;
    int         mCircleCounter;
    boolean     mExecuteThread = false;
    int[]       mXcordinate    = new int[10];
    int         mYCordinate;

    /**
     * Progress bar is shown. It will create the x cordinate of the different small circle.
     * Two image is need to display in draw function. It will keep one constant and other will move
     * if non selected color of circle is transparent. Then only it looks good.
     * @param aCanvas   calling canvas.
     */
    public void StartProgressBar(Canvas aCanvas)
    {
    	mCanvas       = aCanvas;
    	
	    if(  MMITMainMidlet.GetScreenHeight() != 640 && MMITMainMidlet.GetScreenWidth() != 640)
	    {
	    	mGreenCircle  = MMITMainMidlet.loadImage("progress/green.png");
	        mRedCircle    = MMITMainMidlet.loadImage("progress/red.png");
		}
		else
		{
			mGreenCircle  = MMITMainMidlet.loadImage("progress/green360.png");
	        mRedCircle    = MMITMainMidlet.loadImage("progress/red360.png");
						   
		}

        mCircleHeight = mRedCircle.getHeight();

        mExecuteThread = true;
        
        mThread = new Thread(this);
        mThread.start();

        mCircleCounter = 0;

        int totalcirclewidth = mTotalCircle * mCircleHeight;
        totalcirclewidth = totalcirclewidth + (mTotalCircle - 1) * mMargin;

        int xcordi         = (MMITMainMidlet.GetScreenWidth() - totalcirclewidth )/2;

        mYCordinate = (MMITMainMidlet.GetScreenHeight() - mCircleHeight)/2;

        for(int ind = 0; ind < mTotalCircle; ind++)
        {
            mXcordinate[ind] = xcordi;
            xcordi = xcordi + mCircleHeight + mMargin;
        }

    }

    /**
     * This function is used to stop the progress bar. It simply eleminate the object
     * and set the object mExecuteThread to false. Then Thread stop initself in run function.
     */
    public void StopProgressBar()
    {
        mExecuteThread = false;
        mRedCircle     = null;
        mGreenCircle   = null;
        System.gc();
        mCanvas.repaint();
    }

    /**
     * Progress bar is running or not.
     * @return mExecuteThread If progress bar is running or not.
     */
    public boolean IsProgressBarRunning()
    {
        return mExecuteThread;
    }

    /**
     * Control transfer top the canvas paint function.It just
     * draw the circle. It checks which one is selected and draw that.
     * @param g command object of current canvas
     */
    public void paint(Graphics g)
    {
        g.setColor(0x040404);
        g.fillRect(0, 0, MMITMainMidlet.GetScreenWidth(),
                   MMITMainMidlet.GetScreenHeight());

        for(int ind = 0; ind < mTotalCircle; ind++)
        {
            g.drawImage(mGreenCircle, mXcordinate[ind], mYCordinate ,
                0);

            g.drawImage(mRedCircle, mXcordinate[mCircleCounter], mYCordinate ,
                0);
        }
    }

    /**
     * This function is used to manage the displaying of circle. It just increase the counter
     * and check which should be the selected circle and call to canvas repaint
     * then control comes to paint and that will display accordingly.
     */
    public void run()
    {
        while(mExecuteThread)
        {

             System.out.println("h");
            mCircleCounter++;
            if(mCircleCounter == mTotalCircle)
            {
               mCircleCounter = 0;
            }

            mCanvas.repaint();

            try
            {
                Thread.sleep(150);
            }
            catch(InterruptedException ex)
            {
                ex.printStackTrace();
            }
        }
    }
}
