package com.zenririx.school.simptionschoolsoftware.student.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The student login that the app stored under a session name.
 */
public class Session {
    private static final String PREFIX = "StudentSession_";
    private static final String[] KEYS = {"key_roll", "key_section", "key_class", "group", "shift", "medium", "stream"};
    private final SharedPreferences pref;

    public Session(Context context, String sessionname) {
        pref = context.getSharedPreferences(PREFIX + sessionname, Context.MODE_PRIVATE);
    }

    public HashMap<String, String> getstudentData() {
        HashMap<String, String> user = new HashMap<>();
        for (String key : KEYS) {
            user.put(key, pref.getString(key, null));
        }
        return user;
    }
}
