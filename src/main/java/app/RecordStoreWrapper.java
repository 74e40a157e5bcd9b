/*
 * Wraps one MIDP RecordStore and an enumeration of its records that stays updated, and reads
 * records back as strings. readAll also stores the record ids in display order, which deleteRecord
 * uses to map a list index to an RMS id, so readAll must run before deleteRecord. Errors are
 * printed, not thrown.
 */
package app;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreFullException;

public final class RecordStoreWrapper {
    RecordStore store = null;
    RecordEnumeration enumeration;
    private int[] recordIds;

    public RecordStoreWrapper(String name) {

        try {
           store = RecordStore.openRecordStore(name, true);
          
            // The third argument keeps the enumeration updated as records are added or deleted;
            // with no comparator, the record order is left to the implementation.
            this.enumeration = this.store.enumerateRecords(null, null, true);
        } catch (Exception exp) {
            exp.printStackTrace();
            System.out.println("Exception block :"+exp.getMessage());
        }

    }

    /**
     * Returns true only when the store is full; any other failure is printed and reported as
     * false.
     */
    public final boolean addRecord(String record) {
        boolean full = false;

        try {
            byte[] bytes = record.getBytes();
            this.store.addRecord(bytes, 0, bytes.length);
            System.out.println("Added Successfully");
        } catch (RecordStoreFullException e) {
            full = true;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Exception Block : "+e.getMessage());
        }
        System.out.println("INTO ADD :");
		
        return full;
    }

    public final String[] readAll() {
        // Cleared first so a failed or empty read leaves no stale ids for deleteRecord.
        this.recordIds = null;
        String[] result = null;
        System.gc();

        try {
            this.enumeration.reset();
            int count = this.enumeration.numRecords();
            if(count == 0) {
                System.out.println("No records found");
            } else {
                System.out.println("No. of Records: "+count);
                result = new String[count];
                // Parallel to result, so result[i] is the record with id recordIds[i].
                this.recordIds = new int[count];
                int i = 0;

                while(this.enumeration.hasNextElement()) {
                    this.recordIds[i] = this.enumeration.nextRecordId();
                    byte[] data = this.store.getRecord( this.recordIds[i]);
                    String text = data == null?"":new String(data);
                    result[i] = text;
                    System.out.print("Record id: "+ this.recordIds[i]+", record: "+text);
                    ++i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Exception Block :"+e.getMessage());
        }

        return result;
    }

    /**
     * from is a count of records to skip and to is a count of records to return, not an end index,
     * so readRange(2, 3) returns the 3rd to the 5th records. An empty store gives null, not an
     * empty Vector.
     */
    public final Vector readRange(int from, int to) {
        Vector result = null;
        System.gc();

        try {
            this.enumeration.reset();
            int count = this.enumeration.numRecords();
            if(count == 0) {
                System.out.println("No records found");
            } else {
                System.out.println("No. of Records: "+count);
                result = new Vector();

                int i;
                for(i = 0; this.enumeration.hasNextElement() && i != from; ++i) {
                    this.enumeration.nextRecord();
                }

                i = 0;

                while(this.enumeration.hasNextElement() && i != to) {
                    int recordId = this.enumeration.nextRecordId();
                    byte[] data = this.store.getRecord(recordId);
                    String text = data == null?"":new String(data);
                    result.addElement(text);
                    ++i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Exception Block :"+e.getMessage());
        }

        return result;
    }

	public final void deleteRecord(int selectedIndex) {
		try {
			
			 // Maps the list position to the id stored by the last readAll; a missing id or bad
			 // index throws, and the catch below prints it.
			 this.store.deleteRecord( this.recordIds[selectedIndex]);
		}
		catch(Exception e){
			e.printStackTrace();
			System.out.println("into delete Selected record "+e.getMessage());
		}				
	}
   
}
