package utils;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static helpers for assets, bitmaps, saved images, the wallpaper, sharing and the cache.
 */
public class Utility {

    private static final String SAVED_IMAGE_EXTENSION = ".jpg";

    /**
     * The file names in an assets folder.
     */
    public static List<String> getFontNameFromAssets(Context context, String folder) throws IOException {
        return Arrays.asList(context.getAssets().list(folder));
    }

    public static List<String> getImageFromAssets(Context context, String folder) throws IOException {
        return getFontNameFromAssets(context, folder);
    }

    /**
     * Throws when the asset can't be read.
     */
    public static Drawable getAssetImage(Context context, String path) throws IOException {
        try (InputStream is = context.getAssets().open(path)) {
            return Drawable.createFromStream(is, null);
        }
    }

    /**
     * Like getAssetImage, but null when the asset can't be read.
     */
    public static Drawable loadDrawableFromAssets(Context context, String path) {
        try {
            return getAssetImage(context, path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getBitmapFromUri(Context context, Uri uri) throws IOException {
        try (InputStream is = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(is);
        }
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * What the view shows, at its current size.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as name + ".jpg" into the app's folder and returns its path, or "" when it
     * can't.
     */
    public static String SaveImage(Context context, Bitmap bitmap, String name) {
        File dir = new File(Constants.storageDirectory);
        dir.mkdirs();
        File file = new File(dir, name + SAVED_IMAGE_EXTENSION);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Paths of the images SaveImage wrote, newest first; empty when there are none.
     */
    public static List<String> getSavedImagePaths() {
        List<String> paths = new ArrayList<>();
        File[] files = new File(Constants.storageDirectory).listFiles(
                file -> file.isFile() && file.getName().endsWith(SAVED_IMAGE_EXTENSION));
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.lastModified() != b.lastModified()
                    ? Long.compare(b.lastModified(), a.lastModified())
                    : b.getName().compareTo(a.getName()));
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    public static boolean setWallpaper(Context context, Bitmap bitmap) {
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens a share chooser for the image file. The result comes back to the activity with
     * Constants.REQUEST_CODE_SHARE_INTENT.
     */
    public static void shareImage(Activity activity, String path) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(Intent.createChooser(intent, "Share image..."), Constants.REQUEST_CODE_SHARE_INTENT);
    }

    /**
     * Deletes everything inside the app's cache folder.
     */
    public static void clearApplicationCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }
}
