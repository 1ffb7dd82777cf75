/*
 * Turns the bundled quotes JSON into QuotesBean objects for the quotes list.
 */
package utils;

import Bean.QuotesBean;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

public class Parser {

    /**
     * Reads assets/quotes.json, a JSON array of {"body": "..."} objects. The list is empty when
     * the file can't be read.
     */
    public static ArrayList<QuotesBean> loadJSONFromAsset(Context context) {
        ArrayList<QuotesBean> quotes = new ArrayList<>();
        try (InputStream is = context.getAssets().open("quotes.json")) {
            // The \\A delimiter matches only the start of input, so next() returns the whole file
            // as one string.
            JSONArray array = new JSONArray(new Scanner(is, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                QuotesBean bean = new QuotesBean();
                bean.setBody(array.getJSONObject(i).getString("body"));
                quotes.add(bean);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return quotes;
    }
}
