/*
 * Gson model of the device settings sent under the Data key of ResultSettings: power schedule
 * entries, a refresh interval kept as minute and second strings, feature switches, volume, and
 * nested clock and camera configs. The interval getters parse the strings on each call and fall
 * back instead of throwing, while the nested objects and the schedule list are returned as stored
 * and can be null. getDefaultSettings builds the fallback instance used when no server data is at
 * hand.
 */
package alo360.vn.aloloader.data.models.settings;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataSettings {
    public static final String TAG = "DataSettings";

    /**
     * JSON key ShutdownTimes is bound to powerOnOffs; the accessors getShutdownTimes and
     * setShutdownTimes use the JSON name rather than the field name.
     */
    @Expose
    @SerializedName("ShutdownTimes")
    private List<PowerOnOff> powerOnOffs;
    /**
     * Interval parts are kept as raw strings exactly as received; getTimeMinute and getTimeSecond
     * turn them into ints.
     */
    @SerializedName("TimeMinute")
    @Expose
    private String timeMinute;
    @SerializedName("TimeSecond")
    @Expose
    private String timeSecond;
    @SerializedName("isRestart")
    @Expose
    private boolean isRestart;
    @SerializedName("Offaudio")
    @Expose
    private boolean isOffAudio;
    @SerializedName("SecondScreen")
    @Expose
    private boolean isAllowSecondScreen;
    @SerializedName("Camera")
    @Expose
    private boolean isAllowCamera;
    @SerializedName("ScaleDisplay")
    @Expose
    private boolean isAllowScaleDisplay;

    @SerializedName("TurnOffVideoAudio")
    @Expose
    private boolean isTurnOffVideoAudio;

    @SerializedName("StartOn")
    @Expose
    private String startOn;
    @SerializedName("StartOff")
    @Expose
    private String startOff;
    @SerializedName("CameraConfig")
    @Expose
    private CameraConfig cameraData;
    @SerializedName("VolumeValue")
    @Expose
    private int volumeValue;
    @SerializedName("DateTimeSetting")
    @Expose
    private DateTimeSetting dateTimeSetting;

    /**
     * Parameter order differs from field declaration order, so callers must pass arguments by this
     * signature; powerOnOffs is not set here and stays null until setShutdownTimes is called.
     */
    public DataSettings(String startOn, String startOff, String timeMinute, String timeSecond, boolean isRestart, boolean isOffAudio, boolean isAllowSecondScreen, boolean isAllowCamera, boolean isAllowScaleDisplay, boolean isTurnOffVideoAudio, int volumeValue, DateTimeSetting dateTimeSetting, CameraConfig cameraData) {
        this.timeMinute = timeMinute;
        this.timeSecond = timeSecond;
        this.isRestart = isRestart;
        this.isOffAudio = isOffAudio;
        this.isAllowSecondScreen = isAllowSecondScreen;
        this.isAllowCamera = isAllowCamera;
        this.isAllowScaleDisplay = isAllowScaleDisplay;
        this.isTurnOffVideoAudio = isTurnOffVideoAudio;
        this.startOn = startOn;
        this.startOff = startOff;
        this.cameraData = cameraData;
        this.volumeValue = volumeValue;
        this.dateTimeSetting = dateTimeSetting;
    }

    public CameraConfig getCameraData() {
        return cameraData;
    }

    public DateTimeSetting getDateTimeSetting() {
        return dateTimeSetting;
    }

    public List<PowerOnOff> getShutdownTimes() {
        return powerOnOffs;
    }

    /**
     * Null maps to an empty string so callers can compare or split without a null check; an empty
     * value set by a caller is returned unchanged.
     */
    public String getStartOff() {
        if (startOff == null) return "";
        return startOff;
    }

    public String getStartOn() {
        if (startOn == null) return "";
        return startOn;
    }

    /**
     * Null, empty or unparsable text yields 0 rather than an exception: "5" gives 5, "" gives 0,
     * "1.5" or "99999999999" fail Integer.parseInt and give 0.
     */
    public int getTimeMinute() {
        if (this.timeMinute == null || this.timeMinute.equals("")) return 0;
        try {
            return Integer.parseInt(this.timeMinute);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Parses timeSecond with the same rules as getTimeMinute, then applies a 30-second fallback
     * only when both parts are 0. Example: minute "0" with second "" gives 30, while minute "2"
     * with second "" gives 0, for a two-minute interval.
     */
    public int getTimeSecond() {
        int extra = 0;
        if (this.timeSecond == null || this.timeSecond.equals("")) {
            extra = 0;
        } else {
            try {
                extra = Integer.parseInt(this.timeSecond);
            } catch (Exception e) {
                extra = 0;
            }
        }
        // With no interval set at all, fall back to 30 seconds
        if (this.getTimeMinute() == 0 && extra == 0) return 30;
        return extra;
    }



    public int getVolumeValue() {
        return volumeValue;
    }

    public boolean isAllowCamera() {
        return isAllowCamera;
    }

    public boolean isAllowScaleDisplay() {
        return isAllowScaleDisplay;
    }

    public boolean isAllowSecondScreen() {
        return isAllowSecondScreen;
    }

    public boolean isOffAudio() {
        return isOffAudio;
    }

    public boolean isRestart() {
        return isRestart;
    }

    public boolean isTurnOffVideoAudio() {
        return isTurnOffVideoAudio;
    }

    public void setAllowCamera(boolean allowCamera) {
        isAllowCamera = allowCamera;
    }

    public void setAllowScaleDisplay(boolean allowScaleDisplay) {
        isAllowScaleDisplay = allowScaleDisplay;
    }

    public void setAllowSecondScreen(boolean allowSecondScreen) {
        isAllowSecondScreen = allowSecondScreen;
    }

    public void setCameraData(CameraConfig cameraData) {
        this.cameraData = cameraData;
    }

    public void setDateTimeSetting(DateTimeSetting dateTimeSetting) {
        this.dateTimeSetting = dateTimeSetting;
    }

    public void setOffAudio(boolean offAudio) {
        isOffAudio = offAudio;
    }

    public void setRestart(boolean restart) {
        isRestart = restart;
    }

    public void setShutdownTimes(List<PowerOnOff> shutdownTimes) {
        this.powerOnOffs = shutdownTimes;
    }

    public void setStartOff(String startOff) {
        this.startOff = startOff;
    }

    public void setStartOn(String startOn) {
        this.startOn = startOn;
    }

    public void setTimeMinute(String timeMinute) {
        this.timeMinute = timeMinute;
    }

    public void setTimeSecond(String timeSecond) {
        this.timeSecond = timeSecond;
    }

    public void setTurnOffVideoAudio(boolean turnOffVideoAudio) {
        isTurnOffVideoAudio = turnOffVideoAudio;
    }

    public void setVolumeValue(int value) {
        volumeValue = value;
    }

    /**
     * Fallback settings: start and stop "0:0", interval "0" minutes and "30" seconds, every switch
     * off and volume 50; the clock config, camera config and shutdown list are null, so their
     * getters need null checks.
     */
    public static DataSettings getDefaultSettings() {
        return new DataSettings("0:0", "0:0", "0", "30", false, false, false, false, false, false, 50, null, null);
    }
}
