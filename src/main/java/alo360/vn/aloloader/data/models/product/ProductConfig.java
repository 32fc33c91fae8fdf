/*
 * Holds product-screen settings read from JSON: a title, a return time in minutes and a background
 * path. The getters turn the time into milliseconds and the path into a full address.
 */
package alo360.vn.aloloader.data.models.product;

import res.StringIds;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductConfig {
    @Expose
    @SerializedName("Title")
    private String title;

    @Expose
    @SerializedName("TimeBack")
    private int timeBack;

    @Expose
    @SerializedName("BG_URL")
    private String backgroundUrl;

    public ProductConfig(String title, int timeBack, String backgroundUrl) {
        this.title = title;
        this.timeBack = timeBack;
        this.backgroundUrl = backgroundUrl;
    }

    /**
     * Returns "" when the path is null or empty. Otherwise it puts the serverUrl string resource
     * in front of the stored path, which is used as a relative path.
     */
    public String getBackgroundUrl(Context context) {
        if(backgroundUrl == null || backgroundUrl.equals("")){
            return "";
        }
        return context.getString(StringIds.serverUrl) + this.backgroundUrl;
    }

    /**
     * timeBack is in minutes. Multiplying by the long literal makes the whole product long, so 5
     * gives 300000 and large values cannot wrap as int math would.
     */
    public long getTimeBackMilliseconds() {
        return timeBack * 60000L;
    }

    public String getTitle() {
        return title;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setTimeBack(int timeBack) {
        this.timeBack = timeBack;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
