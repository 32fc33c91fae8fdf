/*
 * Holds the data part of a login response: a display-type flag and a DataSettings object. Gson
 * fills them from JSON, or the constructor and setters set them. With no no-argument constructor,
 * Gson leaves a missing key at false or null.
 */
package alo360.vn.aloloader.data.models.login;

import alo360.vn.aloloader.data.models.settings.DataSettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login payload; each @Expose field is filled from the JSON key named by its @SerializedName, here
 * DisplayType and DataSetting.
 */
public class DataLogin {
    public static final String TAG = "DataLogin";

    @Expose
    @SerializedName("DisplayType")
    private boolean displayType;

    @Expose
    @SerializedName("DataSetting")
    private DataSettings dataSettings;

    /**
     * Stores both values as given; a null dataSettings stays null and getDataSettings returns it.
     */
    public DataLogin(boolean displayType, DataSettings dataSettings) {
        this.displayType = displayType;
        this.dataSettings = dataSettings;
    }

    public DataSettings getDataSettings() {
        return dataSettings;
    }

    public boolean isDisplayType() {
        return displayType;
    }

    public void setDataSettings(DataSettings dataSettings) {
        this.dataSettings = dataSettings;
    }

    public void setDisplayType(boolean displayType) {
        this.displayType = displayType;
    }
}
