package com.caldedor.mildred;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldedor.mildred.auth.TestApp;
import com.caldedor.mildred.ui.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ApiServer;

/**
 * Starts the program: the real HIApplication from the manifest boots, the launcher activity
 * starts and routes, and the screen it routes to is printed (its visible texts) and saved as
 * target/start-screen.png. Run on demand only (see README); with -Dseed=FILE the replacement API
 * server is started from that data file and the app is pointed at it as sign-in points it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        String seed = System.getProperty("seed");
        ApiServer server = null;
        // An empty -Dseed counts as none: no server starts, and the app keeps the endpoint it has.
        if (seed != null && !seed.isEmpty()) {
            server = new ApiServer();
            // start returns the server's base URL.
            String url = server.start(Paths.get(seed));
            // As sign-in does: the endpoint setting and every holder of the endpoint.
            TestApp.pointAppAt(url);
            System.out.println("API server: " + url);
        }
        try {
            Activity launcher = Robolectric.buildActivity(StartActivity.class).setup().get();
            // follow returns only after the last screen has stayed open for the full timeout, so a
            // run takes at least 10 s.
            Activity shown = Screens.follow(launcher, 10000);
            View root = shown.getWindow().getDecorView();
            System.out.println("Screen: " + shown.getClass().getSimpleName());
            printTexts(root);
            save(root, new File("target/start-screen.png"));
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped, with everything below them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Every line gets the same indent, so nesting is not shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        // A view that has not been laid out has size 0, which createBitmap refuses, so 480 by 800
        // is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // With NATIVE graphics mode on the class, draw puts real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        // target/ is created relative to the working directory if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
