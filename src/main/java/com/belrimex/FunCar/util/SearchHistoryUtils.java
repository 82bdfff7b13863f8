/*
 * Keeps search history as one JSON array in SharedPreferences. saveToHistory reads the list
 * through loadHistory, drops entries whose name matches the new one, appends the new model and
 * writes the whole array back with a synchronous commit. loadHistory returns a mutable list sorted
 * by the model's own ordering, and clearHistory wipes the whole preferences file.
 */
package com.belrimex.FunCar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrimex.FunCar.activity.model.SearchHistoryModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SearchHistoryUtils {
    public static final String PREFS_NAME = "search_history";
    public static final String HISTORY_KEY = "event_search_history";

    public static void saveToHistory(Context context, SearchHistoryModel model) {
        List<SearchHistoryModel> historyList = loadHistory(context);
        for (int i = 0; i < historyList.size(); i++) {
            if (TextUtils.equals(historyList.get(i).getName(), model.getName())) {
                historyList.remove(i);
            }
        }
        // The new model is added after its old copies are removed, so a repeated search is stored
        // once.
        historyList.add(model);

        Gson gson = new Gson();
        String jsonString = gson.toJson(historyList);

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(HISTORY_KEY, jsonString);
        editor.commit();
    }

    public static List<SearchHistoryModel> loadHistory(Context context) {
        ArrayList<SearchHistoryModel> arrayList = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        // A missing key yields "", which skips parsing and returns an empty list.
        String jsonString = prefs.getString(HISTORY_KEY, "");
        if (!TextUtils.isEmpty(jsonString)) {
            Gson gson = new Gson();
            SearchHistoryModel[] models = gson.fromJson(jsonString, SearchHistoryModel[].class);
            List<SearchHistoryModel> historyList = Arrays.asList(models);
            // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList that
            // saveToHistory can remove from and add to.
            arrayList = new ArrayList<>(historyList);
        }
        if (arrayList != null) {
            Collections.sort(arrayList);
        }
        return arrayList;
    }

    public static void clearHistory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        // Clears every key in the file, not only HISTORY_KEY.
        prefs.edit().clear().commit();
    }
}
