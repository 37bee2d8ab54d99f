package com.zenririx.school.simptionschoolsoftware.student.homework;

/**
 * A homework row of the student's local database, known by its s_no.
 */
public class HomeworkModel {
    private String s_no;

    public HomeworkModel(String s_no) {
        this.s_no = s_no;
    }

    public String getS_no() {
        return s_no;
    }
}
