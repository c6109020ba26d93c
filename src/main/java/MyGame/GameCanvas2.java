/*
 * Runs the menu side of the game on one full-screen canvas: a timed splash, an icon menu with a
 * sliding preview, text pages for about and controls, and a hand-off to a game screen object for
 * play. The static currentState picks what paint, the key and pointer handlers and update do.
 * update advances timers and the slide, then repaints synchronously, so one call makes one frame.
 * showState, paint and the menu input read iconsNormal[0] and iconsSelected[0], so loadImages must
 * have run before them. While Resources.orientationOk is false, every input handler returns at
 * once and painting shows only a prompt.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdBanner;

public final class GameCanvas2 extends Canvas
{
    /**
     * Menu icons indexed 0..itemCount; the column draws only indices below itemCount, and index
     * itemCount is the picture shown for the sound row when sound is off.
     */
    private Image[] iconsNormal;
    private Image background;
    /**
     * Large previews with the same indexing as iconsNormal, drawn top-centred on scrollX below the
     * label button.
     */
    private Image[] iconsSelected;
    /**
     * Icon-sized overlay drawn over every menu row except the selected one; it is a separate image
     * from the full-screen Resources.fadeImage.
     */
    private Image fadeImage;
    public midMain midlet;
    /**
     * Ranges 0..itemCount, so 0..6; the top value has no icon row and goes with the last label, so
     * paint skips the preview for it and moves the ad image to mid-height.
     */
    private int selectedIndex;
    /**
     * Number of rows in the icon column; menuLabels has itemCount + 1 entries and the icon arrays
     * are sized to match.
     */
    private int itemCount;
    /**
     * Horizontal centre of the label button and preview; it is set just past the right edge and
     * update reduces it until it reaches the middle of the area right of the icon column.
     */
    private int scrollX;
    /**
     * Counts update calls in the splash state; it only ever grows, so the splash runs once.
     */
    private int splashTimer;
    /**
     * Indexed by selectedIndex; entry i goes with image square i and with branch i of
     * activateSelection.
     */
    private static String[] menuLabels = { "PLAY", "CONTROLS", "SOUND", "ABOUT", "EXIT", "FACEBOOK", "MORE FUN" };
    /**
     * Shared state read by paint, input and update: -1 is the splash, the rest are the STATE_
     * values set in the static block; starting at -1 makes update show the splash before the menu.
     */
    public static int currentState;
    public static int STATE_MENU;
    private static int STATE_ABOUT;
    private static int STATE_CONTROLS;
    public static int STATE_GAME;
    private static int STATE_EXIT;
    /**
     * Play screen; while currentState is STATE_GAME it gets paint, update and input, and its
     * images load and unload with this canvas.
     */
    private UnlockScreen gameScreen;
    /**
     * About page handler: key releases call resetCounter on it and pointer releases call
     * clearCounter.
     */
    private ResetHandler infoScreen;
    /**
     * Controls page handler, fed the same way as infoScreen.
     */
    private ResetHandler helpScreen;

    public GameCanvas2(final midMain midlet) {
        this.selectedIndex = 0;
        // The arrays get one slot more than the row count for index itemCount.
        this.itemCount = 6;
        this.iconsNormal = new Image[this.itemCount + 1];
        this.iconsSelected = new Image[this.itemCount + 1];
        this.midlet = midlet;
        // Full-screen mode is set before the size is read, so Resources stores the full canvas
        // size that sizeChanged later compares against.
        this.setFullScreenMode(true);
        Resources.screenWidth = this.getWidth();
        Resources.screenHeight = this.getHeight();
        this.infoScreen = new ResetHandler(this);
        this.helpScreen = new ResetHandler(this);
        this.gameScreen = new UnlockScreen(this);
    }

    /**
     * Here orientationOk goes false only when both width and height
     * differ from the stored size, which is the case for a rotation. While it is false, painting
     * shows a prompt and input is ignored.
     */
    protected final void sizeChanged(final int width, final int height) {
        if (width != Resources.screenWidth && height != Resources.screenHeight) {
            Resources.orientationOk = false;
        }
        else {
            Resources.orientationOk = true;
        }
    }

    /**
     * Icons are sized from the shorter screen side. Normal icons are size / itemCount squares, for
     * example 40 px at 240. The selected preview is size * 0.5, which is 120 px. An IOException
     * stops the rest of the loading, so the later images stay null.
     */
    public final void loadImages() {
        try {
            int size;
            if (Resources.screenHeight > Resources.screenWidth) {
                size = Resources.screenWidth;
            }
            else {
                size = Resources.screenHeight;
            }
            for (int i = 0; i <= this.itemCount; ++i) {
                this.iconsNormal[i] = Resources.scaleImage(Image.createImage("/page2/square" + i + ".png"), size / this.itemCount, size / this.itemCount);
                this.iconsSelected[i] = Resources.scaleImage(Image.createImage("/page2/square" + i + ".png"), (int)(size * 0.5), (int)(size * 0.5));
            }
            this.fadeImage = Resources.scaleImage(Image.createImage("/reusable/fade.png"), size / this.itemCount, size / this.itemCount);
            this.background = Resources.scaleImage(Image.createImage("/page1/game.png"), Resources.screenWidth, Resources.screenHeight);
            this.gameScreen.loadImages();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Drops image references; the icon slots cleared are those below LevelManager.spareLives.
     * paint needs background again afterwards, so loadImages must run before this canvas is
     * painted.
     */
    public final void unloadImages() {
        for (int i = 0; i < LevelManager.spareLives; ++i) {
            this.iconsNormal[i] = null;
            this.iconsSelected[i] = null;
        }
        this.fadeImage = null;
        this.background = null;
        this.gameScreen.releaseImages();
    }

    /**
     * Makes this canvas the displayed screen in the given state with the first item selected and
     * scrollX half a preview width past the right edge. Example: width 240 and a 120 px preview
     * give scrollX 300. It reads iconsSelected[0], so loadImages must have run.
     */
    public final void showState(final int state) {
        Resources.gameState = Resources.stateIntro;
        GameCanvas2.currentState = state;
        this.selectedIndex = 0;
        this.scrollX = Resources.screenWidth + this.iconsSelected[0].getWidth() / 2;
        this.gameScreen.reset();
        Resources.frameDelay = 50;
        Display.getDisplay(this.midlet).setCurrent(this);
    }

    /**
     * Clears to black and draws the background centred (anchor 3 is horizontal plus vertical
     * centre), adds the full-screen fade in every state but the splash, then draws only the part
     * for currentState.
     */
    protected final void paint(final Graphics graphics) {
        // The prompt branch returns before the background, so nothing else appears while
        // orientation is wrong.
        if (!Resources.orientationOk) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
            graphics.setColor(255, 255, 255);
            graphics.setFont(Resources.hudFont);
            graphics.drawString("PLEASE CHANGE ROTATION", (Resources.screenHeight - Resources.hudFont.stringWidth("PLEASE CHANGE ROTATION")) / 2, (Resources.screenWidth - Resources.hudFont.getHeight()) / 2, 0);
            return;
        }
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.drawImage(this.background, Resources.screenWidth / 2, Resources.screenHeight / 2, 3);
        if (GameCanvas2.currentState >= 0) {
            graphics.drawImage(Resources.fadeImage, Resources.screenWidth / 2, Resources.screenHeight / 2, 3);
        }
        // Menu: the ad image sits right of the icon column, top-left anchored (20) normally, or
        // left-aligned at mid-height (anchor 6) when the last entry, which has no preview, is
        // selected; the downloaded banner is used over Resources.adsImage when present.
        if (GameCanvas2.currentState == 0) {
            if (AdBanner.bannerImage != null) {
                if (this.selectedIndex != this.itemCount) {
                    graphics.drawImage(AdBanner.bannerImage, this.iconsNormal[0].getWidth(), 0, 20);
                }
                else {
                    graphics.drawImage(AdBanner.bannerImage, this.iconsNormal[0].getWidth(), Resources.screenHeight / 2, 6);
                }
            }
            else if (this.selectedIndex != this.itemCount) {
                graphics.drawImage(Resources.adsImage, this.iconsNormal[0].getWidth(), 0, 20);
            }
            else {
                graphics.drawImage(Resources.adsImage, this.iconsNormal[0].getWidth(), Resources.screenHeight / 2, 6);
            }
            graphics.setColor(0xffffff);
            // Half the column height, so the column centres vertically: with 6 rows of 40 px it is
            // 3 * 40 = 120, and at height 320 the first row starts at y 40. The odd branch adds
            // half a row for a middle icon.
            int halfColumn = this.itemCount / 2 * this.iconsNormal[0].getHeight();
            if (this.itemCount % 2 != 0) {
                halfColumn += this.iconsNormal[0].getHeight() / 2;
            }
            int y = Resources.screenHeight / 2 - halfColumn;
            for (int i = 0; i < this.itemCount; ++i) {
                // Row 2 is the sound entry; with sound off it shows the extra icon at index
                // itemCount instead of its own.
                if (i == 2 && !Resources.soundEnabled) {
                    graphics.drawImage(this.iconsNormal[this.itemCount], 0, y, 20);
                }
                else {
                    graphics.drawImage(this.iconsNormal[i], 0, y, 20);
                }
                // The overlay dims every row but the selected one, which is how the selection
                // shows in the column.
                if (this.selectedIndex != i) {
                    graphics.drawImage(this.fadeImage, 0, y, 20);
                }
                y += this.iconsNormal[0].getHeight();
            }
            // The preview goes below the button, top-centred on scrollX (anchor 17), and is
            // skipped for the last entry.
            if (this.selectedIndex != this.itemCount) {
                if (this.selectedIndex == 2 && !Resources.soundEnabled) {
                    graphics.drawImage(this.iconsSelected[this.itemCount], this.scrollX, 2 * Resources.margin + Resources.buttonImage.getHeight(), 17);
                }
                else {
                    graphics.drawImage(this.iconsSelected[this.selectedIndex], this.scrollX, 2 * Resources.margin + Resources.buttonImage.getHeight(), 17);
                }
            }
            // Button at 2 * margin from the top; the label is centred on it by taking off half the
            // text width and half the font height, so it slides along with scrollX.
            graphics.drawImage(Resources.buttonImage, this.scrollX, 2 * Resources.margin, 17);
            graphics.setColor(0, 0, 0);
            graphics.setFont(Resources.menuFont);
            graphics.drawString(GameCanvas2.menuLabels[this.selectedIndex], this.scrollX - Resources.menuFont.stringWidth(GameCanvas2.menuLabels[this.selectedIndex]) / 2, 2 * Resources.margin + Resources.buttonImage.getHeight() / 2 - Resources.menuFont.getHeight() / 2, 20);
            return;
        }
        // About page: lines are stacked one menuFont height apart from the top, centred by
        // menuFont widths, with name, version and vendor read from the application properties.
        if (GameCanvas2.currentState == GameCanvas2.STATE_ABOUT) {
            graphics.setColor(255, 255, 0);
            graphics.setFont(Resources.smallFont);
            final String name = this.midlet.getAppProperty("MIDlet-Name");
            graphics.drawString(name, (Resources.screenWidth - Resources.menuFont.stringWidth(name)) / 2, 0, 0);
            int y = Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 255);
            graphics.setFont(Resources.smallFont);
            final String version = this.midlet.getAppProperty("MIDlet-Version");
            graphics.drawString("Version " + version, (Resources.screenWidth - Resources.menuFont.stringWidth("Version " + version)) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 0);
            graphics.setFont(Resources.smallFont);
            final String vendor = this.midlet.getAppProperty("MIDlet-Vendor");
            graphics.drawString("By " + vendor, (Resources.screenWidth - Resources.menuFont.stringWidth("By " + vendor)) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 0);
            graphics.setFont(Resources.smallFont);
            graphics.drawString("Support", (Resources.screenWidth - Resources.menuFont.stringWidth("Support")) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 255);
            graphics.setFont(Resources.smallFont);
            graphics.drawString("support@games.example", (Resources.screenWidth - Resources.menuFont.stringWidth("support@games.example")) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 0);
            graphics.setFont(Resources.smallFont);
            graphics.drawString("DISCLAIMER", (Resources.screenWidth - Resources.menuFont.stringWidth("DISCLAIMER")) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 255);
            graphics.setFont(Resources.smallFont);
            graphics.drawString("This software is provided", (Resources.screenWidth - Resources.menuFont.stringWidth("This software is provided")) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 255);
            graphics.setFont(Resources.smallFont);
            graphics.drawString("with no warranty of any kind.", (Resources.screenWidth - Resources.menuFont.stringWidth("with no warranty of any kind.")) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 255);
            graphics.setFont(Resources.smallFont);
            graphics.drawString("We are not responsible for", (Resources.screenWidth - Resources.menuFont.stringWidth("We are not responsible for")) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 255);
            graphics.setFont(Resources.smallFont);
            graphics.drawString("any damage caused.", (Resources.screenWidth - Resources.menuFont.stringWidth("any damage caused.")) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 255);
            graphics.setFont(Resources.smallFont);
            graphics.drawString("For any query/copyright issue", (Resources.screenWidth - Resources.menuFont.stringWidth("For any query/copyright issue")) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 255);
            graphics.setFont(Resources.smallFont);
            graphics.drawString("email support@games.example", (Resources.screenWidth - Resources.menuFont.stringWidth("email support@games.example")) / 2, y, 0);
            return;
        }
        // Controls page: same layout as the about page, a yellow heading over white lines.
        if (GameCanvas2.currentState == GameCanvas2.STATE_CONTROLS) {
            graphics.setColor(255, 255, 0);
            graphics.setFont(Resources.smallFont);
            graphics.drawString("Controls", (Resources.screenWidth - Resources.menuFont.stringWidth("Controls")) / 2, 0, 0);
            int y = Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 255);
            graphics.drawString("A) Swipe Left/Right", (Resources.screenWidth - Resources.menuFont.stringWidth("A) Swipe Left/Right")) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 255);
            graphics.drawString("of screen to move.", (Resources.screenWidth - Resources.menuFont.stringWidth("of screen to move.")) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 255);
            graphics.drawString("Swipe Up.", (Resources.screenWidth - Resources.menuFont.stringWidth("Swipe Up.")) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 255);
            graphics.drawString("of screen to Jump.", (Resources.screenWidth - Resources.menuFont.stringWidth("of screen to Jump.")) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 255);
            graphics.drawString("B) For Keypad press Left", (Resources.screenWidth - Resources.menuFont.stringWidth("B) For Keypad press Left")) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 255);
            graphics.drawString("or Right to move.", (Resources.screenWidth - Resources.menuFont.stringWidth("or Right to move.")) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 255);
            graphics.drawString("Ok for Jump.", (Resources.screenWidth - Resources.menuFont.stringWidth("Ok for Jump.")) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 255);
            graphics.drawString("C)Reach 10000M to", (Resources.screenWidth - Resources.menuFont.stringWidth("C)Reach 10000M to")) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 255);
            graphics.drawString("UNLOCK new Car.", (Resources.screenWidth - Resources.menuFont.stringWidth("UNLOCK new Car.")) / 2, y, 0);
            y += Resources.menuFont.getHeight();
            graphics.setColor(255, 255, 255);
            graphics.drawString("D) Don't Bump into Vehicles.", (Resources.screenWidth - Resources.menuFont.stringWidth("D) Don't Bump into Vehicles.")) / 2, y, 0);
            return;
        }
        // The game screen draws over the background and fade already painted above.
        if (GameCanvas2.currentState == GameCanvas2.STATE_GAME) {
            this.gameScreen.paint(graphics);
            return;
        }
        if (GameCanvas2.currentState == GameCanvas2.STATE_EXIT) {}
    }

    /**
     * Only the menu and game states react to presses; the about and controls pages react on
     * release.
     */
    protected final void keyPressed(final int keyCode) {
        if (!Resources.orientationOk) {
            return;
        }
        if (GameCanvas2.currentState == 0) {
            switch (keyCode) {
                case -1:
                    // Key -1 steps back, wrapping from 0 to itemCount, and key -2 steps forward,
                    // wrapping from itemCount to 0, so all seven entries can be reached, including
                    // the last one, which has no icon row.
                    this.moveSelection(0, this.itemCount, -1);
                    break;
                case -2:
                    this.moveSelection(this.itemCount, 0, 1);
                    break;
                // Codes -6 and -7 are caught but do nothing in the menu.
                case -6:
                case -7: {}
            }
        }
        else if (GameCanvas2.currentState == GameCanvas2.STATE_CONTROLS) {}
        else if (GameCanvas2.currentState == GameCanvas2.STATE_ABOUT) {}
        else if (GameCanvas2.currentState == GameCanvas2.STATE_GAME) {
            this.gameScreen.handleKey(keyCode);
        }
    }

    /**
     * In the menu only a release of key -5 acts; the other listed codes are caught and ignored.
     */
    protected final void keyReleased(final int keyCode) {
        if (!Resources.orientationOk) {
            return;
        }
        if (GameCanvas2.currentState == 0) {
            switch (keyCode) {
                case -1:
                case -2:
                case -3:
                case -4:
                case -6:
                case -7: {
                    break;
                }
                case -5: {
                    this.activateSelection();
                }
            }
        }
        else if (GameCanvas2.currentState == GameCanvas2.STATE_CONTROLS) {
            this.helpScreen.resetCounter();
        }
        else if (GameCanvas2.currentState == GameCanvas2.STATE_ABOUT) {
            this.infoScreen.resetCounter();
        }
        else if (GameCanvas2.currentState == GameCanvas2.STATE_GAME) {
            this.gameScreen.handleKeyAction(keyCode);
        }
    }

    /**
     * Acts on selectedIndex: 0 starts play, 1 and 3 call midlet.full() before opening the controls
     * or about page, 2 toggles sound and stays in the menu, 4 asks the midlet to exit, 5 opens a
     * link and 6 shows an advertisement.
     */
    private void activateSelection() {
        if (this.selectedIndex == 0) {
            GameCanvas2.currentState = GameCanvas2.STATE_GAME;
        }
        else if (this.selectedIndex == 1) {
            this.midlet.full();
            GameCanvas2.currentState = GameCanvas2.STATE_CONTROLS;
        }
        else if (this.selectedIndex == 2) {
            Resources.toggleSound();
        }
        else if (this.selectedIndex == 3) {
            this.midlet.full();
            GameCanvas2.currentState = GameCanvas2.STATE_ABOUT;
        }
        else if (this.selectedIndex == 4) {
            this.midlet.exitApp();
        }
        else {
            if (this.selectedIndex == 5) {
                try {
                    // Any exception from the request is swallowed, so a failed request leaves the
                    // menu as it was.
                    this.midlet.platformRequest("http://links.example/facebook");
                }
                catch (Exception ex) {}
                return;
            }
            if (this.selectedIndex == 6) {
                this.midlet.Advertisement();
            }
        }
    }

    protected final void pointerPressed(final int x, final int y) {
    }

    /**
     * In the menu a tap does one of three things: a tap on an icon row selects it, a tap inside
     * the preview box activates the current selection, and a tap on the ad strip shows an
     * advertisement.
     */
    protected final void pointerReleased(final int x, final int y) {
        if (!Resources.orientationOk) {
            return;
        }
        if (GameCanvas2.currentState == 0) {
            int halfColumn = this.itemCount / 2 * this.iconsNormal[0].getHeight();
            if (this.itemCount % 2 != 0) {
                halfColumn += this.iconsNormal[0].getHeight() / 2;
            }
            int top = Resources.screenHeight / 2 - halfColumn;
            // A matching row sets the selection and sends scrollX off-screen, so the preview test
            // below cannot fire for the same tap; row taps are also left of the icon width, which
            // the ad strip test excludes.
            for (int i = 0; i < this.itemCount; ++i) {
                if (x < this.iconsNormal[0].getWidth() && top < y && top + this.iconsNormal[0].getHeight() > y) {
                    this.selectedIndex = i;
                    this.scrollX = Resources.screenWidth + this.iconsSelected[0].getWidth() / 2;
                }
                top += this.iconsNormal[0].getHeight();
            }
            // True when the tap lies outside the preview box, which spans scrollX plus or minus
            // half the preview width and one preview height below the button. The edges count as
            // outside because every comparison is strict.
            if (x <= this.scrollX - this.iconsSelected[0].getWidth() / 2 || x >= this.scrollX + this.iconsSelected[0].getWidth() / 2 || y <= 2 * Resources.margin + Resources.buttonImage.getHeight() || y >= 2 * Resources.margin + Resources.buttonImage.getHeight() + this.iconsSelected[0].getHeight()) {
                boolean onAdStrip;
                // The ad strip is the band right of the column and above the ad image's height,
                // which matches the top-anchored placement in paint.
                if (AdBanner.bannerImage != null) {
                    onAdStrip = x > this.iconsNormal[0].getWidth() && y < AdBanner.bannerImage.getHeight();
                }
                else {
                    onAdStrip = x > this.iconsNormal[0].getWidth() && y < Resources.adsImage.getHeight();
                }
                if (onAdStrip) {
                    this.midlet.Advertisement();
                }
            }
            else {
                this.activateSelection();
            }
        }
        else if (GameCanvas2.currentState == GameCanvas2.STATE_CONTROLS) {
            this.helpScreen.clearCounter();
        }
        else if (GameCanvas2.currentState == GameCanvas2.STATE_ABOUT) {
            this.infoScreen.clearCounter();
        }
        else if (GameCanvas2.currentState == GameCanvas2.STATE_GAME) {
            this.gameScreen.handlePointer(x, y);
        }
    }

    protected final void pointerDragged(final int x, final int y) {
    }

    /**
     * If the selection is at the edge value from, it wraps to the other end, to. Otherwise it
     * steps by step. Each move restarts the slide-in of the preview.
     */
    private void moveSelection(final int from, final int to, final int step) {
        if (this.selectedIndex == from) {
            this.selectedIndex = to;
        }
        else {
            this.selectedIndex += step;
        }
        // Example with width 240 and a 120 px preview: scrollX becomes 300, fully off-screen.
        this.scrollX = Resources.screenWidth + this.iconsSelected[0].getWidth() / 2;
    }

    /**
     * Advances the splash timer, the slide or the game screen for the current state, then repaints
     * and waits for the paint with serviceRepaints. The repaint also runs while orientation is
     * wrong, so the prompt stays drawn.
     */
    public final void update() {
        if (Resources.orientationOk) {
            if (GameCanvas2.currentState == -1) {
                // The splash lasts 3000 ms worth of updates: at a 50 ms frame delay that is 60
                // calls before the menu appears.
                if (this.splashTimer >= 3000 / Resources.frameDelay) {
                    GameCanvas2.currentState = 0;
                }
                else {
                    ++this.splashTimer;
                }
            }
            else if (GameCanvas2.currentState == 0) {
                // Slides left by 2% of the width per call until scrollX is at or below the centre
                // of the area right of the column. Example: width 240 and 40 px icons give a
                // target of 40 + 100 = 140; from 300 in steps of 4 it takes 40 calls. Below 50 px
                // width the step truncates to 0 and the slide does not move.
                if (this.scrollX > this.iconsNormal[0].getWidth() + (Resources.screenWidth - this.iconsNormal[0].getWidth()) / 2) {
                    this.scrollX -= (int)(Resources.screenWidth * 0.02);
                }
            }
            else if (GameCanvas2.currentState == GameCanvas2.STATE_ABOUT) {
                // The about and controls pages run the same slide, though they do not draw the
                // preview.
                if (this.scrollX > this.iconsNormal[0].getWidth() + (Resources.screenWidth - this.iconsNormal[0].getWidth()) / 2) {
                    this.scrollX -= (int)(Resources.screenWidth * 0.02);
                }
            }
            else if (GameCanvas2.currentState == GameCanvas2.STATE_CONTROLS) {
                if (this.scrollX > this.iconsNormal[0].getWidth() + (Resources.screenWidth - this.iconsNormal[0].getWidth()) / 2) {
                    this.scrollX -= (int)(Resources.screenWidth * 0.02);
                }
            }
            else if (GameCanvas2.currentState == GameCanvas2.STATE_GAME) {
                this.gameScreen.update();
            }
        }
        this.repaint();
        this.serviceRepaints();
    }

    static {
        // States: -1 splash, 0 menu, 1 about, 2 controls, 3 game, 4 exit. The menu is checked
        // against the literal 0 throughout, so STATE_MENU has to stay 0.
        GameCanvas2.currentState = -1;
        GameCanvas2.STATE_MENU = 0;
        GameCanvas2.STATE_ABOUT = 1;
        GameCanvas2.STATE_CONTROLS = 2;
        GameCanvas2.STATE_GAME = 3;
        GameCanvas2.STATE_EXIT = 4;
    }
}
