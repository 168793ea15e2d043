/*
 * Adds no methods, so implementers need only meet the IBaseViews contract.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ISignView extends IBaseViews
{
}
