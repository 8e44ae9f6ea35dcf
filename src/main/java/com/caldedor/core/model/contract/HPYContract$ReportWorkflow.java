package com.caldedor.core.model.contract;

/**
 * Report workflows need only the shared syncable columns.
 */
public class HPYContract$ReportWorkflow implements HPYContract$SyncableHPYModel {

    final HPYContract contract;

    public HPYContract$ReportWorkflow(HPYContract contract) {
      this.contract = contract;
    }
  }
