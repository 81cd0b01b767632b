/*
 * Pins the behaviour of FormatUtils. formatNumber drops trailing zeros and, with a null third
 * argument, uses a dot decimal separator. formatString cuts a string to a length, appends the
 * ending only when it cuts, and maps null to "". formatCnWordsSameWidth pads a label to a width in
 * characters, keeps a label already that wide, and returns null for null.
 */
package com.selbetra.util.format;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class FormatUtilsTest {

    @Test
    public void numbersAreLocaleNeutralWithoutTrailingZeros() {
        assertEquals("50", FormatUtils.formatNumber(50, "#.#####", null));
        assertEquals("0.125", FormatUtils.formatNumber(new BigDecimal("0.125"), "#.#####", null));
        assertEquals("1234.5", FormatUtils.formatNumber(1234.5d, "#.#", null));
    }

    @Test
    public void stringsAreCutWithTheEnding() {
        assertEquals("abc...", FormatUtils.formatString("abcdef", 3, "..."));
        // Integer.MAX_VALUE as the limit leaves the string whole, with no ending appended.
        assertEquals("abcdef", FormatUtils.formatString("abcdef", Integer.MAX_VALUE, "..."));
        assertEquals("", FormatUtils.formatString(null, 3, "..."));
    }

    @Test
    public void labelsArePaddedToTheSameWidth() {
        // The two-character label is brought to four characters; only the length is checked, not
        // the padding character.
        assertEquals(4, FormatUtils.formatCnWordsSameWidth("国籍", 4).length());
        assertEquals("国土面积", FormatUtils.formatCnWordsSameWidth("国土面积", 4));
        assertEquals(null, FormatUtils.formatCnWordsSameWidth(null, 4));
    }
}
