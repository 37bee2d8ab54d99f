package com.zenririx.school.simptionschoolsoftware.TeacherApp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The school's details that the app stored at login: server, database and session names.
 */
public class Session {
    private static final String NAME = "SchoolAppDetail";
    private static final String[] KEYS = {"servername", "dbname", "allsessionname"};
    private final SharedPreferences pref;

    public Session(Context context) {
        pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public HashMap<String, String> getallschoolappdetail() {
        HashMap<String, String> detail = new HashMap<>();
        for (String key : KEYS) {
            detail.put(key, pref.getString(key, null));
        }
        return detail;
    }
}
