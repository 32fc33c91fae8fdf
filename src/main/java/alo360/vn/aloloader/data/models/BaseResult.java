package alo360.vn.aloloader.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Common part of every server reply: "Status" is positive on success (login expects exactly 1),
 * zero or negative otherwise.
 */
public class BaseResult {

    @Expose
    @SerializedName("Status")
    private int status;

    public int getStatus() {
        return status;
    }
}
