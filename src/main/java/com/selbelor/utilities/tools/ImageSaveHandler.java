/*
 * Saves an Image as a BMP file in the device photos directory on a background thread, showing a
 * progress alert while it writes and an error alert if it fails. The constructor stores the
 * display and the view and publishes itself in the static mHandler, which the worker thread and
 * updateProgressText use, so an instance must exist before any save. After each save attempt with
 * a non-empty name, a timer hides the progress alert 1.6 seconds later.
 */
package com.selbelor.utilities.tools;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class ImageSaveHandler
{
    private Alert progress = new Alert("Saving", "Saving image", null,
            AlertType.INFO);
    private Alert error = new Alert("Error!", "Error happened.", null,
            AlertType.ERROR);
    Display mDisplay;
    Displayable mView;

    /**
     * Set by the most recent constructor call; the worker thread and updateProgressText go through
     * this reference, so with several instances the newest one shows every alert.
     */
    public static ImageSaveHandler mHandler;

    public ImageSaveHandler(Display aDisplay ,Displayable aView)
    {
        mDisplay = aDisplay;
        mView = aView;
        mHandler = this;
    }
    
    /**
     * The name gets ".bmp" appended and is joined to the fileconn.dir.photos system property, so
     * "pic" becomes that directory URL plus "pic.bmp". An empty name shows an error and opens
     * nothing.
     */
    public void saveImageToFile(final String filename,final Image image)
    {
        new Thread()
        {
            public void run()
            {
                if (filename.length() > 0)
                {
                    FileConnection con = null;
                    OutputStream out = null;

                    try
                    {
                        con = (FileConnection) Connector.open(System.getProperty("fileconn.dir.photos")
                                + filename+".bmp");

                        if (con != null)
                        {
                            showProgressAlert();
                            updateProgressText("Saving...");

                            // create() is only reached on a file that does not exist, so an
                            // existing file is deleted first and the new BMP replaces it entirely.
                            if (con.exists())
                            {
                                con.delete();
                            }

                            con.create();
                            out = con.openOutputStream();

                            BMPEncoder enc = new BMPEncoder(image);
                            enc.writeImageToFile(out);

                            updateProgressText("Image saved");
                        }
                    }
                    catch (Exception e)
                    {
                        ImageSaveHandler.mHandler.showError("Unable to save.");
                    }
                    finally
                    {
                        // Both the stream and the connection are closed even after a failure;
                        // errors while closing are ignored.
                        try
                        {
                            if (out != null)
                            {
                                out.close();
                            }

                            if (con != null)
                            {
                                con.close();
                            }
                        }
                        catch (IOException io)
                        {                          
                        }
                    }
                    // This timer also runs after a failed save; hideProgressAlert switches views
                    // only while the progress alert is shown, so an error alert is left alone.
                    final Timer timer = new Timer();

                    TimerTask closeDialog = new TimerTask()
                    {
                        public void run()
                        {
                            // Cancelling the timer inside its only task ends the timer thread
                            // after this single run.
                            timer.cancel();
                            ImageSaveHandler.mHandler.hideProgressAlert();
                        }
                    };
                    timer.schedule(closeDialog, 1600);                                        
                }
                else
                {
                    ImageSaveHandler.mHandler.showError("Please give filename.");
                }
            }
        }.start();
    }

    
    /**
     * Null text is ignored; the alert that changes belongs to mHandler, not to any particular
     * caller.
     */
    public static synchronized void updateProgressText(String newtext)
    {
        if (newtext != null)
            mHandler.progress.setString(newtext);       
    }

    public void showProgressAlert()
    {
        mDisplay.setCurrent(progress);
    }

    public void showError(String errorMessage)
    {
        error.setString(errorMessage);
        // Once the error alert is dismissed or times out, the display returns to mView.
        mDisplay.setCurrent(error, mView);
    }

    public void hideProgressAlert()
    {
        if (progress.isShown())
        {
            mDisplay.setCurrent(mView);
        }
    } 
}
