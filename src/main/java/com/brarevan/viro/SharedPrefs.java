/*
 * Single process-wide store for user state in one private SharedPreferences file: token, points,
 * and the profile, skip-login and onboarding flags. getInstance builds the instance once from the
 * application context. Writes go through apply, so they return before the data reaches disk. Reads
 * reopen the file and fall back to an empty string or false for missing keys. removeToken clears
 * the whole file, not just the token.
 */
package com.brarevan.viro;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefs {

  private static SharedPrefs instance;
  private SharedPreferences sharedPref;
  private SharedPreferences.Editor editor;
  /**
   * Held as the application context so the singleton does not keep an activity alive.
   */
  private Context mContext;
  private static final String USER_TOKEN_PREFERENCE = "com.brarevan" + ".user_token_pref";
  private static final String USER_TOKEN = "com.brarevan" + ".user_token";
  private static final String USER_POINTS = "com.brarevan" + ".user_points";
  private static final String USER_HAVE_PROFILE = "com.brarevan" + ".user_have_profile";
  private static final String USER_SKIP_LOGIN = "com.brarevan" + ".user_skip_login";
  private static final String USER_ON_BOARD = "com.brarevan" + ".user_on_board";

  private SharedPrefs(Context context) {
    mContext = context.getApplicationContext();
    sharedPref = mContext.getSharedPreferences(USER_TOKEN_PREFERENCE, Context.MODE_PRIVATE);
  }

  /**
   * Synchronized so that concurrent first calls build only one instance; later calls ignore their
   * context argument.
   */
  public static synchronized SharedPrefs getInstance(Context context) {
    if (instance == null) {
      instance = new SharedPrefs(context);
    }
    return instance;
  }

  /*For Saving the value*/

  public void saveToken(String token) {
    saveKey(USER_TOKEN, token);
  }

  public void saveUserHaveProfile(boolean userHaveProfile) {
    saveKey(USER_HAVE_PROFILE, userHaveProfile);
  }

  public void savePoints(String points){
    saveKey(USER_POINTS, points);
  }

  /**
   * apply writes in memory at once and persists in the background, with no result to check.
   */
  private void saveKey(String key, String data) {
    editor = sharedPref.edit();
    editor.putString(key, data);
    editor.apply();
  }

  private void saveKey(String key, boolean data) {
    editor = sharedPref.edit();
    editor.putBoolean(key, data);
    editor.apply();
  }

  public void setUserSkipLogin(boolean skipLogin){
    saveKey(USER_SKIP_LOGIN, skipLogin);
  }

  public void saveOnBoardStatus(boolean status){
    editor = sharedPref.edit();
    editor.putBoolean(USER_ON_BOARD, status);
    editor.apply();
  }

  /* To Get the saved value*/
  private String getKey(String key) {
    // A missing key gives an empty string, so a caller cannot tell an unsaved token from one saved
    // as empty.
    sharedPref = mContext.getSharedPreferences(USER_TOKEN_PREFERENCE, Context.MODE_PRIVATE);
    return sharedPref.getString(key, "");
  }

  private boolean getStatus(String key) {
    sharedPref = mContext.getSharedPreferences(USER_TOKEN_PREFERENCE, Context.MODE_PRIVATE);
    // A missing flag reads as false.
    return sharedPref.getBoolean(key, false);
  }

  public String getToken() {
    return getKey(USER_TOKEN);
  }

  public String getUserPoints(){
    return getKey(USER_POINTS);
  }

  public boolean getUserHaveProfile(){
    return getStatus(USER_HAVE_PROFILE);
  }

  public boolean getUserSkipLoginStatus(){
    return getStatus(USER_SKIP_LOGIN);
  }

  public boolean getOnBoardStatus(){
    return getStatus(USER_ON_BOARD);
  }
  //Clear all values stored in the preference file
  public void removeToken() {
    // Clears every key in the file, so points and all flags are reset together with the token.
    clearData(USER_TOKEN_PREFERENCE);
  }

  private void clearData(String preferenceName) {
    sharedPref = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    editor = sharedPref.edit();
    editor.clear();
    editor.apply();
  }

}
