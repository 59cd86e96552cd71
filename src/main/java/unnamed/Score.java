/*
 * Keeps one saved game as a byte array in the "HeartsGame" record store. The constructor opens the
 * store, creating it if absent, and sets hasRecords when data from an earlier run exists.
 * saveRecord deletes every record before adding the new one, so loadRecord's first enumerated
 * record is the latest save. hasRecords is the shared flag kept in step by clearRecords and
 * saveRecord, and it lets loadRecord return null without touching the store.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Score {
   
    /**
     * Stays null when opening fails, so the other methods must not run on a store that never
     * opened.
     */
    private RecordStore store;
    public boolean hasRecords;
    
    public Score(int width,int height) {
        hasRecords = false;
        if(openStore()) {
            try {
                hasRecords = (store.getNumRecords() > 0);
            } catch (RecordStoreException e) {
                e.printStackTrace();
            }
        }
    }
    
    public boolean openStore() {
        try {
            store = RecordStore.openRecordStore("HeartsGame", true); 
        } 
        catch (RecordStoreException e) {
        }
        // The open exception is swallowed, so a null store is the only sign of failure.
        if (store == null) {
            return false;
        } else {
            return true;
        }
    }
    
    public void closeStore() {
        try {
            if (store != null) {store.closeRecordStore();}
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }
   
    public void clearRecords() {
        int recId;
        try {
            // Null filter and comparator enumerate every record, so the loop empties the store.
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            while (records.hasNextElement()) {
                recId = records.nextRecordId();
                store.deleteRecord(recId);
            }
            hasRecords = false;
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }
    
    public void saveRecord(byte[] rec) {
       // Clearing first keeps a single record, since loadRecord reads only the first one.
       clearRecords();
        try {
            store.addRecord(rec, 0, rec.length);
            hasRecords = true;
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    public byte[] loadRecord() {
        byte[] rec = null;
        // Also covers a failed open: hasRecords then stays false and the null store is never used.
        if (!hasRecords) return null;
        try {
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            rec = records.nextRecord();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return rec;
    }
    
}
