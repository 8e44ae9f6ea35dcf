package com.caldedor.core.model.contract;

/**
 * Columns every model row has: its id and its stored data.
 */
public interface HPYContract$HPYModel {

    String HI_ID = "hi_id";
    String DATA = "data";
  }
