/*
 * Read-only value of a pick's title, count and link, set once in the constructor.
 */
package com.example.demo.Utils;

public final class PickInfo {
  private String title;
  private int count;
  private String link;

  public PickInfo(String title, int count,String link) {
    this.title = title;
    this.count = count;
    this.link = link;
  }

  public final String getTitle() {
    return title;
  }

  public final int getCount() {
    return count;
  }

  public final String getLink() {
    return link;
  }
}
