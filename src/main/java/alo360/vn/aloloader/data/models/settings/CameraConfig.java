/*
 * Gson-mapped pair of a camera selection string and a nested DetailsCameraConfig, read from the
 * JSON keys CameraSelect and CameraConfig. Both mapped fields carry @Expose, so a Gson set to
 * exclude fields without that annotation still reads and writes them.
 */
package alo360.vn.aloloader.data.models.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CameraConfig {
    public final String TAG = getClass().getSimpleName();

    @Expose
    @SerializedName("CameraSelect")
    private String cameraSelect;
    @Expose
    @SerializedName("CameraConfig")
    private DetailsCameraConfig details;

    public CameraConfig() {
    }

    public CameraConfig(String cameraSelect, DetailsCameraConfig details) {
        this.cameraSelect = cameraSelect;
        this.details = details;
    }

    /**
     * @return The cameraSelect
     */
    public String getCameraSelect() {
        return cameraSelect;
    }

    /**
     * @param cameraSelect The cameraSelect
     */
    public void setCameraSelect(String cameraSelect) {
        this.cameraSelect = cameraSelect;
    }

    /**
     * @return The  details
     */
    public DetailsCameraConfig getDetails() {
        return details;
    }

    /**
     * @param details The details
     */
    public void setDetails(DetailsCameraConfig details) {
        this.details = details;
    }
}
