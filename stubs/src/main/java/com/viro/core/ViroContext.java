// Stand-in for the Viro renderer (com.viro.core), which can't be had here: the renderer's handle on the app, used to load its files.
package com.viro.core;

import android.content.Context;

public class ViroContext {
    final Context context;

    ViroContext(Context context) {
        this.context = context;
    }
}
