/*
 * Connects the fragment's recycler view field to the view with id recycler_view under the given
 * root, and clears it again on unbind. Construction performs the lookup; unbind may run only once.
 */
package com.caldedor.mildred.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class ReorderSectionsDialogFragment_ViewBinding implements Unbinder {
  private ReorderSectionsDialogFragment target;

  public ReorderSectionsDialogFragment_ViewBinding(ReorderSectionsDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with that id exists or it is not a RecyclerView, so
    // the layout must contain one.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReorderSectionsDialogFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
