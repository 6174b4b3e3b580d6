package com.selbelor.utilities.canvas;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * <h1>File : AboutProductCanvas.java</h1>
 * <h2>Description :</h2>
 * 
 * <p>
 * AboutProductCanvas class is use for displaing about product help by
 * user.
 * </p>
 */
public class AboutProductCanvas extends Canvas {

	Image mImage;
	ButtonClass mButtonExit;
	final int BUTTON_ID_EXIT=1;
	int mWidthOfScreen,mHeightOfScreen;
	Displayable mBackView;
	
	
	/**
	 * Any key, not only a back key, returns to the back view.
	 */
	protected void keyPressed (int keyCode){
		MMITMainMidlet.GetDisplay().setCurrent(mBackView);
	}
	
	protected void pointerPressed(int x,int y){
		// A press on the exit button only repaints to show its state. Presses elsewhere go to
		// Canvas.
		if(mButtonExit.IsButtonPointerPressed(x,y)){
			repaint();
		}else{
			super.pointerPressed(x,y);
		}
	}
	
	public void SetXYPositionOfButton(int x,int y){
		this.mButtonExit.SetCordinates(x,y);
	}
	
	/**
	 * <p>
	 * Constructor create AboutProductCanvas object
	 * </p>
	 * 
	 * @param aImage image of about product
	 * @param aButtonNormal normal image of exit button
	 * @param aButtonPressed Pressed image of exit button to show when exit is clicked
	 * @param aBackView Back view to show when exit button is clicked by user
	 */
	public AboutProductCanvas(String aImage,String aButtonNormal,String aButtonPressed, Displayable aBackView){
		setFullScreenMode(true);
		mWidthOfScreen=MMITMainMidlet.GetScreenWidth();
		mHeightOfScreen=MMITMainMidlet.GetScreenHeight();
		mBackView=aBackView;
		try{
			mImage=MMITMainMidlet.loadImage(aImage);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// This x is provisional, e.g. 240 - 240*19/100 = 195. It is replaced once the button image
		// width is known.
		int xcordinate=mWidthOfScreen-(mWidthOfScreen * 19 / 100);
		int ycordinate=10;
		mButtonExit=new ButtonClass(aButtonNormal,aButtonPressed,xcordinate,ycordinate,BUTTON_ID_EXIT,new IButtonInterface(){
			public void ButtonClickNotification(int aButtonId){
				repaint();
				MMITMainMidlet.GetDisplay().setCurrent(mBackView);
			}
		});
		// The button sits 5 pixels in from the right edge and 5 from the top.
		mButtonExit.SetCordinates(mWidthOfScreen-(mButtonExit.GetWidthOfImage()+5),5);
		MMITMainMidlet.SetBackCommand(this,new IExitNotifierInterface() {
			
			public void Exit() {
				MMITMainMidlet.GetDisplay().setCurrent(aBackView);
				
			}
		});
	}
	
	public void paint(Graphics g){
		g.drawImage(mImage, 0, 0,0);
		// The exit button is drawn only when the device has no hardware back key.
		if(!MMITMainMidlet.IsHardwareBackKeySupported()){
			mButtonExit.DrawButtons(g);
		}
	}
}
