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
        item.subtitle = object.getString("title");
        item.adId = object.getString("icon");
        item.callToAction = object.getString("market_url");
        item.title = object.getString("pkg_name");
        item.imageUrl = object.getString("summary");
        // 1 means clickable. Any other integer means not clickable, and a missing key ends the
        // loop.
        if(object.getInt("is_icon_changed") == 1){
          item.clickable = true;
        }else{
          item.clickable = false;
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
   * setAspectRatio.
   */
  public static List parseRatedPicks(JSONArray array){
    List result = new ArrayList();
    try {
      for (int i = 0; i < array.length(); ++i) {
        JSONObject object = array.getJSONObject(i);
        AdItem item = new AdItem();
        item.subtitle = object.getString("title");
        item.title = object.getString("pkg_name");
        item.adId = object.getString("icon_url");
        item.imageUrl = object.getString("desc");
        item.setAspectRatio(object.getDouble("rate"));
        item.adType = 6;
        // The store details link is built from pkg_name, which is already held in item.title.
        item.callToAction = "https://play.google.com/store/apps/details?id=" + item.title;
        result.add(item);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }
}
