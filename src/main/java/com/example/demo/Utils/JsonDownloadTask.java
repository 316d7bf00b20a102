/*
 * Fetches a picks JSON config on a worker thread, fills the owning PicksRepository's list and
 * posts one EventBus event. A non-200 response or a connection exception falls back to the cached
 * file, and the same version logic then runs on that text. On the first run the JSON is cached,
 * its version saved and its picks appended; later runs replace the list only when config_version
 * differs from the saved one. The event tells subscribers whether this was the first load, a
 * refresh or no change.
 */
package com.example.demo.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class JsonDownloadTask implements Runnable{

  private final String url;
  final PicksRepository owner;

  JsonDownloadTask(PicksRepository owner, String url) {
    super();
    this.owner = owner;
    this.url = url;
  }

  @Override public final void run() {
    boolean canLoadOnline = true;
    try {
      HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
      con.setRequestMethod("GET");

      // Five seconds each to connect and to read; a timeout throws and sends the task to the
      // cached copy.
      con.setConnectTimeout(5000);
      con.setReadTimeout(5000);

      con.setDoInput(true);

      int responseCode = con.getResponseCode();
      if (responseCode == HttpURLConnection.HTTP_OK) {
        // a failure while reading the response is only logged; the cache is not used then
        try {
          InputStream inputStream = con.getInputStream();
          BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
          StringBuilder builder = new StringBuilder();
          String line;

          while ((line = reader.readLine()) != null) {
            builder.append(line);
          }
          reader.close();

          final String json = builder.toString();

          try {
            JSONObject rsp = new JSONObject(json);
            int version = rsp.getInt("config_version");
            if (owner.firstDownload){
              owner.saveCache(json);
              owner.saveVersion(version);
              JSONArray array = rsp.getJSONArray("picks");
              // Type 0 fills pickList with icon picks; any other type fills recommendList with
              // rated picks, matching the list the constructor created.
              if(owner.type == 0) {
                owner.pickList.addAll(PickParser.parseIconPicks(array));
              }else {
                owner.recommendList.addAll(PickParser.parseRatedPicks(array));
              }
            }else{
              SharedPreferences sharedPref = owner.context.getSharedPreferences(
                  "version"+owner.type,Context.MODE_PRIVATE);
              // Example: saved version 3 and config_version 4 differ, so the lists are cleared and
              // refilled; equal versions leave them untouched and refreshed false. A never-saved
              // version reads as 0.
              if (sharedPref.getInt("version",0) != version){
                owner.refreshed = true;
                owner.saveCache(json);
                owner.saveVersion(version);
                JSONArray array = rsp.getJSONArray("picks");
                // The null checks are needed because only one of the two lists exists for a given
                // type.
                if (owner.pickList != null) owner.pickList.clear();
                if (owner.recommendList != null) owner.recommendList.clear();
                if(owner.type == 0) {
                  owner.pickList.addAll(PickParser.parseIconPicks(array));
                }else {
                  owner.recommendList.addAll(PickParser.parseRatedPicks(array));
                }
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }else{
        // Only a non-200 status or an exception from connecting sets this, sending the task to the
        // cached copy below.
        canLoadOnline = false;
      }
      con.disconnect();
    } catch (Exception e) {
      canLoadOnline = false;
      e.printStackTrace();
    }

    if(!canLoadOnline){
      // With no cache file loadCache returns empty text, the JSON parse throws, and the lists stay
      // as they were.
      String json = owner.loadCache();
      try {
        JSONObject rsp = new JSONObject(json);
        int version = rsp.getInt("config_version");
        if (owner.firstDownload){
          owner.saveCache(json);
          owner.saveVersion(version);
          JSONArray array = rsp.getJSONArray("picks");
          if(owner.type == 0) {
            owner.pickList.addAll(PickParser.parseIconPicks(array));
          }else {
            owner.recommendList.addAll(PickParser.parseRatedPicks(array));
          }
        }else{
          SharedPreferences sharedPref = owner.context.getSharedPreferences(
              "version"+owner.type,Context.MODE_PRIVATE);
          // saveCache and saveVersion are written together, so a cache whose version matches the
          // saved one leaves the lists as they are.
          if (sharedPref.getInt("version",0) != version){
            owner.refreshed = true;
            owner.saveCache(json);
            owner.saveVersion(version);
            JSONArray array = rsp.getJSONArray("picks");
            if (owner.pickList != null) owner.pickList.clear();
            if (owner.recommendList != null) owner.recommendList.clear();
            if(owner.type == 0) {
              owner.pickList.addAll(PickParser.parseIconPicks(array));
            }else {
              owner.recommendList.addAll(PickParser.parseRatedPicks(array));
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // The first run posts the first-download event even when neither network nor cache gave data,
    // then clears the flag; later runs post refresh or no-refresh.
    if(owner.firstDownload){
      // owner.type is passed as the event's version argument, so getVersion on the event returns
      // the repository type.
      EventBus.getDefault().post(new JsonFirstDownloadEvent("json was first download complete",owner.type));
      owner.firstDownload = false;
    }else{
      if(owner.refreshed){
        EventBus.getDefault().post(new JsonRefreshEvent("json was refresh",owner.type));
        owner.refreshed = false;
      }else{
        EventBus.getDefault().post(new JsonNoRefreshEvent("json was no refresh",owner.type));
      }
    }
  }
}
