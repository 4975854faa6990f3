package com.renrira.ssms.student.model;

/**
 * A subject's homework of one day, as the server sends it in "homework_subjects".
 */
public class SubjectHomework {

    private String subject;
    private String homework;

    public String getSubject() {
        return subject;
    }

    public String getHomework() {
        return homework;
    }
}
