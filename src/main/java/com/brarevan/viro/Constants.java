package com.brarevan.viro;

/**
 * Intent extra keys of the model screen, and the renderer's debug flag.
 */
public final class Constants {

    /**
     * The screen that reads an extra must use the same key as the one that put it.
     */
    public static final String MODEL_ID = "model_id";
    public static final String MODEL_NAME = "model_name";
    public static final String MODEL_MSG = "model_msg";
    public static final String MODEL_DESC = "model_desc";
    public static final String MODEL_ACT_ONE = "model_act_one";
    public static final String MODEL_ACT_TWO = "model_act_two";
    public static final String MODEL_ACT_THREE = "model_act_three";

    /**
     * Turns the renderer's debug outputs on until BaseActivity.showStatus turns them off.
     */
    public static boolean buildDebug = true;

    private Constants() {
    }
}
