/*
 * Describes one playable file within a sequence, with fields mapped to JSON keys through Gson's
 * @Expose and @SerializedName, and passed between components as a Parcelable. sequenceID and
 * localPath carry no such annotations, so they are filled through constructors or setters. Several
 * getters return a default instead of the raw field: ages and genderID fall back to the Ages and
 * Genders constants, links and paths to empty strings, loops to at least 1, and the start and end
 * calendars to a year either side of now. getTypeSchedule maps the stored file type to a schedule
 * code and separates mp3 audio from other media files.
 */
package alo360.vn.aloloader.data.models.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import app.device.DateFormats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SequenceFile implements Parcelable {

    public static final String TAG = "SequenceFile";
    @Expose
    @SerializedName("ID")
    private int id;
    @Expose
    @SerializedName("FileName")
    private String fileName;
    private String sequenceID;
    @Expose
    @SerializedName("Ages")
    private String ages;
    @Expose
    @SerializedName("GenderID")
    private String genderID;
    @Expose
    @SerializedName("FileType")
    private int fileType;
    @Expose
    @SerializedName("TimePlay")
    private int timePlay;
    @Expose
    @SerializedName("StartTime")
    private String startTime;
    @Expose
    @SerializedName("EndTime")
    private String endTime;
    @Expose
    @SerializedName("FileLink")
    private String fileLink;
    private String localPath;
    @Expose
    @SerializedName("SortID")
    private int sortID;
    @Expose
    @SerializedName("Loops")
    private int loops;
    @Expose
    @SerializedName("FileSize")
    private long fileSize;

    /**
     * File type codes stored in fileType; getTypeSchedule translates them into its own schedule
     * codes.
     */
    public static final int UNKNOWN_TYPE = 0;
    public static final int IMAGE_TYPE = 1;
    public static final int MEDIA_TYPE = 2;
    public static final int LINK_TYPE = 3;
    public static final int PDF_TYPE = 4;

    /**
     * Only sequenceID is initialised; the other object fields stay null until set, and the
     * defaulting getters cover ages, genderID, fileLink and localPath.
     */
    public SequenceFile() {
        sequenceID = "";
    }

    /**
     * Compares every field except fileLink and localPath, so two records that differ only in where
     * the file is linked or stored still count as equal. The argument's fields are dereferenced
     * without null checks, so its fileName, startTime, endTime and sequenceID must be non-null.
     */
    public boolean equals(SequenceFile sequenceFile) {
        return sequenceFile.getId() == id &&
                sequenceFile.getFileName().equals(fileName) &&
                sequenceFile.getFileType() == fileType &&
                sequenceFile.getAges().equals(ages) &&
                sequenceFile.getGenderID().equals(genderID) &&
                sequenceFile.timePlay == timePlay &&
                sequenceFile.startTime.equals(startTime) &&
                sequenceFile.endTime.equals(endTime) &&
                sequenceFile.getSequenceID().equals(sequenceID) &&
                sequenceFile.getLoops() == loops &&
                sequenceFile.sortID == sortID &&
                sequenceFile.fileSize == fileSize;
    }

    public SequenceFile(int id, String sequenceID, String fileName, String ages, String genderID,
                        int fileType, int timePlay, String startTime, String endTime,
                        String fileLink, String localPath, int sortID, int loops,
                        long fileSize) {
        this.id = id;
        this.fileName = fileName;
        this.sequenceID = sequenceID;
        this.ages = ages;
        this.genderID = genderID;
        this.fileType = fileType;
        this.timePlay = timePlay;
        this.startTime = startTime;
        this.endTime = endTime;
        this.fileLink = fileLink;
        this.localPath = localPath;
        this.sortID = sortID;
        this.loops = loops;
        this.fileSize = fileSize;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is also false for null, so only real SequenceFile instances reach the typed
        // overload.
        if (!(obj instanceof SequenceFile)) return false;
        return this.equals((SequenceFile) obj);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares, so two equal objects always produce
        // the same hash.
        return Objects.hash(id, fileName, fileType, timePlay, sequenceID, sortID, loops, fileSize);
    }

    /**
     * Reads in exactly the order writeToParcel writes, in which localPath follows sequenceID
     * rather than following declaration order; a null sequenceID throws NullPointerException.
     */
    protected SequenceFile(Parcel in) {
        id = in.readInt();
        fileName = in.readString();
        sequenceID = Objects.requireNonNull(in.readString());
        localPath = in.readString();
        ages = in.readString();
        genderID = in.readString();
        fileType = in.readInt();
        timePlay = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        fileLink = in.readString();
        sortID = in.readInt();
        loops = in.readInt();
        fileSize = in.readLong();
    }

    public static final Creator<SequenceFile> CREATOR = new Creator<SequenceFile>() {
        @Override
        public SequenceFile createFromParcel(Parcel in) {
            return new SequenceFile(in);
        }

        @Override
        public SequenceFile[] newArray(int size) {
            return new SequenceFile[size];
        }
    };

    public String getAges() {
        // Null and empty both map to Ages.DEFAULT, so callers never receive a blank age group.
        if (ages == null) return Ages.DEFAULT;
        if (ages.equals("")) return Ages.DEFAULT;
        return ages;
    }

    public Calendar getCalendarEndTime() {
        // Defaults to one year from now when endTime is blank or cannot be parsed; for example, an
        // empty endTime returns the current moment plus one year. A parse failure is printed and
        // the default is kept.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, 1);
        if (getEndTime() == null || getEndTime().equals("")) return cal;
        try {
            Date date = DateFormats.FORMAT.parse(getEndTime());
            if (date != null) cal.setTimeInMillis(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }

    public Calendar getCalendarStartTime() {
        // Mirrors getCalendarEndTime: a blank or unparsable startTime yields one year before now
        // instead.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -1);
        if (getStartTime() == null || getStartTime().equals("")) return cal;

        try {
            Date date = DateFormats.FORMAT.parse(getStartTime());
            if (date != null) cal.setTimeInMillis(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFileLink() {
        // Null becomes an empty string, so getPath can compare the result without a null check.
        return fileLink == null ? "" : fileLink;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public String getGenderID() {
        // Null or empty gender falls back to Genders.OTHER.
        if (genderID == null) return Genders.OTHER;
        if (genderID.equals("")) return Genders.OTHER;
        return genderID;
    }

    public int getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath == null ? "" : localPath;
    }

    public int getLoops() {
        // Zero or negative loops count as a single play; for example, loops = 0 or -3 both return
        // 1.
        return loops <= 0 ? 1 : loops;
    }

    public String getPath() {
        // Prefers the local copy; with no localPath it returns fileLink, which may itself be
        // empty.
        if (this.getLocalPath().equals("")) return this.getFileLink();
        return this.getLocalPath();
    }

    public String getSequenceID() {
        return sequenceID;
    }

    public int getSortID() {
        return sortID;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTimePlay() {
        return timePlay;
    }

    public int getTypeSchedule() {
        // Schedule codes are 1 for image, 2 for media, 3 for link, 4 for PDF and 0 for anything
        // else, with 5 for media whose name ends in .mp3.
        switch (getFileType()) {
            case IMAGE_TYPE:
                return 1;
            case MEDIA_TYPE:
                // mp3 files are scheduled as audio
                try {
                    // Takes the extension from the last dot and matches it without regard to case:
                    // "Song.MP3" gives ".MP3" and returns 5, while "clip.mp4" returns 2. A name
                    // with no dot makes lastIndexOf return -1 so substring throws, and a null name
                    // also throws; both land in the catch and return 2.
                    String typeFile = getFileName().substring(getFileName().lastIndexOf("."));
                    return typeFile.equalsIgnoreCase(".mp3") ? 5 : 2;
                } catch (Exception ignored) {
                    return 2;
                }
            case LINK_TYPE:
                return 3;
            case PDF_TYPE:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Overwrites this instance in the same order writeToParcel uses; unlike the Parcel
     * constructor, it accepts a null sequenceID.
     */
    public void readFromParcel(Parcel in) {
        id = in.readInt();
        fileName = in.readString();
        sequenceID = in.readString();
        localPath = in.readString();
        ages = in.readString();
        genderID = in.readString();
        fileType = in.readInt();
        timePlay = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        fileLink = in.readString();
        sortID = in.readInt();
        loops = in.readInt();
        fileSize = in.readLong();
    }

    public void setAges(String ages) {
        this.ages = ages;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setGenderID(String genderID) {
        this.genderID = genderID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setSequenceID(String sequenceID) {
        this.sequenceID = sequenceID;
    }

    public void setSortID(int sortID) {
        this.sortID = sortID;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimePlay(int timePlay) {
        this.timePlay = timePlay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel format; the Parcel constructor and readFromParcel
        // must read the same sequence of types.
        dest.writeInt(id);
        dest.writeString(fileName);
        dest.writeString(sequenceID);
        dest.writeString(localPath);
        dest.writeString(ages);
        dest.writeString(genderID);
        dest.writeInt(fileType);
        dest.writeInt(timePlay);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(fileLink);
        dest.writeInt(sortID);
        dest.writeInt(loops);
        dest.writeLong(fileSize);
    }

    /**
     * Age-range labels, plus DEFAULT, which getAges returns when no age group is stored.
     */
    public static class Ages {

        public static final String CHILDREN = "2-15";
        public static final String YOUTH = "16-32";
        public static final String MIDDLE_AGE = "33-50";
        public static final String OLD_PERSON = "51-100";

        public static final String DEFAULT = "Default";
    }

    /**
     * Gender labels; OTHER is the value getGenderID falls back to.
     */
    public static class Genders {
        public static final String FEMALE = "Female";
        public static final String MALE = "Male";
        public static final String OTHER = "Other";
    }
}
