package com.caldedor.core.model.contract;

/**
 * Keys for provider-level values rather than table columns.
 */
public class HPYContract$Provider {

    public static final String SINGLE_INSPECTION_TOKEN = "single_inspection_token";

    final HPYContract contract;

    public HPYContract$Provider(HPYContract contract) {
      this.contract = contract;
    }
  }
