/*
 * Adds a rendering-enabled duplicate of a node to a target group, tagged with userId, placed at
 * (0, y, z) with the x argument unused, and scaled by 0.7, 0.2 and 0.8.
 */
package MyGame;

import java.util.Random;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;

public final class NodeCloner {
  private static Random random = new Random();
  static  {
    random.setSeed(System.currentTimeMillis());
  }
  public static void addScaledClone(Node source, float x, float y, float z,
                                    int userId, Group target) {
    Node copy = (Node)source.duplicate();
    copy.setRenderingEnable(true);
    copy.setTranslation(0.0f, y, z);
    copy.setScale(0.7f, 0.2f, 0.8f);
    copy.setUserID(userId);
    target.addChild(copy);
  }
}
