package com.caldedor.core.model.contract;

/**
 * Columns for report rows, on top of the shared syncable columns.
 */
public class HPYContract$Report implements HPYContract$SyncableHPYModel {

    final HPYContract contract;

    /**
     * Links a report to the inspection it was made from.
     */
    public static final String INSPECTION_ID = "inspection_id";
    public static final String SORT_DATE = "sort_date";
    public static final String SETTINGS = "settings";

    public HPYContract$Report(HPYContract contract) {
      this.contract = contract;
    }
  }
