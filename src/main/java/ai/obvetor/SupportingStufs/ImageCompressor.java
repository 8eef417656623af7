/*
 * Turns an image file into a 400x400 center-cropped JPEG thumbnail, turned to match its EXIF
 * orientation, and saves it under the app cache directory. It returns the saved path. Each step
 * catches its own exceptions and falls back to simpler bitmap creation. copyStream moves the
 * compressed bytes from memory to the file, and exifToDegrees converts the orientation tag to an
 * angle.
 */
package ai.obvetor.SupportingStufs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageCompressor {
    public static String compressURI(Context context, String file) {

        Bitmap ThumbImage = BitmapFactory.decodeFile(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Bitmap newImage;
        Matrix matrix = null;

        try {
            // Target size for the square thumbnail. extractThumbnail scales and crops the decoded
            // image to this size.
            int width = 400;
            int length = 400;
            /**
             * Create the thumbnail image
             */
            ThumbImage = ThumbnailUtils.extractThumbnail(ThumbImage,
                    width, length);
            /**
             * Load exif data and get the rotation to correct the orientation
             */
            try {
                ExifInterface exif = new ExifInterface(file);
                int rotation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                int rotationInDegrees = exifToDegrees(rotation);
                matrix = new Matrix();
                // rotation holds the EXIF tag value, not degrees. rotationInDegrees is 0 for every
                // tag except the three rotate values, so preRotate(0) leaves the matrix unchanged
                // for tags such as ORIENTATION_NORMAL.
                if (rotation != 0) {
                    matrix.preRotate(rotationInDegrees);
                }
                // Copies the full 400x400 thumbnail through the matrix. Filtering is on, to smooth
                // the rotated pixels.
                newImage = Bitmap.createBitmap(ThumbImage, 0, 0, width,
                        length, matrix, true);
            } catch (Exception e) {
                /**
                 * Only create the new image from the old image
                 */
                newImage = ThumbnailUtils.extractThumbnail(ThumbImage,
                        width, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback chain, each step tried only if the one before threw: a square of the
            // thumbnail's width, then its full width and height, then a thumbnail at its own size,
            // and last a 150x150 region.
            try {
                newImage = Bitmap.createBitmap(ThumbImage, 0, 0, ThumbImage.getWidth(), ThumbImage.getWidth(), matrix, true);
            } catch (Exception e1) {
                e1.printStackTrace();
                try {
                    newImage = Bitmap.createBitmap(ThumbImage, 0, 0, ThumbImage.getWidth(), ThumbImage.getHeight(), matrix, true);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    try {
                        newImage = ThumbnailUtils.extractThumbnail(ThumbImage,
                                ThumbImage.getWidth(), ThumbImage.getHeight());
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        newImage = Bitmap.createBitmap(ThumbImage, 0, 0, 150, 150, matrix, true);
                    }
                }
            }
        }
        try {
            // JPEG at quality 80, written into the in-memory buffer that the input stream below
            // reads.
            newImage.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        InputStream in = null;
        try {
            in = new ByteArrayInputStream(bos.toByteArray());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // A directory named "<millis>.jpg" is made in the cache directory, and the file
        // "img_<millis>.jpeg" is created inside it. The two currentTimeMillis calls can return
        // different values.
        File imageDir = new File(context.getCacheDir(), String.format("%d.jpg", System.currentTimeMillis()));
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        final String CacheBaseFolderName = "img_";
        String fileName = CacheBaseFolderName + System.currentTimeMillis() + ".jpeg";
        File imageFile = new File(imageDir, fileName);
        OutputStream output = null;
        try {
            output = new FileOutputStream(imageFile.getPath());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Write the bitmap to a file (Compressed)
        try {
            // Streams the compressed bytes to the file in 1024-byte chunks.
            copyStream(in, output);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            output.close();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        try {
            in.close();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        //Release the bitmap
        try {
            // Frees the bitmap's pixel memory once it is saved, so newImage must not be drawn
            // after this.
            newImage.recycle();
        } catch (Exception ignored) {
        }
        // Return the bitmap path
        return imageFile.getPath();
    }

    // This function writes all the bytes of the given InputStream to the also given OutputStream.
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Bytes are copied in 1024-byte blocks until read returns -1. For example, 2500 bytes go
        // out as 1024, 1024 and 452.
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Maps the three rotate tags to 90, 180 and 270. Flips, transposes, normal and undefined all
     * give 0.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        } else
            return 0;
    }
}
