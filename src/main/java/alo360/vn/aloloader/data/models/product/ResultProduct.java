/*
 * Wraps a product-list response whose Data key becomes a list of Product.
 */
package alo360.vn.aloloader.data.models.product;

import alo360.vn.aloloader.data.models.BaseResult;
import alo360.vn.aloloader.data.models.entities.Product;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultProduct  extends BaseResult {
    public static final String TAG = "ResultProduct";

    @Expose
    @SerializedName("Data")
    private ArrayList<Product> products= null;

    /**
     * Never returns null. A missing list yields a new empty list each call, so items added to it
     * are not kept.
     */
    public ArrayList<Product> getProducts() {
        if (products == null) {
            return new ArrayList<>();
        }
        return products;
    }

    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }
}
