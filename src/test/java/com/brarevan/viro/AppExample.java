package com.brarevan.viro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.brarevan.R;

@RunWith(RobolectricTestRunner.class)
public class AppExample {
    @Test
    public void modelScreen() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ARActivity.class)
                .putExtra(Constants.MODEL_ID, "2").putExtra(Constants.MODEL_NAME, "Tiger");
        ARActivity activity = Robolectric.buildActivity(ARActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("name: " + ((TextView) activity.findViewById(R.id.textViewWithoutARDinoName)).getText());
    }
}
