/*
 * One entry of the ShutdownTimes list in DataSettings, pairing a BootTime and a ShutdownTime
 * string. Gson fills both through the implicit no-argument constructor; the strings are neither
 * parsed nor validated here, and a key absent from the JSON leaves its field null.
 */
package alo360.vn.aloloader.data.models.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PowerOnOff {
    @Expose
    @SerializedName("BootTime")
    private String bootTime;
    @Expose
    @SerializedName("ShutdownTime")
    private String shutdownTime;

    /**
     * @return The bootTime
     */
    public String getBootTime() {
        return bootTime;
    }

    /**
     * @param bootTime The BootTime
     */
    public void setBootTime(String bootTime) {
        this.bootTime = bootTime;
    }

    /**
     * @return The shutdownTime
     */
    public String getShutdownTime() {
        return shutdownTime;
    }

    /**
     * @param shutdownTime The shutdownTime
     */
    public void setShutdownTime(String shutdownTime) {
        this.shutdownTime = shutdownTime;
    }
}
