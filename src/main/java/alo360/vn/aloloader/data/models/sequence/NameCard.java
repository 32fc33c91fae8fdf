/*
 * Holds one person's card for display: logo, company name, avatar, position, rank, full name, MAC
 * address, a first-screen flag, location, background and a local id. Gson fills every field except
 * id from the JSON key named in its annotation. Through Parcelable, a card can pass between
 * Android components as a flat run of ten strings and one byte, with the read and write order kept
 * in step.
 */
package alo360.vn.aloloader.data.models.sequence;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * SerializedName names the JSON keys, but unlike the other models these fields carry no Expose
 * annotation.
 */
public class NameCard implements Parcelable {
    @SerializedName("Logo")
    private String companyLogo;
    @SerializedName("CompanyName")
    private String companyName;
    @SerializedName("Avatar")
    private String avatar;
    @SerializedName("Position")
    private String position;
    /**
     * The JSON key Degree is stored as rank and read through getRank and setRank.
     */
    @SerializedName("Degree")
    private String rank;
    @SerializedName("FullName")
    private String fullName;
    @SerializedName("MacAddress")
    private String macAddress;
    /**
     * A JSON boolean, false when the key is missing.
     */
    @SerializedName("ScreenFirst")
    private boolean isFirstScreen;
    @SerializedName("Location")
    private String location;
    @SerializedName("Background")
    private String background;
    /**
     * Has no @SerializedName; it is set only through setId or the Parcel.
     */
    private String id;

    /**
     * Read order: id first, then six strings, then macAddress, then the flag byte, then location
     * and background. It must match writeToParcel field for field, or values land in the wrong
     * fields.
     */
    protected NameCard(Parcel in) {
        id = in.readString();
        companyLogo = in.readString();
        companyName = in.readString();
        avatar = in.readString();
        position = in.readString();
        rank = in.readString();
        fullName = in.readString();
        macAddress = in.readString();
        // The flag travels as one byte. Any non-zero byte reads as true, and writeToParcel writes
        // only 1 or 0.
        isFirstScreen = in.readByte() != 0;
        location = in.readString();
        background = in.readString();
    }

    public NameCard() {
    }

    /**
     * Android looks up this static CREATOR by name to rebuild cards from a Parcel and to make
     * typed arrays. createFromParcel hands the work to the protected constructor.
     */
    public static final Creator<NameCard> CREATOR = new Creator<NameCard>() {
        @Override
        public NameCard createFromParcel(Parcel in) {
            return new NameCard(in);
        }

        @Override
        public NameCard[] newArray(int size) {
            return new NameCard[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackground() {
        return background;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getPosition() {
        return position;
    }

    public String getRank() {
        return rank;
    }

    /**
     * The boolean getter drops the "is" prefix from the field, as setFirstScreen does.
     */
    public boolean isFirstScreen() {
        return isFirstScreen;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setFirstScreen(boolean firstScreen) {
        isFirstScreen = firstScreen;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // id is written first and is the only field not taken from JSON. A card never given an id
        // carries null through the Parcel.
        parcel.writeString(id);
        parcel.writeString(companyLogo);
        parcel.writeString(companyName);
        parcel.writeString(avatar);
        parcel.writeString(position);
        parcel.writeString(rank);
        parcel.writeString(fullName);
        parcel.writeString(macAddress);
        // Written as 1 for true and 0 for false, the byte the constructor tests against 0.
        parcel.writeByte((byte) (isFirstScreen ? 1 : 0));
        parcel.writeString(location);
        parcel.writeString(background);
    }
}
