package com.zenririx.school.simptionschoolsoftware.student.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenririx.school.simptionschoolsoftware.student.homework.HomeworkModel;

/**
 * The student's local database, one file per roll number.
 */
public class SDatabase extends SQLiteOpenHelper {
    private static final String TABLE_HOMEWORK = "homework";

    public SDatabase(Context context, String roll) {
        super(context, "student_" + roll + ".db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_HOMEWORK + " (s_no TEXT PRIMARY KEY, homework TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void deleteHomework(HomeworkModel homeworkModel) {
        getWritableDatabase().delete(TABLE_HOMEWORK, "s_no = ?", new String[]{homeworkModel.getS_no()});
    }
}
