package MyGame;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * One RMS record store per key, holding the value as its first record; load gives "" when
 * nothing is stored under the key.
 */
public final class Storage {
	/**
	 * The first record added to a store gets ID 1, so this overwrites the value stored before.
	 */
	public static void save(String key, String value) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			byte[] data = value.getBytes();
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
		}
	}

	public static String load(String key) {
		String value = "";
		try {
			// With false, a missing store throws a RecordStoreException, which leaves the empty
			// string as the result.
			RecordStore store = RecordStore.openRecordStore(key, false);
			if (store.getNumRecords() > 0) {
				value = new String(store.getRecord(1));
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
		}
		return value;
	}
}
