/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.example.hotword.utils;

public interface ResultListener
{
}
