package com.caldedor.core.model.contract;

/**
 * Columns for template rows, on top of the shared syncable columns.
 */
public class HPYContract$Template implements HPYContract$SyncableHPYModel {

    final HPYContract contract;

    public static final String SORT_NAME = "sort_name";

    public HPYContract$Template(HPYContract contract) {
      this.contract = contract;
    }

  }
