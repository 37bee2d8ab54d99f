package com.zenririx.school.simptionschoolsoftware.student.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored preferences; the login writes the current "sessionname" here.
 */
public class Sharedpreference {
    private static final String NAME = "Sharedpreference";
    private final SharedPreferences sharedPreferences;

    private Sharedpreference(Context context) {
        sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Sharedpreference with(Context context) {
        return new Sharedpreference(context);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }
}
