package com.brarevan.viro;

/**
 * Plain holder for one model's display data: id, name, info message, description, up to three
 * button labels, and an optional token. Any field may be null. The seven-argument constructor
 * leaves the token null, and ModelARActivity hides buttons whose label is empty.
 */
public class Models {

  private String mToken, mModelId, mModelName, mMessage, mDesc, mButton1, mButton2, mButton3;

  public Models() {
  }

  /**
   * Full form, including the token.
   */
  public Models(String token, String modelId, String modelName, String message, String desc, String button1,
                String button2, String button3) {
    mToken = token;
    mModelId = modelId;
    mModelName = modelName;
    mMessage = message;
    mDesc = desc;
    mButton1 = button1;
    mButton2 = button2;
    mButton3 = button3;
  }

  public Models(String modelId, String modelName, String message, String desc, String button1,
                String button2, String button3) {
    mModelId = modelId;
    mModelName = modelName;
    mMessage = message;
    mDesc = desc;
    mButton1 = button1;
    mButton2 = button2;
    mButton3 = button3;
  }

  public String getToken() {
    return mToken;
  }

  public void setToken(String token) {
    mToken = token;
  }

  public String getModelId() {
    return mModelId;
  }

  public void setModelId(String modelId) {
    mModelId = modelId;
  }

  public String getModelName() {
    return mModelName;
  }

  public void setModelName(String modelName) {
    mModelName = modelName;
  }

  public String getMessage() {
    return mMessage;
  }

  public void setMessage(String message) {
    mMessage = message;
  }

  public String getDesc() {
    return mDesc;
  }

  public void setDesc(String desc) {
    mDesc = desc;
  }

  public String getButton1() {
    return mButton1;
  }

  public void setButton1(String button1) {
    mButton1 = button1;
  }

  public String getButton2() {
    return mButton2;
  }

  public void setButton2(String button2) {
    mButton2 = button2;
  }

  public String getButton3() {
    return mButton3;
  }

  public void setButton3(String button3) {
    mButton3 = button3;
  }

  @Override
  public String toString() {
    // Output starts with a newline and quotes each field, so null fields print as 'null'.
    return "\nModels{" +
        "mToken='" + mToken + '\'' +
        ", mModelId='" + mModelId + '\'' +
        ", mModelName='" + mModelName + '\'' +
        ", mMessage='" + mMessage + '\'' +
        ", mDesc='" + mDesc + '\'' +
        ", mButton1='" + mButton1 + '\'' +
        ", mButton2='" + mButton2 + '\'' +
        ", mButton3='" + mButton3 + '\'' +
        '}';
  }
}
