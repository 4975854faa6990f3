/*
 * Plain data holder for the signed-in user, with no constructor and no logic. Every field has a
 * getter, but only the two parent images have setters. The other fields are private, so only a
 * reflection-based decoder such as Gson can fill them.
 */
package com.renrira.ssms.common.model;

/**
 * The signed-in user as the server describes it: a student with the profile details, or a staff
 * member, told apart by the role.
 */
public class Student {

    /**
     * When Gson decodes this class, it matches JSON keys to these field names exactly and
     * case-sensitively by default, so renaming sr_no or classIncharge would leave that field
     * unfilled. Missing keys leave the defaults: 0 for the long ids and null for the strings.
     */
    private long pk;
    private String token;
    /**
     * DashboardActivity compares this with "student" ignoring case; any other value, or null, gets
     * the quick menus.
     */
    private String role;
    private long student_profile_pk;
    /**
     * Together with mother_image, the only fields with setters, so these images can be replaced
     * after decoding without touching the rest.
     */
    private String father_image;
    private String mother_image;
    private String father_name;
    private String mother_name;
    private String father_salutation;
    private String mother_salutation;
    private String formatted_dob;
    private String sr_no;
    private String father_phone;
    private String mother_phone;
    private String board_reg_no;
    private String address;
    private String roll_no;
    private String classIncharge;
    private String email;
    private String mobile;
    private String phone;
    private String category;
    private String cast;
    private String marital_status;
    private String house;

    public long getPk() {
        return pk;
    }

    public String getToken() {
        return token;
    }

    public String getRole() {
        return role;
    }

    public long getStudent_profile_pk() {
        return student_profile_pk;
    }

    public String getFather_image() {
        return father_image;
    }

    public void setFather_image(String father_image) {
        this.father_image = father_image;
    }

    public String getMother_image() {
        return mother_image;
    }

    public void setMother_image(String mother_image) {
        this.mother_image = mother_image;
    }

    public String getFather_name() {
        return father_name;
    }

    public String getMother_name() {
        return mother_name;
    }

    public String getFather_salutation() {
        return father_salutation;
    }

    public String getMother_salutation() {
        return mother_salutation;
    }

    public String getFormatted_dob() {
        return formatted_dob;
    }

    public String getSr_no() {
        return sr_no;
    }

    public String getFather_phone() {
        return father_phone;
    }

    public String getMother_phone() {
        return mother_phone;
    }

    public String getBoard_reg_no() {
        return board_reg_no;
    }

    public String getAddress() {
        return address;
    }

    public String getRoll_no() {
        return roll_no;
    }

    public String getClassIncharge() {
        return classIncharge;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getCategory() {
        return category;
    }

    public String getCast() {
        return cast;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public String getHouse() {
        return house;
    }
}
