/*
 * Wraps one RMS record store, opened by name and created if missing, and stores each log entry as
 * the bytes of a string. readAllRecords returns every record in enumeration order and keeps their
 * ids in recordIds. deleteRecord then maps a position in that list back to a record id, so
 * readAllRecords must run before deleteRecord. readRecordRange reads a window of records, and
 * failures are printed rather than thrown.
 */
package app;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreFullException;

public final class LogStore {
	
	RecordStore store = null;
	private RecordEnumeration recordEnum;
	private int[] recordIds;

	public LogStore(String storeName) {
		try {
			store = RecordStore.openRecordStore(storeName, true);
			// No filter and no comparator, so the order is whatever the enumeration yields.
			// Keep-updated is set so later additions and deletions show up after reset().
			recordEnum = store.enumerateRecords(null, null, true);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Into Exception Block ");
		}
	}

	/**
	 * Returns true only when the store is full; any other failure is printed and returns false.
	 */
	public final boolean addRecord(String record) {
		boolean full = false;
		try {
			byte[] data = record.getBytes();
			store.addRecord(data, 0, data.length);
			System.out.println("Added Successfully");
		} catch (RecordStoreFullException rse) {
			full = true;
		} catch (Exception e) {
			// Failed
			e.printStackTrace();
		}
		System.out.println("INTO ADD :");
		return full;
	}

	public final String[] readAllRecords() {
		String[] records = null;
		// Cleared first, so an empty store leaves both recordIds and the result null.
		recordIds = null;

		System.gc();

		try {
			recordEnum.reset();
			int n;

			if ((n = recordEnum.numRecords()) == 0) {
				System.out.println("No records found");
				return records;
			}

			System.out.println("No. of Records: " + n);

			records = new String[n];
			recordIds = new int[n];

			int i = 0;
			while (recordEnum.hasNextElement()) {
				byte[] bytes = null;
				String record;

				recordIds[i] = recordEnum.nextRecordId();
				// Read in record data
				if ((bytes = store.getRecord(recordIds[i])) == null) {
					record = "";
				} else {
					record = new String(bytes);
				}
				records[i] = record;

				// Debug
				System.out.print("Record id: " + recordIds[i] + ", record: "
						+ record);
				i++;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return records;
	}

	/**
	 * Skips startRec records, then reads at most count more records. For example, 5
	 * and 3 give records 5, 6 and 7.
	 */
	public final Vector readRecordRange(int startRec, int count) {
		Vector records = null;

		System.gc();

		try {
			recordEnum.reset();
			int n;

			if ((n = recordEnum.numRecords()) == 0) {
				System.out.println("No records found");
				return records;
			}

			System.out.println("No. of Records: " + n);

			records = new Vector();

			int rc = 0;
			while (recordEnum.hasNextElement()) {
				// A startRec at or past the record count skips every record and returns an empty
				// Vector, while an empty store returns null.
				if (rc == startRec) {
					break;
				}
				rc++;
				recordEnum.nextRecord();
			}

			rc = 0;
			while (recordEnum.hasNextElement()) {
				byte[] bytes = null;
				if (rc == count) {
					break;
				}
				rc++;

				String record;

				int recId = recordEnum.nextRecordId();
				// Read in record data
				if ((bytes = store.getRecord(recId)) == null) {
					record = "";
				} else {
					record = new String(bytes);
				}
				records.addElement(record);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return records;
	}

	public final void deleteRecord(int pos) {
		try {
			// pos indexes the ids from the last readAllRecords call.
			store.deleteRecord(recordIds[pos]);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("into delete Selected record "+ex.getMessage());
		}
	}
}
