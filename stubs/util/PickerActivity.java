// Stand-in for the gallery picker library's picker screen: asks the system for one image, copies
// it into the cache dir and hands the file path to Picker's listener.
package util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import model.ImageEntry;

public class PickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = resultCode == RESULT_OK && data != null && data.getData() != null ? copy(data) : null;
        Picker.PickListener listener = Picker.listener;
        Picker.listener = null;
        finish();
        if (listener == null) {
            return;
        }
        if (file != null) {
            ArrayList<ImageEntry> images = new ArrayList<>();
            images.add(new ImageEntry(file.getAbsolutePath()));
            listener.onPickedSuccessfully(images);
        } else {
            listener.onCancel();
        }
    }

    /** Copies the returned content into the cache dir; null if it cannot be read. */
    private File copy(Intent data) {
        File file = new File(getCacheDir(), "picked_image");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
