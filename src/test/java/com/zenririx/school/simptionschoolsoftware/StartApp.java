package com.zenririx.school.simptionschoolsoftware;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenririx.school.simptionschoolsoftware.student.classwork.MainActivityClasswork;
import com.zenririx.school.simptionschoolsoftware.student.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Starts the app in its host, Robolectric, as the README says: it does the host's part (the login,
 * which is not part of this code, stores the student and school details), opens the launcher, taps
 * its control and prints what the classwork screen shows once the server has answered.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Stores a class 8, morning-shift student login of school_db, as the app's login would. */
    public static void login(String section) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Sharedpreference", Context.MODE_PRIVATE).edit()
                .putString("sessionname", "2026").commit();
        app.getSharedPreferences("StudentSession_2026", Context.MODE_PRIVATE).edit()
                .putString("key_roll", "17").putString("key_class", "8").putString("key_section", section)
                .putString("shift", "Morning").putString("medium", "English").commit();
        app.getSharedPreferences("SchoolAppDetail", Context.MODE_PRIVATE).edit()
                .putString("servername", "localhost").putString("dbname", "school_db")
                .putString("allsessionname", "2026-2027").commit();
    }

    /** Runs the main looper, where Volley delivers replies, until done holds or about 5 s pass. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void start() throws InterruptedException {
        login("A");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.classwork).performClick();
        Activity screen = Robolectric.buildActivity(MainActivityClasswork.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.classworklistview);
        waitFor(() -> list.getAdapter() != null);
        System.out.println("Classwork screen: " + screen.getTitle() + "; class "
                + ((TextView) screen.findViewById(R.id.class1)).getText() + ", section "
                + ((TextView) screen.findViewById(R.id.section)).getText());
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            android.view.View row = rows.getView(i, null, list);
            System.out.println("  " + ((TextView) row.findViewById(R.id.work_date)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.classwork_remark)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.classwork_subject)).getText());
        }
    }
}
