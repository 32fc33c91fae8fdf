/*
 * Models one remote action request: who sent it, which action, when it was issued, and its outcome
 * flags. The three constructors that take credentials start every request as active, unsuccessful
 * and with an empty message. Of these, only the ones that also take an action stamp the time,
 * using either the current clock or a given Date, wrapped in a Firebase Timestamp. Getters turn
 * null strings into empty ones, and getPassword returns the stored value passed through
 * AppHelper.base64Decode, so the constructors and setPassword receive the encoded form.
 */
package alo360.vn.aloloader.data.models.firebase;

import com.google.firebase.Timestamp;

import java.util.Date;

import app.device.AppHelper;

/**
 * Remote action record holding username, password, action, status flags and a timestamp of type
 * Timestamp.
 */
public class ActionRemote {

    private String username, password;
    private Timestamp time;
    private String action;
    private boolean active;
    private String message;
    private boolean success;

    /**
     * Leaves action and time null; getAction then returns an empty string, while getTime returns
     * null.
     */
    public ActionRemote(String username, String password) {
        this.password = password;
        this.username = username;
        this.message = "";
        this.success = false;
        this.active = true;
    }

    public Timestamp getTime() {
        return time;
    }

    public void setTime(Timestamp time) {
        this.time = time;
    }

    public ActionRemote(String username, String password, String action) {
        this.action = action;
        this.password = password;
        this.username = username;
        this.time = new Timestamp(new Date());
        this.message = "";
        this.success = false;
        this.active = true;
    }

    public ActionRemote(String username, String password, String action, Date time) {
        this.action = action;
        this.password = password;
        this.username = username;
        this.time = new Timestamp(time);
        this.message = "";
        this.success = false;
        this.active = true;
    }

    /**
     * Leaves every field null or false, so active starts false here, unlike in the other
     * constructors.
     */
    public ActionRemote() {
    }

    public String getAction() {
        return action == null ? "" : action;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public String getPassword() {
        if (password == null) return "";
        return AppHelper.base64Decode(password);
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
