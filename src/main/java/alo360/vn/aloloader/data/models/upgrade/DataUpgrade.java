/*
 * Describes one available upgrade: version name and code, download path, description text and a
 * type. Instances come from Gson via the Data list of ResultUpgrade and can be passed between
 * Android components as a Parcelable. The Parcel constructor must read fields in the same order
 * writeToParcel writes them. The string getters replace null with an empty string; getLinkDownLoad
 * turns the stored path into a full link by prepending a string resource.
 */
package alo360.vn.aloloader.data.models.upgrade;

import res.StringIds;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataUpgrade implements Parcelable {
    @Expose
    @SerializedName("Version")
    private String version;
    @Expose
    @SerializedName("LinkDownLoad")
    private String linkDownLoad;
    @Expose
    @SerializedName("Content")
    private String content;
    @Expose
    @SerializedName("Type")
    private String type;
    @SerializedName("VSCode")
    private int versionCode;
    /**
     * Type names offered as constants; nothing in this class compares type against them.
     */
    public static final String MANAGER = "MANAGER";
    public static final String VIDEO = "VIDEO";
    public static final String AUDIO = "AUDIO";


    public DataUpgrade(String version, String linkDownLoad, String content, String type, int versionCode) {
        this.version = version;
        this.linkDownLoad = linkDownLoad;
        this.content = content;
        this.type = type;
        this.versionCode = versionCode;
    }

    /**
     * Reads version, link, content, type and then versionCode, mirroring writeToParcel; any change
     * to one order must be made to the other, or fields shift into each other.
     */
    protected DataUpgrade(Parcel in) {
        version = in.readString();
        linkDownLoad = in.readString();
        content = in.readString();
        type = in.readString();
        versionCode = in.readInt();
    }

    /**
     * Android's Parcelable mechanism looks up this static CREATOR to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<DataUpgrade> CREATOR = new Creator<DataUpgrade>() {
        @Override
        public DataUpgrade createFromParcel(Parcel in) {
            return new DataUpgrade(in);
        }

        @Override
        public DataUpgrade[] newArray(int size) {
            return new DataUpgrade[size];
        }
    };

    public String getContent() {
        if (content == null) return "";
        return content;
    }

    /**
     * Concatenates the resource string DOWNLOAD_LINK_PREFIX with the stored path; a Context is
     * needed only to resolve that resource. If linkDownLoad is null, Java string concatenation
     * appends the text null.
     */
    public String getLinkDownLoad(Context context) {
        return context.getString(StringIds.DOWNLOAD_LINK_PREFIX) + linkDownLoad;
    }

    public String getType() {
        if (type == null) return "";
        return type;
    }

    /**
     * Example: version "2.1" with versionCode 15 gives "2.1(15)"; a null version goes through
     * getVersion and gives "(15)".
     */
    public String getVerNameAndCode() {
        return getVersion() + "(" + versionCode + ")";
    }


    public String getVersion() {
        if (version == null) return "";
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinkDownLoad(String linkDownLoad) {
        this.linkDownLoad = linkDownLoad;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(linkDownLoad);
        dest.writeString(content);
        dest.writeString(type);
        dest.writeInt(versionCode);
    }
}
