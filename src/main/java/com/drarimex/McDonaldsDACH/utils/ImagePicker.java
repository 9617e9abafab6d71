package com.drarimex.McDonaldsDACH.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image from the gallery or, if asked, takes one with the camera, and stores it as a
 * JPEG file to attach or upload.
 *
 * A camera photo is written to {@link #photoFile}; the activity result then carries no Uri, and
 * the photo is read with getCapturedImage. A gallery pick carries the image's Uri and is read with
 * getPickedImage. Images are decoded at most MAX_SIZE pixels on their longer side.
 *
 * The camera app gets the photo file through androidx.core FileProvider with the authority
 * "<package>.fileprovider" and the paths in res/xml/image_picker_paths.xml.
 */
public final class ImagePicker {

    private static final String DIRECTORY = "image_picker";
    private static final int MAX_SIZE = 1600;
    private static final int JPEG_QUALITY = 85;

    /**
     * Where the camera writes its photo. It is emptied each time a picker intent is made, so a
     * length above zero means a photo was taken.
     */
    public static File photoFile;

    /** The same file as {@link #photoFile}. */
    public static File tempFile;

    private ImagePicker() {
    }

    /**
     * A chooser for an image from the gallery, offering the camera as well when withCamera is
     * true.
     */
    public static Intent createPickerIntent(Context context, boolean withCamera) {
        File file = new File(directory(context), "camera_photo.jpg");
        file.delete();
        photoFile = file;
        tempFile = file;

        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(pickIntent, null);

        if (withCamera) {
            Uri photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The clip data carries the write grant through the chooser to the camera app.
            cameraIntent.setClipData(ClipData.newRawUri("", photoUri));
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        }
        return chooser;
    }

    /** Same as {@link #createPickerIntent(Context, boolean)}. */
    public static Intent getPickImageIntent(Context context, boolean withCamera) {
        return createPickerIntent(context, withCamera);
    }

    /**
     * The camera photo in {@link #photoFile}, or null if it cannot be read. Cameras often store
     * the photo unrotated with the rotation in its EXIF data; with correctOrientation true the
     * bitmap is turned upright.
     */
    public static Bitmap getCapturedImage(Context context, boolean correctOrientation) {
        Bitmap bitmap = decodeFile(photoFile);
        if (bitmap == null || !correctOrientation) {
            return bitmap;
        }
        int degrees = rotationOf(photoFile);
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The image picked from the gallery, or null if the pick was cancelled or the image cannot be
     * read.
     */
    public static Bitmap getPickedImage(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds);
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            Log.logWarning("ImagePicker", "cannot read picked image: " + e.getMessage());
            return null;
        }
    }

    /** Same as {@link #getPickedImage(Context, int, Intent)}. */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
        return getPickedImage(context, resultCode, data);
    }

    /**
     * Writes the bitmap as a new JPEG file in the app's cache and returns it, or null if the
     * bitmap is null or the file cannot be written.
     */
    public static File saveBitmap(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(directory(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            return file;
        } catch (IOException e) {
            Log.logWarning("ImagePicker", "cannot save image: " + e.getMessage());
            return null;
        }
    }

    /** Same as {@link #saveBitmap(Bitmap, Context)}. */
    public static File saveImageToFile(Bitmap bitmap, Context context) {
        return saveBitmap(bitmap, context);
    }

    private static File directory(Context context) {
        File dir = new File(context.getCacheDir(), DIRECTORY);
        dir.mkdirs();
        return dir;
    }

    private static Bitmap decodeFile(File file) {
        if (file == null || file.length() == 0) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds);
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /** The power of two that brings the longer side to at most MAX_SIZE. */
    private static int sampleSize(BitmapFactory.Options bounds) {
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longer / sample > MAX_SIZE) {
            sample *= 2;
        }
        return sample;
    }

    private static int rotationOf(File file) {
        try {
            int orientation = new ExifInterface(file.getPath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
