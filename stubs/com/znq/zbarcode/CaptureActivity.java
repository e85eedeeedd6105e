// Stand-in: replacement for zbarcode's CaptureActivity (com.znq.zbarcode), the QR code scanner. Scanning
// needs a camera, which this build has none of: the screen only says so.
package com.znq.zbarcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("扫一扫需要摄像头，本设备无法扫描二维码");
        setContentView(text);
    }
}
