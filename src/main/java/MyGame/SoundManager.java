/*
 * Wraps three media players for music, pickup and hit sounds, created from bundled resources. play
 * starts one by code (1 music, 2 pickup, 3 hit) only while Resources.soundEnabled is set, and stop
 * halts the music player whatever code it gets.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundManager {
	private Player musicPlayer;
	private Player pickupPlayer;
	private Player hitPlayer;

	public SoundManager(midMain main) {
		// Creation shares one try, so a failure leaves that player and any later ones null: a
		// missing music resource leaves all three null.
		try {
			this.musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/music.mid"), "audio/midi");
			this.pickupPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/goodies.wav"), "audio/x-wav");
			this.hitPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/enemyhit.wav"), "audio/x-wav");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		}
		
		// Prefetch happens after creation so the first start() does not stall; a player whose
		// creation failed is null, and it is skipped here, in play and in stop.
		try {
			// A failed prefetch skips the calls after it, and the error is dropped.
			if (this.musicPlayer != null) this.musicPlayer.prefetch();
			if (this.hitPlayer != null) this.hitPlayer.prefetch();
			if (this.pickupPlayer != null) this.pickupPlayer.prefetch();
		} catch (MediaException e) {
		}
		
		// A loop count of -1 makes the music repeat until stopped.
		if (this.musicPlayer != null) this.musicPlayer.setLoopCount(-1);
	}

	public final void play(int sound) {
		if (Resources.soundEnabled) {
			if (sound == 1 && this.musicPlayer != null) {
				try {
					this.musicPlayer.start();
				} catch (MediaException e) {
				}
			} else {
				if (sound == 3 && this.hitPlayer != null) {
					try {
						this.hitPlayer.start();
					} catch (MediaException e) {
					}
				} else if (sound == 2 && this.pickupPlayer != null) {
					try {
						this.pickupPlayer.start();
					} catch (MediaException e) {
					}
				}
			}
		}
	}

	public final void stop(int sound) {
		try {
			if (this.musicPlayer != null) this.musicPlayer.stop();
		} catch (MediaException e) {
		}

	}
}
