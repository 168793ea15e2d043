// Stand-in for the emoji set of XhsEmoticonsKeyBoard (com.sj.emoji.EmojiBean): one emoji, its
// text and an optional icon resource (0 = none; the keyboard then shows the text).
package com.sj.emoji;

public class EmojiBean {
    public int icon;
    public String emoji;

    public EmojiBean(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }
}
