/*
 * Declares no members of its own, so implementers satisfy IBaseViews alone.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IContactsSelectView extends IBaseViews
{
}
