// Stand-in for the gallery picker library's Picker: starts PickerActivity, which lets the user pick
// one image and reports it to the listener.
package util;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import model.ImageEntry;

public class Picker {

    public enum PickMode { SINGLE_IMAGE }

    public interface PickListener {
        void onPickedSuccessfully(ArrayList<ImageEntry> images);

        void onCancel();
    }

    /** Listener of the running PickerActivity (the caller is usually the activity itself). */
    static PickListener listener;

    private final Builder builder;

    private Picker(Builder builder) {
        this.builder = builder;
    }

    public void startActivity() {
        listener = builder.listener;
        builder.activity.startActivity(new Intent(builder.activity, PickerActivity.class));
    }

    public static class Builder {
        private final Activity activity;
        private final PickListener listener;

        /** The theme is not used: PickerActivity shows no screen of its own. */
        public Builder(Activity activity, PickListener listener, int themeResId) {
            this.activity = activity;
            this.listener = listener;
        }

        /** Only single-image picking exists. */
        public Builder setPickMode(PickMode pickMode) {
            return this;
        }

        public Picker build() {
            return new Picker(this);
        }
    }
}
