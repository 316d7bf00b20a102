/*
 * Maps a label to its drawer section letter, sending labels that don't start with a Latin letter
 * to "#".
 */
package com.elneren.maxlauncher.util;

/**
 * Names the drawer section of a label: its first letter, A to Z, or "#".
 */
public final class LabelIndexer {

    public String getSectionLabel(CharSequence label) {
        String text = label == null ? "" : label.toString().trim();
        // A first character beyond ASCII is transliterated on its own, so a Han character becomes
        // its pinyin syllable and the section is that syllable's first letter.
        if (text.length() > 0 && text.charAt(0) > 0x7f) {
            text = PinyinConverter.getInstance().getPinyin(text.substring(0, 1));
        }
        // The length test comes first because isNotLetter reads character 0. " 7 days" trims to "7
        // days" and gives "#", while "zoom" gives "Z".
        if (text.length() == 0 || ActivityUtil.isNotLetter(text)) {
            return "#";
        }
        return text.substring(0, 1).toUpperCase();
    }
}
