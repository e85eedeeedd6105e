package com.norrenia.logonproject.busniness;

import android.content.Context;
import android.content.Intent;

import com.norrenia.logonproject.act.LoginActivity;

public class RegisterUtil {

    /** Opens the account screen for registering with a phone number. */
    public static void goRegister(Context context) {
        // An extra set to true switches LoginActivity to its registering text.
        context.startActivity(new Intent(context, LoginActivity.class).putExtra(LoginActivity.EXTRA_REGISTER, true));
    }
}
