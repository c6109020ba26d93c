/*
 * Keeps the three obstacles of the first row: loadGroups duplicates two template groups from the
 * loaded world into pickGroup, and GameScreen writes the x and y arrays, zPosition and spacing in
 * reset and update and applies them in render.
 */
package MyGame;

import javax.microedition.m3g.Group;

public final class ObstacleRow {
    // Main canvas
    MainCanvas owner;

    // Obstacles
    public int count = 3;
    Group[] groups = new Group[this.count];
    public float[] xPositions = new float[this.count];
    public float[] yPositions = new float[this.count]; // Y for each copy

    public float zPosition; // Common Z for all copies
    public int spacing;

    // Lane offsets
    float[] laneOffsets = { -60.0f, 0.0f, 60.0f }; // Left, Center, Right

    // ===== CTOR =====
    public ObstacleRow(MainCanvas c) {
        owner = c;
    }

    // ===== Loading Groups =====
    public final void loadGroups() {
        Group mainGroup = (Group) owner.gameScreen.gameWorld.find(98);
        Group branchGroup = (Group) owner.gameScreen.gameWorld.find(97);

        // Index 1 gets a copy of group 98, indices 0 and 2 copies of group 97, with user IDs 3000
        // to 3002.
        for (int i = 0; i < count; i++) {
            if (i == 1) {
                groups[i] = (Group) mainGroup.duplicate();
            } else {
                groups[i] = (Group) branchGroup.duplicate();
            }
            groups[i].setRenderingEnable(true);
            groups[i].setUserID(3000 + i);
            owner.gameScreen.pickGroup.addChild(groups[i]);
        }

        // The templates leave the world once copied, so this runs once per loaded world.
        owner.gameScreen.gameWorld.removeChild(mainGroup);
        owner.gameScreen.gameWorld.removeChild(branchGroup);
    }
}
