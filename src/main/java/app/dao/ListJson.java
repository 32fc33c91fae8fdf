/*
 * Converts lists of ListDetail to and from JSON text with Gson, so they fit in one text column.
 */
package app.dao;

import alo360.vn.aloloader.data.models.sequence.ListDetail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public abstract class ListJson {

    public static String toJson(ArrayList array) {
        // A null list is written as "[]" rather than left null.
        if (array == null) return "[]";
        Gson gson = new Gson();
        return gson.toJson(array);
    }

    public static ArrayList fromJson(String json) {
        try {
            if (json == null) return new ArrayList();
            Gson gson = new Gson();
            TypeToken<?> type = TypeToken.getParameterized(ArrayList.class, ListDetail.class);
            ArrayList<ListDetail> array = gson.fromJson(json, type.getType());
            return array;
        } catch (Exception e) {
            // Malformed JSON yields an empty list instead of an exception.
            return new ArrayList();
        }

    }

}
