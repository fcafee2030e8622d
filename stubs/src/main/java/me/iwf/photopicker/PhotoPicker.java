/*
 * Stand-in for the outside photo picker library (me.iwf.photopicker), which cannot be had: called members
 * only. It hands on to Android's own image picker; the picked image comes back as the result's data Uri.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class PhotoPicker {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private int photoCount = 9;

        public Builder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /** The system picker offers its own sources: no counterpart. */
        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        /** The system picker shows every image type: no counterpart. */
        public Builder setShowGif(boolean showGif) {
            return this;
        }

        /** The system picker has no preview step: no counterpart. */
        public Builder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, photoCount > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
