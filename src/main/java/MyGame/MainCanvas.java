package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends Canvas {
    // --------------------------------------------------------------
    // References the game
    // --------------------------------------------------------------
    public midMain          midlet;
    // --------------------------------------------------------------
    // Game Screen and States
    // --------------------------------------------------------------
    public GameScreen       gameScreen;
    public PauseMenu     pauseMenu;
    private Menu  resultScreen;
    public static int stateGame    = 1;
    public static int statePause   = 2;
    public static int stateResult   = 3;
    public  static int currentState;

    public static boolean active = true;

    // ============================================================
    // Constructor
    // ============================================================
    public MainCanvas(midMain m) {
        setFullScreenMode(true);

        midlet      = m;
        gameScreen  = new GameScreen(this);
        pauseMenu   = new PauseMenu(this);
        resultScreen= new Menu(this);

    }

    // ============================================================
    // Canvas Lifecycle
    // ============================================================

    /**
     * Orientation detection — if neither dimension matches the expected
     * screen size, disable gameplay until the user rotates back.
     */
    protected final void sizeChanged(int width, int height) {
        // The orientation is accepted if either dimension matches the configured screen size.
        // Otherwise all input and updates stop, and a leaving game is sent to the menu.
        if (width == Resources.screenWidth || height == Resources.screenHeight) {
            Resources.orientationOk = true;   // correct orientation
        } else {
            Resources.orientationOk = false;  // wrong orientation
            if (currentState == stateGame) {
                gameScreen.exitToMenu();
            }
        }
    }

    /** Load all game assets. */
    public final void loadAll() {
        try {
            gameScreen.loadResources();
            pauseMenu.loadImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Unload all assets. */
    public final void unloadAll() {
        gameScreen.releaseResources();
        pauseMenu.releaseImages();
    }

    /** Set active screen and update global state. */
    public final void setState(int screen) {
        // Every screen change resets all three screens. Entering the pause or result screen
        // therefore also reruns GameScreen.reset(), which restarts track 1.
        Resources.gameState   = Resources.stateLoaded;
        MainCanvas.active       = true;

        // Reset on every screen change
        gameScreen.reset();
        pauseMenu.resetSelection();
        resultScreen.reset();

        currentState = screen;
        // update() derives its result-screen timeout from this value, so changing it changes that
        // delay.
        Resources.frameDelay  = 100;

        Display.getDisplay(midlet).setCurrent(this);
    }

    // ============================================================
    // Drawing
    // ============================================================

    protected final void paint(Graphics g) {
        if (Resources.orientationOk) {
            // Background (white)
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, Resources.screenWidth, Resources.screenHeight);

            // Draw current screen
            if (currentState == stateGame) {
                gameScreen.render(g);
            } else if (currentState == statePause) {
                // The pause and result screens are drawn as overlays on the game scene, which is
                // rendered underneath them.
                gameScreen.render(g);
                pauseMenu.paintMenu(g);
            } else if (currentState == stateResult) {
                gameScreen.render(g);
                resultScreen.paint(g);
            }
        } else {
            // Wrong orientation — show warning message
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0xffffff);
            g.setFont(Resources.hudFont);
            String message = "PLEASE CHANGE ROTATION";
            g.drawString(
                    message,
                    (Resources.screenHeight - Resources.hudFont.stringWidth(message)) / 2,
                    (Resources.screenWidth  - Resources.hudFont.getHeight()) / 2,
                    0
            );
        }
    }

    // ============================================================
    // Input callbacks
    // ============================================================

    protected final void keyPressed(int key) {
        if (Resources.orientationOk) {
            if (currentState == stateGame) {
                gameScreen.keyPressed(key);
            } else if (currentState == statePause) {
                pauseMenu.handleKey(key);
            } else if (currentState == stateResult) {
                resultScreen.keyPressed(key);
            }
        }
    }

    protected final void keyReleased(int key) {
        if (Resources.orientationOk) {
            if (currentState == stateGame) {
                gameScreen.keyReleased(key);
            }
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (Resources.orientationOk) {
            if (currentState == stateGame) {
                gameScreen.pointerPressed(x, y);
            }
        }
    }

    protected final void pointerReleased(int x, int y) {
        if (Resources.orientationOk) {
            if (currentState == stateGame) {
                gameScreen.pointerReleased(x, y);
            } else if (currentState == statePause) {
                pauseMenu.handlePointer(x, y);
            } else if (currentState == stateResult) {
                // On the result screen, releasing the pointer is passed to the menu as a press.
                resultScreen.pointerPressed(x, y);
            }
        }
    }

    public  final void pointerDragged(int x, int y) {
        if (Resources.orientationOk) {
            if (currentState == stateGame) {
                gameScreen.pointerDragged(x, y);
            }
        }
    }

    // ============================================================
    // App lifecycle
    // ============================================================

    protected final void hideNotify() {
        super.hideNotify();
        // If the game is hidden while playing, it falls back to the pause state, so the next
        // showing starts paused with the music stopped. A canvas that setState makes current
        // again while it is shown is told hideNotify too, by the host, but it stays shown.
        if (currentState == stateGame && !isShown()) {
            currentState = statePause;
            midlet.sound.stop(1);
        }
    }

    protected final void showNotify() { super.showNotify(); }

    // ============================================================
    // Per-tick update of the current screen, then repaint
    // ============================================================

    public final void update() {
        if (Resources.orientationOk) {
            if (currentState == stateGame) {
                gameScreen.update();
            } else if (currentState == statePause) {
                pauseMenu.updateSelector();
            } else if (currentState == stateResult) {
                resultScreen.animateCursor();
            }
        }
        // A repaint is requested every tick even in the wrong orientation, so the rotation warning
        // stays on screen. serviceRepaints waits until the paint has finished.
        repaint();
        serviceRepaints();
    }
}
