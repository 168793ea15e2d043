/*
 * View contract extending IBaseViews with onExpired and an onSuccess that receives an
 * ActivitySignResult.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.api.result.ActivitySignResult;
import com.gardevik.glodonmain.base.IBaseViews;

public interface IActivitySignView extends IBaseViews {
    void onExpired();
    void onSuccess(ActivitySignResult result);
}
