/*
 * Integer flag values for the sync and delete columns: 1 for yes, 0 for no.
 */
package com.syveno.utils.domain;

public class DataColumnConfig {

    public static final int SYNC_YES = 1;
    public static final int SYNC_NO = 0;

    public static final int DELETE_YES = 1;
    public static final int DELETE_NO = 0;
}
