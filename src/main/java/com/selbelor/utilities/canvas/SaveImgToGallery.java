/*
 * A form that asks for a file name, checks it and hands the given image and name to
 * ImageSaveHandler, then returns to the screen it was opened from. Items 0 and 1 are the prompt
 * and the text field, and index 2 is kept for at most one error message, which each save attempt
 * removes and may put back. Commands are told apart by their label text, and Back asks for
 * confirmation through the static ShowAlert when a name has been typed. ShowAlert depends on the
 * static mDisplay, which the constructor sets.
 */
package com.selbelor.utilities.canvas;

import com.selbelor.utilities.tools.ImageSaveHandler;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class SaveImgToGallery extends Form implements CommandListener, ItemCommandListener
{
	/**
	 * Holds at most 10 characters; constraint 0 is TextField.ANY, so any character can be typed
	 * and only SaveFile's check rejects bad names.
	 */
	TextField tf=new TextField(null, "", 10, 0);
	StringItem mName , errorCode  , errorcode1;
	Command Back   , SAVE  , Resume , policy, CLEAR_COMMAND;
	Displayable mDisplayable;
	String mPlayerName ;
	boolean mToBeUpdated;
	/**
	 * Static so the static ShowAlert can switch screens; each new dialog overwrites it.
	 */
	public static Display mDisplay;
	Image 	mImage;
	MIDlet mMidlet;

	/**
	 * Ok runs when the alert's "Yes" command is chosen, Cancel for any other command.
	 */
	public interface ICallback
	{
		void Ok();
		void Cancel();
	}

	public SaveImgToGallery(Display aDisplay , Displayable aBackView , Image aImage , MIDlet aMidlet) 
	{
		super("File Save Dialog");

		mImage = aImage;

		mMidlet	= aMidlet;

		mDisplayable = aBackView; 
		
		mDisplay = aDisplay;

		StringItem stringItem = new StringItem("", "Privacy Policy", Item.HYPERLINK); 
	    Command selectCommand = new Command("Privacy Policy", Command.ITEM, 1); 
	    stringItem.setDefaultCommand(selectCommand); 
	    stringItem.setItemCommandListener(this);

		// Appended first so it sits at index 0 with the text field at index 1, which leaves index
		// 2 for an error line.
		mName	= new StringItem( "" , "Enter Name              ");
		append(mName); 
		append(tf); 
	 
		// Both messages are built once and appended only when needed, always as the third item.
		errorCode = new StringItem("Error", "File name must consist of only alphabets (a-z) and counting (0-9)"); 
		errorcode1 = new StringItem("Error", "Please enter file name.");  
		Back   = new Command("Back", Command.BACK, 0);
		policy = new Command("Privacy Policy", Command.ITEM, 0);
		SAVE   = new Command("Save", Command.ITEM, 0);
		
		// commandAction matches these by label, so a changed label must also be changed there.
		addCommand(policy);
		addCommand(Back);
		addCommand(SAVE);
		setCommandListener(this);
}

	public void commandAction(Command c, Displayable d)
	{
		if(c.getLabel().equals("Privacy Policy"))
		{
			try {
				mMidlet.platformRequest("http://www.appmaker.example/privacypolicy.html");
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		}
		else if (c.getLabel().equals("Save"))
		{
			SaveFile(false);
		}
			// Back with an empty field leaves at once; otherwise "Yes" runs SaveFile, which shows
			// this form again if the name fails, and "No" leaves without saving.
			if (c.getLabel().equals("Back")) 
			{
				mPlayerName = tf.getString();
				if(mPlayerName.length() > 0)
						ShowAlert("Note" , "Save image and exit?" , new ICallback() {public void Ok(){SaveFile(true);}
						public void Cancel(){ mDisplay.setCurrent(mDisplayable);  }});
				else
				{
					mDisplay.setCurrent(mDisplayable);	
				}
			}
	}

	public void commandAction(Command c, Item item) 
	{
	}

	/**
	 * Shows errorcode1 for an empty name and errorCode for a rejected one, and saves only when
	 * both checks pass.
	 */
	void SaveFile(boolean aCanvasStatus)
	{
		// Drops the previous error so that at most one message is visible.
		if (size() > 2)
			delete(2);	
		mPlayerName = tf.getString();
		String error 	= IsNameValid(mPlayerName);
		// Tested before IsNameValid's result, because an empty name passes that loop and returns
		// "done".
		if(mPlayerName.length() == 0 )
		{
			append(errorcode1);
			// Brings this form back even when the confirmation alert is on screen.
			mDisplay.setCurrent(this);
		}
		else if(error.compareTo("done") != 0)
		{
			append(errorCode);
			mDisplay.setCurrent(this);
		}
		else
		{ 
			ImageSaveHandler file = new ImageSaveHandler(mDisplay , mDisplayable);
			file.saveImageToFile(mPlayerName , mImage);

			mDisplay.setCurrent(mDisplayable);
		}
	}
	
	void CloseDialog()
	{
		mDisplay.setCurrent(this);	
	}
	
	/**
	 * Returns "done" when every character is an ASCII letter or digit, otherwise a message. For
	 * example, "Pic1" gives "done", and "my pic" stops at the space (code 32).
	 */
	String IsNameValid(String aName)
	{
		boolean iSValid = true;

		for(int ind = 0; ind < aName.length(); ind++)
		{
			int value = aName.charAt(ind);
			if(ind == 0)
				System.out.println(value);
			if ((value >= 97 && value <= 122) 
					|| (value >= 65 && value <= 90) 
					|| (value >= 48 && value <= 57))
			{ 
                continue; 
			}
			else
			{ 
               System.out.println(aName.charAt(ind) + value);
                iSValid = false;
                break; 
			}
		}

		if(iSValid) 
			return "done";
		else   
			return  "File name must contain" + " only" + " alphabets" + " (a-z)" + " and" + " counting (0-9)";
	}

	/**
	 * Rejects only codes 33 to 46, '!' through '.'. For example, "a.b" fails on '.' (46), while "a
	 * b" and "a_b" pass.
	 */
	String ValidateName(String aName)
	{	   
		String error = "done"; 

		for(int ind = 0; ind < aName.length(); ind++)
		{
			int ascii = aName.charAt(ind);

			if (ascii > 32 && ascii <= 46) 
			{	
				error = "Special characters are not allowed...";
				break;
			}	   
		}
		return error;
	}
	
	/**
	 * Shows a Yes/No alert that stays until a command is chosen and passes the choice to
	 * aCallback.
	 */
	public static void ShowAlert(String aTitle , String aData , final ICallback aCallback) 
	{ 
		Alert success = new Alert(aTitle); 
		success.setString(aData); 
		success.addCommand(new Command("Yes", Command.OK, 0));  
		success.addCommand(new Command("No", Command.CANCEL, 0));   
		
		success.setTimeout(Alert.FOREVER); 
		success.setCommandListener(new CommandListener() 
		{ 
			public void commandAction(Command c, Displayable d) 
			{ 
				if(c.getLabel().equals("Yes"))
				{
					aCallback.Ok();
				}
				else
				{
					aCallback.Cancel();
				}
			} 
		}); 
		mDisplay.setCurrent(success);        
	}
}
