/*
 * Builds placeholder avatars. Users get one of two colour resources, and circles get a round
 * letter drawable. Both choose the colour from a stable hash of an id, so the same id always gets
 * the same colour.
 */
package com.belrimex.FunCar.util;

import android.text.TextUtils;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.textDrawable.TextDrawable;

/**
 * Stand-in pictures for users and circles that have none.
 */
public class AvatarUtil {
    /** Placeholder colours, picked by the key, so one user keeps one colour. */
    private static final int[] DEFAULT_AVATARS = {R.color.avatar_green, R.color.theme_color};
    /** Colours of the letter avatars of circles. */
    private static final int[] TEXT_AVATAR_COLORS = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF7986CB, 0xFF4FC3F7, 0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D};

    /** The placeholder (a colour resource) shown while or instead of a user's avatar. */
    public static int getDefaultAvatar(String key) {
        return DEFAULT_AVATARS[index(key, DEFAULT_AVATARS.length)];
    }

    /** A round avatar with the first character of the circle's name, coloured by its id. */
    public static TextDrawable getTextAvatar(String circleId, String circleName) {
        // An empty or null name shows "#" instead of a letter.
        String letter = TextUtils.isEmpty(circleName) ? "#" : circleName.substring(0, 1);
        return TextDrawable.builder().buildRound(letter, TEXT_AVATAR_COLORS[index(circleId, TEXT_AVATAR_COLORS.length)]);
    }

    /** True when the text starts with a Latin letter A-Z or a-z. */
    public static boolean isLetter(String text) {
        // Only the first character is tested, so "a北" is true and "北a" is false.
        return !TextUtils.isEmpty(text) && text.substring(0, 1).matches("[A-Za-z]");
    }

    private static int index(String key, int size) {
        // The mask clears the sign bit so the remainder is never negative. For example, a hash of
        // -7 masks to 2147483641, which gives index 1 of 2 or index 1 of 8. A null key always
        // gives 0.
        return key == null ? 0 : (key.hashCode() & 0x7fffffff) % size;
    }
}
