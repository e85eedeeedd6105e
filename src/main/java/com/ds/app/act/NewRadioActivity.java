package com.ds.app.act;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Destination: the radio screen for the channel id in "id"; another part of the program owns it.
 */
public class NewRadioActivity extends AppCompatActivity {

    public static void startAct(Context context, Long radioId) {
        Intent intent = new Intent(context, NewRadioActivity.class);
        // The boxed Long goes in as an object extra, so a null id leaves "id" holding null.
        intent.putExtra("id", radioId);
        context.startActivity(intent);
    }
}
