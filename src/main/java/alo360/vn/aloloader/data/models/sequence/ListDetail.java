/*
 * Holds one detail entry from JSON: a value, nested DataOptions, a data type string, a data string
 * and an index. It is Parcelable, so the read and write order must stay in step. DataType names
 * the type strings the entry can carry.
 */
package alo360.vn.aloloader.data.models.sequence;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListDetail implements Parcelable {
    @Expose
    @SerializedName("Value")
    private String value;

    @Expose
    @SerializedName("DataOptions")
    private DataOptions dataOptions;

    @Expose
    @SerializedName("DataType")
    private String dataType;

    @Expose
    @SerializedName("Data")
    private String data;

    /**
     * Read as an int, so a missing key leaves 0.
     */
    @Expose
    @SerializedName("Index")
    private int index;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one order without the
     * other shifts every later value into the wrong field.
     */
    protected ListDetail(Parcel in) {
        value = in.readString();
        // DataOptions's class loader lets the nested object be rebuilt. A null written by
        // writeParcelable is read back as null.
        dataOptions = in.readParcelable(DataOptions.class.getClassLoader());
        dataType = in.readString();
        data = in.readString();
        index = in.readInt();
    }

    public ListDetail() {
    }

    public static final Creator<ListDetail> CREATOR = new Creator<ListDetail>() {
        @Override
        public ListDetail createFromParcel(Parcel in) {
            return new ListDetail(in);
        }

        @Override
        public ListDetail[] newArray(int size) {
            return new ListDetail[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getData() {
        return data;
    }

    public DataOptions getDataOptions() {
        return dataOptions;
    }

    public String getDataType() {
        return dataType;
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataOptions(DataOptions dataOptions) {
        this.dataOptions = dataOptions;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(value);
        // The flags from the caller are passed on to the nested DataOptions.
        parcel.writeParcelable(dataOptions, i);
        parcel.writeString(dataType);
        parcel.writeString(data);
        parcel.writeInt(index);
    }

    /**
     * String values for dataType. TYPE_MARQUEE holds "marqueen", so any comparison must use it
     * exactly as written.
     */
    public static class DataType {
        public static final String TYPE_LINK = "link";
        public static final String TYPE_TEXT = "text";
        public static final String TYPE_MARQUEE = "marqueen";
        public static final String TYPE_SEQ = "seq";
    }
}
