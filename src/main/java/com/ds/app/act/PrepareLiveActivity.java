package com.ds.app.act;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in: live streaming preparation needs the camera and a streaming SDK, which are not here;
 * this plain screen only lets the code that opens it run.
 */
public class PrepareLiveActivity extends AppCompatActivity {
}
