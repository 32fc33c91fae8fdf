/*
 * Holds display options, here just a text color. It can travel between Android components as a
 * Parcelable, writing and reading that one string.
 */
package alo360.vn.aloloader.data.models.sequence;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataOptions implements Parcelable {
    @Expose
    @SerializedName("TextColor")
    private String textColor;

    protected DataOptions(Parcel in) {
        textColor = in.readString();
    }

    public DataOptions() {
    }

    public static final Creator<DataOptions> CREATOR = new Creator<DataOptions>() {
        @Override
        public DataOptions createFromParcel(Parcel in) {
            return new DataOptions(in);
        }

        @Override
        public DataOptions[] newArray(int size) {
            return new DataOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null or empty color is replaced by "#000000" and saved to the field, so this getter
     * changes state. A later writeToParcel then sends the default.
     */
    public String getTextColor() {
        if(textColor == null || textColor.equals("")){
            textColor = "#000000";
        }
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * Writes only textColor, the single value the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(textColor);
    }
}
