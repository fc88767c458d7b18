/*
 * Shows one 3D model that the user can view, rotate, pinch-scale and animate, either anchored on a
 * detected plane when the device supports AR or placed at a fixed spot in the scene when it does
 * not. loadViews must run first: it inflates the layout, finds the views, creates the model object
 * and picks the AR or non-AR path. On the AR path, onAnchorFound places and loads the model on the
 * first plane it sees. onObject3DLoaded then starts the first animation. Button clicks switch
 * animation and audio and toggle the info panel. The rotate and pinch callbacks edit the same
 * model's transform.
 */
package com.brarevan.viro;

import android.net.Uri;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.brarevan.ARChecker;
import com.brarevan.R;
import com.viro.core.ARAnchor;
import com.viro.core.ARNode;
import com.viro.core.ARScene;
import com.viro.core.Animation;
import com.viro.core.AsyncObject3DListener;
import com.viro.core.GesturePinchListener;
import com.viro.core.GestureRotateListener;
import com.viro.core.Node;
import com.viro.core.Object3D;
import com.viro.core.PinchState;
import com.viro.core.RotateState;
import com.viro.core.Vector;

import java.util.ArrayList;
import java.util.List;

public class ModelARActivity extends BaseARActivity implements View.OnClickListener,
        ARScene.Listener, AsyncObject3DListener, GestureRotateListener, GesturePinchListener, View.OnTouchListener {

  private static final String TAG = "ModelARActivity";

  /**
   * Model id as given by Models; it is parsed with Integer.parseInt for scale, asset path and
   * audio name, so it must hold a plain integer.
   */
  private String modelID;

  // Private references to 3D model
  protected Animation animation;
  /**
   * Created empty in loadViews and filled asynchronously by placeModel; every gesture, animation
   * and placement step acts on this one object.
   */
  private Object3D arModel;

  // Private Views
  private ImageView mIvCloseButton;
  private LinearLayout linearLayout;
  protected Button mBtnLearn;
  protected Button mBtnOne;
  protected Button mBtnTwo;
  protected Button mBtnThree;
  private ImageView mIvYellowBubble, mIvTigerHead, mIvBlueBubble;
  private TextView mTvMessage, mTvDesc, mTvModelName, mTvHelperMessage;

  // Private AR Checker
  private ARChecker arChecker;
  /**
   * Order matters: index 0 to 3 are Learn, One, Two, Three, and onClick passes those indices to
   * enableButton.
   */
  private List<Button> buttonList = new ArrayList<>();
  /**
   * Counts plane anchors seen so far; only the first one places the model.
   */
  private int count;

  /**
   * Model x scale captured when a pinch starts; later pinch factors multiply this value, not the
   * current scale.
   */
  private float scaleStart;
  /**
   * Model y rotation captured when a rotate gesture starts; later rotate deltas are added to it.
   */
  private float rotateStart;
  private ConstraintLayout constraintLayout;

  /**
   * Builds the screen from a Models record and picks the AR or non-AR setup; must be called before
   * any listener can fire.
   */
  protected void loadViews(Models models) {
    // AR support checker
    arChecker = ARChecker.getInstance(this);

    // The layout must be inflated into the Viro view before initViews, or every findViewById there
    // returns null.
    View.inflate(this, R.layout.activity_viro, getViroView());
    // The model object must exist before setUpViewsBasedOnARSupport, which scales it and may load
    // it right away.
    arModel = new Object3D();
    initViews();

    modelID = models.getModelId();
    Log.d(TAG, "loadViews: modelId "+modelID);
    String dinoName = models.getModelName();
    String info =  models.getMessage();
    String desc = models.getDesc();

    setImages();


    // load an animation
    animation = arModel.getAnimation("01");
    arModel.setGesturePinchListener(this);
    arModel.setGestureRotateListener(this);

    // On the AR path this hides all buttons; on the non-AR path it loads and places the model
    // immediately.
    setUpViewsBasedOnARSupport();
    setViews("Learn",mBtnLearn);
    setViews(models.getButton1(),mBtnOne);
    setViews(models.getButton2(),mBtnTwo);
    setViews(models.getButton3(),mBtnThree);

    mTvMessage.setText(info);
    mTvDesc.setText(desc);
    if(!TextUtils.isEmpty(dinoName)){
      mTvModelName.setText(dinoName);
    }

    // Without AR there is no anchor event to reveal the buttons, so buttons that have a label are
    // shown here, after setViews has set their text.
    if(!arChecker.isARSupported()){
      visibleButtons(true);
    }
    mIvCloseButton.setOnClickListener(this);
  }

  /**
   * A button with an empty label stays hidden and gets no click listener. A labelled button gets
   * its text and listener but also starts hidden; visibleButtons shows it later because its text
   * is not empty.
   */
  private void setViews(String buttonName, Button button) {
    if(TextUtils.isEmpty(buttonName)){
      button.setVisibility(View.GONE);
    }else{
      button.setText(buttonName);
      button.setVisibility(View.GONE);
      button.setOnClickListener(this);
    }
  }

  private void placeModel(int modelId) {
    // Create a 3D model from the model files via a URI
    arModel.loadModel(getViroView().getViroContext(),
        Uri.parse("file:///android_asset/ar_models/model_id_"+modelId+".vrx"),
        Object3D.Type.FBX, this);
    playAudio("model_id_"+modelId, false);
  }

  private void initViews() {
    linearLayout = findViewById(R.id.linearLayoutWithoutAR);

    constraintLayout = findViewById(R.id.constraintLayoutWithoutAR);

    mBtnLearn = findViewById(R.id.button01);
    mBtnOne = findViewById(R.id.button02);
    mBtnTwo = findViewById(R.id.button03);
    mBtnThree = findViewById(R.id.button04);
    mTvModelName = findViewById(R.id.textViewWithoutARDinoName);
    mTvHelperMessage = findViewById(R.id.arHelpTextView);
    mTvMessage = findViewById(R.id.textViewInfoWithoutAR);
    mTvDesc = findViewById(R.id.textViewDescWithoutAR);
    mIvTigerHead = findViewById(R.id.imgtigerhead);
    mIvYellowBubble = findViewById(R.id.yellowBubble);
    mIvBlueBubble = findViewById(R.id.imageViewBlueCloud);

    mIvCloseButton = findViewById(R.id.imageViewCloseButtonAR);

    // Added in the index order that enableButton relies on.
    buttonList.add(mBtnLearn);
    buttonList.add(mBtnOne);
    buttonList.add(mBtnTwo);
    buttonList.add(mBtnThree);

    // Lets the two text views scroll inside their parent; see onTouch.
    mTvMessage.setOnTouchListener(this);
    mTvDesc.setOnTouchListener(this);
  }


  /**
   * With AR, the point cloud is shown and this activity becomes the scene listener so that
   * onAnchorFound can fire; the model is only scaled, not yet placed. Without AR, the model is
   * loaded now and placed 0.2 up and 4.5 along negative Z, and rotate and pinch listeners are set
   * on the model and on the root nodes so gestures anywhere reach the model.
   */
  private void setUpViewsBasedOnARSupport() {
    if (arChecker.isARSupported()) {
      mTvHelperMessage.setOnTouchListener(this);
      getArScene().displayPointCloud(true);
      getArScene().setListener(this);
      mIvYellowBubble.setVisibility(View.VISIBLE);
      arModel.setScale(getModelSize(Integer.parseInt(modelID)));
      visibleButtons(false);
      mIvTigerHead.setVisibility(View.VISIBLE);
    } else {

      placeModel(Integer.parseInt(modelID));

      mIvYellowBubble.setVisibility(View.GONE);

      arModel.setScale(getModelSize(Integer.parseInt(modelID)));
      arModel.setPosition(new Vector(0, 0.2, -4.5));
      getRootNode().addChildNode(arModel);
      mIvTigerHead.setVisibility(View.GONE);

      arModel.setGesturePinchListener(this);
      arModel.setGestureRotateListener(this);
      getScene().getRootNode().setGesturePinchListener(this);
      getScene().getRootNode().setGestureRotateListener(this);
      getRootNode().setGesturePinchListener(this);
      getRootNode().setGestureRotateListener(this);
    }
  }

  /**
   * Shows or hides, with an animated transition, only the buttons that are non-null and have text;
   * unlabelled buttons stay hidden either way.
   */
  private void visibleButtons(boolean b) {
    TransitionManager.beginDelayedTransition(constraintLayout);
    int visible = b ? View.VISIBLE: View.GONE;
    for (int i = 0; i<buttonList.size(); i++){
      if(buttonList.get(i) != null && !TextUtils.isEmpty(buttonList.get(i).getText())) {
        buttonList.get(i).setVisibility(visible);
      }
    }
  }

  private void setImages() {
    Glide.with(this).load(R.drawable.ic_close).into(mIvCloseButton);
    Glide.with(this).load(R.drawable.tiger_head).into(mIvTigerHead);
    Glide.with(this).load(R.drawable.ic_white_bubble).into(mIvBlueBubble);
  }

  @Override
  public void onAnchorFound(ARAnchor anchor, ARNode node) {
    // By default the anchor won't attach to any node.
    // Attach the model node to this anchor to display the model!

    if(anchor.getType() == ARAnchor.Type.PLANE){
      // Every plane anchor raises the count, so only the first plane reaches the placement branch;
      // later planes are ignored.
      count++;

      if(count == 1) {
        if (!TextUtils.isEmpty(modelID)) {
          Log.d(TAG, "onAnchorFound: ");
          getArScene().displayPointCloud(false);

          mIvTigerHead.setVisibility(View.GONE);
          mIvYellowBubble.setVisibility(View.GONE);

          // Creates a node at the anchor position and pauses its updates, so the model stays where
          // it was first placed as tracking refines the plane.
          ARNode fbx = getArScene().createAnchoredNode(anchor.getPosition());
          fbx.addChildNode(arModel);
          fbx.setPauseUpdates(true);

          vibrate();
          placeModel(Integer.parseInt(modelID));

          getArScene().getRootNode().setGestureRotateListener(this);
          getArScene().getRootNode().setGesturePinchListener(this);

          // Buttons are revealed only once the model has an anchor.
          visibleButtons(true);
        }
      }
    }
  }

  // This method is for animation
  protected void buttonChangeAnimation(String animationName) {
    // Does nothing until some animation object exists. Otherwise it stops the current animation,
    // switches to the named one and loops it.
    if (animation != null) {
      // Animation from 3D model stop
      animation.stop();
      // Assigning new animation to animation
      animation = arModel.getAnimation(animationName);
      // Animation for loop
      animation.setLoop(true);
      animation.play();
    }
  }

  /**
   * Re-enables every button, then disables the one at index i, so the current choice cannot be
   * clicked again. Index i must lie within 0 to 3 or get throws.
   */
  private void enableButton(int i) {
    // enables all buttons and disables the clicked one
    if(!buttonList.isEmpty()){
      for (int j=0;j<buttonList.size();j++){
        if(buttonList.get(j) != null) {
          buttonList.get(j).setEnabled(true);
          buttonList.get(j).setBackgroundResource(R.drawable.yellow_button_layer_list);
        }
      }
      buttonList.get(i).setEnabled(false);
      buttonList.get(i).setBackgroundResource(R.drawable.yellow_button_layer_list);

    }
  }

  @Override
  public void onClick(View view) {
    TransitionManager.beginDelayedTransition(constraintLayout);
    // For id 7 the names are model_id_7, model_id_7_run and model_id_7_roar. Buttons One and Two
    // loop their sound; Three plays it once.
    String modelName = "model_id_" + modelID;
    // Learn shows the info panel and hides the model name; the other three buttons do the reverse.
    if(view.equals(mBtnLearn)){
      linearLayout.setVisibility(View.VISIBLE);
      mIvBlueBubble.setVisibility(View.VISIBLE);
      mTvMessage.setVisibility(View.VISIBLE);
      mTvModelName.setVisibility(View.GONE);
      enableButton(0);
    } else if (view.equals(mBtnOne)) {
      buttonChangeAnimation("02");
      playAudio(modelName, true);
      enableButton(1);
      linearLayout.setVisibility(View.GONE);
      mTvMessage.setVisibility(View.GONE);
      mIvBlueBubble.setVisibility(View.GONE);
      mTvModelName.setVisibility(View.VISIBLE);
    } else if (view.equals(mBtnTwo)) {
      buttonChangeAnimation("03");
      playAudio(modelName.concat("_run"), true);
      linearLayout.setVisibility(View.GONE);
      mTvMessage.setVisibility(View.GONE);
      mIvBlueBubble.setVisibility(View.GONE);
      mTvModelName.setVisibility(View.VISIBLE);
      enableButton(2);
    } else if (view.equals(mBtnThree)) {
      buttonChangeAnimation("04");
      playAudio(modelName.concat("_roar"),false);
      linearLayout.setVisibility(View.GONE);
      mTvMessage.setVisibility(View.GONE);
      mIvBlueBubble.setVisibility(View.GONE);
      mTvModelName.setVisibility(View.VISIBLE);
      enableButton(3);
    } else if (view.equals(mIvCloseButton)){
      finish();
    }
  }

  @Override
  public void onObject3DLoaded(Object3D model, Object3D.Type type) {
    // Plays the first animation key the loaded model reports, looped; a model with no animations
    // is left still.
    List<String> animList = new ArrayList<>(model.getAnimationKeys());
    if (!animList.isEmpty()){
      Log.d(TAG, "onObject3DLoaded: ");
      animation = arModel.getAnimation(animList.get(0));
      animation.setLoop(true);
      animation.play();
    }
  }

  @Override
  public void onObject3DFailed(String s) {
    SnackBarHelper.getInstance().showMessage(this,"Failed to load model",true);
  }

  // For Rotation Listener ------------------------------
  @Override
  public void onRotate(int i, Node node, float v, RotateState rotateState) {
    // Only the y rotation is kept; for example a start of 0.3 and a delta of 0.5 gives (0, 0.8,
    // 0), and any x or z rotation is reset to 0.
    if (rotateState == RotateState.ROTATE_START) {
      rotateStart = arModel.getRotationEulerRealtime().y;
    }
    float rotation = rotateStart + v;
    arModel.setRotation(new Vector(0, rotation, 0));
  }

  // For Pinch Listener ------------------------------
  @Override
  public void onPinch(int i, Node node, float v, PinchState pinchState) {
    // The start event only records the base scale. With base 0.5 and factor 1.4 the model becomes
    // 0.7 on all three axes, so it scales uniformly.
    if (pinchState == PinchState.PINCH_START) {
      scaleStart = arModel.getScaleRealtime().x;
    } else {
      arModel.setScale(new Vector(scaleStart * v, scaleStart * v, scaleStart * v));
    }
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // adding scroller to description text
    if (view.equals(mTvDesc) || view.equals(mTvMessage) || view.equals(mTvHelperMessage)) {
      // Disallow the touch request for parent scroll on touch of child view
      view.getParent().requestDisallowInterceptTouchEvent(true);
      // Movement methods are set on all three text views at every touch, whichever one was
      // touched.
      mTvMessage.setMovementMethod(new ScrollingMovementMethod());
      mTvDesc.setMovementMethod(new ScrollingMovementMethod());
      mTvHelperMessage.setMovementMethod(new ScrollingMovementMethod());
    }
    // Returning false leaves the event to the view itself, so its own scrolling still runs.
    return false;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The AR scene is disposed before the media player from the base class is released.
    if (getArScene() != null) {
      getArScene().dispose();
    }
    releaseMediaPlayer();
  }

  //    ARScene Listener Methods
  @Override
  public void onAmbientLightUpdate(float lux, Vector colorCorrection) {

  }

  @Override
  public void onAnchorRemoved(ARAnchor removedAnchor, ARNode arNode) {

  }

  @Override
  public void onAnchorUpdated(ARAnchor updatedAnchor, ARNode updatedNode) {
  }

  @Override
  public void onTrackingInitialized() {
    // Not used
  }

  @Override
  public void onTrackingUpdated(ARScene.TrackingState tracking, ARScene.TrackingStateReason trackingFailureReason) {
  }
}
