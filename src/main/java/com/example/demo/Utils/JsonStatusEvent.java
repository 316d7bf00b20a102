/*
 * Holds a message and an int; only the int has a getter.
 */
package com.example.demo.Utils;

public final class JsonStatusEvent {
  private String message;
  private int version;

  public JsonStatusEvent(String message,int version) {
    this.message = message;
    this.version = version;
  }

  public final int getVersion() {
    return version;
  }
}
