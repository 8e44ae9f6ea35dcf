package com.caldedor.core.model.contract;

/**
 * Columns for asset rows, on top of the shared syncable columns.
 */
public class HPYContract$Asset implements HPYContract$SyncableHPYModel {

    final HPYContract contract;
    public static final String INSPECTION_COUNT = "inspection_count";

    public static final String FILTER = "filter";
    //sorting columns
    public static final String SORT_CITY = "sort_city";
    public static final String SORT_STATE = "sort_state";
    public static final String SORT_STREET = "sort_street";
    public static final String SORT_UNIT = "sort_unit";
    public static final String SORT_POSTCODE = "sort_postcode";
    public static final String SORT_FLOOR_PLAN = "sort_floor_plan";
    public static final String SORT_BUILDING = "sort_building";

    public HPYContract$Asset(HPYContract contract) {
      this.contract = contract;
    }
  }
