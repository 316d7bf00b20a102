/*
 * Lazily creates one shared ICU transliterator that turns Han text into pinyin and then reduces
 * the result to ASCII.
 */
package com.elneren.maxlauncher.util;

import android.icu.text.Transliterator;

/**
 * Writes labels in Latin letters, Chinese as pinyin, so that they sort and index by letter.
 */
public final class PinyinConverter {
    private static PinyinConverter instance;
    private final Transliterator transliterator =
            Transliterator.getInstance("Han-Latin; Latin-ASCII");

    private PinyinConverter() {
    }

    /**
     * Both methods are synchronized, so the single instance is made only once and calls on its
     * shared transliterator never overlap.
     */
    public static synchronized PinyinConverter getInstance() {
        if (instance == null) {
            instance = new PinyinConverter();
        }
        return instance;
    }

    public synchronized String getPinyin(String text) {
        return transliterator.transliterate(text);
    }
}
