/*
 * Load states of the game ad manager, separate from AdLoadState.
 */
package com.example.demo.Utils;

public enum GameAdLoadState {
  NONE, LOADED, FAILED, LOADING
}
