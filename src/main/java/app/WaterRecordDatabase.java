/*
 * Keeps strings as records in a record store opened by name in the constructor, and reads them
 * back through one enumeration that lives as long as the object. getAllRecords() returns every
 * record and remembers their ids in the same order, so deleteRecord() can take a position in that
 * array instead of a record id. getRecordRange() returns one page by skipping records and then
 * collecting a fixed number. Every failure is printed and swallowed, so callers see null, false or
 * nothing instead of an exception.
 */
package app;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreFullException;

public final class WaterRecordDatabase
{
    /**
     * Stays null if opening failed; every later call then throws inside its own try block, and the
     * exception is only printed.
     */
    RecordStore rs = null;
    private RecordEnumeration re;
    /**
     * recId[i] is the id of records[i] from the last getAllRecords() call.
     */
    private int[] recId;
    public WaterRecordDatabase(String recordstore)
    {
        try
        {
            rs = RecordStore.openRecordStore(recordstore, true);
            // A null filter and comparator keep the store's own order; keepUpdated true lets the
            // enumeration follow later adds and deletes, and each read resets it first.
            re = rs.enumerateRecords(null, null, true);
        } 
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Exception in Data Base Class");
        }
    }

    public boolean addRecord(String s)
    {
        // Only a full store returns true; any other failure returns false, so false does not prove
        // the record was added.
        boolean full = false;
        
        try
        {
            byte[] rec = s.getBytes();
            rs.addRecord(rec, 0, rec.length);
            System.out.println("Added Successfully");
        }
        catch (RecordStoreFullException ex)
        {
            full = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Exception in Data Base Class " + e.getMessage());
        }
        System.out.println("INTO ADD :");
        return full;
    }
    
    public String[] getAllRecords()
    {
        // Cleared first, so a failed read leaves no ids from an earlier read for deleteRecord() to
        // use.
        recId = null;
        String[] records = null;
        System.gc();
        try
        {
            re.reset();
            int numRecords = re.numRecords();
            // An empty store returns null rather than an empty array.
            if (numRecords != 0)
            {
                System.out.println(
                        "No. of Records: " + numRecords);
                        String permRecord = null;
                        records = new String[numRecords];
                recId = new int[numRecords];
                
                int i = 0;
            while (re.hasNextElement())
            {
                recId[i] = re.nextRecordId();
                byte[] b = rs.getRecord(recId[i]);
                // A zero-length record comes back as null and is kept as an empty string, so the
                // positions in records and recId stay aligned.
                if ((b) == null)
                {
                    permRecord = "";
                    records[i] = permRecord;
                }
                else
                {
                    permRecord = new String(b);
                    records[i] = permRecord;
                }
                System.out.print("Record id: " + recId[i] +
                        ", record: " + permRecord);
                i++;
            }

            // 'i' contains the number of elements, which corresponds to 'recId'.

            }
            else
                System.out.println("No records found");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Exception Block" + e.getMessage());
        }
        return records;
    }
    
    /**
     * The first loop skips initIndex records, and the second takes up to rangeNumElem more.
     * Example: with 6 records, initIndex 4 and rangeNumElem 3 return the last 2. An empty store
     * returns null, and a start past the end returns an empty vector.
     */
    public Vector getRecordRange(int initIndex, int rangeNumElem)
    {
        Vector records = null;
        System.gc();
        try
        {
            re.reset();
            int totalElements = re.numRecords();
            if (totalElements == 0)
                System.out.println("No records found");
            else
            {
                System.out.println("No. of Records: " + totalElements);

                records = new Vector();

                // find recordset corresponding to the start index'..
                int i = 0;
                while ((re.hasNextElement()) && (i != initIndex))
                {
                    re.nextRecord();
                    i++;
                }

                i = 0;
                while ((re.hasNextElement()) && (i != rangeNumElem))
                {
                    byte[] b = rs.getRecord(re.nextRecordId());
                    String rec = "";
                    if ((b) == null)
                        rec = "";
                    else
                        rec = new String(b);
                        
                    records.addElement(rec);
                    i++;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Exceptional Block : " + e.getMessage());
        }
        return records;
    }

    public void deleteRecord(int index)
    {
        // 'index' points into the ids read by getAllRecords()..
        try
        {
            // 'index' is only valid for the ids read by the last getAllRecords(). If that has never
            // run, recId is null and the exception is caught here.
            rs.deleteRecord(recId[index]);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("into delete Selected record " + e.getMessage());
        }
    }
}
