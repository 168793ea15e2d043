// Stand-in for XhsEmoticonsKeyBoard sj.keyboard.interfaces.EmoticonClickListener: an emoticon (or the delete key) was tapped.
package sj.keyboard.interfaces;

public interface EmoticonClickListener<T> {
    void onEmoticonClick(T t, int actionType, boolean isDelBtn);
}
