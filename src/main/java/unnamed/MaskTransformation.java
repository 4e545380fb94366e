package unnamed;

import android.text.method.ReplacementTransformationMethod;

/**
 * 大写显示转换
 * Shows the lower-case letters of a car or engine number as capitals. Only the display changes;
 * the text keeps the characters as typed.
 */
public class MaskTransformation extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();

    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
