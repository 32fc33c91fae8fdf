/*
 * Server reply for the upgrade check: the common BaseResult fields plus a list of DataUpgrade
 * entries under the JSON key Data. getData shields callers from a missing list.
 */
package alo360.vn.aloloader.data.models.upgrade;

import alo360.vn.aloloader.data.models.BaseResult;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultUpgrade extends BaseResult {
    @Expose
    @SerializedName("Data")
    private List<DataUpgrade> data = null;

    /**
     * Returns a new empty list when Data was absent, so callers can iterate without a null check;
     * that list is not stored, so adding to it does not change data.
     */
    public List<DataUpgrade> getData() {
        return data == null ? new ArrayList<DataUpgrade>() : data;
    }

    public void setData(List<DataUpgrade> data) {
        this.data = data;
    }
}
