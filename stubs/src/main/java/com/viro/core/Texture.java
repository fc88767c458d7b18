// Stand-in for the Viro renderer (com.viro.core), which can't be had here: an image on the GPU.
package com.viro.core;

import android.graphics.Bitmap;

public class Texture {
    public enum Format { RGBA8 }

    public final Bitmap image;

    public Texture(Bitmap image, Format format, boolean sRGB, boolean mipmap) {
        this.image = image;
    }
}
