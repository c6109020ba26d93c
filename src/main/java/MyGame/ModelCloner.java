/*
 * Looks up the group with user ID 100 in gameScreen.goodiesWorld and puts copyCount
 * rendering-enabled duplicates of it under pickGroup, with user IDs 1000, 1001 and 1002. It then
 * detaches that template. Both lookups use the same ID on the same tree, so every copy comes from
 * one node. createCopies needs the template to still be present, so a second call finds nothing to
 * duplicate.
 */
package MyGame;

import javax.microedition.m3g.Group;

public final class ModelCloner {
  MainCanvas owner;
  public int copyCount = 3;
  Group[] copies;
  public float[] xOffsets;
  public float[] yOffsets;
  public float zPosition;
  public int spacing;
  float[] laneOffsets = {-60.0f, 0.0f, 60.0f};
  public ModelCloner(MainCanvas owner) {
    copies = new Group[copyCount];
    xOffsets = new float[copyCount];
    yOffsets = new float[copyCount];
    this.owner = owner;
  }
  public final void createCopies() {
    Group saved1 = (Group)owner.gameScreen.goodiesWorld.find(100);
    Group saved2 = (Group)owner.gameScreen.goodiesWorld.find(100);
    for (int i = 0; i < copyCount; i++) {
      if (i == 1) {
        copies[i] = (Group)saved1.duplicate();
      } else {
        copies[i] = (Group)saved2.duplicate();
      }
      copies[i].setRenderingEnable(true);
      copies[i].setUserID(1000 + i);
      owner.gameScreen.pickGroup.addChild(copies[i]);
    }
    owner.gameScreen.goodiesWorld.removeChild(saved1);
    owner.gameScreen.goodiesWorld.removeChild(saved2);
  }
}
