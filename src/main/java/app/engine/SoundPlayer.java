/*
 * Plays one audio resource at a time through a single MIDP Player. playTrack records the request
 * in static fields and releases any current player. It then creates a new player from a class-path
 * resource, sets its loop count, starts it and sets its volume. Every step is skipped when player
 * is null, so a failed load just leaves silence.
 */
package app.engine;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundPlayer {
	public Player player = null;
	public static String currentPath = "";
	public static String currentMimeType = "";
	public static int currentLoopCount = 0;
	public static int currentVolume = 0;

	public SoundPlayer() {
	}

	public void load(String path, String mimeType) {
		try {
			player = Manager.createPlayer(this.getClass().getResourceAsStream(
					path), mimeType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setLoopCount(int loopCount) {
		if (player != null)
			player.setLoopCount(loopCount);
	}

	public void stop() {
		if (player != null) {
			try {
				player.stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			;
		}
	}

	public void play() {
		if (player != null) {
			try {
				player.realize();
				player.start();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}

	public void setVolume(int volume) {
		if (player != null) {
			System.out.println(volume);
			((VolumeControl) player.getControl("VolumeControl")).setLevel(volume);
		}
	}

	public void playTrack(String path, String mimeType, int volume,
			int loopCount) {
		// The request is recorded even when volume is 0, so it can be replayed later.
		currentPath = null;
		currentPath = path;
		currentMimeType = null;
		currentMimeType = mimeType;
		currentVolume = volume;
		currentLoopCount = loopCount;

		// A volume of 0 only stops and releases the current track.
		if (volume == 0) {
			release();
			return;
		}

		release();
		// The old player is closed before the new one is created, so it can be collected first.
		System.gc();

		load(path, mimeType);
		setLoopCount(loopCount);
		play();
		setVolume(volume);
	}

	public void reloadTrack(String currentPath, String currentMimeType,
			int currentVolume, int currentLoopCount) {
		// Only loads the track and does not start it. The volume and loop-count arguments are not
		// applied, and their names hide the static fields.
		release();
		load(currentPath, currentMimeType);
	}

	public void release() {
		if (player != null) {
			try {
				player.stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			;
			player.close();
			// Nulling the player makes a second release harmless and turns the other methods into
			// no-ops until load succeeds.
			player = null;
		}
	}
}
