package com.caldedor.core.model.contract;

/**
 * Report types carry a layout, used to look one up by layout path.
 */
public class HPYContract$ReportType implements HPYContract$SyncableHPYModel {

    final HPYContract contract;

    public static final String LAYOUT = "layout";

    public HPYContract$ReportType(HPYContract contract) {
      this.contract = contract;
    }
  }
