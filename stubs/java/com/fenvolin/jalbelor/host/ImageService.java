/* Stand-in for the host's image service (IImageService). */
package com.fenvolin.jalbelor.host;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenvolin.jalbelor.image.api.IImageService;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;
import com.qualator.lib.imagehunter.RequestBuilder;
import com.qualator.lib.imagehunter.impl.BitmapTarget;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes local pictures (file paths, file://, content://, android.resource://) with
 * BitmapFactory. There is no network here, so an http(s) picture never arrives: the view keeps its
 * placeholder and a BitmapTarget hears onLoadFailed.
 */
public class ImageService implements IImageService {
    private static final String TAG = "ImageService";
    /** Pictures are subsampled until neither side exceeds this. */
    private static final int MAX_SIDE = 2048;

    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    @Override
    public RequestBuilder with(Context context) {
        return new Request(context != null ? context : Framework.appContext());
    }

    @Override
    public RequestBuilder with(Fragment fragment) {
        return with(fragment != null ? fragment.getContext() : null);
    }

    private final class Request implements RequestBuilder {
        private final Context context;
        private int placeholder;
        private boolean circle;
        private boolean skipMemoryCache;
        private Format format = Format.ARGB_8888;
        private String url;

        Request(Context context) {
            this.context = context;
        }

        @Override public RequestBuilder placeholder(int resId) { placeholder = resId; return this; }
        @Override public RequestBuilder circleCrop() { circle = true; return this; }
        @Override public RequestBuilder decodeFormat(Format format) { this.format = format; return this; }
        @Override public RequestBuilder skipMemoryCache() { skipMemoryCache = true; return this; }
        /** Decoding here never makes hardware bitmaps, so the pictures can always be drawn into a canvas. */
        @Override public RequestBuilder disallowHardwareConfig() { return this; }
        /** Results are always bitmaps. */
        @Override public RequestBuilder asBitmap() { return this; }
        @Override public RequestBuilder load(String url) { this.url = url; return this; }

        @Override
        public void into(ImageView view) {
            if (view == null) {
                return;
            }
            Drawable holder = placeholderDrawable();
            if (holder != null) {
                view.setImageDrawable(holder);
            }
            Bitmap bitmap = fetch();
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        }

        @Override
        public void into(BitmapTarget target) {
            Drawable holder = placeholderDrawable();
            target.onLoadStarted(url, holder);
            Bitmap bitmap = fetch();
            if (bitmap != null) {
                target.onLoadCompleted(url, bitmap);
            } else {
                target.onLoadFailed(url, holder);
            }
        }

        private Drawable placeholderDrawable() {
            return placeholder != 0 ? ContextCompat.getDrawable(context, placeholder) : null;
        }

        private Bitmap fetch() {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            String key = url + '|' + format + '|' + circle;
            Bitmap bitmap = skipMemoryCache ? null : memoryCache.get(key);
            if (bitmap == null) {
                bitmap = decode();
                if (bitmap != null && circle) {
                    bitmap = toCircle(bitmap);
                }
                if (bitmap != null && !skipMemoryCache) {
                    memoryCache.put(key, bitmap);
                }
            }
            return bitmap;
        }

        private Bitmap decode() {
            Uri uri = Uri.parse(url);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = format == Format.RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
            try {
                try (InputStream in = open(uri)) {
                    if (in == null) {
                        Log.i(TAG, "no network here, picture not fetched: " + url);
                        return null;
                    }
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(in, null, options);
                }
                options.inSampleSize = sampleSize(options);
                options.inJustDecodeBounds = false;
                try (InputStream in = open(uri)) {
                    return BitmapFactory.decodeStream(in, null, options);
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "picture not decoded: " + url, e);
                return null;
            }
        }

        /** A stream of a local picture; null for a remote one. */
        private InputStream open(Uri uri) throws IOException {
            String scheme = uri.getScheme();
            if (scheme == null) {
                return new FileInputStream(url);
            }
            if ("file".equals(scheme)) {
                return new FileInputStream(uri.getPath());
            }
            if ("content".equals(scheme) || "android.resource".equals(scheme)) {
                return context.getContentResolver().openInputStream(uri);
            }
            return null;
        }
    }

    private static int sampleSize(BitmapFactory.Options bounds) {
        int sample = 1;
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap toCircle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix shift = new Matrix();
        shift.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(shift);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}
