/*
 * View contract adding callbacks for a key/value search, a typed update and load finish.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IPriceView extends IBaseViews {
    void search(String key, String value);

    void update(String type);

    void finish_load();
}
