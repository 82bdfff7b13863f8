/*
 * Sets up XEditText as a phone number field and types digits one at a time. It checks that spaces
 * appear at the 3-4-4 group boundaries, and that the change listener sees the grouped text. It
 * also checks that getNonSeparatorText gives the bare digits back.
 */
package com.belrimex.FunCar.widget;

import static org.junit.Assert.assertEquals;

import android.text.Editable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XEditTextTest {

    /**
     * Holds the last text the change listener received.
     */
    private CharSequence seen;

    /** Set up as the account screen does: 3-4-4 groups, " ", at most 13 characters. */
    @Test
    public void groupsAPhoneNumberAsItIsTypedAndGivesItBackWithoutSeparators() {
        XEditText input = new XEditText(RuntimeEnvironment.getApplication());
        input.setOnTextChangeListener(new XEditText.OnTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                seen = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        input.setSeparator(" ");
        input.setPattern(new int[] { 3, 4, 4 });
        input.setMaxLength(13);

        for (char digit : "1381234".toCharArray()) {
            input.append(String.valueOf(digit));
        }
        // Seven digits fill the first two groups, 3 and 4, so one space sits between them.
        assertEquals("138 1234", input.getText().toString());

        for (char digit : "56789".toCharArray()) {
            input.append(String.valueOf(digit));
        }
        // Eleven digits plus two spaces make thirteen characters, exactly the maximum length.
        assertEquals("138 1234 5678", input.getText().toString());
        assertEquals("138 1234 5678", seen);
        assertEquals("13812345678", input.getNonSeparatorText());
    }
}
