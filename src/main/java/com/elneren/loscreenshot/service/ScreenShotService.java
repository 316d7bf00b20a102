/*
 * Two static flags that any code can set; the private constructor means the class is never
 * instantiated.
 */
package com.elneren.loscreenshot.service;

/**
 * The state of the screenshot: whether one is being taken. A failed capture clears it.
 */
public final class ScreenShotService {
    public static boolean running;
    public static boolean capturing;

    private ScreenShotService() {
    }
}
