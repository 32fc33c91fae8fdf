/*
 * One layout entry holding a row name, a column name, an index, a string value and a list of
 * ListDetail items. It can be built by Gson from JSON, from a JSON string of the list, from an
 * existing list, or from a Parcel. The Parcel constructor and writeToParcel must agree on field
 * order, and getListDetail hides a null list from callers.
 */
package alo360.vn.aloloader.data.models.entities;

import alo360.vn.aloloader.data.models.sequence.ListDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Layout implements Parcelable {

    @Expose
    @SerializedName("RowName")
    private String rowName;

    @Expose
    @SerializedName("ColumnName")
    private String columnName;

    @Expose
    @SerializedName("Value")
    private String value;

    @Expose
    @SerializedName("Index")
    private int index;

    @Expose
    @SerializedName("ListDetail")
    private ArrayList<ListDetail> listDetail = new ArrayList<>();


    public Layout() {
    }

    /**
     * TypeToken.getParameterized keeps the element type, so Gson builds real ListDetail objects
     * instead of generic maps. A null or empty strListDetail leaves listDetail null, and malformed
     * JSON throws out of the constructor.
     */
    public Layout(int index, String rowName, String columnName, String value, String strListDetail) {
        this.rowName = rowName;
        this.columnName = columnName;
        this.value = value;
        this.index = index;

        Type type = TypeToken.getParameterized(ArrayList.class, ListDetail.class).getType();
        Gson gson = new Gson();

        this.listDetail = gson.fromJson(strListDetail, type);
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show up here.
     */
    public Layout(int index, String rowName, String columnName, String value, ArrayList<ListDetail> list) {
        this.rowName = rowName;
        this.columnName = columnName;
        this.value = value;
        this.index = index;
        this.listDetail = list;
    }

    /**
     * Reads in the same order writeToParcel writes. The ListDetail class loader is needed so
     * readList can recreate the elements.
     */
    protected Layout(Parcel in) {
        rowName = in.readString();
        columnName = in.readString();
        value = in.readString();
        index = in.readInt();
        listDetail = new ArrayList<>();
        in.readList(listDetail, ListDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<Layout> CREATOR = new Parcelable.Creator<Layout>() {
        @Override
        public Layout createFromParcel(Parcel in) {
            return new Layout(in);
        }

        @Override
        public Layout[] newArray(int size) {
            return new Layout[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getColumnName() {
        return columnName;
    }

    public int getIndex() {
        return index;
    }

    public ArrayList<ListDetail> getListDetail() {
        // When the field is null, a new empty list is returned on each call. Items added to that
        // list are not kept in this object.
        if (listDetail == null) return new ArrayList<>();
        return listDetail;
    }

    public String getRowName() {
        return rowName;
    }

    public String getValue() {
        return value;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setListDetail(ArrayList<ListDetail> listDetail) {
        this.listDetail = listDetail;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rowName);
        dest.writeString(columnName);
        dest.writeString(value);
        dest.writeInt(index);
        // writeList writes each element with writeValue, so every ListDetail item must be a type
        // that Parcel can write.
        dest.writeList(listDetail);
    }
}
