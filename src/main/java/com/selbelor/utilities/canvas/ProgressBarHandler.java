/*
 * Draws six circle images centred on a dark screen, with one red circle stepping across green
 * ones. StartProgressBar loads the images, using a larger set when either screen side is 640. It
 * then lays out x positions and starts a thread that advances the red index every 150 ms and
 * repaints. The host canvas must call paint, and StopProgressBar ends the loop.
 */
package com.selbelor.utilities.canvas;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ProgressBarHandler implements Runnable {
	Thread mThread;
	Canvas mCanvas;
	Image mGreenCircle, mRedCircle;
	int mCircleHeight, mTotalCircle = 6, mMargin = 10, mCircleCounter;
	boolean mExecuteThread = false;
	int mXcordinate[] = new int[10], mYCordinate;
	public int mTotalTimeUsed = 0;

	public void StartProgressBar(Canvas aCanvas) {
		mCanvas = aCanvas;
		if (MMITMainMidlet.GetScreenHeight() == 640
				|| MMITMainMidlet.GetScreenWidth() == 640) {
			mGreenCircle = MMITMainMidlet.loadImage("progress/green360.png");
			mRedCircle = MMITMainMidlet.loadImage("progress/red360.png");
		} else {
			mGreenCircle = MMITMainMidlet.loadImage("progress/green.png");
			mRedCircle = MMITMainMidlet.loadImage("progress/red.png");
		}
		mCircleHeight = mRedCircle.getHeight();
		mExecuteThread = true;
		mThread = new Thread(this);
		mThread.start();
		mCircleCounter = 0;
		// Circle height also serves as width. For example, 20-pixel circles span 6*20+5*10=170
		// pixels, start at (screenWidth-170)/2, and step 30 to the right.
		int totalcirclewidth = mTotalCircle * mCircleHeight;
		totalcirclewidth += (mTotalCircle - 1) * mMargin;
		int xcordi = (MMITMainMidlet.GetScreenWidth() - totalcirclewidth) / 2;
		mYCordinate = (MMITMainMidlet.GetScreenHeight() - mCircleHeight) / 2;
		for (int ind = 0; ind < mTotalCircle; ind++) {
			mXcordinate[ind] = xcordi;
			xcordi += mCircleHeight + mMargin;
		}
	}

	public void StopProgressBar() {
		mExecuteThread = false;
		mRedCircle = null;
		mGreenCircle = null;
		System.gc();
		mCanvas.repaint();
	}

	public boolean IsProgressBarRunning() {
		return mExecuteThread;
	}

	public void paint(Graphics g) {
		g.setColor(0x040404);
		 g.fillRect(0, 0, MMITMainMidlet.GetScreenWidth(),
		 MMITMainMidlet.GetScreenHeight());
		for (int ind = 0; ind < mTotalCircle; ind++) {
			g.drawImage(mGreenCircle, mXcordinate[ind], mYCordinate, 0);
			// Red goes at index mCircleCounter after the greens, so it covers one of them.
			g.drawImage(mRedCircle, mXcordinate[mCircleCounter], mYCordinate, 0);
		}
	}

	public void run() {
		while (mExecuteThread) {
			mCircleCounter++;
			if (mCircleCounter == mTotalCircle) {
				mCircleCounter = 0;
			}
			mCanvas.repaint();
			try {
				// Adds 150 per cycle instead of measuring elapsed time.
				mTotalTimeUsed += 150;
				Thread.sleep(150);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}
}
