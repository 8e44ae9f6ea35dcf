/*
 * Drives NetworkImpl against a MockWebServer on a local port. setUp starts the server and builds a
 * Retrofit with the remote Gson converter and the RxJava 2 call adapter, and tearDown shuts it
 * down. Each test first queues canned responses, then makes its calls and reads back the recorded
 * requests to check path, method, headers and body. The server answers in the order the responses
 * were queued, so a test's calls must come in that same order.
 */
package com.caldedor.core.impl.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caldedor.core.impl.infrastructure.exception.NetworkException;
import com.caldedor.core.infrastructure.network.SyncResponse;
import com.caldedor.core.model.Folder;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.contract.HPYContract;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** NetworkImpl over Retrofit, built as ApiModule builds it, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkImplTest {

    /**
     * The PUT check below expects the request path to be /api/v3/content/ followed by this value
     * unchanged.
     */
    private static final String URL = HPYContract.Path.getInspectionPath("f1", "a1", "i1");
    private final MockWebServer server = new MockWebServer();
    private NetworkImpl network;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The base URL is the server's root, so the /api/v3/content prefix checked below must come
        // from NetworkService's own paths.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getRemoteGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient())
                .build();
        network = new NetworkImpl(retrofit.create(NetworkService.class), new ErrorConverter(retrofit));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void fetchesFoldersAndPutsAnInspection() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"folders\": [{\"id\": \"f1\", \"name\": \"Main\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"inspections\": [{\"id\": \"i1\", \"_rev\": 4,"
                + " \"_location\": \"folders/f1/assets/a1/inspections/i1\"}], \"meta\": {\"compact\": true}}"));

        // blockingFirst waits for the first emission, and the first queued body answers this GET.
        Folder folder = network.getFoldersForDevice("token").blockingFirst().get(0);
        assertEquals("Main", folder.getName());
        RecordedRequest get = server.takeRequest();
        assertEquals("/api/v3/content/device/folders", get.getPath());
        // The token goes into Authorization exactly as passed, with no scheme prefix added.
        assertEquals("token", get.getHeader("Authorization"));

        SyncResponse response = network.putInspection("token", URL, "{\"id\":\"i1\"}").blockingFirst();
        Inspection inspection = response.getInspections().get(0);
        // The body's _rev of 4 becomes the revision, and meta.compact true marks the inspection
        // compact.
        assertEquals(4, inspection.getRevision());
        assertTrue(inspection.isCompact());
        RecordedRequest put = server.takeRequest();
        assertEquals("PUT", put.getMethod());
        assertEquals("/api/v3/content/" + URL, put.getPath());
        assertEquals("token", put.getHeader("Authorization"));
        assertTrue(put.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("{\"id\":\"i1\"}", put.getBody().readUtf8());
    }

    @Test
    public void errorAnswersBecomeNetworkExceptions() {
        server.enqueue(new MockResponse().setResponseCode(403).setBody("{\"code\": \"folder_access_denied\","
                + " \"title\": \"Forbidden\", \"detail\": \"No access\", \"params\": {\"folder_id\": \"f1\"}}"));
        server.enqueue(new MockResponse().setResponseCode(404).setBody("{\"code\": \"not found\"}"));

        // test().awaitDone waits up to ten seconds for a terminal event. errors().get(0) throws if
        // the call succeeded instead, which fails the test.
        NetworkException put = (NetworkException) network.putInspection("token", URL, "{}")
                .test().awaitDone(10, TimeUnit.SECONDS).errors().get(0);
        // The 403 body's code maps to its constant, its detail becomes the message and its params
        // map is kept as sent.
        assertEquals(NetworkException.CODE_FOLDER_ACCESS_DENIED, put.getCode());
        assertEquals("f1", put.getParams().get("folder_id"));
        assertEquals("No access", put.getMessage());

        NetworkException delete = (NetworkException) network.deleteEntity("token", URL)
                .test().awaitDone(10, TimeUnit.SECONDS).errors().get(0);
        // The 404 body holds only a code, with no title, detail or params, and it still yields
        // CODE_NOT_FOUND.
        assertEquals(NetworkException.CODE_NOT_FOUND, delete.getCode());
    }
}
