// Stand-in for the Viro renderer (com.viro.core), which can't be had here: a node that draws a
// geometry or a model file. It checks that the model file is there but reads no model format.
package com.viro.core;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Object3D extends Node {
    public enum Type { FBX, OBJ }

    private static final String ASSET_PATH = "/android_asset/";
    private final Map<String, Animation> animations = new HashMap<>();
    private Geometry geometry;

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    /**
     * Opens the file:///android_asset/ file that the Uri names and reports on the main looper, as
     * the renderer does once its loader thread is done.
     */
    public void loadModel(ViroContext viroContext, Uri uri, Type type, AsyncObject3DListener listener) {
        String path = uri.getPath().substring(ASSET_PATH.length());
        Handler handler = new Handler(Looper.getMainLooper());
        try (InputStream in = viroContext.context.getAssets().open(path)) {
            handler.post(() -> listener.onObject3DLoaded(this, type));
        } catch (IOException e) {
            handler.post(() -> listener.onObject3DFailed("Cannot open " + uri + ": " + e.getMessage()));
        }
    }

    public Animation getAnimation(String name) {
        return animations.computeIfAbsent(name, key -> new Animation());
    }

    /**
     * The names of the model's own animations: none, as no model format is read.
     */
    public Set<String> getAnimationKeys() {
        return Collections.emptySet();
    }
}
