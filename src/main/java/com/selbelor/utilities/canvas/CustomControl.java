/*
 * Holds one image with a top-left position for drawing onto a Graphics; SetXY can move it later,
 * and ClearControl drops the image.
 */
package com.selbelor.utilities.canvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CustomControl {

	int mXCordinate,mYCordinate;
	Image mImage;
	
	public void SetControl(Image aImage, int axCordinate, int aYcordinate){
		mImage=aImage;
		mXCordinate=axCordinate;
		mYCordinate=aYcordinate;
	}
	
	public void DrawControl(Graphics g){
		g.drawImage(mImage,mXCordinate,mYCordinate,0);
	}
	
	public void ClearControl(){
		mImage=null;
		System.gc();
	}
	
	/**
	 * Requires an image set through SetControl and no ClearControl since.
	 */
	public int getHeight(){
		return mImage.getHeight();
	}
	
	public int getXCordinate(){
		return mXCordinate;
	}
	
	public int getYCordinate(){
		return mYCordinate;
	}

	public int getWidth() {
		return mImage.getWidth();
	}
	public void SetXY(int aXCordinate, int aYCordinate) {
		mXCordinate=aXCordinate;
		mYCordinate=aYCordinate;
	}
}
