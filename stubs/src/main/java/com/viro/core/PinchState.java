// Stand-in for the Viro renderer (com.viro.core), which can't be had here: the phase of a pinch gesture.
package com.viro.core;

public enum PinchState { PINCH_START, PINCH_MOVE, PINCH_END }
