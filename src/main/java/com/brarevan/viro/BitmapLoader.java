package com.brarevan.viro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * A process-wide singleton that decodes images from the app's assets. It keeps the application
 * context so no Activity is retained.
 */
public final class BitmapLoader {

    private static final String TAG = "BitmapLoader";
    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static BitmapLoader instance;
    private final Context mContext;
    /**
     * Holds only the bitmap from the latest loadBitmap call, so recycleBitmap can reach no earlier
     * one.
     */
    private Bitmap mBitmap;

    private BitmapLoader(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot each create an instance. A context passed after the first
     * call is ignored.
     */
    public static synchronized BitmapLoader getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapLoader(context);
        }
        return instance;
    }

    /**
     * Returns null when the asset cannot be opened or decoded.
     */
    public Bitmap loadBitmap(String path) {
        try (InputStream istr = mContext.getAssets().open(path)) {
            // decodeStream gives null for data it cannot decode, and that null is returned as is.
            mBitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            Log.e(TAG, "loadBitmap: " + path, e);
            mBitmap = null;
        }
        return mBitmap;
    }

    /**
     * Frees the bitmap loaded last, unless its user already recycled it.
     */
    public void recycleBitmap() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        // Cleared in every case, so a second call does nothing.
        mBitmap = null;
    }
}
