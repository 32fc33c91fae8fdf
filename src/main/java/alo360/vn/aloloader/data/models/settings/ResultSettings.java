/*
 * Server reply for the settings request: the common BaseResult fields plus the settings payload
 * under the JSON key Data. getData returns null when Data is absent, unlike ResultUpgrade, which
 * substitutes an empty list.
 */
package alo360.vn.aloloader.data.models.settings;

import alo360.vn.aloloader.data.models.BaseResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultSettings extends BaseResult {

    @Expose
    @SerializedName("Data")
    private DataSettings data;

    public DataSettings getData() {
        return data;
    }

    public void setData(DataSettings data) {
        this.data = data;
    }

}
