/*
 * Rebuilds the text an edit would leave behind, then either lets the edit through or cancels it.
 */
package brisaren.pagal.playrealgame;

import android.text.InputFilter;
import android.text.Spanned;

// Keeps a field's number within min..max: a number still shorter than min may grow into the range
public class CustomRangeInputFilter implements InputFilter {
    private final int min, max;

    public CustomRangeInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Kept prefix, inserted slice and kept suffix: with dest "2" and "0" typed at the end, the
        // result is "20".
        String value = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        try {
            if (value.length() < String.valueOf(min).length()) {
                return null;
            }
            int number = Integer.parseInt(value);
            if (number >= min && number <= max) {
                return null;
            }
        } catch (NumberFormatException ex) {
        }
        // An empty replacement cancels the edit, so a result that is out of range or can't be
        // parsed leaves the old text in place.
        return "";
    }
}
