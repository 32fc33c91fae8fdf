/*
 * Wraps a response whose Data key becomes a list of ProductType.
 */
package alo360.vn.aloloader.data.models.product;

import alo360.vn.aloloader.data.models.BaseResult;
import alo360.vn.aloloader.data.models.entities.ProductType;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultProductTypeList extends BaseResult {
    public static final String TAG = "ResultProductTypeList";

    @Expose
    @SerializedName("Data")
    private ArrayList<ProductType> data;

    public ResultProductTypeList(ArrayList<ProductType> data) {
        this.data = data;
    }

    /**
     * A null list gives a fresh empty list that is not stored. Once data is set, the stored list
     * itself is returned.
     */
    public ArrayList<ProductType> getData() {
        if (data == null) {
            return new ArrayList<>();
        }
        return data;
    }

    public void setData(ArrayList<ProductType> data) {
        this.data = data;
    }
}
