/*
 * Groups Product entities under a display name. The list passed in is stored as is. One check
 * compares the name with the localized "other" group label.
 */
package alo360.vn.aloloader.data.models.product;

import res.StringIds;

import alo360.vn.aloloader.data.models.entities.Product;

import java.util.ArrayList;

import app.device.AppHelper;

public class ProductGroup {
    public static final String TAG = "ProductGroup";
    private String mGroupName;
    private ArrayList<Product> mProductList;

    /**
     * Starts with an empty list so items can be added at once.
     */
    public ProductGroup(String groupName) {
        this.mGroupName = groupName;
        mProductList = new ArrayList<>();
    }

    public ProductGroup(String groupName, ArrayList<Product> productList) {
        this.mGroupName = groupName;
        this.mProductList = productList;
    }

    /**
     * Leaves name and list null. groupNameEqualsOther throws NullPointerException until
     * setGroupName is called.
     */
    public ProductGroup() {
    }

    public String getGroupName() {
        return mGroupName;
    }

    public ArrayList<Product> getProductList() {
        return mProductList;
    }

    /**
     * Compares with groupOther in the language AppHelper resolves, so the same name can match in
     * one language and not another.
     */
    public boolean groupNameEqualsOther() {
        return mGroupName.equals(AppHelper.getStringInLanguage(StringIds.groupOther));
    }

    public void setGroupName(String mGroupName) {
        this.mGroupName = mGroupName;
    }

    public void setProductList(ArrayList<Product> mProductList) {
        this.mProductList = mProductList;
    }
}
