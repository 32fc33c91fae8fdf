/*
 * Mutable holder that pairs an integer gender code and an integer age with a user name. The
 * constructor sets all three fields, and each field has a plain getter and setter with no
 * validation or range checks.
 */
package alo360.vn.aloloader.data.models;

public class GenderAndAge {
    public static final String TAG = "GenderAndAge";

    private int gender;
    private int age;
    private String userName;

    public GenderAndAge(int gender, int age, String userName) {
        this.gender = gender;
        this.age = age;
        this.userName = userName;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getUserName() {
        return userName;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
