package app.ui;

import android.util.Log;

import c.f.b.b.a.c_2;
import c.f.b.b.a.m;

import com.services.fd_delivery.market.Exit_Activity;

public class ExitDialogCallback extends c_2 {
    public final Exit_Activity activity;

    public ExitDialogCallback(Exit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void h() {

    }

    // The ad failed: close the dialog and carry on as if it had been shown.
    @Override
    public void d(m adError) {
        Log.e("onError: ","fffffggg");
        // The dialog may be null, so it is checked first. continueExit runs either way, so a
        // failed ad still lets the user leave.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.continueExit();
    }

    // The ad is ready: show it.
    @Override
    public void g() {
        activity.interstitialAd.f();
    }

    // The ad was closed.
    @Override
    public void b() {
        // Same teardown as the failure path.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.continueExit();
    }
}
