/*
 * Keeps a six-entry high-score table as one record in the record store "rms". saveScores sorts the
 * parallel names and scores arrays in place, highest first, and writes each entry as an int
 * followed by a UTF string; loadScores reads entries back in that order into the arrays it is
 * given. Both open their store with create enabled, read or write record 1, and close the store on
 * success. The streams, the buffer and the store handles are static fields shared by every method,
 * so calls must not overlap.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class RecordStorage {

    static ByteArrayInputStream inputBytes; 
    static ByteArrayOutputStream outputBytes; 
    static DataInputStream dataInput; 
    static DataOutputStream dataOutput; 

    /**
     * Defaults for the table. MenuScreen passes these same arrays to loadScores, which overwrites
     * them in place; both arrays must have the same length as the number of stored entries.
     */
    static String [] names      = {"A", "B", "C", "D", "E", "F"};
    static int       []  scores = {0, 0, 0, 0, 0, 0};
    static RecordStore scoreStore;
    static RecordStore pathStore;
    static byte [] buffer; 

    /**
     * Exchange sort on both arrays together: with scores {3,7,5}, i=0 swaps in 7 to give {7,3,5},
     * then i=1 swaps 3 and 5 to give {7,5,3}. Equal scores are never swapped because the test is
     * strict.
     */
    static final void sortByScoreDescending(String[] names, int[] scores){
        for ( int i = 0 ; i < scores.length - 1 ; i++ ){
            for ( int j = i + 1 ; j < scores.length ; j++ ){
                if (scores[i] < scores[j]) {                                            
                    int     score   = scores[i];
                    scores[i]       = scores[j];
                    scores[j]       = score;
                    String  name    = names[i];
                    names[i]        = names[j];
                    names[j]        = name;
                }
            }
        }
    }

    /**
     * The sort changes the caller's arrays before the write, so after saving they are left in
     * descending order.
     */
    static final void saveScores (String [] names, int [] scores) {
        try {
            scoreStore   = RecordStore.openRecordStore("rms", true); //Open record store
            //outputStream and ByteArrayOutputStream for writing values to record
            outputBytes   = new ByteArrayOutputStream();    
            dataOutput    = new DataOutputStream (outputBytes); 

            //Sorting two arrays in parallel, highest score first
            sortByScoreDescending(names, scores);

            //Write values in byte array using dataoutputstream 
            for(int i = 0 ; i < names.length; i++){ 
                dataOutput.writeInt(scores[i]);  
                dataOutput.writeUTF(names[i]);
            }
            buffer = outputBytes.toByteArray();
            // The first save adds the record, which gets ID 1 in a new store; later saves
            // overwrite record 1.
            if (scoreStore.getNumRecords() > 0) {
                scoreStore.setRecord(1, buffer , 0, buffer.length); 
            } else {
                scoreStore.addRecord(buffer, 0, buffer.length);
            }
            scoreStore.closeRecordStore();
            //Releasing resources
            dataOutput   = null; 
            outputBytes  = null;
            
        } catch (Exception ex) {
            System.out.println("Qarshilikka uchradi" + ex);
            // A failed write still closes the store. An error while closing is ignored.
            try {
                scoreStore.closeRecordStore();
            } catch (Exception closeError) {}
        }
    }

    static final void loadScores (String [] names, int [] scores) {
        try {
            scoreStore = RecordStore.openRecordStore("rms", true);
            // When the store is empty, the arrays keep their current contents.
            if (scoreStore.getNumRecords() > 0) {
                buffer = scoreStore.getRecord(1);
                inputBytes = new ByteArrayInputStream(buffer);
                dataInput = new DataInputStream(inputBytes);
    
                // Reads names.length entries; if an error occurs partway, the entries already read
                // stay in the arrays and the exception is printed.
                for (int i = 0 ; i < names.length ; i++) {
                    scores[i] = dataInput.readInt();
                    names[i]  = dataInput.readUTF();
                }
                //Releasing resources 
                dataInput  = null;
                inputBytes = null;
            }
            scoreStore.closeRecordStore(); 
        } catch (Exception ex) {
            System.out.println("Qarshilikka uchradi" + ex);
        }
    }    

    /**
     * Opens the store "Yo'l" (creating it if needed) and reads the first int of record 1 if it
     * exists; the value is discarded.
     */
    static final void loadPath () {
        try {
            pathStore = RecordStore.openRecordStore("Yo'l", true);
            if (pathStore.getNumRecords() > 0) {
                buffer = pathStore.getRecord(1);
                inputBytes  = new ByteArrayInputStream(buffer);
                dataInput   = new DataInputStream(inputBytes);
                dataInput.readInt();
                dataInput   = null;
                inputBytes  = null;
            }
            pathStore.closeRecordStore();            
        } catch (Exception ex) {
            System.out.println("Qarshilikka uchradi" + ex);
        }
    }
}
