/*
 * Decodes a captured JPEG into a bitmap of exactly the configured photo size, cropped from the
 * centre. transform first reads only the image bounds. It then picks an intermediate size whose
 * shorter side matches the target while keeping the aspect ratio, and decodes with subsampling to
 * limit memory. Finally it rescales to that intermediate size and centre-crops to the target.
 */
package com.caldedor.mildred.ui.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.caldedor.mildred.util.Size;

import io.fotoapparat.exception.RecoverableRuntimeException;
import io.fotoapparat.result.Photo;

class ResizingBitmapPhotoTransformer {

	private final Size mDesiredPhotoSize;

	ResizingBitmapPhotoTransformer(Size photoSize) { mDesiredPhotoSize = photoSize; }

	public BitmapWithRotation transform(Photo photo) {
		Size imageSize = readImageSize(photo);
		Size desiredSize = getDesiredSize(imageSize);
		float scaleFactor = computeScaleFactor(imageSize, desiredSize);

		Bitmap bitmap = readImage(photo, scaleFactor);
		if (bitmap == null) {
			throw new RecoverableRuntimeException("Unable to decode bitmap");
		}

		// Subsampling only approximates the intermediate size, so an exact rescale follows unless
		// the decoded size already matches.
		if (bitmap.getWidth() != desiredSize.getWidth() || bitmap.getHeight() != desiredSize.getHeight()) {
			bitmap = Bitmap.createScaledBitmap(bitmap, desiredSize.getWidth(), desiredSize.getHeight(), false);
		}

		// Extract points from the center of the image
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, mDesiredPhotoSize.getWidth(), mDesiredPhotoSize.getHeight(),
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		// OPTIONS_RECYCLE_INPUT recycled the bitmap passed in, so only the cropped result is
		// wrapped here, paired with the photo's rotation.
		return new BitmapWithRotation(bitmap, photo.rotation);
	}

	/**
	 * For a 3000x4000 portrait photo and an 800x600 target, width stays 800 and height becomes
	 * (int)(800 * 4000/3000) = 1066. A 4000x3000 landscape photo gives 800x600 directly, and a
	 * square image takes the else branch.
	 */
	private Size getDesiredSize(Size imageSize) {
		if (imageSize.getHeight() > imageSize.getWidth()) {
			int newWidth = mDesiredPhotoSize.getWidth();
			int newHeight = (int) (newWidth * ((float) imageSize.getHeight() / imageSize.getWidth()));
			return new Size(newWidth, newHeight);
		} else {
			int newHeight = mDesiredPhotoSize.getHeight();
			int newWidth = (int) (newHeight * ((float) imageSize.getWidth() / imageSize.getHeight()));
			return new Size(newWidth, newHeight);
		}
	}

	private Bitmap readImage(Photo photo, float scaleFactor) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The cast truncates the factor, and the decoder uses a power of two no larger than it:
		// 3.75 becomes 3, then 2, so 3000x4000 decodes as 1500x2000. Factors below 2 decode at
		// full size.
		options.inSampleSize = (int) scaleFactor;
		return BitmapFactory.decodeByteArray(photo.jpeg, 0, photo.jpeg.length, options);
	}

	private float computeScaleFactor(Size photoSize, Size desiredSize) {
		float widthScaleFactor = (float) photoSize.getWidth() / desiredSize.getWidth();
		float heightScaleFactor = (float) photoSize.getHeight() / desiredSize.getHeight();
		// The smaller ratio, with inSampleSize rounding down, keeps the decoded image at least as
		// large as the intermediate size on both sides.
		return Math.min(widthScaleFactor, heightScaleFactor);
	}

	private Size readImageSize(Photo photo) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(photo.jpeg, 0, photo.jpeg.length, options);
		return new Size(options.outWidth, options.outHeight);
	}
}
