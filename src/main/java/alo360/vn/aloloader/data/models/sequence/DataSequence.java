/*
 * Describes one playable sequence: id, name, type, priority and its files. The getters for type
 * and priority replace a null or empty value with "Default". The nested classes list the known
 * string values for those two fields. Files are passed through untouched and may be null.
 */
package alo360.vn.aloloader.data.models.sequence;

import alo360.vn.aloloader.data.models.entities.SequenceFile;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataSequence {
    public static final String TAG = "DataSequence";

    @Expose
    @SerializedName("SequenceID")
    private String sequenceID;
    @Expose
    @SerializedName("SequenceName")
    private String sequenceName;
    @Expose
    @SerializedName("Type")
    private String type;
    @Expose
    @SerializedName("Priority")
    private String priority;
    /**
     * Stays null when the JSON has no Files key. getFiles returns it as is, unlike getType and
     * getPriority.
     */
    @Expose
    @SerializedName("Files")
    private List<SequenceFile> files;

    public DataSequence() {
        files = null;
    }

    /**
     * Stores every argument unchanged, including null or empty type and priority. Only the getters
     * apply the defaults.
     */
    public DataSequence(String sequenceID,
                        String sequenceName,
                        String type,
                        String priority,
                        List<SequenceFile> files) {
        this.sequenceID = sequenceID;
        this.sequenceName = sequenceName;
        this.type = type;
        this.priority = priority;
        this.files = files;
    }

    public List<SequenceFile> getFiles() {
        return files;
    }

    /**
     * Both null and "" become Priorities.DEFAULT. Any other string comes back unchanged, even one
     * not listed in Priorities.
     */
    public String getPriority() {
        if (priority == null) {
            return Priorities.DEFAULT;
        }
        if (priority.equals("")) {
            return Priorities.DEFAULT;
        }
        return priority;
    }

    public String getSequenceID() {
        return sequenceID;
    }

    public String getSequenceName() {
        return sequenceName;
    }

    /**
     * Same rule as getPriority: null or "" gives Types.DEFAULT, and anything else passes through
     * unchanged.
     */
    public String getType() {
        if (type == null) {
            return Types.DEFAULT;
        }
        if (type.equals("")) {
            return Types.DEFAULT;
        }
        return type;
    }

    public void setFiles(List<SequenceFile> files) {
        this.files = files;
    }

    public void setPriority(String priority) {
        this.priority = priority;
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

    /**
     * String values the Priority field may hold. DEFAULT is the one getPriority falls back to.
     */
    public static class Priorities {
        public static final String DEFAULT = "Default";
        public static final String CHILDREN = "2-15";
        public static final String YOUTH = "16-32";
        public static final String MIDDLE_AGE = "33-50";
        public static final String OLD_PERSON = "51-100";
    }

    /**
     * String values the Type field may hold. DEFAULT is the one getType falls back to.
     */
    public static class Types {
        public static final String DEFAULT = "Default";
        public static final String SECOND_SCREEN = "ScreenTwo";
        public static final String AUDIO = "Audio";
        public static final String MENU = "Menu";
    }
}
