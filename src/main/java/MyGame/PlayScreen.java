/*
 * Draws the play HUD: a speed dial sprite over a speed image, the coin count, a bar sized by the
 * remaining count, and a completion image. progress and coins are static and shared; addScore
 * raises both, saves coins, and at each multiple of 500 speeds up the background, shows the
 * completion image and unlocks a level. update picks a dial frame row by progress band and steps
 * the frame up without a collision and down with one. loadImages must run before reset, paint or
 * update, since it creates the sprite they use.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PlayScreen {
	private Image completeImage;
	private Image speedImage;
	private Image meterImage;
	private Image keysImage;
	private Sprite sprite;
	public static int progress = 0;
	public static int coins = 0;
	private boolean showComplete;
	private int stageIndex;
	private int completeTimer;
	private int frameColumns = 5;
	private int frameRows = 6;
	private int sequenceIndex = 0;
	private int frameIndex = 0;
	/**
	 * Row r holds sheet frames 5r to 5r + 4, one row per progress band.
	 */
	private int[][] frameSequences;
	private MainCanvas gameScreen;

	public PlayScreen(MainCanvas gameScreen) {
		int[] frames = new int[]{0, 1, 2, 3, 2, 1};
		this.frameSequences = new int[][]{{0, 1, 2, 3, 4}, {5, 6, 7, 8, 9}, {10, 11, 12, 13, 14}, {15, 16, 17, 18, 19}, {20, 21, 22, 23, 24}, {25, 26, 27, 28, 29}};
		this.gameScreen = gameScreen;
	}

	public final void loadImages() {
		try {
			this.speedImage = Resources.scaleImage(Image.createImage("/page3/play/speed.png"), Resources.screenWidth / 4, Resources.screenWidth / 4);
			// The sheet is scaled so each cell is screenWidth/4 square, matching speedImage: at
			// width 240 it is 300 by 360 with 60-pixel cells.
			this.meterImage = Resources.scaleImage(Image.createImage("/page3/play/meter.png"), Resources.screenWidth / 4 * this.frameColumns, Resources.screenWidth / 4 * this.frameRows);
			this.sprite = new Sprite(this.meterImage, this.meterImage.getWidth() / this.frameColumns, this.meterImage.getHeight() / this.frameRows);
			this.keysImage = Resources.scaleImage(Image.createImage("/page3/play/keys.png"), Resources.screenWidth / 3, Resources.screenWidth / 12);
			this.completeImage = Resources.scaleImage(Image.createImage("/page3/play/complete.png"), Resources.screenWidth / 4, Resources.screenWidth / 4);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public final void reset() {
		progress = 0;
		this.showComplete = false;
		// Coins come back from storage rather than being zeroed like progress.
		loadHighScore();
		this.sequenceIndex = 0;
		this.frameIndex = 0;
		this.stageIndex = 0;
		this.sprite.setFrameSequence(this.frameSequences[this.sequenceIndex]);
		this.sprite.setFrame(this.frameIndex);
		this.completeTimer = 0;
	}

	public final void paint(Graphics g) {
		g.drawImage(this.speedImage, Resources.screenWidth - this.speedImage.getWidth(), Resources.adsImage.getHeight(), 20);
		this.sprite.setPosition(Resources.screenWidth - this.speedImage.getWidth(), Resources.adsImage.getHeight());
		this.sprite.paint(g);
		g.setColor(55, 55, 55);
		g.setFont(Resources.hudFont);
		g.drawString("Coins:" + coins, 2, Resources.adsImage.getHeight() + 2, 20);
		this.paintMeter(g);
		if (this.showComplete) {
			g.drawImage(this.completeImage, Resources.screenWidth / 2, Resources.screenHeight / 2, 3);
		}

	}

	private void paintMeter(Graphics g) {
		for (int level = 1; level <= gameScreen.gameScreen.remaining; ++level) {
			g.setColor(255, 0, 0);
			// Each pass overdraws a wider bar and the keys image, so the final bar is remaining *
			// keysWidth / 5; for 3 remaining and an 80-pixel image it is 48 pixels.
			g.fillRect(Resources.screenWidth - this.keysImage.getWidth(), Resources.screenHeight - this.keysImage.getHeight() - Resources.adsImage.getHeight(), level * this.keysImage.getWidth() / 5, this.keysImage.getHeight());
			g.drawImage(this.keysImage, Resources.screenWidth - this.keysImage.getWidth(), Resources.screenHeight - this.keysImage.getHeight() - Resources.adsImage.getHeight(), 20);
		}

	}

	public final void update() {
		if (this.showComplete) {
			// Once shown, the image stays for 10 updates and is hidden on the 11th.
			if (this.completeTimer < 10) {
				++this.completeTimer;
			} else {
				this.showComplete = false;
				this.completeTimer = 0;
			}
		}			
		// Exact multiples of 500 fall in no band, so the dial does not change on those ticks.
		if (((progress) < 500)) {
			if ((this.frameIndex) < (this.frameColumns) && !this.gameScreen.gameScreen.collided) {
				// Advances through the row's five frames, one per update, and stops with
				// frameIndex at 5 showing the last frame.
				this.sprite.setFrame(this.frameIndex++);
			}

			// On collision the first step down from 5 shows frame 4 again, then each update moves
			// one frame lower until frame 0.
			if ((this.gameScreen.gameScreen.collided) && (this.frameIndex) > (0)) {
				--this.frameIndex;
				this.sprite.setFrame(this.frameIndex);
			}
		} else if (((progress) > (500)) && ((progress) < (1000))) {
			// stageIndex lets each band's row switch run once, and only after the previous band's
			// switch, with the frame reset to the row's start.
			if ((this.stageIndex) == (0)) {
				this.sequenceIndex = 1;
				this.sprite.setFrameSequence(this.frameSequences[this.sequenceIndex]);
				this.frameIndex = 0;
				++this.stageIndex;
			}

			if ((this.frameIndex) < (this.frameColumns) && !this.gameScreen.gameScreen.collided) {
				this.sprite.setFrame(this.frameIndex++);
			}

			if ((this.gameScreen.gameScreen.collided) && (this.frameIndex) > (0)) {
				--this.frameIndex;
				this.sprite.setFrame(this.frameIndex);
			}
		} else if (((progress) > (1000)) && ((progress) < (1500))) {
			if ((this.stageIndex) == (1)) {
				this.sequenceIndex = 2;
				this.sprite.setFrameSequence(this.frameSequences[this.sequenceIndex]);
				this.frameIndex = 0;
				++this.stageIndex;
			}

			if ((this.frameIndex) < (this.frameColumns) && !this.gameScreen.gameScreen.collided) {					
				this.sprite.setFrame(this.frameIndex++);
			}

			if ((this.gameScreen.gameScreen.collided) && (this.frameIndex) > (0)) {
				--this.frameIndex;
				this.sprite.setFrame(this.frameIndex);
			}
		} else if (((progress) > (1500)) && ((progress) < (2000))) {
			if ((this.stageIndex) == (2)) {
				this.sequenceIndex = 3;
				this.sprite.setFrameSequence(this.frameSequences[this.sequenceIndex]);
				this.frameIndex = 0;
				++this.stageIndex;
			}

			if ((this.frameIndex) < (this.frameColumns) && !this.gameScreen.gameScreen.collided) {
				this.sprite.setFrame(this.frameIndex++);
			}

			if ((this.gameScreen.gameScreen.collided) && (this.frameIndex) > (0)) {
				--this.frameIndex;
				this.sprite.setFrame(this.frameIndex);
			}
		} else if (((progress) > (2000)) && ((progress) < (2500))) {
			if ((this.stageIndex) == (3)) {
				this.sequenceIndex = 4;
				this.sprite.setFrameSequence(this.frameSequences[this.sequenceIndex]);
				this.frameIndex = 0;
				++this.stageIndex;
			}

			if ((this.frameIndex) < (this.frameColumns) && !this.gameScreen.gameScreen.collided) {
				this.sprite.setFrame(this.frameIndex++);
			}

			if ((this.gameScreen.gameScreen.collided) && (this.frameIndex) > (0)) {
				--this.frameIndex;
				this.sprite.setFrame(this.frameIndex);
			}
		} else if ((progress) > (2500)) {
			if ((this.stageIndex) == (4)) {
				this.sequenceIndex = 5;
				this.sprite.setFrameSequence(this.frameSequences[this.sequenceIndex]);
				this.frameIndex = 0;
				++this.stageIndex;
			}

			if ((this.frameIndex) < (this.frameColumns) && !this.gameScreen.gameScreen.collided) {
				this.sprite.setFrame(this.frameIndex++);
			}

			if ((this.gameScreen.gameScreen.collided) && (this.frameIndex) > (0)) {
				--this.frameIndex;
				this.sprite.setFrame(this.frameIndex);
			}
		}

	}

	public final void addScore(int amount) {
		// Each call adds one to both counts and saves coins under "highScore" at once.
		++progress;
		++coins;
		String key = "highScore";
		String value = "" + coins + "";
		Storage.save(key, value);
		if ((progress % 500) == 0) {
			Background meter = this.gameScreen.gameScreen.background;						
			meter.moveSpeedZ += 5.0F;
			this.showComplete = true;
		}

		if (progress % 500 == 0) {
			// At progress 500 this unlocks level 1; later multiples pass 1 and up, which unlock
			// nothing with two levels.
			LevelManager.unlockNextLevel(progress / 500 - 1);
		}
	}

	public static void loadHighScore() {
		String stored;
		if ((stored = Storage.load("highScore").trim()) != null && !stored.equals("")) {
			// A stored value that is not an integer makes parseInt throw NumberFormatException.
			coins = Integer.parseInt(stored);
		} else {
			coins = 0;
		}

	}

	static {
		Font.getFont(64, 1, 8);
	}
}
