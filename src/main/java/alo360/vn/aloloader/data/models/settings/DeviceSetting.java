/*
 * Plain serializable holder for per-device values: latitude and longitude as strings, a language
 * code and an audio switch. It has no Gson annotations, and its fields are package-private, so
 * classes in this package can read or change them without going through the accessors.
 */
package alo360.vn.aloloader.data.models.settings;

import java.io.Serializable;

public class DeviceSetting implements Serializable {
    /**
     * Coordinates stay as text; nothing here parses or range-checks them.
     */
    String latitude;
    String longitude;
    String language;
    boolean audio;

    public DeviceSetting(String latitude, String longitude, String language, boolean audio) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.language = language;
        this.audio = audio;
    }

    public String getLanguage() {
        return language;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
