/*
 * Full-screen canvas that fills the screen with black and paints a white "Loading Assets.."
 * caption in the title font; creating it copies the current Resources.gameState into the static
 * targetState.
 */
package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class LoadingCanvas extends Canvas {
  midMain midlet;
  public static int targetState;
  public static int targetScreen;
  int loadProgress = 10;
  public LoadingCanvas(midMain midlet) {
    super();
    this.midlet = midlet;
    setFullScreenMode(true);
    targetState = Resources.gameState;
  }
  public final void paint(Graphics graphics) {
    graphics.setColor(0, 0, 0);
    graphics.fillRect(0, 0, Resources.screenWidth, Resources.screenHeight);
    graphics.setColor(255, 255, 255);
    graphics.setFont(Resources.titleFont);
    // Centres the caption: on a 240-wide screen with a 100-pixel-wide string, x is (240 - 100) / 2
    // = 70; anchor 0 is MIDP shorthand for TOP|LEFT.
    graphics.drawString("Loading Assets..",
                        (Resources.screenWidth -
                         Resources.titleFont.stringWidth("Loading Assets..")) /
                        2,
                        (Resources.screenHeight -
                         Resources.titleFont.getHeight()) /
                        2,
                        0);
  }
}
