package com.belrimex.FunCar.util;

import android.icu.text.Transliterator;

/**
 * Chinese characters to toneless pinyin, for sorting names by their first letter.
 */
public class HanziToPinYin {
    private static HanziToPinYin instance;
    private final Transliterator transliterator =
            Transliterator.getInstance("Han-Latin; Latin-ASCII");

    private HanziToPinYin() {
    }

    public static synchronized HanziToPinYin getInstance() {
        if (instance == null) {
            instance = new HanziToPinYin();
        }
        return instance;
    }

    /** "北京 club" gives "bei jing club"; other characters stay as they are. */
    public String toPinYin(String text) {
        return transliterator.transliterate(text);
    }
}
