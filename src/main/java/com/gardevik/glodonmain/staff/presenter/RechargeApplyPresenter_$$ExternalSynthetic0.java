/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.gardevik.glodonmain.staff.presenter;

public class RechargeApplyPresenter_$$ExternalSynthetic0 {
}
