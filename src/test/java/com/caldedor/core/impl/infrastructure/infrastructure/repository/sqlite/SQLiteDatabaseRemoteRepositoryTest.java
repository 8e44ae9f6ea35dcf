/*
 * Checks the remote-operation queue of SQLiteDatabaseRemoteRepository against a real database
 * under Robolectric. Setup configures the database before creating the repository. queue builds
 * each operation through the repository, turns it into ContentValues with the model adapter and
 * inserts those values. The test then hands operations out, completes, fails and retries them, and
 * checks the per-user error and completion flags as it goes.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.caldedor.core.impl.infrastructure.database.HIDatabase;
import com.caldedor.core.model.network.RemoteOperation;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Operations for the server wait in a queue; each is handed out once, in the order queued. */
@RunWith(RobolectricTestRunner.class)
public class SQLiteDatabaseRemoteRepositoryTest {

    private SQLiteDatabaseRemoteRepository repository;

    /**
     * Runs before each test, so every test gets a repository whose onCreate has seen the
     * application after the database configuration is in place.
     */
    @Before
    public void openLikeTheApplication() {
        FlowManager.a(new FlowConfig.Builder(RuntimeEnvironment.getApplication())
                .a(new DatabaseConfig.Builder(HIDatabase.class).a(OpenHelperImpl::new).a())
                .a());
        repository = new SQLiteDatabaseRemoteRepository();
        repository.onCreate(RuntimeEnvironment.getApplication());
    }

    /**
     * All queued operations share folder f1, user u1 and the token, and differ only in target id,
     * URL and description, so the order can be read from the target alone.
     */
    private void queue(String targetId) {
        RemoteOperation operation = repository.newInstance(RemoteOperation.class);
        operation.setTargetId(targetId);
        operation.setFolderId("f1");
        operation.setUserId("u1");
        operation.setAuthToken("token");
        operation.setUrl("folders/f1/inspections/" + targetId);
        operation.setMethod(1);
        operation.setType(2);
        operation.setPayload("{}");
        operation.setDescription("put " + targetId);
        ContentValues values = new ContentValues();
        // The adapter fills the values from the model, so the insert goes through the same
        // ContentValues path as any other caller of insertRemoteOperation.
        repository.getModelAdapter(RemoteOperation.class).bindToInsertValues(values, operation);
        repository.insertRemoteOperation(values);
    }

    @Test
    public void operationsAreHandedOutOnceInTheOrderQueued() {
        queue("i1");
        queue("i2");
        queue("i3");

        RemoteOperation first = repository.getNextRemoteOperation();
        assertEquals("i1", first.getTarget());
        assertEquals("folders/f1/inspections/i1", first.getUrl());
        assertEquals("u1", first.getUserId());
        // The second operation is handed out while the first is still unprocessed, so handing out
        // does not wait for processing.
        RemoteOperation second = repository.getNextRemoteOperation();
        assertEquals("i2", second.getTarget());

        // done: removed; failed: kept with its error until retried
        repository.processRemoteOperation(first);
        second.setError(500);
        second.setErrorText("server error");
        repository.processRemoteOperation(second);
        assertTrue(repository.hasSyncErrors("u1"));

        // With i1 done and i2 failed, only i3 is left to hand out; after it the queue yields null.
        assertEquals("i3", repository.getNextRemoteOperation().getTarget());
        assertNull(repository.getNextRemoteOperation());

        repository.retryRemoteOperation(second);
        assertFalse(repository.hasSyncErrors("u1"));
        RemoteOperation retried = repository.getNextRemoteOperation();
        assertEquals("i2", retried.getTarget());
        // The retried operation keeps its row id, so a retry reopens the same row instead of
        // adding a new one.
        assertEquals(second.getRowId(), retried.getRowId());
        // With i2 handed out again and i3 never processed, the user's sync is not reported as
        // completed.
        assertFalse(repository.hasCompletedSync("u1"));
    }
}
