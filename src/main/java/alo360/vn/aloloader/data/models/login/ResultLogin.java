/*
 * Wraps a login response. The Data key becomes a DataLogin, and the status inherited from
 * BaseResult is turned into a string resource id for the user-facing message.
 */
package alo360.vn.aloloader.data.models.login;

import res.StringIds;

import alo360.vn.aloloader.data.models.BaseResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultLogin extends BaseResult {
    @Expose
    @SerializedName("Data")
    private DataLogin data;

    public DataLogin getData() {
        return data;
    }

    /**
     * Each status from -5 to 1 has its own string id; any other value, for example 2 or -6, falls
     * to loginStatusDefault. It returns the int id, not the text.
     */
    public int getMessageByStatus(){
        switch (getStatus()){
            case -5:
                return StringIds.loginStatusMinusFive;
            case -4:
                return StringIds.loginStatusMinusFour;
            case -3:
                return StringIds.loginStatusMinusThree;
            case -2:
                return StringIds.loginStatusMinusTwo;
            case -1:
                return StringIds.loginStatusMinusOne;
            case 0:
                return StringIds.loginStatusZero;
            case 1:
                return StringIds.loginStatusOne;
            default:
                return StringIds.loginStatusDefault;
        }
    }

    public void setData(DataLogin data) {
        this.data = data;
    }
}
