package com.selbelor.utilities.tools;

import javax.microedition.rms.RecordStore;

/**
 * Keeps small named values in the phone's record store, so that they hold
 * across starts of the application.
 */
public class FileHandler
{
    /**
     * @param aName     name of the value
     * @param aDefault  returned when nothing was written under aName
     * @return the value last written under aName, or aDefault
     */
    public static String ReadData(String aName, String aDefault)
    {
        String data = aDefault;
        try
        {
            // Opening with create set makes a name that was never written give an empty store, so
            // aDefault is returned.
            RecordStore store = RecordStore.openRecordStore(aName, true);
            if (store.getNumRecords() > 0)
            {
                // Record ids start at 1, and only the first record holds the value. It is read
                // back with the same default encoding that WriteData uses in getBytes.
                data = new String(store.getRecord(1));
            }
            store.closeRecordStore();
        }
        catch (Exception e)
        {
            // Any failure leaves data at aDefault, so the caller never sees an exception.
            System.out.println("ReadData " + aName + " " + e.toString());
        }
        return data;
    }

    /**
     * Writes aValue under aName, in place of what was there.
     */
    public static void WriteData(String aName, String aValue)
    {
        RecordStore store = null;
        try
        {
            store = RecordStore.openRecordStore(aName, true);
            byte[] data = aValue.getBytes();
            if (store.getNumRecords() > 0)
            {
                // Overwriting record 1 keeps the store at one record, which is the only one
                // ReadData reads.
                store.setRecord(1, data, 0, data.length);
            }
            else
            {
                store.addRecord(data, 0, data.length);
            }
        }
        catch (Exception e)
        {
            System.out.println("WriteData " + aName + " " + e.toString());
        }
        finally
        {
            // The store is closed even after a failed write, and a failure to close is ignored.
            try
            {
                if (store != null)
                {
                    store.closeRecordStore();
                }
            }
            catch (Exception e)
            {
            }
        }
    }
}
