package com.caldedor.core.model.contract;

/**
 * Release flags are keyed by business rather than by folder.
 */
public class HPYContract$BusinessReleaseFlag implements HPYContract$SyncableHPYModel {

    final HPYContract contract;

    public static final String BUSINESS_ID = "business_ID";

    public HPYContract$BusinessReleaseFlag(HPYContract contract) {
      this.contract = contract;
    }
  }
