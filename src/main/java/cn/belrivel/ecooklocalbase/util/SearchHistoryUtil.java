/*
 * Stores two most-recent-first histories as JSON arrays in one private SharedPreferences file.
 * Search words go under one key and viewed SearchScan items under another. Each save reads the
 * list back with Gson, drops an earlier equal entry, trims the tail, and puts the new item first
 * before writing the whole array again. Readers return a new ArrayList, which is empty when the
 * key is missing, cleared or unparsable.
 */
package cn.belrivel.ecooklocalbase.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.belrivel.ecooklocalbase.entity.SearchScan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryUtil {

    /**
     * One preferences file holds both histories under separate keys.
     */
    private static final String PREFS_NAME = "SearchHistory";

    private static final String SEARCH_HISTORY = "SEARCH_HISTORY";//搜索历史
    private static final String SCAN_HISTORY = "SCAN_HISTORY";//浏览历史

    public static final int TYPE_ONLINE_TEACH = 0;
    public static final int TYPE_RECIPE = 1;

    public static void saveSearchHistory(Context context, String word) {
        List<String> histories = getSearchHistories(context);
        // Compared by string content, so saving a stored word again moves it to the front.
        for (int i = 0; i < histories.size(); i++) {
            String string = histories.get(i);
            if (string != null && string.equals(word)) {
                histories.remove(i);
            }
        }

        // Trimmed to ten before the new word is added; for example, eleven stored words become ten
        // plus the new one.
        while (histories.size() > 10) {
            histories.remove(histories.size() - 1);
        }

        histories.add(0, word);

        try {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context
                    .MODE_PRIVATE);

            SharedPreferences.Editor editor = settings.edit();
            // 编辑存入json字符串内容
            Gson gson = new Gson();
            String sb = gson.toJson(histories);

            editor.putString(SEARCH_HISTORY, sb);
            // commit writes synchronously, so the next read sees the new list.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<String> getSearchHistories(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context
                .MODE_PRIVATE);
        // A missing key gives "", which Gson parses to null, so an empty list is returned.
        String string = settings.getString(SEARCH_HISTORY, "");
        ArrayList<String> histories = new ArrayList<>();
        try {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            Gson gson = new Gson();
            List<String> list = gson.fromJson(string, type);
            if (list != null) {
                histories.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return histories;
    }

    public static void clearSearchHistories(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();


        // Writes "" instead of removing the key; readers turn it into an empty list.
        editor.putString(SEARCH_HISTORY, "");
        editor.commit();
    }


    public static void saveScanHistory(Context context, SearchScan scan) {
        // Items without an id are not saved, because the id is part of the identity check.
        if (scan == null || scan.getId() == null) return;
        List<SearchScan> histories = getScanHistories(context);
        for (int i = 0; i < histories.size(); i++) {
            SearchScan history = histories.get(i);
            // Identity is type plus id, so the same id under two types gives two entries.
            if (history != null && scan.getType() == history.getType() && scan.getId().equals
                    (history.getId())) {
                histories.remove(i);
            }
        }

        // Trimmed to fifteen before the new item goes first, leaving at most sixteen after a save.
        while (histories.size() > 15) {
            histories.remove(histories.size() - 1);
        }

        histories.add(0, scan);

        try {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context
                    .MODE_PRIVATE);


            SharedPreferences.Editor editor = settings.edit();

            // 编辑存入json字符串内容
            Gson gson = new Gson();
            String sb = gson.toJson(histories);

            editor.putString(SCAN_HISTORY, sb);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<SearchScan> getScanHistories(Context context) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context
                .MODE_PRIVATE);
        String string = settings.getString(SCAN_HISTORY, "");
        ArrayList<SearchScan> histories = new ArrayList<>();
        try {
            Type type = new TypeToken<List<SearchScan>>() {
            }.getType();
            Gson gson = new Gson();
            // Gson rebuilds SearchScan objects from their fields; a parse failure is logged and
            // leaves the list empty.
            List<SearchScan> list = gson.fromJson(string, type);
            if (list != null) {
                histories.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return histories;
    }

    public static void clearScanhHistories(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(SCAN_HISTORY, "");
        editor.commit();
    }
}
