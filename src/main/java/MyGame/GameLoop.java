package MyGame;

/**
 * Single game thread: updates whichever screen gameState selects, runs the two-step load, and
 * every 90000/frameDelay ticks pauses play and calls full().
 */
public final class GameLoop implements Runnable {
    private GameCanvas2 game;
    private MainCanvas screen;
    private LoadingCanvas transition;
    private int frameCounter = 0;

    public GameLoop(GameCanvas2 game, MainCanvas screen, LoadingCanvas transition) {
        this.game = game;
        this.screen = screen;
        this.transition = transition;
        Resources.frameDelay = 100;
        this.frameCounter = 0;
        Thread thread;
        (thread = new Thread(this)).start();
    }

    public final void run() {
        while(true) {
            // gameState 0 updates the game, stateLoaded the main screen, stateTransition the
            // loading steps.
            if (Resources.gameState == 0) {
                this.game.update();
            } else if (Resources.gameState == Resources.stateLoaded) {
                this.screen.update();
            } else if (Resources.gameState == Resources.stateTransition) {
                LoadingCanvas loading;
                // Padding serves as a stage marker: screenWidth/4 means load now, screenWidth-20
                // means switch now, and 10 ends the sequence.
                if ((loading = this.transition).padding == Resources.screenWidth / 4) {
                    loading.padding = Resources.screenWidth / 2;
                    if (LoadingCanvas.startupValue == 0) {
                        loading.midlet.gameCanvas.loadImages();
                    } else if (LoadingCanvas.startupValue == Resources.stateLoaded) {
                        loading.midlet.scene.loadAll();
                    }

                    // Setting this before the check below makes the switch happen in the same tick
                    // as the load.
                    loading.padding = Resources.screenWidth - 20;
                }

                if (loading.padding == Resources.screenWidth - 20) {
                    if (LoadingCanvas.startupValue == 0) {
                        loading.midlet.gameCanvas.showState(LoadingCanvas.spare);
                    } else if (LoadingCanvas.startupValue == Resources.stateLoaded) {
                        loading.midlet.scene.setState(LoadingCanvas.spare);
                    }

                    loading.padding = 10;
                }
            }

            int limit;
            // With a 100 ms delay the limit is 900 ticks, about 90 seconds; a frameDelay of 0
            // would throw here.
            if ((limit = 90000 / Resources.frameDelay) <= this.frameCounter) {
                this.frameCounter = 0;
                if (MainCanvas.currentState == MainCanvas.stateGame) {
                    MainCanvas.currentState = MainCanvas.stateTitle;
                    // Returns an active game to the title and stops the music before full() runs.
                    this.screen.midlet.sound.stop(1);
                }

                this.screen.midlet.full();
            } else {
                ++this.frameCounter;
            }

            try {
                Thread.sleep((long)Resources.frameDelay);
            } catch (Exception e) {
            }
        }
    }
}
