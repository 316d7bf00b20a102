/*
 * Four load states shared by the ad manager, its listener and timeout handler.
 */
package com.example.demo.Utils;

public enum AdLoadState {
  NONE, LOADED, FAILED, LOADING
}
