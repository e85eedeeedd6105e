package com.ds.app.database;

/**
 * One row of the browse history: the entry id, the serialized entry and when it was saved (ms).
 */
public class CmsBrowse {
    /**
     * id is the table's primary key, so saving the same id again replaces the row.
     */
    public long id;
    public byte[] data;
    public long time;

    public CmsBrowse(long id, byte[] data, long time) {
        this.id = id;
        this.data = data;
        this.time = time;
    }
}
