/*
 * Declares no methods; HttpRequestTask only stores it and checks it for null.
 */
package com.example.demo.adUtils;

public interface RequestCallback {
}
