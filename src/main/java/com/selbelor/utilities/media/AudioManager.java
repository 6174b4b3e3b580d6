/*
 * Plays packaged audio resources from "/res/" one at a time through MMAPI, using the static
 * mPlayer and mFileToPlay shared by every caller of the singleton. Each play method either rewinds
 * and restarts the current player when asked for the same file again, or stops it and builds a new
 * player through create, realize, prefetch, listener, volume and start. When playback ends,
 * playerUpdate passes mPlayerNumber to up to two callbacks registered through the getInstance
 * variants. The thread variants only move a play call off the caller's thread, and the
 * synchronized methods make those calls run one at a time.
 */
package com.selbelor.utilities.media;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Control;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Manages the playing of sounds on the device.
 * It is implemented as a singleton; only one sound plays at a time.
 */
public class AudioManager implements PlayerListener
{
	/**
	 * When false, the play methods still stop the current sound and record the file and number,
	 * but build no player and return null.
	 */
	public static boolean audioEnabled=true;
	private static final int MAX_PLAYERS = 1;
	/**
	 * loopSample adds players to looping, and stopPlayer removes a player from both vectors.
	 */
	private static Vector playing = new Vector();
	private static Vector looping = new Vector();

	// The instance of this singleton class
	private static AudioManager instance;
	/**
	 * Each getInstance variant replaces its callback, and the no-argument variants clear it, so
	 * the last caller decides who is notified.
	 */
	static IAudioManagerCallback mAudioManagerInterface=null;
	static IAudioManagerCallbackforButtons mAudioManagerInterfaceForButton = null;


	/**
	 * The number of the most recently started sound, reported to the callbacks at end of media.
	 */
	static int mPlayerNumber;
	static Player mPlayer = null;
	static String mFileToPlay = null;
	
	VolumeControl vc=null;

	static public AudioManager getInstance(IAudioManagerCallback aCallback)
	{
		mAudioManagerInterface = aCallback;

		if (instance == null)
		{
			instance = new AudioManager();
		}
		return instance;
	}
	
	static public AudioManager getInstanceForButtons(IAudioManagerCallbackforButtons aCallback)
	{
		mAudioManagerInterfaceForButton = aCallback;

		if (instance == null)
		{
			instance = new AudioManager();
		}
		return instance;
	}
	

	static public AudioManager getInstance()
	{
		mAudioManagerInterface = null;

		if (instance == null)
		{
			instance = new AudioManager();
		}
		return instance;
	}
	
	static public AudioManager getInstanceForButtons()
	{
		mAudioManagerInterfaceForButton = null;

		if (instance == null)
		{
			instance = new AudioManager();
		}
		return instance;
	}


	/**
	 * Plays the sound with the specified file name with looping on
	 * and keeps track of it as a looping sound.
	 */
	public Player loopSample(String filename)
	{
		// loop the sample...
		Player player=playSample(filename, true,1);
		// The player may be null if audio is disabled or creation failed, and it is still added.
		looping.addElement(player);
		return player;
	}

	
	/**
	 * Takes the first VolumeControl the player offers and sets it to 100, the top of the 0 to 100
	 * scale. It needs a realized mPlayer.
	 */
	public void SetPlayerVolume()
	{

		// Setting The Volume
		Control[] cs = mPlayer.getControls();

		// find the volume control associated with this player...
		for (int i = 0; cs != null && i < cs.length; i++)
		{
			if (cs[i] instanceof VolumeControl)
			{
				vc = (VolumeControl) cs[i];
				break;
			}
		}
		// adjust the volume...
		if(vc!=null)
		vc.setLevel(100);
		// end of volume adjustments...
	}
	
	public synchronized Player playSampleWavFile(String filename, boolean aIsLoopingOn ,int aPlayerNumber)
	{
		boolean execute=true;
		// For example, while "a.wav" has a live player, another request for "a.wav" only rewinds
		// to 0 and restarts, and "b.wav" builds a new player.
		if(mFileToPlay != null)
		{
			if(mFileToPlay.compareTo(filename)!=0 || mPlayer == null)
			{
				execute=true;
			}
			else
			{
				execute=false;
			}
		}
		if(execute)
		{
			stopAll();
			mFileToPlay = filename;
			mPlayerNumber = aPlayerNumber;
			if(audioEnabled)
			{
				InputStream stream = this.getClass().getResourceAsStream("/res/"+filename);
				try
				{
					limitPlaybacks();
					mPlayer = Manager.createPlayer(stream, "audio/x-wav");
					if(aIsLoopingOn)
					{
						// Loops 100 times in total, not without end.
						mPlayer.setLoopCount(100);
					}
					// Realize and prefetch must come before start, and the controls used for
					// volume exist only after realize.
					mPlayer.realize();
					mPlayer.prefetch();
					mPlayer.addPlayerListener(this);
					SetPlayerVolume();
					mPlayer.start();

				} catch (Exception e)
				{
					System.out.println("Audio Error" + e.toString());
					// No player owns the stream after a failure, so it is closed here.
					closeStream(stream);
				}
			}
		}
		else
		{
			try
			{
				if(mPlayer!=null)
				{
				    mPlayer.setMediaTime(0); 
				    mPlayer.start();
				}
			} catch (MediaException ex)
			{
				ex.printStackTrace();
			}

		}
		return mPlayer;
	}

	/**
	 * Returns at once; the player that playSample returns is dropped.
	 */
	public void playSampleInThreadWithFileFormat(final String filename, final boolean aIsLoopingOn ,final int aPlayerNumber , final String aFormat)
	{
		Thread t=new Thread(new Runnable()
		{
			public void run()
			{
				playSample(filename,aIsLoopingOn,aPlayerNumber,aFormat);
			}
		});
		t.start();
	}
	public void playSampleInThread(final String filename, final boolean aIsLoopingOn ,final int aPlayerNumber)
	{
		Thread t=new Thread(new Runnable()
		{
			public void run()
			{
				playSample(filename,aIsLoopingOn,aPlayerNumber);
			}
		});
		t.start();
	}


	public synchronized Player playSample(String filename, boolean aIsLoopingOn ,int aPlayerNumber)
	{
		boolean execute=true;
		if(mFileToPlay != null)
		{
			if(mFileToPlay.compareTo(filename)!=0 || mPlayer == null)
			{
				execute=true;
			}
			else
			{
				execute=false;
			}
		}
		if(execute)
		{
			stopAll();
			mFileToPlay = filename;
			mPlayerNumber = aPlayerNumber;
			if(audioEnabled)
			{
	
				InputStream stream = this.getClass().getResourceAsStream("/res/"+filename);
				try
				{
					limitPlaybacks();
					mPlayer = Manager.createPlayer(stream, "audio/amr");
					if(aIsLoopingOn)
					{
						mPlayer.setLoopCount(100);
					}
					mPlayer.realize();
					mPlayer.prefetch();
					mPlayer.addPlayerListener(this);
					SetPlayerVolume();
					mPlayer.start();
	
				} catch (Exception e)
				{
					System.out.println("Audio Error" + e.toString());
					closeStream(stream);
				}
			}
		}
		else
		{
			try
			{
				if(mPlayer!=null)
				{
				    mPlayer.setMediaTime(0); 
				    mPlayer.start();
				}
			} catch (MediaException ex)
			{
				ex.printStackTrace();
			}
	
		}
		return mPlayer;
	}
	
	/**
	 * Builds the MIME type from aFormat, for example "mpeg" gives "audio/mpeg". The failures it
	 * catches only close the stream.
	 */
	public synchronized Player playSample(String filename, boolean aIsLoopingOn ,int aPlayerNumber , String aFormat)
	{
		boolean execute=true;
		if(mFileToPlay != null)
		{
			if(mFileToPlay.compareTo(filename)!=0 || mPlayer == null)
			{
				execute=true;
			}
			else
			{
				execute=false;
			}
		}
		if(execute)
		{
			stopAll();
			mFileToPlay = filename;
			mPlayerNumber = aPlayerNumber;
			if(audioEnabled)
			{
	
				InputStream stream = this.getClass().getResourceAsStream("/res/"+filename);
				try
				{
					limitPlaybacks();
					mPlayer = Manager.createPlayer(stream, "audio/"+aFormat);
					if(aIsLoopingOn)
					{
						mPlayer.setLoopCount(100);
					}
					mPlayer.realize();
					mPlayer.prefetch();
					mPlayer.addPlayerListener(this);
					SetPlayerVolume();
					mPlayer.start();
	
				} 
				catch (IOException  ex){ closeStream(stream); }
				catch (MediaException  ex){ closeStream(stream); } 
				catch (IllegalArgumentException ex){ closeStream(stream); } 
				catch (IllegalStateException ex){ closeStream(stream); } 
				catch (NullPointerException ex){ closeStream(stream); }
				
			}
		}
		else
		{
			try
			{
				if(mPlayer!=null)
				{
				    mPlayer.setMediaTime(0); 
				    mPlayer.start();
				}
			} catch (MediaException ex)
			{
				ex.printStackTrace();
			}
			catch (IllegalStateException ex){} 
			catch (NullPointerException ex){}

		}
		return mPlayer;
	}

	/**
	 * Closes the stream of a sound that no player took.
	 */
	private static void closeStream(InputStream aStream)
	{
		try
		{
			if(aStream != null)
			{
				aStream.close();
			}
		} catch (IOException e)
		{
		}
	}

	/**
	 * Static and synchronized on the class, unlike the instance methods, so it does not share
	 * their lock.
	 */
	private synchronized static void limitPlaybacks()
	{
		stop(mPlayer);
	}

	public void stopPlayer(Player player)
	{
		stop(player);
		looping.removeElement(player);
		playing.removeElement(player);
	}


	/**
	 * Stops a started player, then deallocates and closes it. Any exception, including one from a
	 * null player, is swallowed.
	 */
	private synchronized static void stop(Player player)
	{
		try
		{
			if(player.getState()==Player.STARTED)
			{	
				try
				{	
					player.stop();
				}
				catch(Exception ex)
				{
				}
			}
			player.deallocate();
			player.close();
			player = null;
		} catch (Exception e)
		{
		}
	}

	// Notifies the registered callbacks when playback reaches the end of the media
	public void playerUpdate(Player player, String event, Object eventData)
	{
		// Only END_OF_MEDIA is passed on, and it reports the number of the latest sound, not of
		// the player argument.
		if(event.equals(PlayerListener.END_OF_MEDIA))
		{
			if(mAudioManagerInterface!=null)
			{
				mAudioManagerInterface.AudioManagerCompleted(mPlayerNumber);	
			}
			if(mAudioManagerInterfaceForButton!=null)
			{
				mAudioManagerInterfaceForButton.AudioManagerCompleted(mPlayerNumber);	
			}
		}
	}

	public synchronized void stopAll()
	{	
		if(mPlayer!=null)
		{
			stop(mPlayer);
			mPlayer = null;
			// Clearing the name makes the next request for the same file build a new player
			// instead of rewinding.
			mFileToPlay = null;
		}
	}

	public static boolean IsPlaying()
	{
		// True only while a player exists and is in the STARTED state.
		if(mPlayer != null && mPlayer.getState() == Player.STARTED)
			return true;
		else
			return false;
	}
}
