/*
 * Abstract layer over AbsBaseFragmentActivity that adds no members.
 */
package com.gardevik.glodonmain.platform.view.activity;

import com.gardevik.glodonmain.base.AbsBaseFragmentActivity;

public abstract class AbsPlatFormFragmentActivity extends AbsBaseFragmentActivity{
}
