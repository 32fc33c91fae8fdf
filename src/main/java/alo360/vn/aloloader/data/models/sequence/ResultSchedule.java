/*
 * Wraps a schedule response. The Data key becomes a DataSchedule, and the status comes from
 * BaseResult. getData returns null when Data is missing.
 */
package alo360.vn.aloloader.data.models.sequence;

import alo360.vn.aloloader.data.models.BaseResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultSchedule extends BaseResult {

    public static final String TAG = "ResultSchedule";

    @Expose
    @SerializedName("Data")
    private DataSchedule data;

    public DataSchedule getData() {
        return data;
    }

    public void setData(DataSchedule data) {
        this.data = data;
    }
}
