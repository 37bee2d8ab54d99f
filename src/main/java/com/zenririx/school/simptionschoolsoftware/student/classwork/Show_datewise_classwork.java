/*
 * Shows the full text of one classwork entry, read from the "classwork" extra that row taps in
 * MainActivityClasswork supply.
 */
package com.zenririx.school.simptionschoolsoftware.student.classwork;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.zenririx.school.simptionschoolsoftware.R;

public class Show_datewise_classwork extends AppCompatActivity {
    TextView classworkdetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_datewise_classwork);

        classworkdetail=findViewById(R.id.classworkdetail);

        String show_classwork=getIntent().getStringExtra("classwork");
        classworkdetail.setText(show_classwork);
    }

    /**
     * Back opens the classwork screen anew and then closes this one, instead of the default back
     * behavior.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MainActivityClasswork.class));
        finish();
    }
}
