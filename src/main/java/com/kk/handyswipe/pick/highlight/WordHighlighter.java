/*
 * Applies bold spans to text. highlight removes leading non-letter, non-digit characters from the
 * keyword, finds the first word in the text that starts with what remains, and returns a
 * SpannableString with that prefix bolded. If the keyword is null or no word matches, the input is
 * returned unchanged. applySpan bolds a range given by the caller, with a new span each time.
 */
package com.kk.handyswipe.pick.highlight;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;

public class WordHighlighter {
    private final String tag = WordHighlighter.class.getSimpleName();

    private int style = Typeface.BOLD;
    /**
     * The field initialiser runs after style is set because it is declared later; it creates one
     * span that every highlight call reuses.
     */
    private CharacterStyle highlightSpan = createSpan();

    public WordHighlighter() {
    }

    private CharacterStyle createSpan() {
        return new StyleSpan(style);
    }

    public final void applySpan(SpannableString spannableString, int start, int length) {
        // The third argument is the span's exclusive end index, so start 2 and length 5 cover
        // characters 2 to 4.
        spannableString.setSpan(createSpan(), start, length, 0);
    }

    public final CharSequence highlight(CharSequence rawText, String keyword) {
        CharSequence text = rawText;

        if (keyword != null) {
            int start = 0;
            // "#ab" gives the key "ab"; a keyword with no letters or digits gives an empty key,
            // and indexOfWord then returns -1.
            for (; start < keyword.length(); ++start) {
                char c = keyword.charAt(start);
                if (Character.isLetterOrDigit(c)) {
                    break;
                }
            }
            String key = keyword.substring(start);
            int index = indexOfWord(rawText, key);
            if (index != -1) {
                SpannableString spannableString = new SpannableString(text);
                // Only the key's length is marked from the start of the word: "hello WORLD" with
                // key "WO" marks characters 6 to 7.
                spannableString.setSpan(highlightSpan, index, index + key.length(), 0);
                text = spannableString;
            }
        }
        return text;
    }

    /**
     * Finds the first word of the text that starts with the key, comparing the
     * upper-cased text with the key as given. Returns -1 if there is none.
     */
    private static int indexOfWord(CharSequence text, String key) {
        if (key == null || text == null) {
            return -1;
        }
        int length = text.length();
        int keyLength = key.length();
        if (keyLength == 0 || length < keyLength) {
            return -1;
        }
        int index = 0;
        while (index < length) {
            // skip to the start of the next word
            while (index < length && !Character.isLetterOrDigit(text.charAt(index))) {
                index++;
            }
            // If too few characters remain after this word start, no later word can fit the key
            // either, so the search stops.
            if (index + keyLength > length) {
                return -1;
            }
            int matched = 0;
            while (matched < keyLength
                    && Character.toUpperCase(text.charAt(index + matched)) == key.charAt(matched)) {
                matched++;
            }
            if (matched == keyLength) {
                return index;
            }
            // skip the rest of this word
            while (index < length && Character.isLetterOrDigit(text.charAt(index))) {
                index++;
            }
        }
        return -1;
    }
}
