package com.caldedor.mildred.util;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ArgsBundler;
import com.caldedor.core.model.ReportWorkflow;

public final class Bundlers$ReportWorkflowBundler implements ArgsBundler<ReportWorkflow> {

   @Override
   public void put(String key, ReportWorkflow reportWorkflow, Bundle bundle) {
      // ReportWorkflow goes through putSerializable, so it must stay Serializable.
      bundle.putSerializable(key, reportWorkflow);
   }

   @SuppressWarnings("unchecked")
   @Override
   public <V extends ReportWorkflow> V get(String key, Bundle bundle) {
      // The caller picks V; a stored workflow of another subtype fails only where it is used.
      return (V) bundle.getSerializable(key);
   }
}
