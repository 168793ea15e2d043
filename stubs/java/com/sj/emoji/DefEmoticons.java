// Stand-in for the emoji set of XhsEmoticonsKeyBoard (com.sj.emoji.DefEmoticons): the default
// emoji list, the Unicode "emoticons" block U+1F600..U+1F64F as text (no image resources).
package com.sj.emoji;

public final class DefEmoticons {
    private static final int FIRST = 0x1F600;
    private static final int LAST = 0x1F64F;

    private DefEmoticons() {
    }

    public static EmojiBean[] getDefEmojiArray() {
        EmojiBean[] array = new EmojiBean[LAST - FIRST + 1];
        for (int cp = FIRST; cp <= LAST; cp++) {
            array[cp - FIRST] = new EmojiBean(0, new String(Character.toChars(cp)));
        }
        return array;
    }
}
