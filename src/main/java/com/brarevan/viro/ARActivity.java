/*
 * Reads a model description from the launching intent's extras and passes it to loadViews from
 * ModelARActivity. When the id is not listed in the model_id_list resource, fixed fallback values
 * are used instead. Nothing is loaded when the intent carries no extras.
 */
package com.brarevan.viro;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.brarevan.R;

import java.util.Arrays;
import java.util.List;

public class ARActivity extends ModelARActivity {

    private static final String TAG = "ARActivity";

    protected void onCreate(Bundle data) {
        super.onCreate(data);
        Log.d(TAG,"Loading .......................");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Log.d(TAG, "data is " + extras.getParcelable("data"));
            String id = extras.getString(Constants.MODEL_ID);
            String name = extras.getString(Constants.MODEL_NAME);
            String text = extras.getString(Constants.MODEL_MSG);
            String des = extras.getString(Constants.MODEL_DESC);
            String action1 = extras.getString(Constants.MODEL_ACT_ONE);
            String action2 = extras.getString(Constants.MODEL_ACT_TWO);
            String action3 = extras.getString(Constants.MODEL_ACT_THREE);
            Log.d(TAG,"Model Name bundle:"+name);
            List<String> modelIdList= Arrays.asList(getResources().getStringArray(R.array.model_id_list));
            // Ids are compared as strings against the resource array. Any id outside it, for
            // example "99", swaps every field for the fallback values with id "1", so the extras'
            // name, text and actions are all discarded together.
            if(!modelIdList.contains(id)){
                id = "1";
                name = "Triceratops";
                text = getString(R.string.dino_info);
                des = getString(R.string.dino_desc);
                action1 = "walk";
                action2 = "run";
                action3 = "roar";
                String token = getSharedPreferences("com.brarevan.PASSCODE",Context.MODE_PRIVATE).getString("token","");
                Models model =new Models(token,id,name,text,des,action1,action2,action3);
                Log.d(TAG,"Unavailable model:"+name);

            }
            // Built after the check, so it carries either the extras' values or the fallback ones,
            // never a mix.
            Models model = new Models(id,name,text,des,action1,action2,action3);
            loadViews(model);
        }
        else {
            Log.d(TAG,"Data not coming");

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
