// Stand-in for the Viro renderer (com.viro.core), which can't be had here: emits particles drawn
// as the given surface. Its settings are kept; nothing is drawn.
package com.viro.core;

public class ParticleEmitter {
    private final Surface surface;
    private boolean loop, run;
    private int duration;

    public ParticleEmitter(ViroContext viroContext, Surface surface) {
        this.surface = surface;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean getLoop() {
        return loop;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRun(boolean run) {
        this.run = run;
    }
}
