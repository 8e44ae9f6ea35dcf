/*
 * Android service that builds one HISyncAdapter per process and returns that adapter's binder to
 * every client that binds.
 */
package com.caldedor.mildred.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service wrapper for {@link HISyncAdapter}.
 */
public class HISyncService extends Service {
    private static final Object sSyncAdapterLock = new Object();
    private static HISyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        /*
         * Create the sync adapter as a singleton.
         */
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new HISyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having run first, which the Service lifecycle ensures; otherwise
        // sSyncAdapter would still be null here.
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
