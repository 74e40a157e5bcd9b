/*
 * Keeps strings as byte records in a MIDP record store, opened by name and created if absent. One
 * enumeration, kept updated and reset before each read, feeds both getRecords and getRecordRange.
 * getRecords also saves the record IDs in enumeration order, which deleteRecord uses to remove a
 * record by its position. Failures are printed rather than thrown, so callers see null or false
 * results instead.
 */
package app;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreFullException;

public final class RecordDatabase {
	
	RecordStore store = null;
	RecordEnumeration enumeration;
	private int[] recordIds;

	
	
	public RecordDatabase(String name) {
		
		 try{
	        store = RecordStore.openRecordStore(name,true);
	        // No filter or comparator, with keepUpdated set to true, so the enumeration follows
	        // later adds and deletes; without a comparator its order is up to the record store.
	        enumeration =store.enumerateRecords(null,null,true);
		 }catch(Exception e){
	        	e.printStackTrace();
	            System.out.println("Exception in Data Base Class"+e.getMessage());
	        }			
	
	}
	
	
	
    /**
     * Returns true only when the store reports it is full; any other failure is printed and
     * returns false, the same as a success.
     */
    public final boolean addRecord(String record) {
    	boolean full = false;
    	
        try{
            // Encoded with the platform default charset, which matches the new String(blk)
            // decoding in the read methods.
            byte[] rec = record.getBytes();
            store.addRecord( rec, 0, rec.length );
            System.out.println("Added Successfully");
        }catch(RecordStoreFullException rse){
            full = true;
        }catch(Exception ex){
            ex.printStackTrace();
            System.out.println("Exception "+ex.getMessage());
        }
        
        System.out.println("INTO ADD :");        
        
            return full;
    }

    
    
    public final String[] getRecords()
    {
        String []records=null;
        // Cleared first, so a failed or empty read leaves no IDs from an earlier call for
        // deleteRecord to use.
        recordIds = null;
        
        System.gc();
        try{
            enumeration.reset();
        int cnt = enumeration.numRecords();
        if (0 != cnt)
        {
           System.out.println("No. of Records: " + cnt);
            records = new String[cnt];
            recordIds = new int[cnt];
            int i = 0;
            while ( enumeration.hasNextElement() )
            {
                recordIds[i] = enumeration.nextRecordId();
                byte []blk = store.getRecord( recordIds[i] );
                if ( null == blk )
                    records[i] = "";
                else
                    records[i] = new String ( blk );
                System.out.print("Record id: " + recordIds[i] + ", record: " + records[i]);
            
                i++;
             }
          }
        else {
                System.out.println("No records found");
        }
        }catch(Exception ex){
            ex.printStackTrace();
            System.out.println("Exception "+ex.getMessage());
        }
        return records;
    }

    
    
    /**
     * Skips start records, then collects up to count strings. For example, 10 records with start 8
     * and count 5 give 2 strings. Returns null for an empty store and an empty Vector when start
     * is past the end.
     */
    public final Vector getRecordRange(int start,int count)
    {
     Vector v = null;
        
        System.gc();
        try{
        enumeration.reset();
        int cnt = enumeration.numRecords();
      if (0 != cnt)
        {
           System.out.println("No. of Records: " + cnt);
            int i = 0;
            v = new Vector();
            while ( enumeration.hasNextElement() && i!=start)
            {
                enumeration.nextRecord();
               i++;
             }
            i=0;
            String record = "";
            while ( enumeration.hasNextElement() && i!=count)
            {
                byte []blk = store.getRecord(enumeration.nextRecordId() );
                if ( null == blk )
                    record  = "";
                else
                    record  = new String ( blk );
                v.addElement(record);
            
                i++;
             }
          }
        else{
                System.out.println("No records found");
        }
        }catch(Exception ex){
            ex.printStackTrace();
            System.out.println("Exception "+ex.getMessage());
        }
        return v;
    	
    }
    
    
    /**
     * index is a position in the array filled by the most recent getRecords call. If that call
     * found nothing, recordIds is null, and the exception that follows is caught and printed.
     */
    public final void deleteRecord(int index){
    	try{
            store.deleteRecord(recordIds[index]);
        }catch(Exception ex){
            ex.printStackTrace();
            System.out.println("into delete Selected record "+ex.getMessage());
        }    	
   }
    
}
