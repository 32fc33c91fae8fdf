package alo360.vn.aloloader.data.models.firebase;

/**
 * The command document of a device in the Firestore "notifications" collection: type names the
 * command, data carries its Base64 JSON arguments, time is when it was sent (epoch ms), and active
 * is true while it waits to be run. The device writes the outcome back into message and data.
 */
public class DataNotificationFromFirebase {

    private boolean active;
    private String type;
    private String data;
    private String message;
    private long time;

    public DataNotificationFromFirebase() {
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
