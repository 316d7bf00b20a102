/*
 * Helpers for the feedback screen: a user id kept in a dot-file under FileHelper's storage
 * directory, conversion of FeedbackItem lists to and from JSON arrays, launching the feedback
 * activity with product and version extras, and a network check. The two parsers differ only in
 * time and read: stored items keep theirs, while new ones get the current device time and read set
 * to false.
 */
package com.example.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.feedback_client.MainActivity;
import com.example.model.FeedbackItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackHelper {
    /**
     * Returns the stored user id, creating and saving a random one first if none exists.
     */
    public static String loadUid() {
        String uid;
        String file = ".uid.txt";
        // The first call creates the file and a 20-digit id; later calls read the id back from the
        // file.
        if (!new File(FileHelper.getStorageDir(),file).exists()) {
            FileHelper.createFile(FileHelper.getStorageDir(), file);
            uid = randomDigits(20);
            if (!uid.equals("") && uid != null) {
                FileHelper.writeFile(uid, FileHelper.getStorageDir(), file);
            }
        } else {
            uid = FileHelper.readFile(FileHelper.getStorageDir(), file);
        }

        return uid;
    }

    /**
     * Returns a string of the given number of random digits.
     */
    private static String randomDigits(int length) {
        List<String> chk = new ArrayList<String>();
        StringBuffer uid = new StringBuffer("");
        for (int i = 0; i < length; i++) {
            double random = Math.random();
            // Math.random is in [0,1), so multiplying by 10 and truncating gives 0 to 9; for
            // example 0.734 gives 7.
            int digit = (int) (random * 10);
            uid.append(digit);
        }
        String uidstr = uid.toString();
        // chk starts empty on every call, so this check never matches and the built id is
        // returned.
        if (chk.contains(uidstr)) {
            randomDigits(length);
            uidstr = "";
        } else {
            chk.add(uidstr);
        }
        return uidstr;
    }

    /**
     * Converts feedback items to a JSON array.
     *
     * @param dataList feedback items
     * @return JSON array of the items
     */
    public static JSONArray toJsonArray(List<FeedbackItem> dataList) {
        JSONArray array = new JSONArray();
        // An item whose put throws is skipped and the rest are still added, so the array can be
        // shorter than dataList.
        for (int i = 0; i < dataList.size(); i++) {
            JSONObject json = new JSONObject();
            try {
                json.put("content", dataList.get(i).content);
                json.put("time", dataList.get(i).time);
                json.put("source", dataList.get(i).source);
                json.put("read", dataList.get(i).read);
                array.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /**
     * Parses feedback items stored as a JSON array.
     *
     * @param data feedback json
     * @return list of feedback items
     */
    public static List<FeedbackItem> parseFeedbackItems(String data) {
        List<FeedbackItem> items = new ArrayList<FeedbackItem>();
        JSONArray array;
        try {
            // A malformed string or bad element ends parsing; items parsed before it are returned.
            array = new JSONArray(data);
            int arrayLength = array.length();
            for (int i = 0; i < arrayLength; i++) {
                JSONObject json = array.getJSONObject(i);
                FeedbackItem item = new FeedbackItem();
                item.content = json.getString("content");
                // A non-numeric source throws NumberFormatException, which the JSONException catch
                // does not handle, so it reaches the caller.
                item.source = Integer.valueOf(json.getString("source"));
                item.time = json.getString("time");
                item.read = json.getBoolean("read");
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Parses newly received feedback items; each gets the current time and is unread.
     *
     * @param data feedback json
     * @return list of feedback items
     */
    @SuppressLint("SimpleDateFormat")
    public static List<FeedbackItem> parseNewFeedbackItems(String data) {
        JSONArray array;
        // The pattern gives a 24-hour local timestamp, stored as text in item.time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<FeedbackItem> items = new ArrayList<FeedbackItem>();
        try {
            array = new JSONArray(data);
            int arrayLength = array.length();
            for (int i = 0; i < arrayLength; i++) {
                JSONObject json = array.getJSONObject(i);
                FeedbackItem item = new FeedbackItem();
                item.content = json.getString("content");
                item.source = Integer.valueOf(json.getString("source"));
                // Time is the moment of parsing on this device, not a value from the data.
                item.time = sdf.format(new Date());
                item.read = false;
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Opens the feedback screen for the given product.
     *
     * @param context
     * @param productName
     */
    public static void openFeedbackActivity(Context context,
                                            String productName) {
        // 应用版本
        String versionName;
        String versionCode;
        try {
            // A NameNotFoundException from either lookup skips the launch; the activity only opens
            // when both version values are read.
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            versionCode = String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
            // 应用名称
            Intent intent = new Intent(
                    "feedback.intent.openactivity");
            // setClass makes the intent explicit, so MainActivity is started whatever the action
            // string.
            intent.setClass(context, MainActivity.class);
            // NEW_TASK is needed because context may be a non-activity context such as the
            // application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("product_name", productName);
            intent.putExtra("product_version", versionName);
            intent.putExtra("product_version_code", versionCode);
            context.startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true if any network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            // Every reported network is checked; the first one in CONNECTED state returns true.
            NetworkInfo[] info = mgr.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        // Also false when the connectivity service is missing or reports no networks.
        return false;
    }
}
