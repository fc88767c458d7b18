// Stand-in for the Viro renderer (com.viro.core), which can't be had here: a light in the scene.
package com.viro.core;

public abstract class Light {
}
