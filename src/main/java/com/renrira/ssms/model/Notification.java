package com.renrira.ssms.model;

/**
 * A notification of the school, with the birthday frame that shows it.
 */
public class Notification {

    private BirthdayAlert birthdayAlert;

    public BirthdayAlert getBirthdayAlert() {
        return birthdayAlert;
    }

    public void setBirthdayAlert(BirthdayAlert birthdayAlert) {
        this.birthdayAlert = birthdayAlert;
    }
}
