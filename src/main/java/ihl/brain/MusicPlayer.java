/*
 * Keeps one shared, looping background track: starting a track first stops and releases any
 * earlier one, and nothing plays while the music setting is off.
 */
package ihl.brain;

import android.content.Context;
import android.media.MediaPlayer;

class MusicPlayer {

	private static MediaPlayer player = null;

	public static void stopMusic(Context ctxt) {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public static void playMusic(Context ctxt, int resource) {
		stopMusic(ctxt);
		if (Prefs.isMusicEnabled(ctxt)) {
			player = MediaPlayer.create(ctxt, resource);
			player.setLooping(true);
			player.start();
		}
	}
}
