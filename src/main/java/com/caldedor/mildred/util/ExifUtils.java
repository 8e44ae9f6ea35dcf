/*
 * Reads an image's rotation in degrees and its capture time for a content Uri. The content manager
 * is used both to query the media orientation column and to open the image stream for EXIF
 * parsing. Rotation prefers the provider column and opens the stream only when that yields
 * nothing, signalled by -1. The timestamp comes from the EXIF original date-time tag, then the
 * digitized one. Two public helpers convert between degrees and EXIF orientation codes.
 */
package com.caldedor.mildred.util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.media.ExifInterface;

import com.caldedor.mildred.provider.ContentManagerImpl;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class ExifUtils {

   /**
    * Projection for the provider query; only the orientation column is requested.
    */
   private static final String[] CONTENT_ORIENTATION = new String[] {
         MediaStore.Images.ImageColumns.ORIENTATION
   };

   /**
    * Nineteen characters long; that length is also used to cut off anything after the seconds in
    * EXIF date strings.
    */
   public static final String DATETIME_FORMAT = "yyyy:MM:dd HH:mm:ss";

   /**
    * Returns degrees from the provider's orientation column, falling back to EXIF in the stream.
    */
   public static int getRotation(ContentManagerImpl contentManager, Uri uri) throws IOException {
      int rotation = getOrientationFromContentManager(contentManager, uri);
      // -1 is the sentinel for no usable provider value; 0 is a real answer and skips the stream
      // fallback.
      if (rotation == -1) {
         rotation = getOrientationFromStream(contentManager, uri);
      }

      return rotation;
   }

   private static int getOrientationFromStream(ContentManagerImpl contentManager, Uri uri)
         throws IOException {
      InputStream inputStream = getInputStream(contentManager, uri);
      int rotation =  getOrientationFromStream(inputStream);
      inputStream.close();
      return rotation;
   }

   private static int getOrientationFromStream(InputStream inputStream)
         throws IOException {
      // Returns the EXIF orientation in degrees, and 0 when the tag is absent.
      ExifInterface exifInterface = new ExifInterface(inputStream);
      String orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
      if (orientation != null) {
         // Integer.valueOf throws NumberFormatException if the tag is not numeric.
         return getRotationForOrientation(Integer.valueOf(orientation));
      }

      return 0;
   }

   private static int getOrientationFromContentManager(ContentManagerImpl contentManager,
         Uri uri) {
      Cursor cursor = contentManager.query(
            uri, CONTENT_ORIENTATION, null, null, null);
      if (cursor != null) {
         try {
            if (cursor.moveToFirst()) {
               int orientationColumnIndex = cursor.getColumnIndex(
                     MediaStore.Images.ImageColumns.ORIENTATION);
               if (orientationColumnIndex != -1) {
                  String orientation = cursor.getString(orientationColumnIndex);
                  if (orientation != null) {
                     // The provider value is returned as stored, without conversion, and parseInt
                     // throws on non-numeric text.
                     return Integer.parseInt(orientation);
                  }
               }
            }
         } finally {
            // Closing in finally releases the cursor on the early return as well.
            cursor.close();
         }
      }

      // Reached for a null cursor, an empty result, a missing column or a null value.
      return -1;
   }

   public static LocalDateTime getTimestamp(ContentManagerImpl contentManager, Uri uri) throws IOException {
      InputStream inputStream = getInputStream(contentManager, uri);
      try {
         ExifInterface exifInterface = new ExifInterface(inputStream);
         LocalDateTime localDateTime = getExifTimestamp(exifInterface, ExifInterface.TAG_DATETIME_ORIGINAL);
         // The digitized time is used only when the original tag is absent; the result is null if
         // both are.
         if (localDateTime == null) {
            localDateTime = getExifTimestamp(exifInterface, ExifInterface.TAG_DATETIME_DIGITIZED);
         }

         return localDateTime;
      } finally {
         inputStream.close();
      }
   }

   private static LocalDateTime getExifTimestamp(ExifInterface exifInterface, String tag) {
      String timeString = exifInterface.getAttribute(tag);

      return timeString == null ? null :
            DateTimeFormatter.ofPattern(DATETIME_FORMAT).parse(
                  timeString.substring(0, DATETIME_FORMAT.length()).replace("-", ":").replace("T", " "),
                  LocalDateTime.FROM);
   }

   public static int getOrientationForDegrees(int degrees) {
      // Only 90, 180 and 270 map to rotation codes; 0 and every other value, such as 360 or -90,
      // give ORIENTATION_UNDEFINED.
      switch (degrees) {
         case 90:
            return ExifInterface.ORIENTATION_ROTATE_90;
         case 180:
            return ExifInterface.ORIENTATION_ROTATE_180;
         case 270:
            return ExifInterface.ORIENTATION_ROTATE_270;
         case 0:
            return ExifInterface.ORIENTATION_UNDEFINED;
         default:
            return ExifInterface.ORIENTATION_UNDEFINED;
      }
   }

   public static int getRotationForOrientation(int orientation) {
      switch (orientation) {
         case ExifInterface.ORIENTATION_ROTATE_90:
            return 90;
         case ExifInterface.ORIENTATION_ROTATE_180:
            return 180;
         case ExifInterface.ORIENTATION_ROTATE_270:
            return 270;
         // The default label shares the 0 branch, so flip and transpose codes also report no
         // rotation.
         default:
         case ExifInterface.ORIENTATION_NORMAL:
         case ExifInterface.ORIENTATION_UNDEFINED:
            return 0;
      }
   }

   private static InputStream getInputStream(ContentManagerImpl contentManager, Uri uri) throws FileNotFoundException {
      InputStream is = contentManager.openInputStream(uri);
      // A null stream becomes a FileNotFoundException carrying the Uri, so callers see a single
      // failure type.
      if (is == null) {
         throw new FileNotFoundException(uri.toString());
      }

      return is;
   }
}
