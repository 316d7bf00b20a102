package com.example.demo.Utils;

import com.example.demo.ads.AdItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PickParser {

  /**
   * A bad element ends the loop, and the items before it are returned. Keys map onto AdItem fields
   * as written here, not by name.
   */
  public static List parseIconPicks(JSONArray array){
    List result = new ArrayList();
    try {
      for (int i = 0; i < array.length(); ++i) {
        JSONObject object = array.getJSONObject(i);
        AdItem item = new AdItem();
        item.title = object.getString("title");
        item.iconUrl = object.getString("icon");
        item.link = object.getString("market_url");
        item.packageName = object.getString("pkg_name");
        item.summary = object.getString("summary");
        // 1 sets iconChanged. Any other integer clears it, and a missing key ends the
        // loop.
        if(object.getInt("is_icon_changed") == 1){
          item.iconChanged = true;
        }else{
          item.iconChanged = false;
        }
        result.add(item);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * A bad element ends the loop, and the items before it are returned. "rate" is stored through
   * setRating.
   */
  public static List parseRatedPicks(JSONArray array){
    List result = new ArrayList();
    try {
      for (int i = 0; i < array.length(); ++i) {
        JSONObject object = array.getJSONObject(i);
        AdItem item = new AdItem();
        item.title = object.getString("title");
        item.packageName = object.getString("pkg_name");
        item.iconUrl = object.getString("icon_url");
        item.summary = object.getString("desc");
        item.setRating(object.getDouble("rate"));
        item.adType = 6;
        // The store details link is built from pkg_name, which is already held in item.packageName.
        item.link = "https://play.google.com/store/apps/details?id=" + item.packageName;
        result.add(item);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }
}
