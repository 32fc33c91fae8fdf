/*
 * Product record mapped from JSON through Gson annotations, holding raw strings for detail and
 * config alongside prices, discount, group and image path. Helpers turn those strings into typed
 * ProductConfig and ProductDetail objects, a link, an image file name or URL, and formatted
 * prices. Most getters replace null or empty values with defaults, such as an empty path, a
 * localised default group name, or fresh config and detail objects when the JSON is missing or
 * cannot be parsed.
 */
package alo360.vn.aloloader.data.models.entities;

import res.StringIds;

import alo360.vn.aloloader.data.models.product.ProductConfig;
import alo360.vn.aloloader.data.models.product.ProductDetail;
import alo360.vn.aloloader.views.AloLoaderApplication;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Currency;

import app.device.AppHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product implements Serializable {

    @Expose
    @SerializedName("ProductID")
    private String id;

    @Expose
    @SerializedName("ProductName")
    private String productName;

    @Expose
    @SerializedName("ProductDetail")
    private String detail;

    @Expose
    @SerializedName("PathImage")
    private String pathImage;

    @Expose
    @SerializedName("Price")
    private double price;

    @Expose
    @SerializedName("PriceAfter")
    private double priceAfter;

    @Expose
    @SerializedName("Discount")
    private int discount;

    @Expose
    @SerializedName("ProGroupName")
    private String groupName;

    @Expose
    @SerializedName("ProductType")
    private String typeId;

    @Expose
    @SerializedName("Product_Confi")
    private String productConfig;


    /**
     * Only id is set, to ""; the other strings stay null until set, and the getters below cover
     * some of those nulls.
     */
    public Product() {
        this.id = "";
    }

    /**
     * Null becomes "", but an empty name stays empty here, unlike the two default-name variants
     * below.
     */
    public String getGroupName() {
        if (groupName == null) return "";
        return groupName;
    }

    /**
     * The two full constructors set the same fields. This one takes priceAfter before discount, so
     * the Java compiler picks between them by whether the sixth argument is a double or an int.
     */
    public Product(String id, String productName, String detail, String pathImage, double price, double priceAfter, int discount, String groupName, String typeId, String productConfig) {
        this.id = id;
        this.productName = productName;
        this.detail = detail;
        this.pathImage = pathImage;
        this.price = price;
        this.priceAfter = priceAfter;
        this.discount = discount;
        this.groupName = groupName;
        this.productConfig = productConfig;
        this.typeId = typeId;
    }

    /**
     * Both null and "" fall back to the default group name from the given Context's resources.
     */
    public String getGroupName(Context context) {
        if (groupName == null) return context.getResources().getString(StringIds.defaultGroupName);
        if (groupName.equals("")) return context.getResources().getString(StringIds.defaultGroupName);
        else
            return groupName;
    }

    /**
     * Takes discount (int) before priceAfter (double); otherwise identical to the constructor
     * above.
     */
    public Product(String id, String productName, String detail, String pathImage, double price, int discount, double priceAfter, String groupName, String typeId, String productConfig) {
        this.id = id;
        this.productName = productName;
        this.detail = detail;
        this.pathImage = pathImage;
        this.price = price;
        this.discount = discount;
        this.priceAfter = priceAfter;
        this.groupName = groupName;
        this.productConfig = productConfig;
        this.typeId = typeId;
    }

    /**
     * Formats with the default locale's currency pattern, no decimal digits, and the currency from
     * AppHelper. With noSymbol the symbol is still present: it is removed wherever it appears and
     * then appended after a space. For example, if nf gives "$1,235" for 1234.6, the result is
     * "1,235 $".
     */
    public String formatCurrency(
            double value,
            boolean noSymbol) {
        java.text.NumberFormat nf = NumberFormat.getCurrencyInstance();
        nf.setMaximumFractionDigits(0);
        Currency currency = AppHelper.getCurrency();
        nf.setCurrency(currency);
        if (noSymbol) {
            String kq = nf.format(value);
            kq = kq.replace(currency.getSymbol(), "");
            return kq + " " + currency.getSymbol();
        }
        return nf.format(value);
    }

    public String getDetail() {
        return detail;
    }

    public int getDiscount() {
        return discount;
    }

    /**
     * Takes the text after the last "/" and then turns backslashes into "_". "img/a\b.png" becomes
     * "a_b.png". With no "/", lastIndexOf returns -1, so the whole path is kept.
     */
    public String getFileName() {
        String path = getPathImage();
        if (path.equals("")) return "";
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        fileName = fileName.replace("\\", "_");
        return fileName;
    }

    /**
     * Same fallback as the Context version, but the default text comes through
     * AppHelper.getStringInLanguage.
     */
    public String getGroupNameFull() {
        if (groupName == null) return AppHelper.getStringInLanguage(StringIds.defaultGroupName);
        return groupName.equals("") ? AppHelper.getStringInLanguage(StringIds.defaultGroupName) : groupName;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        String value = getDetail() == null ? "" : getDetail().trim();
        if (value.startsWith("link|")) {
            if (value.contains("http://") || value.contains("https://")) {
                return value.replace("link|", "");
            } else {
                return "http://" + value.replace("link|", "");
            }
        }
        return null;
    }

    public String getPathImage() {
        if (this.pathImage == null) return "";
        return this.pathImage;
    }

    public double getPrice() {
        return price;
    }

    public double getPriceAfter() {
        return priceAfter;
    }

    public String getProductConfig() {
        return productConfig;
    }

    public String getProductName() {
        return productName;
    }

    public String getTypeId() {
        return typeId;
    }

    /**
     * Joins the base URL from string resources, a "/", and the path, using the static application
     * context. An empty or null path gives "".
     */
    public String getURLImage() {
        if (getPathImage().equals("")) return "";
        return AloLoaderApplication.appContext.getString(StringIds.imageBaseUrl) + "/" + getPathImage();
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceAfter(double priceAfter) {
        this.priceAfter = priceAfter;
    }

    public void setProductConfig(String productConfig) {
        this.productConfig = productConfig;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }


    /**
     * Null, empty or unparsable config text yields a new ProductConfig("", 1, ""). Otherwise the
     * object Gson builds is returned directly.
     */
    public ProductConfig strToProductConfig() {
        ProductConfig productConfig = new ProductConfig("", 1, "");
        if (this.productConfig == null || this.productConfig.equals("")) return productConfig;
        else {
            try {
                Gson gson = new Gson();
                return gson.fromJson(this.productConfig, ProductConfig.class);
            } catch (Exception e) {
                return productConfig;
            }
        }
    }

    /**
     * Same pattern as strToProductConfig: missing or unparsable detail text yields an empty new
     * ProductDetail.
     */
    public ProductDetail strToProductDetail() {
        ProductDetail productDetail = new ProductDetail();
        if (this.detail == null || this.detail.equals("")) return productDetail;
        else {
            try {
                Gson gson = new Gson();
                return gson.fromJson(this.detail, ProductDetail.class);
            } catch (Exception e) {
                return productDetail;
            }
        }
    }
}
