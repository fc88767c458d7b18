// Stand-in for the Viro renderer (com.viro.core), which can't be had here: the phase of a rotate gesture.
package com.viro.core;

public enum RotateState { ROTATE_START, ROTATE_MOVE, ROTATE_END }
