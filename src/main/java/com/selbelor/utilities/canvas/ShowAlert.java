/*
 * Static helpers that put screens on the display returned by MMITMainMidlet.GetDisplay(). One
 * shows a text form with two or three commands for the caller's listener, one shows a help form
 * whose Back returns to a canvas, and two build alerts that turn the chosen command into
 * IAlertCallback.Ok or Cancel. The forms are made current before they are filled and again
 * afterwards.
 */
package com.selbelor.utilities.canvas;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class ShowAlert 
{
	/**
	 * Shows aData on a form with OK and CANCEL commands and, when aOtherCommand is non-null, a
	 * third ITEM command.
	 */
	public static void ShowForm(String aTitle , String aData , String aLeftButtonText , String aRightButtonText, String aOtherCommand , CommandListener aCommandListner)
	{
		Form form = new Form(aTitle);

		MMITMainMidlet.GetDisplay().setCurrent(form);

		StringItem text = new StringItem(""  , aData);	

		Command ok		= new Command(aLeftButtonText, Command.OK, 1);	
		Command cancel	= new Command(aRightButtonText, Command.CANCEL, 1);

		Command other=null;
		
		if(aOtherCommand!=null)
		{
			other	= new Command(aOtherCommand, Command.ITEM, 1);
		}

		form.append(text);

		form.addCommand(ok);
		form.addCommand(cancel);
		if(other!=null)
		{
			form.addCommand(other);
		}
		
		// The caller's listener gets all commands and has to tell them apart itself, for example
		// by label or command type.
		form.setCommandListener(aCommandListner);  
		
		MMITMainMidlet.GetDisplay().setCurrent(form);
	}

	public static void ShowHelp(String aTitle , String aData , final Canvas aBackCanvas)
	{
		Form form = new Form(aTitle);

		MMITMainMidlet.GetDisplay().setCurrent(form);

		StringItem text = new StringItem(""  , aData);	

		Command back		= new Command("Back", Command.BACK, 1);	
		
		
		form.append(text);

		form.addCommand(back);
		
		form.setCommandListener(new CommandListener()
		{

			// Back is the only command on this form, so any command returns to aBackCanvas.
			public void commandAction(Command c, Displayable d)
			{
				MMITMainMidlet.GetDisplay().setCurrent(aBackCanvas);
			}
		});  
		
		MMITMainMidlet.GetDisplay().setCurrent(form);
	}
	

	/**
	 * Yes/No alert. "Yes" calls Ok, and "No" or any other command calls Cancel.
	 */
	public static void ShowAlert(String aTitle , String aData , final IAlertCallback aCallback)      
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
		MMITMainMidlet.GetDisplay().setCurrent(success);
	}

	
	/**
	 * Lets the caller set the button labels. A null aRightButtonText gives an alert with one
	 * button.
	 */
	public static void ShowAlert(String aTitle , String aData ,final String aLeftButtonText , String aRightButtonText, final IAlertCallback aCallback)      
	{
		Alert success = new Alert(aTitle);
		success.setString(aData);
		success.addCommand(new Command(aLeftButtonText, Command.OK, 0));
		
		if(aRightButtonText!=null)
		{
			success.addCommand(new Command(aRightButtonText, Command.CANCEL, 0));	
		}
		
		success.setTimeout(Alert.FOREVER);
		success.setCommandListener(new CommandListener()
		{
			public void commandAction(Command c, Displayable d)
			{
				// Chooses by label: with "Retry" and "Quit", "Retry" calls Ok and "Quit" calls
				// Cancel. If both labels are equal, either one calls Ok.
				if(c.getLabel().equals(aLeftButtonText))
				{
					aCallback.Ok();
				}
				else
				{
					aCallback.Cancel();
				}
			}
		}); 
		MMITMainMidlet.GetDisplay().setCurrent(success);
	}
}
