package com.caldedor.core.model.contract;

/**
 * Snap text rows need only the shared syncable columns.
 */
public class HPYContract$SnapText implements HPYContract$SyncableHPYModel {

    final HPYContract contract;

    public HPYContract$SnapText(HPYContract contract) {
      this.contract = contract;
    }
  }
