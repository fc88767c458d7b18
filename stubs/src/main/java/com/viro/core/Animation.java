// Stand-in for the Viro renderer (com.viro.core), which can't be had here: one animation of a loaded model; play, stop and loop are recorded.
package com.viro.core;

public class Animation {
    private boolean playing, loop;

    public void play() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isPlaying() {
        return playing;
    }
}
