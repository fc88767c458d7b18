// Stand-in for the Viro renderer (com.viro.core), which can't be had here: a scene with a root
// node.
package com.viro.core;

public class Scene {
    private final Node rootNode = new Node();
    private final PhysicsWorld physicsWorld = new PhysicsWorld();
    private Texture backgroundTexture;

    public Node getRootNode() {
        return rootNode;
    }

    public PhysicsWorld getPhysicsWorld() {
        return physicsWorld;
    }

    public void setBackgroundTexture(Texture texture) {
        backgroundTexture = texture;
    }
}
