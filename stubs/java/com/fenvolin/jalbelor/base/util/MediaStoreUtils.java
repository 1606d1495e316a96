/* Stand-in for the host's media-store helper: adds a picture to the shared gallery. */
package com.fenvolin.jalbelor.base.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;

public final class MediaStoreUtils {
    private MediaStoreUtils() {
    }

    /** Writes the content of a new gallery entry. */
    public interface IWriteCallback {
        void write(OutputStream out);
    }

    public static final class Images {
        private Images() {
        }

        public static final class ImagesMimeType {
            public static final String JPEG = "image/jpeg";

            private ImagesMimeType() {
            }
        }

        /**
         * Adds a picture (relativePath under Pictures, may be empty) and lets the callback write it;
         * returns its Uri, or null when the media store refuses the entry.
         */
        public static Uri insert(Context context, String mimeType, String relativePath, String displayName,
                                 String title, String description, IWriteCallback callback) throws IOException {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Images.Media.TITLE, TextUtils.isEmpty(title) ? displayName : title);
            values.put(MediaStore.Images.Media.DESCRIPTION, description);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, TextUtils.isEmpty(relativePath)
                        ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_PICTURES + "/" + relativePath);
            }
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    resolver.delete(uri, null, null);
                    return null;
                }
                callback.write(out);
            }
            return uri;
        }
    }
}
