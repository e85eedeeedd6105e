package com.ds.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * A CMS column of the column tree; dlist holds its child columns.
 */
public class ColumnCmsEntry implements Serializable {
    /**
     * The child columns in dlist are serialized with the entry, so a deep tree makes a large
     * payload.
     */
    private long id;
    private long parent_id;
    private String name;
    private String key;
    private String machine_code;
    private String list_type;
    private String icon_url;
    private int place_in_list;
    /**
     * May be null when nothing set it, so check it before walking the children.
     */
    private List<ColumnCmsEntry> dlist;

    public long getId() {
        return id;
    }

    public long getParent_id() {
        return parent_id;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getMachine_code() {
        return machine_code;
    }

    public String getList_type() {
        return list_type;
    }

    public String getIcon_url() {
        return icon_url;
    }

    /** Where the column's list is shown inside the home list (row index). */
    public int getPlace_in_list() {
        return place_in_list;
    }

    public List<ColumnCmsEntry> getDlist() {
        return dlist;
    }
}
