/*
 * Measures rendered text width with a Paint, caching per-char widths in an array indexed by char
 * and supplementary code-point widths in a sparse map. measureRange and measureChars walk a
 * sequence char by char: the three listed high-surrogate chars take a grouped path that can
 * measure up to four chars as one glyph, function characters are expanded to their names in emoji
 * mode, and everything else goes through measureChar and its cache. Cached widths come from
 * whatever Paint measured them and stay until clearCache runs.
 */
package app.text.measure;

import android.util.SparseArray;

import java.util.Arrays;

import io.github.rosemoe.sora.graphics.Paint;
import io.github.rosemoe.sora.text.FunctionCharacters;

/**
 * 文本测量缓存
 */
public class TextMeasurer {
    /**
     * There is one slot per char value, and 0 marks an unmeasured slot, so a char whose real width
     * is 0 is measured again on every call.
     */
    public final float[] widthCache = new float[0x10000];
    /**
     * charBuffer and textWidths are scratch buffers shared by all measuring methods and
     * overwritten on each use; ten slots cover the at most four widths and two chars written here.
     */
    public final char[] charBuffer = new char[10];
    public final float[] textWidths = new float[10];
    public final SparseArray<Float> codePointCache = new SparseArray<>();
    /**
     * The number of space widths that a tab counts as in measureChar.
     */
    public final int tabWidth;
    public boolean emojiMode;

    /**
     * 代理代码点的快速检查。
     */
    public static boolean isSurrogate(char c) {
        return c == 0xD83C || c == 0xD83D || c == 0xD83E;
    }

    public TextMeasurer(int tabWidth) {
        this.tabWidth = tabWidth;
    }

    /**
     * 清除宽度缓存。
     */
    public void clearCache() {
        Arrays.fill(widthCache, 0);
        codePointCache.clear();
    }

    /**
     * 测量 start（包含）和 end（排除）之间的文本范围。
     */
    public float measureRange(CharSequence text, int start, int end, Paint paint) {
        float width = 0;
        for (int i = start; i < end; i++) {
            char c = text.charAt(i);

            if (isSurrogate(c)) {
                // The grouped path needs four chars left in range. For example, i = 5, end = 12
                // and widths [24, 0, 0, 0] add 24 and set i to 8, so the loop resumes at 9.
                if (i + 4 <= end) {
                    // Try fast path: single glyph check
                    paint.getTextWidths(text, i, i + 4, textWidths);
                    float firstWidth = textWidths[0];

                    // If first glyph has positive width and others are zero,
                    // it's likely a single emoji/symbol
                    if (firstWidth > 0 && textWidths[1] == 0 && textWidths[2] == 0 && textWidths[3] == 0) {
                        width += firstWidth;
                        i += 3;
                        continue;
                    }
                }

                // Fallback: measure up to two chars together
                int charCount = Math.min(end, i + 2) - i;

                for (int j = 0; j < charCount; j++) {
                    charBuffer[j] = text.charAt(i + j);
                }
                width += paint.measureText(charBuffer, 0, charCount);
                i += charCount - 1;
            } else if (isEmojiMode() && FunctionCharacters.isEditorFunctionChar(c)) {
                String seq = FunctionCharacters.getNameForFunctionCharacter(c);
                for (int j = 0; j < seq.length(); j++) {
                    width += measureChar(seq.charAt(j), paint);
                }
            } else {
                width += measureChar(c, paint);
            }
        }
        return width;
    }

    /**
     * CharSequence 的便利方法，测量整个文本
     */
    public float measure(CharSequence text, Paint paint) {
        return measureRange(text, 0, text.length(), paint);
    }

    /**
     * 测量 start（包含）和 end（排除）之间的 char[]。
     */
    public float measureChars(char[] chars, int start, int end, Paint paint) {
        float width = 0;
        for (int i = start; i < end; i++) {
            char c = chars[i];

            if (isSurrogate(c)) {
                if (i + 4 <= end) {
                    // This overload takes a start index and a count of 4, whereas the CharSequence
                    // call in measureRange takes a start and an end.
                    paint.getTextWidths(chars, i, 4, textWidths);
                    float firstWidth = textWidths[0];

                    if (firstWidth > 0 && textWidths[1] == 0 && textWidths[2] == 0 && textWidths[3] == 0) {
                        width += firstWidth;
                        i += 3;
                        continue;
                    }
                }

                int charCount = Math.min(end, i + 2) - i;
                if (charCount >= 0) System.arraycopy(chars, i, charBuffer, 0, charCount);
                width += paint.measureText(charBuffer, 0, charCount);
                i += charCount - 1;
            } else if (isEmojiMode() && FunctionCharacters.isEditorFunctionChar(c)) {
                String seq = FunctionCharacters.getNameForFunctionCharacter(c);
                for (int j = 0; j < seq.length(); j++) {
                    width += measureChar(seq.charAt(j), paint);
                }
            } else {
                width += measureChar(c, paint);
            }
        }
        return width;
    }

    /**
     * 启用后，有替换文本的字符按其替换文本逐字测量。
     */
    public void setEmojiMode(boolean enabled) {
        this.emojiMode = enabled;
    }

    /**
     * @return 表情符号模式是否处于活动状态
     */
    public boolean isEmojiMode() {
        return emojiMode;
    }

    /**
     * 测量单个字符的宽度
     */
    public float measureChar(char c, Paint paint) {
        int charCount = 1;
        // A tab is measured as a space and then scaled: with tabWidth 4 and a space width of 9.0
        // the result is 36.0, while the cache holds only the single space width.
        if (c == '\t') {
            c = ' ';
            charCount = tabWidth;
        }

        float width = widthCache[c];
        if (width != 0) return width * charCount;

        charBuffer[0] = c;
        width = paint.measureText(charBuffer, 0, 1);
        widthCache[c] = width;
        return width * charCount;
    }

    /**
     * 测量单个 Unicode 代码点的宽度
     */
    public float measureCodePoint(int codePoint, Paint paint) {
        //基本多文种平面 (BMP) 为 U+0000 到 U+FFFF
        if (codePoint <= 0xFFFF) return measureChar((char) codePoint, paint);
        Float val = codePointCache.get(codePoint);
        if (val != null) return val;

        // A supplementary code point becomes a two-char surrogate pair in charBuffer, is measured
        // as one unit, and is cached under the code point.
        int charCount = Character.toChars(codePoint, charBuffer, 0);
        val = paint.measureText(charBuffer, 0, charCount);
        codePointCache.put(codePoint, val);
        return val;
    }
}
