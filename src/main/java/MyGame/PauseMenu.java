/*
 * Draws and drives a pause menu: a vertical column of option tiles on the left, a label button and
 * enlarged preview that slide in from the right, and an ad image beside the tiles. loadImages must
 * run before resetSelection, paintMenu or handlePointer, which all read the scaled images. Key and
 * pointer input change selectedIndex over 0..optionCount, where the extra last value is a
 * tile-less "MORE FUN" entry. Each change restarts the slide that updateSelector advances, and
 * activateSelection turns the index into resume, restart, exit or advertisement.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdBanner;

public final class PauseMenu {
  private midMain game;
  private MainCanvas parentScreen;
  private int selectedIndex = 0;
  private int optionCount = 3;
  private int selectorX;
  public Image[] optionImages = new Image[optionCount];
  public Image fadeImage;
  public Image[] selectedImages = new Image[optionCount];
  /**
   * Holds one more label than there are tiles; index optionCount names the extra entry.
   */
  private static String[] menuLabels = {
    "RESUME", "RESTART", "EXIT", "MORE FUN"
  };

  public PauseMenu(MainCanvas parentScreen) {
    this.parentScreen = parentScreen;
    game = parentScreen.midlet;
  }

  public final void loadImages() {
    try {
      int size;
      // size is the shorter screen side; on 240x320 it is 240, giving 80x80 tiles (240 / 3) and
      // 120x120 previews.
      if (Resources.screenHeight > Resources.screenWidth) {
        size = Resources.screenWidth;
      } else {
        size = Resources.screenHeight;
      }
      for (int i = 0; i < optionCount; i++) {
        optionImages[i] =
            Resources.scaleImage(
                Image.createImage("/page3/pause/square" + i + ".png"),
                size / optionCount,
                size / optionCount);
        selectedImages[i] =
            Resources.scaleImage(
                Image.createImage("/page3/pause/square" + i + ".png"),
                (int) (size * 0.5),
                (int) (size * 0.5));
      }
      fadeImage =
          Resources.scaleImage(
              Image.createImage("/reusable/fade.png"),
              size / optionCount,
              size / optionCount);
    } catch (IOException error) {
      error.printStackTrace();
    }
  }

  public final void releaseImages() {
    for (int i = 0; i < optionCount; i++) {
      optionImages[i] = null;
      selectedImages[i] = null;
    }
    fadeImage = null;
  }

  public final void resetSelection() {
    selectedIndex = 0;
    // Parks the selector half a preview width past the right edge so that updateSelector can slide
    // it in.
    selectorX = Resources.screenWidth + selectedImages[0].getWidth() / 2;
  }

  protected final void paintMenu(Graphics graphics) {
    graphics.drawImage(
        Resources.fadeImage,
        Resources.screenWidth / 2,
        Resources.screenHeight / 2,
        3);
    graphics.setColor(0xffffff);
    // Centres the column vertically: with 3 tiles of height 80, totalHeight is 1 * 80 + 40 = 120,
    // so on a 320-high screen the rows start at y 40, 120 and 200.
    int totalHeight = optionCount / 2 * optionImages[0].getHeight();
    if (optionCount % 2 != 0) {
      totalHeight += optionImages[0].getHeight() / 2;
    }
    int y = Resources.screenHeight / 2 - totalHeight;
    for (int row = 0; row < optionCount; row++) {
      graphics.drawImage(
          optionImages[row],
          0,
          y,
          Graphics.LEFT | Graphics.TOP);
      if (selectedIndex != row) {
        graphics.drawImage(
            fadeImage,
            0,
            y,
            Graphics.LEFT | Graphics.TOP);
      }
      y += optionImages[0].getHeight();
    }
    // Skipped for the extra entry, which has no preview in selectedImages.
    if (selectedIndex != optionCount) {
      graphics.drawImage(
          selectedImages[selectedIndex],
          selectorX,
          2 * Resources.margin + Resources.buttonImage.getHeight(),
          Graphics.TOP | Graphics.HCENTER);
    }
    graphics.drawImage(
        Resources.buttonImage,
        selectorX,
        2 * Resources.margin,
        Graphics.TOP | Graphics.HCENTER);
    graphics.setColor(0, 0, 0);
    graphics.setFont(Resources.menuFont);
    graphics.drawString(
        menuLabels[selectedIndex],
        selectorX - Resources.menuFont.stringWidth(menuLabels[selectedIndex]) / 2,
        2 * Resources.margin
            + Resources.buttonImage.getHeight() / 2
            - Resources.menuFont.getHeight() / 2,
        Graphics.LEFT | Graphics.TOP);
    // The ad sits at the top, right of the tiles, or is centred vertically when the extra entry is
    // selected.
    if (AdBanner.bannerImage != null) {
      if (selectedIndex != optionCount) {
        graphics.drawImage(
            AdBanner.bannerImage,
            optionImages[0].getWidth(),
            0,
            Graphics.LEFT | Graphics.TOP);
      } else {
        graphics.drawImage(
            AdBanner.bannerImage,
            optionImages[0].getWidth(),
            Resources.screenHeight / 2,
            Graphics.LEFT | Graphics.VCENTER);
      }
    } else {
      if (selectedIndex != optionCount) {
        graphics.drawImage(
            Resources.adsImage,
            optionImages[0].getWidth(),
            0,
            Graphics.LEFT | Graphics.TOP);
      } else {
        graphics.drawImage(
            Resources.adsImage,
            optionImages[0].getWidth(),
            Resources.screenHeight / 2,
            Graphics.LEFT | Graphics.VCENTER);
      }
    }
  }

  // Raw device key codes: -1 up, -2 down, -5 select
  public final void handleKey(int key) {
    switch (key) {
      case -7:
        break;
      case -6:
        break;
      case -5:
        activateSelection();
        break;
      case -4:
        break;
      case -3:
        break;
      case -2:
        // Down steps 0, 1, 2, 3 and then wraps to 0; up jumps from 0 to 3 and otherwise
        // decrements, so both directions reach the extra entry.
        moveSelection(optionCount, 0, 1);
        break;
      case -1:
        moveSelection(0, optionCount, -1);
        break;
      default:
        break;
    }
  }

  private void activateSelection() {
    // Resume sets the state field directly and plays sound 1, whereas restart goes through
    // setState.
    if (selectedIndex == 0) {
      MainCanvas.currentState = MainCanvas.stateGame;
      game.sound.play(1);
    } else if (selectedIndex == 1) {
      parentScreen.setState(MainCanvas.stateGame);
    } else if (selectedIndex == 2) {
      parentScreen.midlet.Display(0, GameCanvas2.STATE_GAME);
    } else if (selectedIndex == 3) {
      game.Advertisement();
    }
  }

  protected final void handlePointer(int x, int y) {
    int totalHeight = optionCount / 2 * optionImages[0].getHeight();
    if (optionCount % 2 != 0) {
      totalHeight += optionImages[0].getHeight() / 2;
    }
    int currentY = Resources.screenHeight / 2 - totalHeight;
    for (int row = 0; row < optionCount; row++) {
      // A tap inside a row selects that row and sends the selector back off-screen. That also
      // moves the activation box past the right edge, so the same tap cannot activate.
      if ((x < optionImages[0].getWidth() &&
           currentY < y &&
           currentY + optionImages[0].getHeight() > y)) {
        selectedIndex = row;
        selectorX = Resources.screenWidth + selectedImages[0].getWidth() / 2;
      }
      currentY += optionImages[0].getHeight();
    }
    // The activation box is preview-sized and centred on selectorX and on the vertical middle of
    // the screen.
    if ((x > selectorX - selectedImages[0].getWidth() / 2 &&
         x < selectorX + selectedImages[0].getWidth() / 2 &&
         y > (Resources.screenHeight - selectedImages[0].getHeight()) / 2 &&
         y < (Resources.screenHeight + selectedImages[0].getHeight()) / 2)) {
      activateSelection();
    } else {
      // Otherwise, a tap right of the tiles and above the bottom edge of the ad image opens the
      // advertisement.
      if (AdBanner.bannerImage != null) {
        if (x > optionImages[0].getWidth() && y < AdBanner.bannerImage.getHeight()) {
          game.Advertisement();
        }
      } else {
        if (x > optionImages[0].getWidth() && y < Resources.adsImage.getHeight()) {
          game.Advertisement();
        }
      }
    }
  }

  private void moveSelection(int from, int to, int step) {
    // from is the wrap-around end and to is where it jumps; any other index just moves by step.
    if (selectedIndex == from) {
      selectedIndex = to;
    } else {
      selectedIndex += step;
    }
    selectorX = Resources.screenWidth + selectedImages[0].getWidth() / 2;
  }

  public final void updateSelector() {
    // Moves left by 2% of the width on each call until it reaches the middle of the area right of
    // the tiles. On a 240-wide screen with 80-wide tiles the target is 160 and each step is 4, so
    // starting from 300 it stops after 35 calls.
    if (selectorX > optionImages[0].getWidth() + (Resources.screenWidth - optionImages[0].getWidth()) / 2) {
      selectorX -= (int) (Resources.screenWidth * 0.02);
    }
  }
}
