package com.ds.app.act;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in: video recording needs the camera, which is not here; this plain screen only lets the
 * code that opens it run.
 */
public class VideoRecordAct extends AppCompatActivity {
}
