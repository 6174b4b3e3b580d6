/*
 * Shows a progress bar while a background thread downloads the text at the static URL and passes
 * it to the callback. The first showNotify starts that thread, and paint draws the bar. A
 * Retry/Back alert appears once the bar's elapsed time passes 40000 or a download fails with an
 * I/O error, while a security failure reports "0". mAttempt numbers each download so that a result
 * overtaken by Retry or Back is dropped.
 */
package com.selbelor.utilities.canvas;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class HttpConnectionHandler extends GameCanvas {
	ProgressBarHandler handler = new ProgressBarHandler();
	public static String URL = "http://vendor.example/promo/j2me/block/TalkingCatMadamEngish.txt";
	public static int mStartAdsResponse = 1, mMiddleAdsResponse = 0,
			mEndAdsProResponse = 1;
	boolean mHandlerNextScreen = false, mHandleDrawThread = false,
			mShowingAds = false;
	public static int mExitAdsProvider = 0;
	private ILoadingScreenCallback mCallback;
	boolean ExecuteCode = false, mIsErrorShowing = false;
	int mAttempt = 0;

	public HttpConnectionHandler(String aUrl, ILoadingScreenCallback aCallback) {
		super(true);
		// URL is static, so this assignment changes it for every HttpConnectionHandler.
		URL = aUrl;
		mCallback = aCallback;
		setFullScreenMode(true);
	}

	void startProgressAndCheck() {
		handler.StartProgressBar(this);
		CheckAdsProviderFromServer1();
	}

	public void CheckAdsProviderFromServer1() {
		System.out.println("Check Ads Provider");
		ExecuteCode = true;
		// Each call takes a new number, and the check after the download compares it with mAttempt
		// to tell whether this download is still the current one.
		int attempt = ++mAttempt;
		StreamConnection connection = null;
		InputStream in = null;
		StringBuffer buffer = new StringBuffer();
		boolean dataStored = false;
		try {
			connection = (StreamConnection) Connector.open(URL);
			in = connection.openInputStream();
			int ch;
			while ((ch = in.read()) != -1) {
				// Byte 10 (line feed) is skipped, so "AB\nC" arrives as "ABC".
				if (ch != 10) {
					buffer.append((char) ch);
				}
			}
			// This is reached only when the stream ends without an exception, so only a complete
			// download is passed to the callback.
			dataStored = true;
		}catch (IOException error) {
			ShowError();
		} catch (SecurityException error) {
			mCallback.LoadingCanvasCallback("0");
		} catch (Throwable e) {
			System.out.println(e.toString());
			System.out.println("Finally Executed1");
		} finally {
			System.out.println("Finally Executed");
			LoadingScreen.CloseConnection(in, connection);
		}
		if (attempt != mAttempt) {
			// Retry has started a later attempt, or Back has ended this one
			return;
		}

		String str = buffer.toString();
		mHandlerNextScreen = true;
		mShowingAds = true;
		System.out.println("Received Data" + str);

		// After an I/O or security failure dataStored is false, and the alert or the "0" callback
		// has already handled that case.
		if (dataStored) {
			handler.StopProgressBar();
			mCallback.LoadingCanvasCallback(str);
		}
	}

	protected void showNotify() {
		// The flag keeps later showNotify calls, such as the one after Retry sets this screen
		// current, from starting a second download.
		if (!mHandleDrawThread) {
			mHandleDrawThread = true;
			Thread t = new Thread(new Runnable() {
				public void run() {
					startProgressAndCheck();
				}
			});
			t.start();
		}
	}

	public void paint(Graphics g) {
		// mIsErrorShowing limits this to one alert per timeout; Retry clears it and resets the
		// elapsed time.
		if(handler.mTotalTimeUsed>40000 && !mIsErrorShowing){
			mIsErrorShowing=true;
			ShowError();
		}
		if (handler.IsProgressBarRunning()) {
			handler.paint(g);
		}
	}

	void ShowError() {
		ExecuteCode=false;
		ShowAlert.ShowAlert("Connection Error",
						"Unable to connect. Please try again...", "Retry", "Back",
						new IAlertCallback() {
							public void Ok() {
								mIsErrorShowing=false;
								handler.mTotalTimeUsed=0;
								ExecuteCode = false;
								MMITMainMidlet.GetDisplay().setCurrent(
										HttpConnectionHandler.this);
								// The download blocks, so Retry runs it on a new thread after a
								// one-second pause rather than inside the alert callback.
								Thread t = new Thread(new Runnable() {
									public void run() {
										try {
											Thread.sleep(1000);
										} catch (InterruptedException ex) {
											ex.printStackTrace();
										}
										CheckAdsProviderFromServer1();
									}
								});
								t.start();
							}

							public void Cancel() {
								mAttempt++;
								mCallback.LoadingCanvasCallback("0");
							}
						});
	}
}
