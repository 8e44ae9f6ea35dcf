package com.caldedor.core.model.contract;

/**
 * Columns for inspection rows, on top of the shared syncable columns.
 */
public class HPYContract$Inspection implements HPYContract$SyncableHPYModel {

    final HPYContract contract;

    public static final String ASSET_ID = "asset_id";
    public static final String SORT_STATUS = "sort_status";
    public static final String SORT_DATE = "sort_date";
    /**
     * Keeps a copy of the owning asset's data alongside the inspection.
     */
    public static final String ASSET_DATA = "asset_data";
    public static final String SORT_TYPE = "sort_type";
    public static final String ASSIGNED_ID = "assigned_id";

    public HPYContract$Inspection(HPYContract contract) {
      this.contract = contract;
    }
  }
