/*
 * Gson model of an on-screen date and time display: position, layout type, date pattern, text
 * size, color, 12 or 24 hour mode and visibility. The class declares no constructor, so the field
 * initializers run when Gson creates it through the implicit no-argument constructor, and a key
 * missing from the JSON keeps its default listed here.
 */
package alo360.vn.aloloader.data.models.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DateTimeSetting {
    @Expose
    @SerializedName("Position")
    private String position = "tr";
    @Expose
    @SerializedName("Type")
    private String type = "one_line";
    @Expose
    @SerializedName("FormatDate")
    private String format = "'ngày' d MMMM 'năm' yyyy";
    @Expose
    @SerializedName("Size")
    private int size = 16;
    /**
     * Color is stored as a hex string, white by default; it is not parsed or checked here.
     */
    @Expose
    @SerializedName("Color")
    private String color = "#ffffff";
    @Expose
    @SerializedName("Is24H")
    private boolean is24H = true;
    @Expose
    @SerializedName("Visibility")
    private boolean visibility = false;


    public String getColor() {
        return color;
    }

    public String getFormat() {
        return format;
    }

    public String getPosition() {
        return position;
    }

    public int getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public boolean isIs24H() {
        return is24H;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setIs24H(boolean is24H) {
        this.is24H = is24H;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }
}
