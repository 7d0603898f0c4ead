package tv.galviren.app.activities.tv;

import android.os.Bundle;

import com.tv.galviren.tvapp.R;

import app.dialog.BaseActivity;

/**
 * Shown when the licence check refuses the app or its server cannot be reached: tells that the
 * licence is not active.
 */
public class DeviceStatusActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_status);
        setupWindow();
    }
}
