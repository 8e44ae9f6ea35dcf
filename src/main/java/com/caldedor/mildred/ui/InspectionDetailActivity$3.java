package com.caldedor.mildred.ui;

import com.caldedor.mildred.sync.SyncEvent;

import io.reactivex.functions.Consumer;

class InspectionDetailActivity$3 implements Consumer<SyncEvent> {
    final InspectionDetailActivity activity;

    InspectionDetailActivity$3(InspectionDetailActivity this$0) {
        this.activity = this$0;
    }

    /**
     * The event is stored before it is handled, so the handler and later code can read it as the
     * latest event.
     */
    public void accept(SyncEvent event) throws Exception {
        this.activity.mLastSyncEvent = event;
        this.activity.onSyncEvent(event);
    }
}
