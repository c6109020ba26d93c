/*
 * Places a copy of the hero node in the 3D world and moves it sideways between lanes. The target
 * lane is static and set from input through the static setters or chooseLane, stepLane moves
 * xOffset 10 units per call towards -60 or 60, and updateTransform applies the offsets to the
 * node. attachHero must run before updateTransform so heroGroup exists.
 */
package MyGame;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;

public final class HeroLane
{
    private MainCanvas scene;
    private Group heroGroup;
    public float xOffset;
    private float yOffset;
    private float zOffset;
    private static int LANE_RIGHT;
    private static int LANE_LEFT;
    private static int LANE_CENTER;
    private static int lane;

    static {
        HeroLane.LANE_CENTER = 0;
    }

    public HeroLane(final MainCanvas scene) {
        this.xOffset = 0.0f;
        this.yOffset = 120.0f;
        this.zOffset = -130.0f;
        this.scene = scene;
    }

    /**
     * Swaps the node with user ID 41 for a rendering-enabled copy tagged 2000; the original is
     * removed, so a second call on the same world finds nothing and fails.
     */
    public final void attachHero() {
        final Node node = (Node)this.scene.gameScreen.gameWorld.find(41);
        this.heroGroup = (Group)node.duplicate();
        this.heroGroup.setRenderingEnable(true);
        this.heroGroup.setUserID(2000);
        this.scene.gameScreen.gameWorld.addChild((Node)this.heroGroup);
        this.scene.gameScreen.gameWorld.removeChild(node);
    }

    public final void detachHero() {
        this.heroGroup = null;
    }

    public final void resetPosition() {
        this.xOffset = 0.0f;
        this.yOffset = 80.0f;
        this.zOffset = -150.0f;
        HeroLane.lane = HeroLane.LANE_CENTER;
    }

    public final void updateTransform() {
        this.heroGroup.setScale(1.5f, 0.7f, 1.0f);
        this.heroGroup.setTranslation(this.xOffset, this.yOffset, this.zOffset);
    }

    public static void setLaneRight() {
        HeroLane.lane = HeroLane.LANE_RIGHT;
    }

    public static void setLaneLeft() {
        HeroLane.lane = HeroLane.LANE_LEFT;
    }

    public static void setLaneCenter() {
        HeroLane.lane = HeroLane.LANE_CENTER;
    }

    /**
     * Taps left of mid-width pick the left lane and the rest the right one; with width 240, x =
     * 120 goes right.
     */
    public static void chooseLane(final int x) {
        if (x < Resources.screenWidth / 2) {
            HeroLane.lane = HeroLane.LANE_LEFT;
        }
        else {
            HeroLane.lane = HeroLane.LANE_RIGHT;
        }
    }

    public final void stepLane() {
        // From 0 it takes six calls to reach either limit; LANE_CENTER does not move xOffset.
        if (HeroLane.lane == HeroLane.LANE_LEFT && this.xOffset > -60.0f) {
            this.xOffset -= 10.0f;
        }
        if (HeroLane.lane == HeroLane.LANE_RIGHT && this.xOffset < 60.0f) {
            this.xOffset += 10.0f;
        }
    }

    static {
        HeroLane.LANE_RIGHT = 1;
        HeroLane.LANE_LEFT = 2;
    }
}
