package alo360.vn.aloloader.data.models.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A time of day as the server writes it inside BootTime and ShutdownTime, e.g.
 * {"Hours":7,"Minutes":30}.
 */
public class PowerOnOffTime {

    @Expose
    @SerializedName("Hours")
    private int hours;

    @Expose
    @SerializedName("Minutes")
    private int minutes;

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }
}
