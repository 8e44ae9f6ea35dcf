/*
 * Checks under Robolectric that a planted FileLoggingTree writes formatted Timber messages to
 * logs/app.log in the app's files directory, tagged INFO, and drops verbose ones.
 */
package com.caldedor.mildred.util;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;

/** The troubleshooting upload and crash reports send files/logs/app.log, which this tree writes. */
@RunWith(RobolectricTestRunner.class)
public class FileLoggingTreeTest {

    @After
    public void uproot() {
        // Planted trees are process-wide in Timber, so removing them stops one test's tree from
        // logging into the next.
        Timber.uprootAll();
    }

    @Test
    public void plantedTreeWritesToTheAppLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Timber.plant(new FileLoggingTree(app));

        Timber.i("sync finished for %s", "folder f1");
        Timber.v("a verbose line");

        // The file is read right after logging, so this passes only if the tree has written by the
        // time each Timber call returns.
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "logs/app.log").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(log, log.contains("sync finished for folder f1"));
        assertTrue(log, log.contains("INFO"));
        assertTrue(log, !log.contains("a verbose line"));
    }
}
