package com.caldedor.mildred.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * JPEG quality on the 0–100 scale that compress takes.
     */
    private static final int THUMBNAIL_QUALITY = 80;

    /**
     * Writes a JPEG thumbnail of the photo, cropped from its centre to the given size, and
     * returns the thumbnail file.
     */
    public static File createThumbnail(File photo, File thumbnail, int width, int height) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(photo.getAbsolutePath());
        // decodeFile gives null for a file it cannot read as an image, so that case is raised as
        // an IOException.
        if (source == null) {
            throw new IOException("Cannot decode " + photo);
        }
        // OPTIONS_RECYCLE_INPUT recycles source, so source must not be used after this line. The
        // result is cropped from the centre to exactly width x height.
        Bitmap thumb = ThumbnailUtils.extractThumbnail(source, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        write(thumb, thumbnail, THUMBNAIL_QUALITY);
        // The thumbnail bitmap is freed once it has been written to disk.
        thumb.recycle();
        return thumbnail;
    }

    /**
     * Scales the bitmap to fit within the given size, keeping its proportions, and saves it as a
     * JPEG at outputPath.
     */
    public static Uri savePicture(Bitmap bitmap, String outputPath, int width, int height, int quality) throws IOException {
        // The scale is capped at 1, so a picture is shrunk but never enlarged. For example,
        // 4000x3000 into 1600x1600 gives min(0.4, 0.533) = 0.4, which is 1600x1200.
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        // At scale 1 the caller's bitmap itself is written. Neither bitmap is recycled here.
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true)
                : bitmap;
        File file = new File(outputPath);
        write(scaled, file, quality);
        return Uri.fromFile(file);
    }

    private static void write(Bitmap bitmap, File file, int quality) throws IOException {
        // FileOutputStream replaces any existing file. The try-with-resources block closes the
        // stream even when compress throws.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
