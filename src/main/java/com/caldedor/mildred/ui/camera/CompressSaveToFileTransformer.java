/*
 * Writes a rotated bitmap to a file as a JPEG, then stamps EXIF data onto that file. transform
 * opens a buffered stream, and saveImage rotates, compresses, flushes and closes it. Only after
 * that does transform reopen the file by path through ExifInterface to set the capture time and,
 * for rotated input, the orientation tag. The file and quality are fixed at construction, so every
 * call overwrites the same file.
 */
package com.caldedor.mildred.ui.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.media.ExifInterface;

import com.caldedor.mildred.util.ExifUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import timber.log.Timber;

public class CompressSaveToFileTransformer {

	private final File file;
	private int quality;

	public CompressSaveToFileTransformer(File fileName, int quality) {
		this.file = fileName;
		this.quality = quality;
	}

	public BitmapWithRotation transform(BitmapWithRotation bitmapWithRotation) {
		BufferedOutputStream outputStream = outputStream();
		// Opening failed and was already logged, so nothing is written and the caller gets null
		// instead of its input.
		if (outputStream == null) {
			return null;
		}

		try {
			// Convert to image rotation (which is what photo.rotation returns) to clockwise degrees
			int degrees = 360 - bitmapWithRotation.rotationDegrees;
			saveImage(bitmapWithRotation.bitmap, degrees, outputStream);
			// This must follow saveImage because it edits the file on disk, which is complete only
			// once the stream is flushed and closed.
			ExifInterface ei = new ExifInterface(file.getPath());
			ei.setAttribute("DateTimeOriginal", LocalDateTime.now().format
					(DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss")));
			if (bitmapWithRotation.rotationDegrees != 0
					&& ei.getAttribute("Orientation") != null) {
				ei.setAttribute("Orientation", String.valueOf(ExifUtils.getOrientationForDegrees(1)));
			}
			ei.saveAttributes();
		} catch (IOException e) {
			Timber.e(e, "Unable to save bitmap file in CompressesSaveToFileTransformer");
		}

		// Returned even when writing or the EXIF update failed, since that exception is only
		// logged.
		return bitmapWithRotation;
	}

	private void saveImage(Bitmap bitmap, int degrees, BufferedOutputStream outputStream)
			throws IOException {
		try {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
					.getHeight(), matrix, true);
			if (!rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)) {
				throw new IOException("Error compressing image, i.e. Bitmap.compress() returned " +
										"false");
			}
			outputStream.flush();
		} finally {
			outputStream.close();
		}

	}

	private BufferedOutputStream outputStream() {
		BufferedOutputStream outputStream;
		try {
			outputStream = new BufferedOutputStream(new FileOutputStream(file));
		} catch (FileNotFoundException e) {
			Timber.e(e, "Unable to open output stream in CompressesSaveToFileTransformer");
			outputStream = null;
		}

		return outputStream;
	}
}
