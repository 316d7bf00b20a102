/*
 * Posted after a repository's first fetch; its version holds the repository type.
 */
package com.example.demo.Utils;

public final class JsonFirstDownloadEvent {
  private String message;
  private int version;

  public JsonFirstDownloadEvent(String message,int version) {
    this.message = message;
    this.version = version;
  }

  public final int getVersion() {
    return version;
  }
}
