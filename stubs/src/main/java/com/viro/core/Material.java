// Stand-in for the Viro renderer (com.viro.core), which can't be had here: how a surface looks.
package com.viro.core;

public class Material {
    private int diffuseColor;
    private Texture diffuseTexture;

    public void setDiffuseColor(int color) {
        diffuseColor = color;
    }

    public void setDiffuseTexture(Texture texture) {
        diffuseTexture = texture;
    }
}
