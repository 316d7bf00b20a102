/*
 * Declares an interface with no methods; ScrollViewExtend holds a field of this type.
 */
package com.example.hotword.view;

public interface ScrollCallback
{
}
