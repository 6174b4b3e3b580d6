/*
 * Shows a popup over a canvas: a background image centred on screen with a vertical column of
 * buttons centred inside it. showPopup loads the images and lays them out, and paint draws them
 * only while the popup is shown. pointerPressed passes taps to the buttons. Each button is built
 * with this dialog as its IButtonInterface, and ButtonClickNotification either closes the dialog
 * for the last button or hands the index to the callback. FreeDialog clears the buttons and
 * background and repaints the canvas.
 */
package com.selbelor.utilities.canvas;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PopupDialog implements IButtonInterface{

	private Vector mButtonVector=new Vector(5);
	private  CustomControl mBackground;
	private boolean mVisibleState=false;
	private int mIndex=0;
	private  Canvas mCanvas;
	private  IPopupButtonNotificationCallback iCallback;
	private  boolean mShowPopup=false;
	public PopupDialog(IPopupButtonNotificationCallback aCallback){
		iCallback=aCallback;
	}
	
	public void showPopup(Vector aButtonsImg, String aBackground,Canvas mView){
		mButtonVector.removeAllElements();
		mCanvas=mView;
		mShowPopup=true;
		mBackground=new CustomControl();
		System.out.println("Height "+aBackground);
		Image image= MMITMainMidlet.loadImage(aBackground);
		System.out.println("Height "+image.getHeight());
		mBackground.SetControl(image,0,0);
		
		//set background position
		int x,y;
		x=(MMITMainMidlet.GetScreenWidth()-mBackground.getWidth())/2;
		y=(MMITMainMidlet.GetScreenHeight()-mBackground.getHeight())/2;
		mBackground.SetXY(x,y);
		
		//setting position and initialyzing buttonclass for each button
		int bgy=(MMITMainMidlet.GetScreenHeight()-mBackground.getHeight())/2;
		for(int ind=0;ind<aButtonsImg.size();ind++){
			// Each entry is an image base name, so the two button images are name + ".png" and
			// name + "s.png". The loop index becomes the button's id, which is reported back on
			// click.
			ButtonClass button=new ButtonClass((String)aButtonsImg.elementAt(ind)+".png",(String)aButtonsImg.elementAt(ind)+"s.png",0,0,ind,this);
			mButtonVector.addElement(button);
		}
		int mMargin=10;
		//calculating total size for all buttons
		int buttonHeight=((ButtonClass)(mButtonVector.elementAt(0))).GetHeightOfImage();
		int totalbuttonsize= (buttonHeight)*mButtonVector.size();
		totalbuttonsize+=(mButtonVector.size()-1)*mMargin;
		// Example: with a 300-high background and three 40-high buttons, the total is
		// 3*40+2*10=140, so the first button starts (300-140)/2=80 below the background top.
		int ycordiforbutton=(mBackground.getHeight()-totalbuttonsize)/2;
		ycordiforbutton+=mBackground.getYCordinate();
		//calculating position for buttons in background
		int buttonx=(MMITMainMidlet.GetScreenWidth()-((ButtonClass)(mButtonVector.elementAt(0))).GetWidthOfImage())/2;
		for(int ind=0;ind<mButtonVector.size();ind++){
			final ButtonClass button=(ButtonClass)(mButtonVector.elementAt(ind));
			button.SetCordinates(buttonx, ycordiforbutton);
			ycordiforbutton+=mMargin+buttonHeight;
		}
	}
	
	public void paint(Graphics g){
		if(mShowPopup){
			//drawing background with its content
			mBackground.DrawControl(g);
			for(int ind=0;ind<mButtonVector.size();ind++){
				final ButtonClass button=(ButtonClass)(mButtonVector.elementAt(ind));
				button.DrawButtons(g);
			}
		}
	}
	
	public void FreeDialog(){
		for(int ind=0;ind<mButtonVector.size();ind++){
			final ButtonClass button=(ButtonClass)(mButtonVector.elementAt(ind));
			button.ClearButton();
		}
		mButtonVector.removeAllElements();
		// Must follow showPopup, because mBackground and mCanvas are only set there.
		mBackground.ClearControl();
		mShowPopup=false;
		mCanvas.repaint();
		System.gc();
		
	}
	
	public void ButtonClickNotification(int i) {
		mCanvas.repaint();
		// the last button closes the dialog
		if(i+1==mButtonVector.size()){
			FreeDialog();
			return;
		}
		// Any other index goes to the callback, and the dialog stays open.
		iCallback.popupButtonClicked(i);
	}
	
	public void pointerPressed(int x,int y){
		if(mShowPopup){
			for(int ind=0;ind<mButtonVector.size();ind++){
				ButtonClass button=(ButtonClass)(mButtonVector.elementAt(ind));
				// Stops at the first button whose IsButtonPointerPressed returns true, and
				// repaints only in that case.
				if(button.IsButtonPointerPressed(x, y)){
					mCanvas.repaint();
					return;
				}
			}
		}else
			return;

	}
	
	public boolean IsEnable(){
		if(mShowPopup)
			return true;
		else
			return false;
	}
}
