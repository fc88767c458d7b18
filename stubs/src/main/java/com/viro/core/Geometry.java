// Stand-in for the Viro renderer (com.viro.core), which can't be had here: a shape that an Object3D draws.
package com.viro.core;

import java.util.List;

public class Geometry {
    private List<Material> materials;

    public void setMaterials(List<Material> materials) {
        this.materials = materials;
    }
}
