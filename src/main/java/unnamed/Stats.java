/*
 * Keeps Hearts win and loss statistics in the "HeartsStats" record store as six 4-byte records, in
 * this order: games played, wins, best win streak, longest losing streak, current streak and the
 * pending flag. On first run the constructor seeds six zeroed records; otherwise it loads them
 * into the public fields. startGame, recordWin and recordLoss update the counters, then saveStats
 * rewrites all six records in the same enumeration order. The pending flag marks a game that has
 * started but has no result yet; starting another game while it is set counts the abandoned game
 * as a loss. drawStats renders the values centred on the screen.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Stats {
    
    private RecordStore store;
    private final String storeName;
    public int gamesPlayed;
    public int wins;
    public int winStreak;
    public int loseStreak;
    /**
     * Signed streak: positive is consecutive wins, negative is consecutive losses, zero means no
     * games decided yet.
     */
    public int currentStreak;
    public int width;
    public int height;
    /**
     * 1 while a started game has no recorded result, otherwise 0; it is stored as the first byte
     * of the sixth record.
     */
    private byte pending;
    
    public Stats(int width,int height) {
        storeName = "HeartsStats";
        this.width = width;
        this.height = height;
        
        currentStreak = loseStreak = winStreak = wins = gamesPlayed = 0;
        pending = 0;
        if(openStore()) {
            try {
                // An empty store means first run, so one zeroed record is added for each of the
                // six slots that loadStats and saveStats expect.
                if (store.getNumRecords() == 0) {
                    byte[] record = new byte[4];
                    writeInt(record,0,0);
                    store.addRecord(record, 0, record.length);
                    store.addRecord(record, 0, record.length);
                    store.addRecord(record, 0, record.length);
                    store.addRecord(record, 0, record.length);
                    store.addRecord(record, 0, record.length);
                    store.addRecord(record, 0, record.length);
                } else {
                    loadStats();
                }
            } catch (RecordStoreException e) {
                e.printStackTrace();
            }
        }
    }
    
    public boolean openStore() {
        try {
            store = RecordStore.openRecordStore(storeName, true); 
        } 
        catch (RecordStoreException e) {
        }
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
    
    /**
     * Assigns the records to fields in the order the enumeration yields them, so the six records
     * must exist and keep the order saveStats writes.
     */
    private void loadStats() {
        if(store == null) {return;}
        int recId;
        RecordEnumeration recs;
        try {
            recs = store.enumerateRecords(null,null,false);
            recId = recs.nextRecordId();
            gamesPlayed = readInt(store.getRecord(recId),0);            
            recId = recs.nextRecordId();
            wins = readInt(store.getRecord(recId),0);
            recId = recs.nextRecordId();
            winStreak = readInt(store.getRecord(recId),0);
            recId = recs.nextRecordId();
            loseStreak = readInt(store.getRecord(recId),0);
            recId = recs.nextRecordId();
            currentStreak = readInt(store.getRecord(recId),0);
            recId = recs.nextRecordId();
            pending = store.getRecord(recId)[0];            
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }
    
    private void saveStats() {
        if(store == null) {return;}
        int recId;
        RecordEnumeration recs;
        // One buffer is reused for every record; each setRecord copies it before it is overwritten
        // for the next field.
        byte[] data = new byte[4];
        try {
            recs = store.enumerateRecords(null,null,false);
            recId = recs.nextRecordId();
            writeInt(data,0,gamesPlayed);
            store.setRecord(recId,data,0,data.length);            
            recId = recs.nextRecordId();
            writeInt(data,0,wins);
            store.setRecord(recId,data,0,data.length);         
            recId = recs.nextRecordId();
            writeInt(data,0,winStreak);
            store.setRecord(recId,data,0,data.length);         
            recId = recs.nextRecordId();
            writeInt(data,0,loseStreak);
            store.setRecord(recId,data,0,data.length);            
            recId = recs.nextRecordId();
            writeInt(data,0,currentStreak);
            store.setRecord(recId,data,0,data.length);           
            recId = recs.nextRecordId();
            data[0] = pending;
            store.setRecord(recId,data,0,data.length);            
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }
    
    public void startGame() {
        // A game still pending when a new one starts was never finished, so it is scored as a loss
        // before the new game is counted.
        if (pending == 1) {recordLoss();}
        gamesPlayed++;
        pending = 1;
        saveStats();
    }
    
    public void recordWin() {
        wins++;
        // A win after losses or after no games restarts the streak at 1; for example, -2 becomes
        // 1, and a further win makes it 2.
        if (currentStreak <= 0) {currentStreak = 1;}
        else {currentStreak++;}
        if (currentStreak > winStreak) {winStreak = currentStreak;}
        pending = 0;
        saveStats();    
    }
    
    public void recordLoss() {
        // The mirror of recordWin: a loss after wins resets to -1, and further losses go to -2, -3
        // and so on, with loseStreak tracking the largest magnitude.
        if (currentStreak >= 0) {currentStreak = -1;}
        else {currentStreak--;}
        if (-currentStreak > loseStreak) {loseStreak = -currentStreak;}
        pending = 0;
        saveStats();
    }
    
    /**
     * Big-endian decode: the bytes 0,0,1,44 give (1<<8)|44 = 300. Masking with 0xff stops sign
     * extension of negative bytes.
     */
    private int readInt(byte[] a, int offset) {
        int x = 0x00000000;
        x |= ((a[offset+0]&0xff) << 24);
        x |= ((a[offset+1]&0xff) << 16);
        x |= ((a[offset+2]&0xff) << 8);
        x |= ((a[offset+3]&0xff) << 0);
        return x;
    }
    
    /**
     * Writes the high byte first, so it matches readInt and round-trips any int, negatives
     * included.
     */
    private void writeInt(byte[] a,int offset,int x) {
        a[0+offset] = (byte)(((x >> 24)&0xff));
        a[1+offset] = (byte)(((x >> 16)&0xff));
        a[2+offset] = (byte)(((x >> 8)&0xff));
        a[3+offset] = (byte)(((x >> 0)&0xff));
    }
    
    public void drawStats (Graphics g) {
        View.fillBackground(g,HeartsBoard.backgroundColor);
        g.setColor(0x00000000);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
        int titleHeight = g.getFont().getHeight();
        g.drawString("Stats", width/2, 5, Graphics.TOP|Graphics.HCENTER);
        
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        int mediumHeight = g.getFont().getHeight();
        // x is the height used by the title plus its 5-pixel top margin; the six medium-font lines
        // are centred in the remaining space below it.
        int x = 5 + titleHeight;
        int subHeight = 6 * mediumHeight;
        int totalHeight = x + subHeight;
        // Example: height 320, title font 20 and medium font 15 give x=25, a block of 115 and
        // y=(205/2)+25=127.
        int y = ((height - totalHeight) / 2) + x;
        
        // A game still pending is excluded, so an unfinished game shows as neither won nor lost:
        // 10 played, 6 wins and pending 1 give 3 losses.
        int losses = gamesPlayed - wins - pending;
        int percent = 0;
        if (gamesPlayed > 0) {
            // Integer percentage truncated toward zero, with any pending game in the divisor: 6
            // wins of 10 gives 60. The guard avoids division by zero before any game.
            percent = (wins*100) / gamesPlayed;
        }
        g.drawString("Won : " + wins, width/2, y, Graphics.TOP|Graphics.HCENTER);
        y += mediumHeight;
        g.drawString("Lost : " + losses, width/2, y, Graphics.TOP|Graphics.HCENTER);
        y += mediumHeight;
        g.drawString(percent + " %", width/2, y, Graphics.TOP|Graphics.HCENTER);
        y += mediumHeight;
        g.drawString("Win Streak : " + winStreak, width/2, y, Graphics.TOP|Graphics.HCENTER);
        y += mediumHeight;
        g.drawString("Lose Streak : " + loseStreak, width/2, y, Graphics.TOP|Graphics.HCENTER);
        y += mediumHeight;
        String current;
        if (currentStreak < 0) {
            current = (-currentStreak) + " losses";
        } else if (currentStreak > 0) {
            current = (currentStreak) + " wins";
        } else {
            current = "-";
        }
        g.drawString("Current : " + current, width/2, y, Graphics.TOP|Graphics.HCENTER);
        y += mediumHeight;
    }
    
}
