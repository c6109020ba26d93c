/*
 * Runs one round of the lane game on an M3G scene. loadResources loads the level world and images,
 * adds mainGroup (light, background clones) and pickGroup (obstacles) to the world and lets the
 * background, player and both obstacle rows fill them, so it must run before reset, which
 * dereferences those groups and the countdown sprite. render shows a countdown for targetFrames
 * calls, then draws the world with pause, banner and HUD overlays. update, ticked by MainCanvas,
 * moves both rows, scrolls the background and casts a pick ray that counts hits down in remaining;
 * at zero MainCanvas.active goes false and a timeout leads to the result screen.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.World;

import unnamed.AdBanner;

// --------------------------------------------------------------
// Game Screen — obstacle avoidance in a 3D lane scene.
// --------------------------------------------------------------

public final class GameScreen extends GameCanvas {
    // --------------------------------------------------------------
    // Core refs & wallet
    // --------------------------------------------------------------
    private MainCanvas owner;
    /**
     * Loaded, reset, updated and painted along with the round; update adds one point to it on each
     * tick a full-height node is picked close to the player.
     */
    private PlayScreen hud;

    // --------------------------------------------------------------
    // State + input/pause
    // --------------------------------------------------------------
    private int     state       = 0;   // 2 = playing, 1 = top banner selected, 3 = bottom banner selected
    /**
     * Highest selection state; changeState wraps the selection between 1 and this value, so up and
     * down cycle through 1, 2 and 3.
     */
    private int     stateLimit  = 3;
    /**
     * Only update checks this flag, and it then skips everything, the timeout included; render
     * still draws, so the countdown, which advances inside render, keeps running while a banner is
     * selected.
     */
    private boolean paused;            // true while a banner is selected

    // --------------------------------------------------------------
    // UI art & sprites
    // --------------------------------------------------------------
    private Image pauseImage;
    /**
     * Three equal frames laid side by side, cut into countdownSprite.
     */
    private Image countdownImage;
    private Image gameOverImage;

    private Sprite countdownSprite;

    /**
     * Counts update ticks only after MainCanvas.active has gone false; with frameDelay at 100, as
     * setState sets it, the result screen follows after 3000 / 100 = 30 ticks.
     */
    private int     timer;          // ticks until switching to the result screen

    // --------------------------------------------------------------
    // 3D scene containers
    // --------------------------------------------------------------
    public  World  gameWorld;      // active 3D world
    public  World  goodiesWorld;   // loaded alongside the level world
    /**
     * Background adds its clones here and Background.scroll shifts the whole group by
     * -totalMovementZ on Y, so everything in it, the light too, moves together.
     */
    public  Group  mainGroup;      // root content group for scrolling bits
    private Light  light;          // ambient light

    // Graphics3D instance
    private static Graphics3D graphics3D;
    // Camera
    private Camera camera;

    // --------------------------------------------------------------
    // Environment + player
    // --------------------------------------------------------------
    public Background background;
    /**
     * Obstacle duplicates from ObstacleRow are added here, and update casts the collision ray
     * against this group alone, so only nodes inside it can be hit or scored.
     */
    public Group      pickGroup;   // proximity/pick targets
    private HeroLane  player;

    // countdown frames
    private int[] frameSequence = { 0, 1, 2 };
    /**
     * Counts render calls made during the countdown; when it reaches targetFrames (10 after reset)
     * render switches to play mode and sets playing.
     */
    private int elapsed = 0; // frames shown so far during the countdown
    /**
     * With 10, frameTicks advances the sprite whenever it equals 10 / 3 = 3, that is on the 4th
     * and 8th call, so frames 0, 1 and 2 each show for part of the 10 calls.
     */
    private int targetFrames;  // length of the countdown in frames

    // ticks since the last countdown frame change
    private int frameTicks ;

    // win/lose flags
    private boolean playing = false; // set after countdown
    /**
     * Set by update on a hit and cleared there once the first row has been pushed back to the
     * screen height; while it is true both rows move backwards and no further hit is counted.
     */
    public boolean collided = false;   // set when player hits obstacle

    private ObstacleRow rowSet;
    /**
     * Lives left in the round: reset sets 5 and each hit takes one; at 0 the race ends.
     */
    public int remaining = 0;
    private ModelCloner secondRowSet;
    // --------------------------------------------------------------
    // CTOR
    // --------------------------------------------------------------
    public GameScreen(MainCanvas mainCanvas) {
        // MainCanvas calls the key and pointer methods of this class directly, so input still
        // arrives through those calls.
        super(true);                 // suppress key events
        owner  = mainCanvas;
        // Each helper keeps only the MainCanvas and reaches the scene through owner.gameScreen
        // later, so none of them can touch gameWorld or the groups before loadResources has set
        // them.
        hud    = new PlayScreen(owner);
        background  = new Background(owner);
        player = new HeroLane(owner);
        rowSet = new ObstacleRow(owner);
        secondRowSet = new ModelCloner(owner);
    }

    // --------------------------------------------------------------
    // State nudge (pause <-> active)
    // --------------------------------------------------------------
    private void changeState(int from, int to, int step) {
        // Moving down calls changeState(3, 1, 1): from 2 the state becomes 3, from 3 it wraps to
        // 1, from 1 it goes back to 2. Moving up calls changeState(1, 3, -1): from 2 to 1, from 1
        // it wraps to 3.
        if (this.state == from) this.state = to; else this.state += step;

        // Any state other than 2 means a banner is selected, so gameplay halts and sound 1 stops;
        // returning to 2 resumes both.
        if (this.state != 2) {
            paused = true;               // banner selected, halt gameplay
            owner.midlet.sound.stop(1);
        } else {
            paused = false;              // resume gameplay
            owner.midlet.sound.play(1);
        }
    }

    // --------------------------------------------------------------
    // Resource lifecycle
    // --------------------------------------------------------------
    public final void loadResources() {
        // Only IOException is caught and dropped; an image or world that fails to load leaves the
        // fields after it unset.
        try {
            hud.loadImages();

            // ---- UI art ----
            gameOverImage = Resources.scaleImage(
                    Image.createImage("/page3/play/Game-over.png"),
                    Resources.screenWidth,  Resources.screenHeight
            );

            // A square margin-sized icon; render draws it at the bottom-left corner and
            // pointerPressed uses the same rectangle as the pause hit zone.
            pauseImage = Resources.scaleImage(
                    Image.createImage("/page3/play/pause.png"),
                    Resources.margin, Resources.margin
            );

            // Example: a 240-pixel-wide screen gives (int)(240 * 0.41666…) = 100, so the strip is
            // 300 x 100 and each of the three frames is 100 x 100.
            countdownImage = Resources.scaleImage(
                    Image.createImage("/page3/play/countdown.png"),
                    (int)(Resources.screenWidth * 0.4166666666666667) * 3,
                    (int)(Resources.screenWidth * 0.4166666666666667)
            );

            // Frame width is a third of the strip, matching the three entries of frameSequence.
            countdownSprite = new Sprite(
                    countdownImage,
                    countdownImage.getWidth() / 3,
                    countdownImage.getHeight()
            );


            // ---- 3D scene (pick where to load from) ----
            if (LevelManager.currentLevel == 0) { // level 0..1
                // Only levels 0 and 1 load a world. Any other currentLevel leaves gameWorld null,
                // and the addChild call below then fails with a NullPointerException, which the
                // IOException handler does not catch.
                gameWorld   = (World) Loader.load("/test50.m3g")[0];
                goodiesWorld= (World) Loader.load("/goodies.m3g")[0];
            }
            if (LevelManager.currentLevel == 1) { // level 0..1
                gameWorld   = (World) Loader.load("/test51.m3g")[0];
                goodiesWorld= (World) Loader.load("/goodies.m3g")[0];
            }
           
        
            // Added to mainGroup below, so it moves with the scrolled content.
            light = new Light();
            // containers for scene graph
            mainGroup = new Group();
            pickGroup = new Group();

            // scene wiring
            gameWorld.addChild(mainGroup);
            // Both groups must be in the world before the subsystems below run, since they add
            // their clones to them.
            gameWorld.addChild(pickGroup);
            mainGroup.addChild(light);

            // Graphics3D renderer
            graphics3D = Graphics3D.getInstance();

            // subsystems
            background.load();

            // Order matters: the rows duplicate template groups from gameWorld and then remove
            // them, as Background.load does with its node, so these calls need gameWorld,
            // mainGroup and pickGroup already set.
            player.attachHero();
            rowSet.loadGroups();
            secondRowSet.createCopies();

            // ---- camera ----
            camera = gameWorld.getActiveCamera();
            // Camera sits at z = 100 and is rotated 33 degrees about the X axis to look down the
            // lane.
            camera.setTranslation(0.0f, 0.0f, 100.0f);
            camera.setOrientation(33.0f, 1.0f, 0.0f, 0.0f);

            // ambient light
            light.setMode(Light.AMBIENT);
            light.setIntensity(2.0F);
            float[] dir = new float[3];
            light.getTranslation(dir);

        } catch (IOException ex) {
            // ignored
        }
    }

    /**
     * Drops references only; rowSet.groups and secondRowSet.copies are nulled, so loadResources
     * must run again before the next reset, which dereferences them.
     */
    public final void releaseResources() {
        gameWorld  = null;
        pickGroup  = null;
        camera     = null;
        pauseImage = null;
        background.unload();

        player.detachHero();
        for (int i = 0; i < rowSet.count; i++) {
            rowSet.groups[i] = null;
        }
        for (int i = 0; i < secondRowSet.copyCount; i++) {
            secondRowSet.copies[i] = null;
        }
        countdownImage = null;
        countdownSprite = null;
    }

    // --------------------------------------------------------------
    // Reset gameplay to a clean state
    // --------------------------------------------------------------
    public final void reset() {
        // Starts unpaused with the playing state selected, so no banner is highlighted.
        state  = 2;    // start in active
        paused = false;
        // The countdown lasts 10 render calls; elapsed and frameTicks restart it from frame 0.
        targetFrames = 10;
        elapsed = 0;
        frameTicks = 0;


        timer = 0;

        hud.reset();
        background.reset();
        player.resetPosition();

        // reset obstacle rows

        // Reset first row positions
        rowSet.spacing = Resources.screenHeight / 2;
        for (int i = 0; i < rowSet.count; i++) {
            rowSet.xPositions[i] = -60.0f + i * 60.0f;
            rowSet.yPositions[i] = Resources.screenHeight + i * rowSet.spacing;
        }
        // Matches the z origin of the pick ray in update, so the ray passes through the row.
        rowSet.zPosition = -150.0f;
        for (int i = 0; i < rowSet.count; i++) {
            // Re-enables all copies so that each round starts with every obstacle visible and
            // pickable.
            rowSet.groups[i].setRenderingEnable(true);
            rowSet.groups[i].setPickingEnable(true);
        }

        // Reset second row
        secondRowSet.spacing = Resources.screenHeight / 4;
        for (int i = 0; i < secondRowSet.copyCount; i++) {
            secondRowSet.xOffsets[i] = -60.0f + i * 60.0f;
            secondRowSet.yOffsets[i] = Resources.screenHeight + i * secondRowSet.spacing;
        }
        secondRowSet.zPosition = -150.0f;
        for (int i = 0; i < secondRowSet.copyCount; i++) {
            secondRowSet.copies[i].setRenderingEnable(true);
            secondRowSet.copies[i].setPickingEnable(true);
        }

        // UI/gameplay flags
        // Ensure music is running from the start of this round
        owner.midlet.sound.play(1);
        countdownSprite.setFrame(frameSequence[0]);
        playing = false;
        collided = false;
        // Five lives per round.
        remaining = 5;
    }

    // --------------------------------------------------------------
    // Render
    // --------------------------------------------------------------
    public final void render(Graphics g) {

        // Goes false in update when remaining hits zero; render then only shows the game-over
        // image.
        if (MainCanvas.active) {
            if (elapsed >= targetFrames) {
                playing = true;

                // Scale and translation are reapplied every frame from the position arrays that
                // update edits, so the arrays alone decide where each obstacle is drawn.
                for (int i = 0; i < rowSet.count; i++) {
                    rowSet.groups[i].setScale(1.5f, 0.7f, 1);
                    rowSet.groups[i]
                            .setTranslation(rowSet.xPositions[i], rowSet.yPositions[i], rowSet.zPosition);
                }
                for (int i = 0; i < secondRowSet.copyCount; i++) {
                    secondRowSet.copies[i]
                            .setScale(0.3f, 0.3f, 0.3f);
                    secondRowSet.copies[i]
                            .setTranslation(secondRowSet.xOffsets[i], secondRowSet.yOffsets[i], secondRowSet.zPosition);
                }


                // normal 3D render
                if (graphics3D != null && gameWorld != null) {
                    // bindTarget and releaseTarget must pair around render; the same block is
                    // repeated for the countdown branch.
                    graphics3D.bindTarget(g);
                    graphics3D
                            .setViewport(0, 0, Resources.screenWidth, Resources.screenHeight);
                    graphics3D.render(gameWorld);
                    graphics3D.releaseTarget();
                }

                // update car visuals after scene draw
                player.updateTransform();

                // overlay UI
                g.drawImage(pauseImage, 0, Resources.screenHeight, 36);

                // ad banner shim (color panels + image centered)
                if (AdBanner.bannerImage != null) {
                    // State 1 highlights the top banner and state 3 the bottom one with a blue
                    // panel drawn first, so the banner appears on top of it. Example: a 200-pixel
                    // banner on a 240-pixel screen gives a panel from x = 120 - 100 - 5 = 15, 220
                    // pixels wide.
                    if (state == 1) {
                        g.setColor(0, 0, 255);
                        g.fillRect(
                                (Resources.screenWidth / 2) - (AdBanner.bannerImage.getWidth() / 2) - 5,
                                0,
                                AdBanner.bannerImage.getWidth() + 20,
                                AdBanner.bannerImage.getHeight() + 5
                        );
                    } else if (state == 3) {
                        g.setColor(0, 0, 255);
                        g.fillRect(
                                (Resources.screenWidth / 2) - (AdBanner.bannerImage.getWidth() / 2) - 5,
                                Resources.screenHeight - AdBanner.bannerImage.getHeight() - 5,
                                AdBanner.bannerImage.getWidth() + 20,
                                AdBanner.bannerImage.getHeight() + 20
                        );
                    }
                    // The same banner is drawn at both the bottom and the top edge, centred
                    // horizontally.
                    g.drawImage(
                            AdBanner.bannerImage,
                            Resources.screenWidth / 2,
                            Resources.screenHeight,
                            Graphics.BOTTOM | Graphics.HCENTER
                    );
                    g.drawImage(
                            AdBanner.bannerImage,
                            Resources.screenWidth / 2,
                            0,
                            Graphics.TOP | Graphics.HCENTER
                    );
                } else {
                    // With no banner from AdBanner the same panels and positions are used with
                    // Resources.adsImage instead.
                    if (state == 1) {
                        g.setColor(0, 0, 255);
                        g.fillRect(
                                (Resources.screenWidth / 2) - (Resources.adsImage.getWidth() / 2) - 5,
                                0,
                                Resources.adsImage.getWidth() + 20,
                                Resources.adsImage.getHeight() + 5
                        );
                    } else if (state == 3) {
                        g.setColor(0, 0, 255);
                        g.fillRect(
                                (Resources.screenWidth / 2) - (Resources.adsImage.getWidth() / 2) - 5,
                                Resources.screenHeight - Resources.adsImage.getHeight() - 5,
                                Resources.adsImage.getWidth() + 20,
                                Resources.adsImage.getHeight() + 20
                        );
                    }
                    g.drawImage(
                            Resources.adsImage,
                            Resources.screenWidth / 2,
                            Resources.screenHeight,
                            Graphics.BOTTOM | Graphics.HCENTER
                    );
                    g.drawImage(
                            Resources.adsImage,
                            Resources.screenWidth / 2,
                            0,
                            Graphics.TOP | Graphics.HCENTER
                    );
                }

                // HUD (coins etc.)
                hud.paint(g);

            } else {
                // During countdown, keep scene moving for nice intro
                if (frameTicks == targetFrames / 3) {
                    countdownSprite.nextFrame();
                    frameTicks = 0;
                } else {
                    frameTicks++;
                }

                // During the countdown the player transform is updated before drawing, whereas in
                // play it is updated after the scene draw.
                player.updateTransform();
                if (graphics3D != null && gameWorld != null) {
                    graphics3D.bindTarget(g);
                    graphics3D
                            .setViewport(0, 0, Resources.screenWidth, Resources.screenHeight);
                    graphics3D.render(gameWorld);
                    graphics3D.releaseTarget();
                }

                // draw sprite at screen center
                countdownSprite.setPosition(
                        (Resources.screenWidth  / 2) - (countdownSprite.getWidth()  / 2),
                        (Resources.screenHeight / 2) - (countdownSprite.getHeight() / 2)
                );
                countdownSprite.paint(g);

                // Counted after drawing, so the frame on which elapsed reaches targetFrames is the
                // last countdown frame shown.
                elapsed++;
            }

            // blit
            flushGraphics();

        } else {
            // End-of-level overlay
            g.drawImage(gameOverImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    // --------------------------------------------------------------
    // Input — keyboard
    // --------------------------------------------------------------
    public final void keyPressed(int keyCode) {
        // Raw negative key codes are matched directly: -1 up, -2 down, -3 left, -4 right, -5
        // select, -6 back.
        if (MainCanvas.active) {
            switch (keyCode) {
                case -4 /*RIGHT*/ :
                    HeroLane.setLaneRight();   // strafe right
                    break;

                case -3 /*LEFT*/ :
                    HeroLane.setLaneLeft();    // strafe left
                    break;

                case -5: // open the ad when a banner is selected
                    if (state == 1 || state == 3)
                        owner.midlet.Advertisement();
                    break;

                case -6: // back to menu (pause)
                    exitToMenu();
                    break;

                case -2: // move selection down
                    // See changeState for how these two calls cycle the banner selection.
                    changeState(stateLimit, 1, 1);
                    break;

                case -1: // move selection up
                    changeState(1, stateLimit, -1);
                    break;

                case -7:
                default: break;
            }
        }
    }

     /**
      * Releasing either arrow returns the player to the centre lane, so a lane is held only while
      * its key is down.
      */
     public final void keyReleased(int keyCode) {
        if (MainCanvas.active) {
            switch (keyCode) {
                case -4: // RIGHT
                    HeroLane.setLaneCenter();
                    break;

                case -3: // LEFT
                    HeroLane.setLaneCenter();
                    break;

                case -1:
                case -2:
                case -6:
                case -7:
                default: break;
            }
        }
    }

    // --------------------------------------------------------------
    // Input — touch
    // --------------------------------------------------------------
    public final void pointerPressed(int x, int y) {
        // Checks run in order: pause zone, then the banner bands, then lane choice, so a tap in
        // the bottom-left corner only pauses.
        if (MainCanvas.active) {
            // pause button zone
            if (x < pauseImage.getWidth() && y > (Resources.screenHeight - pauseImage.getHeight())) {
                exitToMenu();
                return;
            }

            // ad banner band (top/bottom)
            if (y > (Resources.screenHeight - Resources.adsImage.getHeight())
                    || y < Resources.adsImage.getHeight()) {
                owner.midlet.Advertisement();
                // then pause the game
                exitToMenu();
                return;
            }

            // stage tap: left/center/right lane pick during play
            if (playing) {
                // Lane taps count only after the countdown has finished.
                HeroLane.chooseLane(x);
            }
        }
    }
    /**
     * Not gated by MainCanvas.active, so any release recentres the lane.
     */
    public final void pointerReleased(int x, int y) {
        HeroLane.setLaneCenter();
    }

    public final void pointerDragged(int x, int y) { /* no-op */ }

    // --------------------------------------------------------------
    // Navigation
    // --------------------------------------------------------------
    public final void exitToMenu() {
        // Only switches the state and stops the music; no reset runs here, so the round resumes
        // where it stopped.
        MainCanvas.currentState = MainCanvas.statePause;
        owner.midlet.sound.stop(1);
        owner.midlet.full();
    }

    public final void update() {
        // Everything, the post-race timeout included, waits while a banner is selected.
        if (!paused) {
            if (MainCanvas.active && playing) {
                hud.update();
                player.stepLane();
                ObstacleRow row = rowSet;
                // Deploying
                if (!row.owner.gameScreen.collided) {
                    // Each obstacle that has scrolled below y = 0 is sent back to screenHeight +
                    // spacing in a lane picked through Resources.randomOffset. The move runs only
                    // in the else of the third check, so on a tick when obstacle 2 is recycled no
                    // obstacle moves.
                    if (row.yPositions[0] < 0) {
                        row.yPositions[0] = Resources.screenHeight + row.spacing;
                        int lane = Resources.randomOffset(0, 3);
                        row.xPositions[0] = row.laneOffsets[lane];
                    }
                    if (row.yPositions[1] < 0) {
                        row.yPositions[1] = Resources.screenHeight + row.spacing;
                        int lane = Resources.randomOffset(0, 3);
                        row.xPositions[1] = row.laneOffsets[lane];
                    }
                    if (row.yPositions[2] < 0) {
                        row.yPositions[2] = Resources.screenHeight + row.spacing;
                        int lane = Resources.randomOffset(0, 3);
                        row.xPositions[2] = row.laneOffsets[lane];
                    } else {
                        // Move
                        for (int i = 0; i < row.count; i++) row.yPositions[i] -= 20;
                    }
                }else{

                    // After a hit, push the row back until one obstacle reaches the screen height:
                    // it stands at it, or less than one 20-unit step past it
                    int h = Resources.screenHeight;
                    // Example with h = 320: an obstacle at y = 300 is outside [320, 340), so the
                    // row is pushed back 20 to 320; on the next tick that obstacle is inside the
                    // band and collided is cleared. The background is also wound back 10 per tick
                    // while totalMovementZ is positive.
                    if ((row.yPositions[0] < h || row.yPositions[0] >= h + 20) && (row.yPositions[1] < h || row.yPositions[1] >= h + 20) && (row.yPositions[2] < h || row.yPositions[2] >= h + 20)) {
                        for (int i = 0; i < row.count; i++) row.yPositions[i] += 20;
                        if(row.owner.gameScreen.background.totalMovementZ>0) row.owner.gameScreen.background.totalMovementZ-=10;
                        if(PlayScreen.coins>0){

                        }
                    }else{
                        row.owner.gameScreen.collided = false;
                    }

                }

                // The second row follows the same recycle and move rules, but after a hit it keeps
                // moving back each tick until the first row's check clears collided.
                ModelCloner cloner = secondRowSet;
                if (!cloner.owner.gameScreen.collided) {
                    if (cloner.yOffsets[0] < 0f) {
                        cloner.yOffsets[0] = Resources.screenHeight + cloner.spacing;
                        int lane = Resources.randomOffset(0, 3);
                        cloner.xOffsets[0] = cloner.laneOffsets[lane];
                    }
                    if (cloner.yOffsets[1] < 0f) {
                        cloner.yOffsets[1] = Resources.screenHeight + cloner.spacing;
                        int lane = Resources.randomOffset(0, 3);
                        cloner.xOffsets[1] = cloner.laneOffsets[lane];
                    }
                    if (cloner.yOffsets[2] < 0f) {
                        cloner.yOffsets[2] = Resources.screenHeight + cloner.spacing;
                        int lane = Resources.randomOffset(0, 3);
                        cloner.xOffsets[2] = cloner.laneOffsets[lane];
                    } else {
                        // Move the second row
                        cloner.yOffsets[0] -= 20;
                        cloner.yOffsets[1] -= 20;
                        cloner.yOffsets[2] -= 20;
                    }
                }else{
                    cloner.yOffsets[0] += 20;
                    cloner.yOffsets[1] += 20;
                    cloner.yOffsets[2] += 20;
                }

                // Scrolling runs after both rows have moved, so Background adds a new clone when
                // totalMovementZ passes the next threshold.
                background.scroll();
                // Collision
                RayIntersection intersection = new RayIntersection();
                // Ray starts at the player's x, y = 150, z = -150 and points along +Y, toward
                // obstacles coming down from screenHeight; scope -1 matches every node in
                // pickGroup.
                boolean intersected = pickGroup.pick(-1, player.xOffset, 150, -150, 0, 1, 0, intersection);
                if (intersected) {
                    Node intersectedNode = intersection.getIntersected();
                    float distance = intersection.getDistance();

                    float[] scaleVector = new float[3];
                    intersectedNode.getScale(scaleVector);
                    // A hit needs the picked node within 10 units and a Y scale below 0.7; the
                    // collided guard makes each collision cost one life only until the push-back
                    // clears it.
                    if (distance < 10 && !collided) {
                        if (scaleVector[1] < 0.7F) {
                            collided = true;
                            remaining--;
                            owner.midlet.sound.play(3);

                            // At zero the race ends: render switches to the game-over image and
                            // update drops to the timeout branch below.
                            if(remaining == 0){
                                MainCanvas.active = false;
                                owner.midlet.sound.stop(1);
                            }
                        }
                    }
                    // A node with Y scale exactly 1 within 10 units scores one point and plays
                    // sound 2 on each tick the condition holds.
                    if (distance < 10 && scaleVector[1] == 1) {
                        owner.midlet.sound.play(2);
                        hud.addScore(1);
                    }
                }
                return;
            } // Running game
            // During the countdown the race is active but not yet playing: no timeout runs.
            if (MainCanvas.active) return;
            // Example: frameDelay 100 gives 30 ticks, three seconds at one tick per frameDelay
            // milliseconds.
            int timeoutTicks = 3000 / Resources.frameDelay;

            // Once the race is over, switch to the result screen after the timeout
            if (timer >= timeoutTicks) {
                timer = 0;
                MainCanvas.currentState = MainCanvas.stateResult;
                owner.midlet.full();
            } else {
                timer++;
            }
        } // not paused
    }

}
