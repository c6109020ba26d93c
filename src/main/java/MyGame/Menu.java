/*
 * Draws and handles an overlay menu of option rows taken from screen.pauseMenu, a label button
 * that slides in from the right edge, and an ad image. selectedIndex runs from 0 to itemCount
 * inclusive; that last value draws no row highlight, moves the ad to the vertical middle and, when
 * confirmed, calls midlet.Advertisement(). Every selection change puts cursorX off screen again,
 * so animateCursor, called each frame, slides the button back in.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;

import unnamed.AdBanner;

public final class Menu {
	private MainCanvas screen;
	private midMain midlet;
	private int selectedIndex = 0;
	private int itemCount = 2;
	private int cursorX;
	/**
	 * Indexed by selectedIndex, so it needs itemCount + 1 entries.
	 */
	private static String[] menuLabels = new String[]{"RESTART", "EXIT", "MORE FUN"};

	public Menu(MainCanvas screen) {
		this.screen = screen;
		this.midlet = screen.midlet;
	}

	public final void reset() {
		this.selectedIndex = 0;
		// Starts the button just past the right screen edge, where animateCursor picks it up.
		this.cursorX = Resources.screenWidth + this.screen.pauseMenu.selectedImages[0].getWidth() / 2;
	}

	protected final void paint(Graphics g) {
		g.drawImage(Resources.fadeImage, Resources.screenWidth / 2, Resources.screenHeight / 2, 3);
		g.setColor(16777215);
		// vertically center the option list
		int offset = this.itemCount / 2 * this.screen.pauseMenu.optionImages[0].getHeight();
		if (this.itemCount % 2 != 0) {
			offset += this.screen.pauseMenu.optionImages[0].getHeight() / 2;
		}

		int y = Resources.screenHeight / 2 - offset;

		for (int i = 0; i < this.itemCount; ++i) {
			// optionImages[0] only supplies the row size; row i draws image i + 1.
			g.drawImage(this.screen.pauseMenu.optionImages[i + 1], 0, y, 20);
			if (this.selectedIndex != i) {
				g.drawImage(this.screen.pauseMenu.fadeImage, 0, y, 20);
			}

			y += this.screen.pauseMenu.optionImages[0].getHeight();
		}

		if (this.selectedIndex != this.itemCount) {
			// The highlight image is drawn only for real option rows, not for the index equal to
			// itemCount.
			g.drawImage(this.screen.pauseMenu.selectedImages[this.selectedIndex + 1], this.cursorX, 2 * Resources.margin + Resources.buttonImage.getHeight(), 17);
		}

		g.drawImage(Resources.buttonImage, this.cursorX, 2 * Resources.margin, 17);
		g.setColor(0, 0, 0);
		g.setFont(Resources.menuFont);
		// Centers the label on cursorX horizontally and on the button's middle vertically.
		g.drawString(menuLabels[this.selectedIndex], this.cursorX - Resources.menuFont.stringWidth(menuLabels[this.selectedIndex]) / 2, 2 * Resources.margin + Resources.buttonImage.getHeight() / 2 - Resources.menuFont.getHeight() / 2, 20);
		if (AdBanner.bannerImage != null) {
			if (this.selectedIndex != this.itemCount) {
				g.drawImage(AdBanner.bannerImage, this.screen.pauseMenu.optionImages[0].getWidth(), 0, 20);
			} else {
				g.drawImage(AdBanner.bannerImage, this.screen.pauseMenu.optionImages[0].getWidth(), Resources.screenHeight / 2, 6);
			}
		} else if (this.selectedIndex != this.itemCount) {
			g.drawImage(Resources.adsImage, this.screen.pauseMenu.optionImages[0].getWidth(), 0, 20);
		} else {
			g.drawImage(Resources.adsImage, this.screen.pauseMenu.optionImages[0].getWidth(), Resources.screenHeight / 2, 6);
		}

	}

	public final void keyPressed(int keyCode) {
		switch(keyCode) {
		case -7:
			break;
		case -6:
			break;
		case -5:
			this.confirmSelection();
			break;
		case -4:
			break;
		case -3:
			break;
		case -2:
			// Down steps forward and wraps itemCount to 0; up steps back and wraps 0 to itemCount,
			// giving the cycle 0, 1, 2.
			this.moveSelection(this.itemCount, 0, 1);
			break;
		case -1:
			this.moveSelection(0, this.itemCount, -1);
		}

	}

	private void confirmSelection() {
		if (this.selectedIndex == 0) {
			this.screen.setState(MainCanvas.stateGame);	
		} else  if (this.selectedIndex == 1) {
			this.screen.midlet.Display(0, GameCanvas2.STATE_GAME);

		} else if (this.selectedIndex == 2) {
			this.midlet.Advertisement();
		}
	}

	protected final void pointerPressed(int x, int y) {
		int offset = this.itemCount / 2 * this.screen.pauseMenu.optionImages[0].getHeight();
		if (this.itemCount % 2 != 0) {
			offset += this.screen.pauseMenu.optionImages[0].getHeight() / 2;
		}

		int top = Resources.screenHeight / 2 - offset;

		for (int i = 0; i < this.itemCount; ++i) {
			// With itemCount 2 and row height h, the rows span screenHeight/2 - h to
			// screenHeight/2 + h, the same layout paint uses.
			if (x < this.screen.pauseMenu.optionImages[0].getWidth() && top < y && top + this.screen.pauseMenu.optionImages[0].getHeight() > y) {
				this.selectedIndex = i;
				this.cursorX = Resources.screenWidth + this.screen.pauseMenu.selectedImages[0].getWidth() / 2;
			}

			top += this.screen.pauseMenu.optionImages[0].getHeight();
		}

		// Confirms on a tap inside a box the size of selectedImages[0] centered on cursorX and the
		// screen's vertical middle; a row tap has just moved cursorX past the right edge, so it
		// cannot confirm in the same call.
		if (x > this.cursorX - this.screen.pauseMenu.selectedImages[0].getWidth() / 2 && x < this.cursorX + this.screen.pauseMenu.selectedImages[0].getWidth() / 2 && y > (Resources.screenHeight - this.screen.pauseMenu.selectedImages[0].getHeight()) / 2 && y < (Resources.screenHeight + this.screen.pauseMenu.selectedImages[0].getHeight()) / 2) {			
			this.confirmSelection();
		} else if (AdBanner.bannerImage != null) {
			if (x > this.screen.pauseMenu.optionImages[0].getWidth() && y < AdBanner.bannerImage.getHeight()) {
				this.midlet.Advertisement();
			}
		} else if (x > this.screen.pauseMenu.optionImages[0].getWidth() && y < Resources.adsImage.getHeight()) {
			this.midlet.Advertisement();
		}

	}

	private void moveSelection(int wrapFrom, int wrapTo, int step) {
		if (this.selectedIndex == wrapFrom) {
			this.selectedIndex = wrapTo;
		} else {
			this.selectedIndex += step;
		}

		this.cursorX = Resources.screenWidth + this.screen.pauseMenu.selectedImages[0].getWidth() / 2;
	}

	public final void animateCursor() {
		if (this.cursorX > this.screen.pauseMenu.optionImages[0].getWidth() + (Resources.screenWidth - this.screen.pauseMenu.optionImages[0].getWidth()) / 2) {
			// Steps left by 2% of screenWidth, truncated (240 pixels gives 4 per call), until
			// cursorX reaches the middle of the area right of the option column.
			this.cursorX -= (int)((double)Resources.screenWidth * 0.02D);
		}

	}
}
