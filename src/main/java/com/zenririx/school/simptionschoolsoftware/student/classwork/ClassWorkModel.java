package com.zenririx.school.simptionschoolsoftware.student.classwork;

/**
 * One row of the full classwork list, as the server sends it.
 */
public class ClassWorkModel {
    private String s_no, work_section, work, work_remark, work_date, work_class, work_subject;

    public void setS_no(String s_no) {
        this.s_no = s_no;
    }

    public void setWork_section(String work_section) {
        this.work_section = work_section;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getWork_remark() {
        return work_remark;
    }

    public void setWork_remark(String work_remark) {
        this.work_remark = work_remark;
    }

    public String getWork_date() {
        return work_date;
    }

    public void setWork_date(String work_date) {
        this.work_date = work_date;
    }

    public void setWork_class(String work_class) {
        this.work_class = work_class;
    }

    public String getWork_subject() {
        return work_subject;
    }

    public void setWork_subject(String work_subject) {
        this.work_subject = work_subject;
    }
}
