/*
 * Shows a progress bar while a background thread downloads the text at URL, then decides what the
 * callback receives. Text longer than four characters goes through the disclaimer if it starts
 * with "MMIT" or URL does not end in "txt". Any other downloaded text yields the fixed string
 * "MMIT_v602_0_". The disclaimer appears until the user accepts it once. Failures and timeouts
 * raise alerts whose Exit paths report "0", while Retry starts a new download. mAttempt numbers
 * downloads so that one overtaken by Retry or Exit is ignored.
 */
package com.selbelor.utilities.canvas;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.tools.FileHandler;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * <h1>File : LoadingScreen.java</h1>
 * <h2>Description :</h2>
 * 
 * <p>
 * For downloading file from server it provides bar. For drawing purpose I am
 * using green and red images.
 * </p>
 */

public class LoadingScreen extends GameCanvas {
	ProgressBarHandler handler = new ProgressBarHandler();
	/**
	 * URL is static and never assigned in this class, so every instance downloads from the same
	 * address.
	 */
	public static String URL = "http://vendor.example/promo/j2me/block/TalkingCatMadamEngish.txt";
	public static int mStartAdsResponse = 1, mMiddleAdsResponse = 0,
			mEndAdsProResponse = 1;
	boolean mHandlerNextScreen = false, mHandleDrawThread = false,
			mShowingAds = false;
	public static int mExitAdsProvider = 0;
	private ILoadingScreenCallback mCallback;
	boolean ExecuteCode = false, mIsErrorShowing = false;
	int mAttempt = 0;

	/**
	 * <p>
	 * Constructor creates LoadingScreen object.
	 * </p>
	 * 
	 * @param aCallback: callback of ILoadingScreenCallback
	 */
	public LoadingScreen(ILoadingScreenCallback aCallback) {
		super(true);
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
		// This number is compared with mAttempt after the download; Retry and Exit both raise
		// mAttempt, which makes this attempt stale.
		int attempt = ++mAttempt;
		StreamConnection connection = null;
		InputStream in = null;
		StringBuffer buffer = new StringBuffer();
		try {
			connection = (StreamConnection) Connector.open(URL);
			in = connection.openInputStream();
			int ch;
			while ((ch = in.read()) != -1) {
				// Line feeds (byte 10) are dropped, and every other byte is appended as one char
				// without any decoding.
				if (ch != 10) {
					buffer.append((char) ch);
				}
			}
		} catch (IOException error) {
			ShowError();
		} catch (SecurityException error) {
			// ExecuteCode is cleared so the short-data branch below does not also report to the
			// callback; both buttons of this alert report "0".
			ExecuteCode = false;
			ShowAlert.ShowAlert("Error",
					"Internet Connection required for free file", "Exit", null,
					new IAlertCallback() {
						public void Ok() {
							mCallback.LoadingCanvasCallback("0");
						}

						public void Cancel() {
							mCallback.LoadingCanvasCallback("0");
						}
					});
		} catch (Throwable e) {
			System.out.println(e.toString());
			System.out.println("Finally Executed1");
		} finally {
			System.out.println("Finally Executed");
			CloseConnection(in, connection);
		}
		if (attempt != mAttempt) {
			// Retry has started a later attempt, or Exit has ended this one
			return;
		}

		String str = buffer.toString();
		mHandlerNextScreen = true;
		mShowingAds = true;
		System.out.println("Received Data" + str);
		// For example, "MMIT1234" (8 characters) goes to the disclaimer, and "hello" from a .txt
		// URL yields the fixed string. An empty buffer after an I/O error skips both, because
		// ShowError cleared ExecuteCode.
		if (str.length() > 4) {
			// data from a .txt source is only accepted when it starts with "MMIT"
			if (str.substring(0, 4).compareTo("MMIT") == 0
					|| !URL.substring(URL.length() - 3, URL.length()).equals("txt")) {
				handler.StopProgressBar();
				HandleDisclaimer(str);
			} else {
				mCallback.LoadingCanvasCallback("MMIT_v602_0_");
			}
		} else {
			// ExecuteCode is still true after a completed download or an unexpected Throwable, so
			// those short results get the fixed string; after an error alert it is false.
			if (ExecuteCode) {
				mCallback.LoadingCanvasCallback("MMIT_v602_0_");
			}
		}
	}

	/**
	 * Closes what a download opened, either of which may be null.
	 */
	static void CloseConnection(InputStream aIn, StreamConnection aConnection) {
		// HttpConnectionHandler uses this too; IOExceptions from closing are ignored so cleanup
		// does not replace the download's own outcome.
		try {
			if (aIn != null) {
				aIn.close();
			}
			if (aConnection != null) {
				aConnection.close();
			}
		} catch (IOException error) {
		}
	}

	/**
	 * It handles disclaimer part, user will show disclaimer text that means
	 * application may contain ads.
	 * 
	 * @param aData data received from server.
	 */
	void HandleDisclaimer(final String aData) {
		// Only a stored "1" skips the form and passes the data on at once; any other stored value
		// shows it.
		String response = FileHandler.ReadData("disclaimer1.txt", "0");
		if (response.compareTo("1") == 0) {
			mCallback.LoadingCanvasCallback(aData);
		} else {
			String data = "This application may contain third party advertisements and links "
					+ "to third party wap pages. The Developer does not make any"
					+ " representation as to the accuracy or suitability of any of "
					+ "the information contained in those advertisements or wap sites "
					+ "and does not accept  any responsibility or liability for the conduct "
					+ "or content of those advertisements and wap pages and  the offerings"
					+ " made by the third parties.For any other query please contact on"
					+ " below mail id.\nsupport@vendor.example";
			ShowAlert.ShowForm("Disclaimer", data, "Ok", "Exit",
					"Privacy Policy", new CommandListener() {

						public void commandAction(Command c, Displayable d) {
							// Buttons are told apart by their labels. Ok stores "1" so later runs
							// skip the form, Privacy Policy opens a page without calling back, and
							// any other button reports "0".
							if (c.getLabel().compareTo("Ok") == 0) {
								FileHandler.WriteData("disclaimer1.txt", "1");
								mCallback.LoadingCanvasCallback(aData);
							} else if (c.getLabel().compareTo("Privacy Policy") == 0) {
								MMITMainMidlet.LaunchBrowser("http://www.vendor.example/privacypolicy.html");
							} else {
								mCallback.LoadingCanvasCallback("0");
							}
						}
					});
		}
	}

	protected void showNotify() {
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
		// 40000 is compared with the progress bar's elapsed time; mIsErrorShowing allows one alert
		// until Retry clears it and zeroes that time.
		if (handler.mTotalTimeUsed > 40000 && !mIsErrorShowing) {
			mIsErrorShowing = true;
			ShowError();
		}
		if (handler.IsProgressBarRunning()) {
			handler.paint(g);
		}
	}

	void ShowError() {
		ExecuteCode = false;
		ShowAlert.ShowAlert("Error",
				"Unable to connect. Please try again...", "Retry", "Exit",
				new IAlertCallback() {
					public void Ok() {
						mIsErrorShowing = false;
						handler.mTotalTimeUsed = 0;
						ExecuteCode = false;
						MMITMainMidlet.GetDisplay().setCurrent(
								LoadingScreen.this);
						// Retry reruns the blocking download on a new thread after a one-second
						// pause, while Exit raises mAttempt so that a download still in progress
						// is discarded when it returns.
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
