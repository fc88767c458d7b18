// Stand-in for the Viro renderer (com.viro.core), which can't be had here: told when a model file has loaded or failed.
package com.viro.core;

public interface AsyncObject3DListener {
    void onObject3DLoaded(Object3D object, Object3D.Type type);

    void onObject3DFailed(String error);
}
