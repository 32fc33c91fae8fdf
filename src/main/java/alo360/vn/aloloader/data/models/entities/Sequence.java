/*
 * Holds one sequence record as four strings (ID, name, type, priority) and carries it between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and both
 * the Parcel constructor and readFromParcel read them back in that same order. Adding or
 * reordering a field therefore means changing all three together. The no-argument constructor
 * starts every field as an empty string rather than null.
 */
package alo360.vn.aloloader.data.models.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class Sequence implements Parcelable {

    private String sequenceID;
    private String sequenceName;
    private String type;
    private String prioritize;

    public Sequence() {
        sequenceID = "";
        sequenceName = "";
        type = "";
        prioritize = "";
    }

    protected Sequence(Parcel in) {
        // requireNonNull makes unparcelling fail at once with a NullPointerException if the ID was
        // written as null; the other three fields accept null.
        sequenceID = Objects.requireNonNull(in.readString());
        sequenceName = in.readString();
        type = in.readString();
        prioritize = in.readString();
    }

    public Sequence(String sequenceID, String sequenceName, String type, String prioritize) {
        this.sequenceID = sequenceID;
        this.sequenceName = sequenceName;
        this.type = type;
        this.prioritize = prioritize;
    }

    /**
     * CREATOR is the static factory that the Android Parcel machinery looks up by this exact name
     * to rebuild single Sequence objects and arrays of them.
     */
    public static final Creator<Sequence> CREATOR = new Creator<Sequence>() {
        @Override
        public Sequence createFromParcel(Parcel in) {
            return new Sequence(in);
        }

        @Override
        public Sequence[] newArray(int size) {
            return new Sequence[size];
        }
    };

    public String getPrioritize() {
        return prioritize;
    }

    public String getSequenceID() {
        return sequenceID;
    }

    public String getSequenceName() {
        return sequenceName;
    }

    public String getType() {
        return type;
    }

    /**
     * Overwrites this instance in place using the same field order as writeToParcel; as in the
     * Parcel constructor, a null ID throws.
     */
    public void readFromParcel(Parcel in) {
        sequenceID = Objects.requireNonNull(in.readString());
        sequenceName = in.readString();
        type = in.readString();
        prioritize = in.readString();
    }

    public void setPrioritize(String prioritize) {
        this.prioritize = prioritize;
    }

    public void setSequenceID(String sequenceID) {
        this.sequenceID = sequenceID;
    }

    public void setSequenceName(String sequenceName) {
        this.sequenceName = sequenceName;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Sequence{" +
                "sequenceID='" + sequenceID + '\'' +
                ", sequenceName='" + sequenceName + '\'' +
                ", type='" + type + '\'' +
                ", prioritize='" + prioritize + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sequenceID);
        dest.writeString(sequenceName);
        dest.writeString(type);
        dest.writeString(prioritize);
    }
}
