/*
 * Runs a forever loop on its own thread that updates whichever screen Resources.gameState selects,
 * carries the loading transition through its load and switch steps, and every so many ticks pauses
 * an active game and calls the midlet's full(). The transition reads its target from
 * LoadingCanvas's static fields at the moment loadProgress reaches the load marker.
 */
package MyGame;

public final class GameLoop implements Runnable {
    private GameCanvas2 game;
    private MainCanvas screen;
    private LoadingCanvas transition;
    /**
     * Ticks since full() last ran; reset to 0 each time it does.
     */
    private int frameCounter = 0;

    public GameLoop(GameCanvas2 game, MainCanvas screen, LoadingCanvas transition) {
        this.game = game;
        this.screen = screen;
        this.transition = transition;
        Resources.frameDelay = 100;
        this.frameCounter = 0;
        // The thread starts last, so every field and frameDelay is assigned before run reads them.
        new Thread(this).start();
    }

    public final void run() {
        while(true) {
            if (Resources.gameState == 0) {
                this.game.update();
            } else if (Resources.gameState == Resources.stateLoaded) {
                this.screen.update();
            } else if (Resources.gameState == Resources.stateTransition) {
                // loadProgress serves as a stage marker: screenWidth/4 means load now,
                // screenWidth-20 means switch now, and 10 ends the sequence.
                if (this.transition.loadProgress == Resources.screenWidth / 4) {
                    this.transition.loadProgress = Resources.screenWidth / 2;
                    if (LoadingCanvas.targetState == 0) {
                        this.game.loadImages();
                    } else if (LoadingCanvas.targetState == Resources.stateLoaded) {
                        this.screen.loadAll();
                    }

                    this.transition.loadProgress = Resources.screenWidth - 20;
                }

                // Checked on the same pass right after loading, so the target's images are loaded
                // and its state shown within one tick.
                if (this.transition.loadProgress == Resources.screenWidth - 20) {
                    if (LoadingCanvas.targetState == 0) {
                        this.game.showState(LoadingCanvas.targetScreen);
                    } else if (LoadingCanvas.targetState == Resources.stateLoaded) {
                        this.screen.setState(LoadingCanvas.targetScreen);
                    }

                    this.transition.loadProgress = 10;
                }
            }

            // With frameDelay 100 this fires after 900 ticks, about 90 seconds of sleep plus
            // update time; if no game is active, only full() runs.
            if (90000 / Resources.frameDelay <= this.frameCounter) {
                this.frameCounter = 0;
                if (MainCanvas.currentState == MainCanvas.stateGame) {
                    MainCanvas.currentState = MainCanvas.statePause;
                    // Pauses an active game and stops the music before full() runs.
                    this.screen.midlet.sound.stop(1);
                }

                this.screen.midlet.full();
            } else {
                ++this.frameCounter;
            }

            try {
                // A tick lasts frameDelay plus the work above; an interrupted sleep is ignored and
                // the loop goes on.
                Thread.sleep(Resources.frameDelay);
            } catch (Exception e) {
            }
        }
    }
}
