package MyGame;

import javax.microedition.m3g.Node;

public final class Background {
    private Node branch;
    private static float branchGap;
    private static float latitude = -160f;
    private static int counter = 0;

    private MainCanvas owner;

    public float totalMovementZ;
    public float moveSpeedZ;                    // movement added per scroll step

    // ===== CTOR =====
    public Background(MainCanvas c) {
        owner = c;
    }

    // ===== LOAD / UNLOAD =====
    public final void load() {
        Node node = (Node) owner.gameScreen.gameWorld.find(73);
        // The template with ID 73 is copied and then removed from the world, so load() can run
        // only once for each loaded world.
        branch = (Node) node.duplicate();

        owner.gameScreen.gameWorld.removeChild(node);
    }

    public final void unload() {
        branch = null;
    }

    // ===== RESET =====
    public final void reset() {
        branchGap = 300.0F;
        latitude = -160.0f;
        totalMovementZ = 0;
        moveSpeedZ= (float) 40;
        counter = 0;

        // Spawn a few parts
        for (int i = 0; i < 4; i++) addBranch();
    }

    // ===== Add branch part =====
    private void addBranch() {
        float[] translation = new float[3];
        branch.getTranslation(translation);

        // Five IDs from 1000 to 1004 are used in rotation, so the new clone never shares its ID
        // with the oldest one, which is removed below.
        int userID = 1000 + (counter % 5);
        NodeCloner.addScaledClone(branch, 0, (float)(counter * branchGap), latitude, userID, owner.gameScreen.mainGroup);
        counter++;

        // keep at most four parts: drop the oldest one
        if (counter > 4) {
            // When the fifth clone is added, counter is 5, so oldIndex is 0: the first clone, whose
            // ID is 1000 + (counter - 5) % 5.
            int oldIndex = (counter - 4 - 1) % 5;
            Node oldNode = (Node) owner.gameScreen.mainGroup.find(1000 + oldIndex);
            owner.gameScreen.mainGroup.removeChild(oldNode);
        }
    }

    // ===== Scroll the branch forward =====
    public final void scroll() {
        totalMovementZ+= moveSpeedZ;
        owner.gameScreen.mainGroup.setTranslation(0, -totalMovementZ, 0);
        // A new part is added once the scroll passes counter-3 gaps. For example, with counter 4
        // and a gap of 300, the next part spawns after movement exceeds 300.
        if ((int)totalMovementZ > ((counter - 4) + 1) * branchGap) {
            addBranch();
        }
    }
}
