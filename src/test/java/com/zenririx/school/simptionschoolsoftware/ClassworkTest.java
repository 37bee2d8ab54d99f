package com.zenririx.school.simptionschoolsoftware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zenririx.school.simptionschoolsoftware.student.classwork.MainActivityClasswork;
import com.zenririx.school.simptionschoolsoftware.student.classwork.Show_datewise_classwork;
import com.zenririx.school.simptionschoolsoftware.student.home.HomeActivity;
import com.zenririx.school.simptionschoolsoftware.student.session.SDatabase;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;

/**
 * The classwork jobs, run as a user runs them, against the stand-in school server in stubs/ on
 * the port that new_student_baseurl names, serving rows that this test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassworkTest {
    private static final String ROWS =
            "database\ts_no\tclass\tsection\tgroup\tshift\tstream\tmedium\tdate\tsubject\tclasswork\tremark\n"
            + "school_db\t11\t8\tA\t\tMorning\t\tEnglish\t07-03-2026\tMaths\tSums 1 to 5\tIn pencil\n"
            + "school_db\t12\t8\tA\t\tMorning\t\tEnglish\t15-11-2026\tScience\tA leaf diagram\tLabel it\n"
            + "school_db\t13\t8\tB\t\tMorning\t\tEnglish\t07-03-2026\tArt\tSection B work\tNot for A\n";
    private static Process server;

    @Before
    public void setUp() throws Exception {
        StartApp.login("A");
        if (server == null || !server.isAlive()) {
            File data = File.createTempFile("classwork", ".tsv");
            Files.writeString(data.toPath(), ROWS);
            server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/SchoolServer.java", data.getPath(), "8089")
                    .redirectErrorStream(true).redirectOutput(new File("target/school-server.log")).start();
            for (int i = 0; i < 300 && !listening(); i++) {
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    private static boolean listening() {
        try (Socket ignored = new Socket("localhost", 8089)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static MainActivityClasswork openClasswork() throws InterruptedException {
        MainActivityClasswork screen = Robolectric.buildActivity(MainActivityClasswork.class).setup().get();
        ListView list = screen.findViewById(R.id.classworklistview);
        StartApp.waitFor(() -> list.getAdapter() != null);
        return screen;
    }

    private static View row(MainActivityClasswork screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Picks a date in the date field's dialog and waits for the reply. */
    private static void pickDate(MainActivityClasswork screen, int year, int month, int day) throws InterruptedException {
        ShadowToast.reset();
        screen.findViewById(R.id.cwdate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StartApp.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void homeControlOpensClassworkScreenWithStoredClassAndSection() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.classwork).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivityClasswork.class.getName(), opened.getComponent().getClassName());

        MainActivityClasswork screen = Robolectric.buildActivity(MainActivityClasswork.class, opened).setup().get();
        assertEquals("8", screen.<TextView>findViewById(R.id.class1).getText().toString());
        assertEquals("A", screen.<TextView>findViewById(R.id.section).getText().toString());
    }

    @Test
    public void fullListShowsTheStoredSectionsRowsOnly() throws Exception {
        MainActivityClasswork screen = openClasswork();
        ListView list = screen.findViewById(R.id.classworklistview);
        assertEquals(2, list.getAdapter().getCount());
        View first = row(screen, R.id.classworklistview, 0);
        assertEquals("Date: 07-03-2026", text(first, R.id.work_date));
        assertEquals("Remark: In pencil", text(first, R.id.classwork_remark));
        assertEquals("Subject: Maths", text(first, R.id.classwork_subject));
        assertEquals("Subject: Science", text(row(screen, R.id.classworklistview, 1), R.id.classwork_subject));
    }

    @Test
    public void nextButtonOpensDetailWithThatRowsClasswork() throws Exception {
        MainActivityClasswork screen = openClasswork();
        row(screen, R.id.classworklistview, 1).findViewById(R.id.nextwork).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Show_datewise_classwork.class.getName(), opened.getComponent().getClassName());
        Show_datewise_classwork detail = Robolectric.buildActivity(Show_datewise_classwork.class, opened).setup().get();
        assertEquals("A leaf diagram", detail.<TextView>findViewById(R.id.classworkdetail).getText().toString());
    }

    @Test
    public void pickedDateIsWrittenPaddedAndThatDaysRowsReplaceTheFullList() throws Exception {
        MainActivityClasswork screen = openClasswork();
        pickDate(screen, 2026, 2, 7);
        assertEquals("07-03-2026", screen.<TextView>findViewById(R.id.cwdate).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.classworklistview).getVisibility());
        ListView dateList = screen.findViewById(R.id.dateclassworklistview);
        assertEquals(1, dateList.getAdapter().getCount());
        View row = row(screen, R.id.dateclassworklistview, 0);
        assertEquals("In pencil", text(row, R.id.remark));
        assertEquals("subject: Maths", text(row, R.id.datesubject));

        pickDate(screen, 2026, 10, 15);
        assertEquals("15-11-2026", screen.<TextView>findViewById(R.id.cwdate).getText().toString());
        assertEquals(1, dateList.getAdapter().getCount());
        assertEquals("subject: Science", text(row(screen, R.id.dateclassworklistview, 0), R.id.datesubject));
    }

    @Test
    public void dateWiseRowTapOpensDetailWithItsClasswork() throws Exception {
        MainActivityClasswork screen = openClasswork();
        pickDate(screen, 2026, 10, 15);
        row(screen, R.id.dateclassworklistview, 0).findViewById(R.id.homework_layout4).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Show_datewise_classwork.class.getName(), opened.getComponent().getClassName());
        assertEquals("A leaf diagram", opened.getStringExtra("classwork"));
    }

    @Test
    public void moreHidesTheDateWiseListAndReloadsTheFullList() throws Exception {
        MainActivityClasswork screen = openClasswork();
        pickDate(screen, 2026, 2, 7);
        ListView list = screen.findViewById(R.id.classworklistview);
        screen.findViewById(R.id.cwMore).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.dateclassworklistview).getVisibility());
        StartApp.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2);
    }

    @Test
    public void noMatchingRowsToastsNoData() throws Exception {
        StartApp.login("C");
        MainActivityClasswork screen = Robolectric.buildActivity(MainActivityClasswork.class).setup().get();
        StartApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No Data Is Available Here...", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        pickDate(screen, 2026, 2, 7);
        assertEquals("No Data Available", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serverDownToastsTheErrorAndClosesTheDialog() throws Exception {
        MainActivityClasswork screen = openClasswork();
        server.destroy();
        server.waitFor();
        pickDate(screen, 2026, 2, 7);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowToast.reset();
        screen.findViewById(R.id.cwMore).performClick();
        StartApp.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
    }

    @Test
    public void backOpensHomeWithTheSlideAndTheToolbarArrowFinishes() throws Exception {
        MainActivityClasswork screen = openClasswork();
        screen.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.slide_from_left, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        assertFalse(screen.isFinishing());

        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void detailShowsTheExtraAndBackStartsTheClassworkScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Show_datewise_classwork.class)
                .putExtra("classwork", "Copy the poem");
        Show_datewise_classwork detail = Robolectric.buildActivity(Show_datewise_classwork.class, intent).setup().get();
        assertEquals("Copy the poem", detail.<TextView>findViewById(R.id.classworkdetail).getText().toString());
        detail.onBackPressed();
        assertEquals(MainActivityClasswork.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void hiddenDeleteIconDeletesThatRowFromTheStudentsDatabase() throws Exception {
        SQLiteDatabase db = new SDatabase(RuntimeEnvironment.getApplication(), "17").getWritableDatabase();
        for (String sNo : new String[]{"11", "12"}) {
            ContentValues values = new ContentValues();
            values.put("s_no", sNo);
            db.insert("homework", null, values);
        }
        MainActivityClasswork screen = openClasswork();
        pickDate(screen, 2026, 2, 7);
        View cut = row(screen, R.id.dateclassworklistview, 0).findViewById(R.id.cut);
        assertEquals(View.GONE, cut.getVisibility());
        cut.performClick();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "homework", "s_no = ?", new String[]{"11"}));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "homework", "s_no = ?", new String[]{"12"}));
    }
}
