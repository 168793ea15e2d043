/*
 * Holds a city's Chinese, English and abbreviated names as annotated fields, and sorts cities by
 * the first letter of the English name.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.db.BaseBean;
import com.gardevik.common.db.annotate.EADBField;

public class CityInfo extends BaseBean implements Comparable<CityInfo> {

    private static final long serialVersionUID = -1915773990844144589L;

    public static final String TABLE_NAME = CityInfo.class.getSimpleName();

    /**
     * 城市中文
     */
    @EADBField(type = EADBField.EADBFieldType.Text)
    public String zh_name;

    /**
     * 城市英文
     */
    @EADBField(type = EADBField.EADBFieldType.Text)
    public String en_name;

    /**
     * 城市缩写
     */
    @EADBField(type = EADBField.EADBFieldType.Text)
    public String abb_name;


    @Override
    public int compareTo(CityInfo o) {
        // Only the first char is compared, so Beijing and Boston compare equal, and a null or
        // empty en_name throws. Case matters: 'b' (98) sorts after 'S' (83).
        if (en_name.charAt(0) < o.en_name.charAt(0)) {
            return -1;
        } else if (en_name.charAt(0) > o.en_name.charAt(0)) {
            return 1;
        }
        return 0;
    }


}
