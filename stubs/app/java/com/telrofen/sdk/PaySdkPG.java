package com.telrofen.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.telrofen.util.MerchantParams;
import com.telrofen.util.PayReqParams;
import com.telrofen.util.PayResParams;

import java.lang.reflect.Method;

/**
 * Billing stand-in for the payment gateway SDK's PaySdkPG (the SDK is no package anywhere): it
 * opens no gateway and takes no money. It answers UNPAID: the caller's onActivityResult gets
 * request code PG_REQ_CODE, RESULT_CANCELED, PG_CANCEL_CODE 1, PG_MESSAGE msg_cancel_txn and a
 * PG_RESULT echoing the order and amount. Only a test's own call to answerPaidForTest() makes the
 * next request answer paid (RESULT_OK with a PG_RESULT); nothing in the app sets it.
 */
public class PaySdkPG {
    private static boolean paidForTest;
    private final PayReqParams payReqParams;

    private PaySdkPG(PayReqParams payReqParams) {
        this.payReqParams = payReqParams;
    }

    public static PaySdkPG getInstance(PayReqParams payReqParams) {
        return new PaySdkPG(payReqParams);
    }

    /** For tests only: the next request is answered paid. */
    public static void answerPaidForTest() {
        paidForTest = true;
    }

    public void initiatePG(final Activity activity) {
        final boolean paid = paidForTest;
        final Intent data = answer(paid);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, PayConstant.PG_REQ_CODE, resultCode(paid), data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public void initiatePG(final Fragment fragment) {
        final boolean paid = paidForTest;
        final Intent data = answer(paid);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                fragment.onActivityResult(PayConstant.PG_REQ_CODE, resultCode(paid), data);
            }
        });
    }

    private static int resultCode(boolean paid) {
        return paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
    }

    private Intent answer(boolean paid) {
        paidForTest = false;
        MerchantParams m = payReqParams.getMerchantParams();
        Intent data = new Intent();
        if (paid) {
            data.putExtra(PayConstant.PG_RESULT, new PayResParams("Captured", "TXN" + m.getMerOrderId(), "",
                    m.getMerOrderId(), "SUCCESS", "000", m.getMerAmount(), ""));
        } else {
            data.putExtra(PayConstant.PG_CANCEL_CODE, 1);
            data.putExtra(PayConstant.PG_MESSAGE, PayConstant.msg_cancel_txn);
            data.putExtra(PayConstant.PG_RESULT, new PayResParams("Cancelled", "", "",
                    m.getMerOrderId(), PayConstant.msg_cancel_txn, "", m.getMerAmount(), ""));
        }
        return data;
    }
}
