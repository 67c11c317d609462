/*
 * Starts the payment flow from either an Activity or a Fragment: each getInstance call hands the
 * request parameters to PaySdkPG, calls initiatePG, and returns one shared instance.
 */
package com.telrofen.sdk;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.telrofen.util.PayReqParams;

public class PaySdkInt {

    /**
     * Created eagerly and never reassigned, so every call returns this same stateless object.
     */
    private static PaySdkInt ourInstance = new PaySdkInt();
    public static PaySdkInt getInstance(Activity activity, PayReqParams payReqParams) {
        PaySdkPG.getInstance(payReqParams).initiatePG(activity);
        return ourInstance;
    }
    public static PaySdkInt getInstance(Fragment fragment, PayReqParams payReqParams) {
        PaySdkPG.getInstance(payReqParams).initiatePG(fragment);
        return ourInstance;
    }


}
