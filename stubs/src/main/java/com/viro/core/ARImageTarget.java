// Stand-in for the Viro renderer (com.viro.core), which can't be had here: an image that the AR device looks for; each gets a unique id.
package com.viro.core;

import android.graphics.Bitmap;

import java.util.UUID;

public class ARImageTarget {
    public enum Orientation { Up }

    private final String id = UUID.randomUUID().toString();
    public final float physicalWidth;

    /**
     * The image and orientation are ignored here.
     */
    public ARImageTarget(Bitmap image, Orientation orientation, float physicalWidth) {
        this.physicalWidth = physicalWidth;
    }

    public String getId() {
        return id;
    }
}
