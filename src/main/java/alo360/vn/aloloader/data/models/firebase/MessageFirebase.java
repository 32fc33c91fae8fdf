/*
 * Holds a message with content, title, a cancel text, an active flag and two numeric values,
 * secondClose and timeCreate, as a plain bean. Its no-argument constructor and setters let it be
 * filled field by field. Getters return the raw fields, so the strings can be null after the empty
 * constructor.
 */
package alo360.vn.aloloader.data.models.firebase;

public class MessageFirebase {
    public static final String TAG = "MessageFirebase";

    private String content, title;
    private long secondClose;
    private long timeCreate;
    private boolean active;
    private String textCancel;

    public MessageFirebase(String content, String title, long secondClose, long timeCreate, boolean active, String textCancel) {
        this.content = content;
        this.title = title;
        this.secondClose = secondClose;
        this.timeCreate = timeCreate;
        this.active = active;
        this.textCancel = textCancel;
    }

    /**
     * Leaves all fields at their Java defaults: null strings, zero numbers and active set to
     * false.
     */
    public MessageFirebase() {
    }

    public String getContent() {
        return content;
    }

    public long getSecondClose() {
        return secondClose;
    }

    public String getTextCancel() {
        return textCancel;
    }

    public long getTimeCreate() {
        return timeCreate;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSecondClose(long secondClose) {
        this.secondClose = secondClose;
    }

    public void setTextCancel(String textCancel) {
        this.textCancel = textCancel;
    }

    public void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
