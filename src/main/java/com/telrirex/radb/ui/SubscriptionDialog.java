/*
 * A bottom sheet offering monthly and yearly subscriptions through the AuthManager singleton.
 * show(callback) registers a subscription-state listener, starts loading the product prices and
 * shows the sheet. Tapping a plan sends a subscribe request; the outcome arrives through the state
 * listener, or as INVALID_SUBSCRIPTION if the request fails. Either path goes to
 * onSubscriptionResponse, which dismisses the sheet and passes the result to the callback. dismiss
 * releases the progress dialog, the product request, the listener and all subscribe requests.
 */
package com.telrirex.radb.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telrirex.arch.util.LogUtils;
import com.telrirex.radb.R;
import com.telrirex.radb.core.AuthManager;
import com.telrirex.radb.databinding.LayoutSubscriptionBinding;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SubscriptionDialog extends BottomSheetDialog {

    private static final String TAG = "SubscriptionDialog";

    private LayoutSubscriptionBinding mLayoutSubscriptionBinding;
    private Dialog mProgressDialog;
    private ValueCallback<AuthManager.SubscriptionInfo> mCallback;
    private Disposable mDisposable;

    // Collects the subscription requests' Disposables so they can be disposed together.
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public SubscriptionDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mLayoutSubscriptionBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_subscription,
                null,
                false);
        setContentView(mLayoutSubscriptionBinding.getRoot());

        // Close button
        mLayoutSubscriptionBinding.btnClose.setOnClickListener((v -> dismiss()));

        // Monthly subscription view
        mLayoutSubscriptionBinding.cvMonthly.setOnClickListener((v -> {
            subscribe(AuthManager.SubscriptionType.MONTHLY);
        }));

        // Yearly  subscription view
        mLayoutSubscriptionBinding.cvYearly.setOnClickListener((v -> {
            subscribe(AuthManager.SubscriptionType.YEARLY);
        }));
    }

    /**
     * Dismisses before calling back, so the listener is cleared and requests are disposed before
     * the caller acts on the result.
     */
    private void onSubscriptionResponse(AuthManager.SubscriptionInfo info) {
        LogUtils.i(TAG, "onSubscriptionResponse: " + info);
        dismiss();
        mCallback.onReceiveValue(info);
    }

    /**
     * The request runs on the io scheduler and reports on the main thread. Success only logs,
     * because the real result comes through the state listener set in show(callback).
     */
    private void subscribe(AuthManager.SubscriptionType productId) {
        Disposable disposable = AuthManager.getInstance().subscribe(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            LogUtils.i(TAG, "send subscription request success: " + result);
                        }, throwable -> {
                            LogUtils.e(TAG, "subscribe error: " + throwable.getMessage());
                            onSubscriptionResponse(
                                    AuthManager.SubscriptionInfo.INVALID_SUBSCRIPTION);
                        }
                );
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void dismiss() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }

        if (null != mDisposable) {
            mDisposable.dispose();
        }

        // Clears the listener on the shared singleton so it no longer calls into this dismissed
        // dialog.
        AuthManager.getInstance().setSubscriptionStateChangedListener(null);

        // Dispose all tracked subscriptions when the dialog is dismissed.
        mCompositeDisposable.dispose();

        // Clear the reference list that these Disposable objects reference.
        mCompositeDisposable.clear();

        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public void show(ValueCallback<AuthManager.SubscriptionInfo> callback) {
        mCallback = callback;
        // Registered before the sheet is shown, so a state change during the purchase flow reaches
        // onSubscriptionResponse.
        AuthManager.getInstance().setSubscriptionStateChangedListener(info -> {
            LogUtils.i(TAG, "onSubscriptionStateChanged: " + info);
            onSubscriptionResponse(info);
        });

        mDisposable = AuthManager.getInstance().getProducts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(products -> {
                    LogUtils.i(TAG, "getProducts success: " + products);
                    // Exactly two products are expected; a list of any other size is rejected
                    // before any price is set.
                    if (products.size() != 2) {
                        throw new Throwable("getProducts error: products size is not 2");
                    }

                    // Each product is matched to its price view by type; a product of any other
                    // type is ignored.
                    for (int i = 0; i < products.size(); i++) {
                        if (products.get(i).type == AuthManager.SubscriptionType.MONTHLY) {
                            mLayoutSubscriptionBinding.tvMonthlyPrice.setText(String.valueOf(
                                    products.get(i).humanPrice));
                        } else if (products.get(i).type == AuthManager.SubscriptionType.YEARLY) {
                            mLayoutSubscriptionBinding.tvYearlyPrice.setText(String.valueOf(
                                    products.get(i).humanPrice));
                        }
                    }
                }, throwable -> {
                    LogUtils.e(TAG, "getProducts error: " + throwable.getMessage());
                });
        // The sheet appears right away and the prices fill in when the product request returns.
        show();
    }
}
