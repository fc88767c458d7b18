// Stand-in for the Viro renderer (com.viro.core), which can't be had here: a node held in place by an AR anchor.
package com.viro.core;

public class ARNode extends Node {
    private boolean pauseUpdates;

    public void setPauseUpdates(boolean pauseUpdates) {
        this.pauseUpdates = pauseUpdates;
    }
}
