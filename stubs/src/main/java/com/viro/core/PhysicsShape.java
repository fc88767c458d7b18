// Stand-in for the Viro renderer (com.viro.core), which can't be had here: the shape of a physics body.
package com.viro.core;

public interface PhysicsShape {
}
