package com.brarevan.viro;

import android.content.Context;

import com.viro.core.Material;
import com.viro.core.ParticleEmitter;
import com.viro.core.Surface;
import com.viro.core.Texture;
import com.viro.core.ViroView;

import java.util.Collections;

/**
 * Builds the particle emitters of the UFO game, each drawing one image from assets/particles.
 */
public class EffectsLoader {

    private final Context mContext;
    private final ViroView mViroView;

    public EffectsLoader(Context context, ViroView viroView) {
        mContext = context;
        mViroView = viroView;
    }

    // trail of the torpedo, for as long as it flies
    public ParticleEmitter flameEffect() {
        // Loops, so it keeps emitting until its node goes.
        return emitter("particles/flame.png", true, 500);
    }

    // smoke of a broken UFO, for as long as it is there
    public ParticleEmitter smokeEffect() {
        return emitter("particles/smoke.png", true, 2000);
    }

    // one burst on a hit
    public ParticleEmitter explosionEffect() {
        // Runs once for 1000 ms and then stops.
        return emitter("particles/explosion.png", false, 1000);
    }

    private ParticleEmitter emitter(String image, boolean loop, int durationMillis) {
        Material material = new Material();
        // Each call decodes its image again through the shared loader, which then holds the image
        // of the latest emitter.
        material.setDiffuseTexture(new Texture(BitmapLoader.getInstance(mContext).loadBitmap(image),
                Texture.Format.RGBA8, true, false));
        // Each particle is a 0.1 by 0.1 quad.
        Surface particle = new Surface(0.1f, 0.1f);
        particle.setMaterials(Collections.singletonList(material));

        ParticleEmitter emitter = new ParticleEmitter(mViroView.getViroContext(), particle);
        emitter.setLoop(loop);
        emitter.setDuration(durationMillis);
        // Emitting starts as soon as the emitter is attached, with no separate start call.
        emitter.setRun(true);
        return emitter;
    }
}
