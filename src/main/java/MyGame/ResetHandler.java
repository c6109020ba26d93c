/*
 * Holds a GameCanvas2 reference; both methods set the static GameCanvas2.currentState to 0.
 */
package MyGame;

public final class ResetHandler {
    GameCanvas2 game;

    public ResetHandler(GameCanvas2 game) {
        this.game = game;
    }

    public final void resetCounter() {
        GameCanvas2.currentState = 0;
    }
    
    public final void clearCounter() {
        GameCanvas2.currentState = 0;
    }
}
