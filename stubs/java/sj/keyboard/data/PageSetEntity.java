// Stand-in for XhsEmoticonsKeyBoard sj.keyboard.data.PageSetEntity: a set of pages (one emoticon group).
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;

/**
 * getPageCount counts a null list as zero. build shares the Builder's list, so later addPageEntity
 * calls change the built set too.
 */
public class PageSetEntity<T extends PageEntity> {
    protected final List<T> mPageEntityList;
    protected final String mIconUri;

    public PageSetEntity(List<T> pageEntityList, String iconUri) {
        mPageEntityList = pageEntityList;
        mIconUri = iconUri;
    }

    public List<T> getPageEntityList() {
        return mPageEntityList;
    }

    public int getPageCount() {
        return mPageEntityList == null ? 0 : mPageEntityList.size();
    }

    public String getIconUri() {
        return mIconUri;
    }

    public static class Builder<T extends PageEntity> {
        protected final List<T> pageEntityList = new ArrayList<>();
        protected String iconUri;

        public Builder<T> addPageEntity(T pageEntity) {
            pageEntityList.add(pageEntity);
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

        public PageSetEntity<T> build() {
            return new PageSetEntity<>(pageEntityList, iconUri);
        }
    }
}
