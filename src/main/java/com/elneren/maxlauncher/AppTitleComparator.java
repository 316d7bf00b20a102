/*
 * Compares items by their trimmed titles after conversion through PinyinConverter, using the
 * default locale's Collator.
 */
package com.elneren.maxlauncher;

import com.elneren.maxlauncher.util.PinyinConverter;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders drawer items by their titles written in Latin letters, so each letter's section is one
 * block.
 */
final class AppTitleComparator implements Comparator<ItemInfo> {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(ItemInfo a, ItemInfo b) {
        PinyinConverter converter = PinyinConverter.getInstance();
        // String.valueOf turns a null title into "null", so null titles sort as that word and do
        // not throw.
        return collator.compare(converter.getPinyin(String.valueOf(a.title).trim()),
                converter.getPinyin(String.valueOf(b.title).trim()));
    }
}
