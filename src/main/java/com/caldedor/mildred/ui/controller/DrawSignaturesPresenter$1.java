package com.caldedor.mildred.ui.controller;

import com.google.gson.reflect.TypeToken;
import com.caldedor.core.model.Signatory;

/**
 * Captures the Signatory type so Gson can parse the restored JSON in onCreate.
 */
class DrawSignaturesPresenter$1 extends TypeToken<Signatory>{
     final DrawSignaturesPresenter this$0;

     DrawSignaturesPresenter$1(final DrawSignaturesPresenter drawSignaturesPresenter) {
          this$0 = drawSignaturesPresenter;
     }
}
