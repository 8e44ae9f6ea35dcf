package com.caldedor.core.model.contract;

/**
 * Columns for report shares; each share points at one report.
 */
public class HPYContract$ReportShare implements HPYContract$SyncableHPYModel {

    final HPYContract contract;

    public static final String REPORT_ID = "report_id";

    public HPYContract$ReportShare(HPYContract contract) {
      this.contract = contract;
    }
  }
