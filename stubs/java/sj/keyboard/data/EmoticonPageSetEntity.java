// Stand-in for XhsEmoticonsKeyBoard sj.keyboard.data.EmoticonPageSetEntity: an emoticon group cut
// into grid pages of line x row cells (one cell less per page when the delete key follows).
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.PageViewInstantiateListener;

/**
 * build slices the list into pages of line*row cells, one fewer when a delete key shows, and at
 * least 1. With the default 3x7 and a delete key, 45 emoticons make pages of 20, 20 and 5, and an
 * empty or null list makes no pages.
 */
public class EmoticonPageSetEntity<T> extends PageSetEntity<EmoticonPageEntity> {
    private final List<T> emoticonList;

    EmoticonPageSetEntity(List<EmoticonPageEntity> pages, String iconUri, List<T> emoticonList) {
        super(pages, iconUri);
        this.emoticonList = emoticonList;
    }

    public List<T> getEmoticonList() {
        return emoticonList;
    }

    public static class Builder<T> {
        private int line = 3;
        private int row = 7;
        private EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;
        private List<T> emoticonList = new ArrayList<>();
        private PageViewInstantiateListener<EmoticonPageEntity> instantiateListener;
        private String iconUri;

        public Builder<T> setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder<T> setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder<T> setShowDelBtn(EmoticonPageEntity.DelBtnStatus status) {
            this.delBtnStatus = status;
            return this;
        }

        public Builder<T> setEmoticonList(List<T> emoticonList) {
            this.emoticonList = emoticonList;
            return this;
        }

        public Builder<T> setIPageViewInstantiateItem(PageViewInstantiateListener<EmoticonPageEntity> listener) {
            this.instantiateListener = listener;
            return this;
        }

        public Builder<T> setIconUri(String iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        public Builder<T> setIconUri(int iconRes) {
            this.iconUri = String.valueOf(iconRes);
            return this;
        }

        public EmoticonPageSetEntity<T> build() {
            int perPage = Math.max(1, line * row - (delBtnStatus.isShow() ? 1 : 0));
            List<EmoticonPageEntity> pages = new ArrayList<>();
            int size = emoticonList == null ? 0 : emoticonList.size();
            for (int start = 0; start < size; start += perPage) {
                EmoticonPageEntity<T> page = new EmoticonPageEntity<>();
                page.setLine(line);
                page.setRow(row);
                page.setDelBtnStatus(delBtnStatus);
                page.setEmoticonList(new ArrayList<>(emoticonList.subList(start, Math.min(size, start + perPage))));
                page.setIPageViewInstantiateItem(instantiateListener);
                pages.add(page);
            }
            return new EmoticonPageSetEntity<>(pages, iconUri, emoticonList);
        }
    }
}
