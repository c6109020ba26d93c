package MyGame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AdBanner;
import unnamed.AdListener;
import unnamed.Loader2;

/**
 * The MIDlet. Startup goes through Loader2 in startApp, which calls constructorMainApp and
 * startMainApp. Screen changes go through Display and full.
 */
public class midMain extends MIDlet implements AdListener
{
    MainCanvas scene;
    GameCanvas2 gameCanvas;
    private LoadingCanvas loadingCanvas;
    private AdBanner adManager;
    public SoundManager sound;
    private Loader2 loader;
    private String keyPrimary;
    private String keySecondary;
    private String storeUrl;
    private Displayable pendingDisplayable;
    private int currentState;

    public midMain() {
        this.keyPrimary = "PRIMARY_APP_ID";
        this.keySecondary = "SECONDARY_APP_ID";
        this.storeUrl = "http://links.example/store";
        this.currentState = 0;
        this.keyPrimary.length();
        this.keySecondary.length();
    }

    /**
     * Only the loader is created here. The canvases do not exist until constructorMainApp runs.
     */
    public void startApp() {
        this.loader = new Loader2(this, this.keySecondary);
    }

    public void pauseApp() {
    }

    public void destroyApp(final boolean b) {
        this.gameCanvas = null;
        this.notifyDestroyed();
    }

    /**
     * The order matters. GameCanvas2 has to exist before the margin is read, because its
     * constructor stores the screen size. The shared images are loaded before MainCanvas and the
     * loop are built.
     */
    public void constructorMainApp() {
        this.adManager = new AdBanner(this, this.keyPrimary);
        this.gameCanvas = new GameCanvas2(this);
        Resources.margin = (int)(Resources.screenHeight * 0.1);
        Resources.loadImages();
        this.scene = new MainCanvas(this);
        this.sound = new SoundManager(this);
        this.loadingCanvas = new LoadingCanvas(this);
        new GameLoop(this.gameCanvas, this.scene, this.loadingCanvas);
    }

    public void startMainApp() {
        this.Display(this.currentState, -1);
    }

    public void resumeMainApp() {
        this.loader.show(this.pendingDisplayable);
    }

    /**
     * When a banner has loaded, the interstitial is shown. Otherwise the store URL is opened, and
     * failures are ignored.
     */
    public void Advertisement() {
        if (AdBanner.bannerImage != null) {
            this.adManager.showInterstitial();
        }
        else {
            try {
                this.platformRequest(this.storeUrl);
            }
            catch (Exception ex) {}
        }
    }

    /**
     * Goes to the loading canvas first. Then it frees the images of both other screens, and the
     * loading canvas reloads the target state with the given screen. The slower 100 ms frame delay
     * applies while loading.
     */
    public void Display(final int state, final int screen) {
        this.currentState = state;
        // show the loading screen, then free the images of the other screens
        Resources.gameState = Resources.stateTransition;
        LoadingCanvas.targetScreen = screen;
        LoadingCanvas.targetState = this.currentState;
        this.loadingCanvas.loadProgress = 10;
        Resources.frameDelay = 100;
        Display.getDisplay(this).setCurrent(this.loadingCanvas);
        this.gameCanvas.unloadImages();
        this.scene.unloadAll();
        this.loadingCanvas.loadProgress = Resources.screenWidth / 4;
    }

    /**
     * Records which screen to return to after the loader's full-screen display. If no state
     * matches, the previous pendingDisplayable is kept. This does nothing while orientationOk is
     * false.
     */
    public void full() {
        if (Resources.orientationOk) {
            if (this.currentState == 0) {
                this.pendingDisplayable = this.gameCanvas;
            }
            else if (this.currentState == Resources.stateLoaded) {
                this.pendingDisplayable = this.scene;
            }
            else if (this.currentState == Resources.stateTransition) {
                this.pendingDisplayable = this.loadingCanvas;
            }
            this.loader.show();
        }
    }

    public void exitApp() {
        this.loader.hide();
    }

    public void beginApp() {
    }
}
