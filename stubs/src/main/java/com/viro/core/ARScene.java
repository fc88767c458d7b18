// Stand-in for the Viro renderer (com.viro.core), which can't be had here: an AR scene. What the
// AR device finds is delivered through anchorFound, in the device's place.
package com.viro.core;

import java.util.ArrayList;
import java.util.List;

public class ARScene extends Scene {
    public enum TrackingState { UNAVAILABLE, LIMITED, NORMAL }

    public enum TrackingStateReason { NONE, EXCESSIVE_MOTION, INSUFFICIENT_FEATURES }

    public interface Listener {
        void onTrackingInitialized();

        void onTrackingUpdated(TrackingState state, TrackingStateReason reason);

        void onAmbientLightUpdate(float lux, Vector colorCorrection);

        void onAnchorFound(ARAnchor anchor, ARNode node);

        void onAnchorUpdated(ARAnchor anchor, ARNode node);

        void onAnchorRemoved(ARAnchor anchor, ARNode node);
    }

    private Listener listener;
    private boolean pointCloud;
    private final List<ARImageTarget> imageTargets = new ArrayList<>();

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void displayPointCloud(boolean display) {
        pointCloud = display;
    }

    public void addARImageTarget(ARImageTarget target) {
        imageTargets.add(target);
    }

    public List<ARImageTarget> getARImageTargets() {
        return imageTargets;
    }

    public ARNode createAnchoredNode(Vector position) {
        ARNode node = new ARNode();
        node.setPosition(position);
        getRootNode().addChildNode(node);
        return node;
    }

    /**
     * The device found an anchor: the listener gets it with a node of its own.
     */
    public void anchorFound(ARAnchor anchor) {
        ARNode node = new ARNode();
        node.setPosition(anchor.getPosition());
        listener.onAnchorFound(anchor, node);
    }

    public void dispose() {
        listener = null;
    }
}
