/*
 * Retained fragment that saves a captured photo and hands it back to its host. takePicture names a
 * JPEG after a seeded UUID in dirPath, resizes and compresses the photo into that file, then
 * publishes a PhotoAddEvent on RxBus. When the fragment is attached, it also crops a square
 * thumbnail and passes it to the host's Listener. The thumbnail field is shared state that
 * getThumbnail exposes and that outlives activity recreation.
 */
package com.caldedor.mildred.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.caldedor.mildred.R;
import com.caldedor.mildred.sync.RxBus;
import com.caldedor.mildred.ui.util.PhotoSizeUtil;
import com.caldedor.mildred.util.HpyUuid;
import com.caldedor.mildred.util.Size;

import io.fotoapparat.result.PhotoResult;

import java.io.File;

public final class CameraRetainedFragment extends Fragment {

    Listener mListener;
    BitmapWithRotation thumbnail;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keeping the instance across configuration changes preserves thumbnail, while onAttach
        // rebinds mListener to the new host.
        this.setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // The host must implement Listener, otherwise this cast throws ClassCastException.
        this.mListener = (Listener) context;
    }

    public BitmapWithRotation getThumbnail() {

        return thumbnail;
    }

    public void takePicture(PhotoResult photoResult,
                            int overrideQualitySettings,
                            long seed,
                            String dirPath,
                            int sectionIndex,
                            int itemIndex) {

        String uuid = HpyUuid.newUuid(seed).toString();
        // For dirPath "/photos" this yields "/photos/<uuid>.jpg"; both callbacks below use this
        // same file.
        String fileName = dirPath + File.separator + uuid + ".jpg";
        File file = new File(fileName);

        photoResult.a().a(photo -> {

            Size size = PhotoSizeUtil.getSize(overrideQualitySettings);

            ResizingBitmapPhotoTransformer transformer = new ResizingBitmapPhotoTransformer(size);

            CompressSaveToFileTransformer saveToFileTransformer = new CompressSaveToFileTransformer(file, PhotoSizeUtil.getCompressionQuality(overrideQualitySettings));

            // Resizing runs before compression, so the file holds the resized image.
            return saveToFileTransformer.transform(transformer.transform(photo));
        })

                .a(bm -> {

                    Uri uri = Uri.fromFile(file);
                    // File.length is also 0 when the file does not exist, so a failed write
                    // reports Uri.EMPTY instead of a file URI.
                    if (file.length() == 0) {
                        uri = Uri.EMPTY;
                    }

                    // Stored before the attachment check so getThumbnail has a value even while
                    // detached; the cropped copy below replaces it when attached.
                    thumbnail = bm;

                    PhotoAddEvent event = new PhotoAddEvent(uri, sectionIndex, itemIndex);

                    RxBus.send(event);

                    // isAdded guards getActivity, which is null while the fragment is detached;
                    // the event above is sent either way.
                    if (mListener != null && this.isAdded()) {
                        int thumbnailSize = getActivity().getResources().getDimensionPixelSize(R.dimen.question_image_size);

                        if (bm != null) {
                            // Centre-crops to a thumbnailSize square; OPTIONS_RECYCLE_INPUT can
                            // recycle bm.bitmap, which is why the field is repointed to the new
                            // bitmap next.
                            Bitmap thumbnailedBitmap = ThumbnailUtils.extractThumbnail(bm.bitmap, thumbnailSize, thumbnailSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                            thumbnail = new BitmapWithRotation(thumbnailedBitmap, bm.rotationDegrees);

                            mListener.onPhotoReady(uri, thumbnail);
                        }
                    }

                });

    }

    public interface Listener {

        void onPhotoReady(Uri uri, BitmapWithRotation thumbnail);
    }

    /**
     * Immutable event carrying the saved photo URI, or Uri.EMPTY, with the section and item
     * indexes given to takePicture.
     */
    public static class PhotoAddEvent implements RxBus.Event {

        private final Uri mUri;
        private final int mSectionIndex;
        private final int mItemIndex;


        public PhotoAddEvent(Uri uri, int sectionIndex, int itemIndex) {
            mUri = uri;
            mSectionIndex = sectionIndex;
            mItemIndex = itemIndex;
        }

        public Uri getUri() {

            return mUri;
        }

        public int getSectionIndex() {
            return mSectionIndex;
        }

        public int getItemIndex() {
            return mItemIndex;
        }
    }
}
