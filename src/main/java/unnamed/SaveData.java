package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/** 값 저장: 키마다 RecordStore 하나, 레코드 하나 **/
public final class SaveData 
{
    /** Stores value as the store's first record, replacing what was there. **/
    public static void save(String key, String value)
    {
        byte data[] = value.getBytes();
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            if(store.getNumRecords() == 0){
                store.addRecord(data, 0, data.length);
            }else{
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException oops) {
        }
    }

    /** Returns the stored value, or "" when nothing is stored. **/
    public static String load(String key)
    {
        String value = "";
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            if(store.getNumRecords() > 0){
                value = new String(store.getRecord(1));
            }
            store.closeRecordStore();
        } catch (RecordStoreException oops) {
        }
        return value;
    }
}
