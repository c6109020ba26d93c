/*
 * Keeps an unlock flag per level and saves each unlock under "level_lock" plus the level index
 * with value "1". It rebuilds the flags from storage, and level 0 is always unlocked.
 */
package MyGame;

public final class LevelManager {
	private static int levelCount = 2;
	public static int currentLevel = 0;
	private static int[] levelUnlocked = new int[levelCount];
	public static int spareLives = 3;

	public static void unlockNextLevel(int level) {
		// Unlocks the level after the given one: 0 unlocks and saves level 1, while 1 gives 2,
		// which is not below levelCount, so nothing happens.
		if ((level += 1) < levelCount) {
			levelUnlocked[level] = 1;
			String key = "level_lock" + level;
			String value = "" + levelUnlocked[level];
			Storage.save(key, value);
		}
	}

	public static void setCurrentLevel(int level) {
		currentLevel = level;
	}

	public static void loadUnlockState() {
		for (int level = 0; level < levelCount; ++level) {
			String stored = Storage.load("level_lock" + level).trim();
			if (level == 0) {
				levelUnlocked[level] = 1;
			} else if (stored.equals("1")) {
				try {
					levelUnlocked[level] = 1;
				} catch (Exception e) {
				}
			} else {
				levelUnlocked[level] = 0;
			}
		}

	}
}
