/*
 * Wraps one app-private SharedPreferences file, named "DataApp" plus a string resource, behind a
 * lazily created singleton. Getters supply defaults per key, and every writer commits with apply.
 * The name card is stored as the JSON of only the first list element, and isTwoScreen combines its
 * presence with a flag. resetPreferences either clears everything or removes a fixed set of
 * account, display and schedule keys.
 */
package prefs;

import app.StringIds;

import alo360.vn.aloloader.data.models.sequence.NameCard;
import alo360.vn.aloloader.views.AloLoaderApplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;
import java.util.Set;

import util.ListUtils;

public class PreferenceStore {
    private static PreferenceStore prefStore;
    private final SharedPreferences sp;

    private PreferenceStore(){
        sp=AloLoaderApplication.appContext.getSharedPreferences(
                "DataApp"+AloLoaderApplication.appContext.getString(StringIds.prefsNameSuffix),Context.MODE_PRIVATE);
    }

    /**
     * The first call needs AloLoaderApplication.appContext to be set, because the constructor
     * reads it.
     */
    public static PreferenceStore getInstance(){
        if(prefStore == null){
            prefStore = new PreferenceStore();
        }
        return prefStore;
    }

    /**
     * Only the two schedule keys are read. Any other key returns null, and so does a missing one.
     */
    public Set getStringSet(String key){
        switch (key){
            case "ListTimeON":
            case "ListTimeOFF":
                return sp.getStringSet(key,null);
        }
        return null;
    }

    /**
     * An empty list, as judged by ListUtils, removes the stored card. Otherwise only element 0 is
     * serialized, so later elements are not stored.
     */
    public void putNameCards(List<NameCard> nameCards) {
        if (ListUtils.isEmpty(nameCards)) removeKey("NameCardData");
        else putString("NameCardData", new Gson().toJson(nameCards.get(0)));
    }

    /**
     * With no stored card, getString returns "", which Gson parses to null.
     */
    public NameCard getNameCard(){
        return new Gson().fromJson(getString("NameCardData"), NameCard.class);
    }
    public boolean getBoolean(String key){
        // The default is true only for LoadData and isPlayAudio, and false for every other key.
        return sp.getBoolean(key, key.equals("LoadData") || key.equals("isPlayAudio"));
    }
    public int getInt(String key){
        return sp.getInt(key,0);
    }
    /**
     * Defaults differ per key. For Marquee_Color, Latitude and Longitude, an empty stored string
     * is also replaced, so a saved "" latitude reads as "0". Every other key defaults to "".
     */
    public String getString(String key){
        switch (key){
            case "DateTimePosition":
                return sp.getString(key, "top_right");
            case "LANG_ID":
                return sp.getString(key,"vi");
            case "Marquee_Color":
                String ColorDefault="#000000";
                String myColor = sp.getString(key,ColorDefault);
                if(TextUtils.isEmpty(myColor)){
                    myColor = ColorDefault;
                }
                return myColor;
            case "Latitude":
            case "Longitude":
                String value=sp.getString(key,"0");
                if(TextUtils.isEmpty(value))
                    value="0";
                return value;
        }
        return sp.getString(key,"");
    }
    /**
     * True only when card JSON is stored and GetTwoScreen is set. GetTwoScreen defaults to false.
     */
    public boolean isTwoScreen(){
        String NameCardData = getString("NameCardData");
        return !TextUtils.isEmpty(NameCardData) && getBoolean("GetTwoScreen");
    }

    public void resetPreferences(boolean fullReset) {
        SharedPreferences.Editor editor = sp.edit();
        // A partial reset keeps keys not listed here, such as LANG_ID, DateTimePosition and
        // NameCardData.
        if (fullReset == true) {
            editor.clear();
        } else {
            editor.remove("UserName");
            editor.remove("Password");
            editor.remove("TokenID");
            editor.remove("Marquee");
            editor.remove("Marquee_Color");
            editor.remove("TimeOn");
            editor.remove("TimeOff");
            editor.remove("Latitude");
            editor.remove("Longitude");
            editor.remove("AutoStart");
            editor.remove("isSetting");
            editor.remove("JSON_Layout");
            editor.remove("JSON_DATA");
            editor.remove("MINUTES_AUTO_START");
            editor.remove("SECONDS_AUTO_START");
            editor.remove("ListTimeON");
            editor.remove("ListTimeOFF");
        }
        // One apply commits all the removals together.
        editor.apply();
    }

    public boolean contains(String key){
        return sp.contains(key);
    }

    public void removeKey(String key){
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * A null or empty set is ignored and any stored set stays in place, so clearing needs
     * removeKey.
     */
    public void putStringSet(String key, Set sset){
        if(sset!=null && !sset.isEmpty()){
            SharedPreferences.Editor editor = sp.edit();
            // The remove and the put go through the same editor, so only the new value remains.
            editor.remove(key);
            editor.putStringSet(key, sset);
            editor.apply();
        }
    }
    public void putBoolean(String key, boolean value){
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.putBoolean(key, value);
        editor.apply();
    }
    public void putInt(String key, int value){
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.putInt(key,value);
        editor.apply();
    }
    public void putString(String key, String value){
        // A null value is ignored rather than removing the key.
        if(value!=null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.putString(key, value);
            editor.apply();
        }
    }


}
