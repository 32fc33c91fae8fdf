/*
 * Holds one product's option string and link path. It builds the full link from the serverUrl
 * string resource through the static application context.
 */
package alo360.vn.aloloader.data.models.product;

import res.StringIds;

import alo360.vn.aloloader.views.AloLoaderApplication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductDetail {
    @Expose
    @SerializedName("Option")
    private String option;

    @Expose
    @SerializedName("UrlLink")
    private String urlLink;

    /**
     * Defaults to option "Link" and an empty path, so getUrlLinkFullPath returns "" for such an
     * object.
     */
    public ProductDetail() {
        this.option = "Link";
        this.urlLink = "";
    }

    public ProductDetail(String option, String urlLink) {
        this.option = option;
        this.urlLink = urlLink;
    }

    public String getOption() {
        return option;
    }

    public String getUrlLink() {
        return urlLink;
    }

    /**
     * Works like ProductConfig.getBackgroundUrl but reads AloLoaderApplication.appContext. That
     * context must be set before a non-empty path is resolved.
     */
    public String getUrlLinkFullPath() {
        if (urlLink == null || urlLink.equals("")) {
            return "";
        }
        return AloLoaderApplication.appContext.getString(StringIds.serverUrl) + this.urlLink;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }
}
