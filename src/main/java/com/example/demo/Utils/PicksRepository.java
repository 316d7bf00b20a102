/*
 * Holds one type of picks list and the files that back it. fetchPicks starts a JsonDownloadTask
 * thread and returns at once; that task fills the list in place and posts an event when done. Type
 * 0 uses pickList, any other type recommendList, and the other field stays null. saveCache and
 * saveVersion keep the downloaded JSON and its config_version per type, in file app plus type and
 * preferences version plus type.
 */
package com.example.demo.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public final class PicksRepository {
  int type;
  List pickList;
  List recommendList;
  Context context;
  /**
   * True until JsonDownloadTask finishes its first run; it selects the branch that appends without
   * a version check.
   */
  boolean firstDownload = true;
  boolean refreshed = false;

  public PicksRepository(Context context, int type) {
    this.context = context;
    this.type = type;
    if(this.type == 0){
      pickList = new ArrayList();
    }else{
      recommendList = new ArrayList();
    }
  }

  public final List fetchPicks(final String url){
    Thread download = new Thread(new JsonDownloadTask(this,url));
    download.start();
    // Returns the live recommendList, which the download thread fills later; for type 0 this is
    // null.
    return recommendList;
  }

  void saveVersion(int version){
    SharedPreferences sharedPref = context.getSharedPreferences(
        "version"+type,Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putInt("version",version);
    editor.commit();
  }

  final void saveCache(String json) {
    FileOutputStream out = null;
    BufferedWriter writer = null;

    try {
      // MODE_PRIVATE replaces the file, so only the latest JSON for this type is kept.
      out = context.openFileOutput("app"+type, Context.MODE_PRIVATE);
      writer = new BufferedWriter(new OutputStreamWriter(out));
      writer.write(json);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (writer != null) {
          writer.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  final String loadCache() {
    FileInputStream in = null;
    BufferedReader reader = null;
    StringBuffer content = new StringBuffer();

    try {
      in = context.openFileInput("app"+type);
      reader = new BufferedReader(new InputStreamReader(in));
      String line = "";

      while ((line = reader.readLine()) != null) {
        // Lines are joined without newline characters, as in the download path.
        content.append(line);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (reader != null) {
          reader.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return content.toString();
  }

}
