package alo360.vn.aloloader.data.models.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product category: a row of the ProductType table (id is the key) and an entry of the Data
 * list of GetProductTypeList. Products name their category by this id.
 */
public class ProductType {

    @Expose
    @SerializedName("ProTypeID")
    private String id;

    @Expose
    @SerializedName("ProTypeName")
    private String typeName;

    public ProductType(String id, String typeName) {
        this.id = id;
        this.typeName = typeName;
    }

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
