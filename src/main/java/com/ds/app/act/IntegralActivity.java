package com.ds.app.act;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Destination: opened by class name only; another part of the program owns this screen.
 */
public class IntegralActivity extends AppCompatActivity {
}
