/*
 * Releases each MediaPlayer as soon as playback completes; the player cannot be used again
 * afterwards.
 */
package unnamed;

import android.media.MediaPlayer;

public final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener{

	@Override
	public final void onCompletion(MediaPlayer player) {
		player.release();
	}
}
