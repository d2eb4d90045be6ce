/*
 * Wraps the Play Billing client for two subscription products behind one lazily created instance,
 * and exposes product lookup, current subscription state and purchase as RxJava observables. init
 * must run first, because it builds the client that every other method uses; each observable then
 * goes through makeSureBillingClientReady, which connects on demand before querying. Purchase
 * updates arrive through the listener set in init, which records the result in
 * mLastPurchaseSubscriptionInfo, acknowledges it and notifies the registered state listener.
 * subscribe clears that same field and polls it to learn the outcome, and getSubscriptionInfo also
 * overwrites it, so the field reflects whichever of these ran last.
 */
package com.telrirex.radb.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.telrirex.arch.util.LogUtils;
import com.telrirex.arch.util.ZArchCommon;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AuthManager {
    /**
     * These are the two product ids queried by getProducts; planId2SubscriptionType and
     * subscriptionType2PlanId translate between them and SubscriptionType.
     */
    public static String PRODUCT_ID_MOUNTLY = "ra_m";
    public static String PRODUCT_ID_YEARLY = "ra_y";
    private static final String TAG = "AuthManager";

    /**
     * This is the number of one-second polls subscribe makes for a purchase result; with the value
     * 10, the checks run at 0 s through 9 s after the flow launches.
     */
    private static final int WAIT_PURCHASE_RESULT_TIMEOUT = 10;
    /**
     * Built in init and ended in destroy; every other method dereferences it, so init must be
     * called before any of them.
     */
    private BillingClient mBillingClient;
    private static AuthManager mInstance = null;
    private PurchasesUpdatedListener mPurchasesUpdatedListener;
    /**
     * Makes init run only once; destroy resets it so that a later init builds a fresh client.
     */
    private boolean mInitialized = false;
    /**
     * May be null, in which case notifications are skipped; it is called after acknowledgement and
     * on non-purchased updates.
     */
    private SubscriptionStateChangedListener mSubscriptionStateChangedListener;
    /**
     * Shared result slot, written by the purchase listener, handlePurchase and
     * getSubscriptionInfo, and read by subscribe's polling loop. subscribe sets it to null as a
     * "no answer yet" marker, which is why getLastPurchaseSubscriptionInfo substitutes
     * INVALID_SUBSCRIPTION for null.
     */
    private SubscriptionInfo mLastPurchaseSubscriptionInfo = SubscriptionInfo.INVALID_SUBSCRIPTION;


    /**
     * Private so that instances come only from getInstance.
     */
    private AuthManager() {
    }

    /**
     * Acts only on purchases in the PURCHASED state that are not yet acknowledged; for any other
     * purchase nothing happens and the state listener is not called from here.
     */
    private void acknowledgePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        LogUtils.i(TAG, "onAcknowledgePurchaseResponse: " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage());
                        // On an OK response the listener receives mLastPurchaseSubscriptionInfo as
                        // set by handlePurchase just before this call; on any other response code
                        // it receives INVALID_SUBSCRIPTION, so a purchase that cannot be
                        // acknowledged is reported as no subscription.
                        if (mSubscriptionStateChangedListener != null) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                mSubscriptionStateChangedListener.onChanged(mLastPurchaseSubscriptionInfo);
                            } else {
                                mSubscriptionStateChangedListener.onChanged(SubscriptionInfo.INVALID_SUBSCRIPTION);
                            }
                        }
                    }
                };
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                mBillingClient.acknowledgePurchase(params, listener);
            }
        }
    }

    /**
     * Tags each id with the SUBS product type, the same type getSubscriptionInfo uses when
     * querying purchases.
     */
    private QueryProductDetailsParams.Product buildProduct(String productId) {
        return QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build();
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the
     * client and the last result are shared by all callers.
     */
    public static AuthManager getInstance() {
        if (mInstance == null) {
            mInstance = new AuthManager();
        }
        return mInstance;
    }

    private Observable<SubscriptionInfo> getSubscriptionInfoFake() {
        return Observable.create(new ObservableOnSubscribe<SubscriptionInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<SubscriptionInfo> emitter) throws Throwable {
                SubscriptionInfo info = new SubscriptionInfo();
                info.type = SubscriptionType.MONTHLY;
                info.expireTime = System.currentTimeMillis() + 1555200000L;
                emitter.onNext(info);
                emitter.onComplete();
            }
        });
    }

    /**
     * Receives the first purchase of an update. For PURCHASED it records type, times and token
     * before acknowledging, so both the acknowledgement callback and subscribe's polling see the
     * new info; any other state stores INVALID_SUBSCRIPTION and notifies at once.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            mLastPurchaseSubscriptionInfo = new SubscriptionInfo();
            // Only the first product id of the purchase decides the type; an unrecognised id
            // yields NONE.
            mLastPurchaseSubscriptionInfo.type = planId2SubscriptionType(purchase.getProducts().get(0));
            // Must follow the type assignment, because setPurchaseTime derives the expiry from the
            // type and ignores the call when the type is NONE.
            mLastPurchaseSubscriptionInfo.setPurchaseTime(purchase.getPurchaseTime());
            mLastPurchaseSubscriptionInfo.token = purchase.getPurchaseToken();
            acknowledgePurchase(purchase);
        } else {
            mLastPurchaseSubscriptionInfo = SubscriptionInfo.INVALID_SUBSCRIPTION;
            if (mSubscriptionStateChangedListener == null) return;
            mSubscriptionStateChangedListener.onChanged(mLastPurchaseSubscriptionInfo);
        }
    }

    /**
     * Emits true and completes when the client is connected, connecting first if needed. A failed
     * setup emits an error carrying the response code and message rather than emitting false.
     */
    private Observable<Boolean> makeSureBillingClientReady() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Throwable {
                if (mBillingClient.isReady()) {
                    LogUtils.i(TAG, "billing client is ready");
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                mBillingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                        LogUtils.i(TAG, "onBillingSetupFinished: code=" + billingResult.getResponseCode() + ", msg=" + billingResult.getDebugMessage());
                        // The setup callback can arrive after the subscriber has disposed, so the
                        // result is dropped instead of being emitted.
                        if (emitter.isDisposed()) return;
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            LogUtils.i(TAG, "billing client is ready");
                            emitter.onNext(true);
                            emitter.onComplete();
                            return;
                        } else {
                            emitter.onError(new Exception("errCode=" + billingResult.getResponseCode() + ", errMsg=" + billingResult.getDebugMessage()));
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });
            }
        });
    }

    /**
     * Maps a product id to its plan, giving NONE for unrecognised ids; the id must be non-null
     * because equals is called on it.
     */
    private SubscriptionType planId2SubscriptionType(String id) {
        if (id.equals(PRODUCT_ID_MOUNTLY)) {
            return SubscriptionType.MONTHLY;
        } else if (id.equals(PRODUCT_ID_YEARLY)) {
            return SubscriptionType.YEARLY;
        } else return SubscriptionType.NONE;
    }

    /**
     * Reverse of planId2SubscriptionType; NONE gives the text "None", which matches neither
     * product id.
     */
    public static String subscriptionType2PlanId(SubscriptionType type) {
        if (type == SubscriptionType.MONTHLY) {
            return PRODUCT_ID_MOUNTLY;
        } else if (type == SubscriptionType.YEARLY) {
            return PRODUCT_ID_YEARLY;
        } else {
            return "None";
        }
    }

    /**
     * Ends the billing connection and lets init run again.
     */
    public void destroy() {
        mInitialized = false;
        mBillingClient.endConnection();
    }

    /**
     * Returns INVALID_SUBSCRIPTION instead of null while subscribe is still waiting for a purchase
     * result.
     */
    public SubscriptionInfo getLastPurchaseSubscriptionInfo() {
        if (mLastPurchaseSubscriptionInfo != null) {
            return mLastPurchaseSubscriptionInfo;
        }
        return SubscriptionInfo.INVALID_SUBSCRIPTION;
    }

    /**
     * Once the client is ready, queries offer details for both subscription products and emits one
     * list, or an error if the response code is not OK.
     */
    public Observable<List<ProductInfo>> getProducts() {
        return makeSureBillingClientReady().flatMap(new Function<Boolean, ObservableSource<? extends List<ProductInfo>>>() {
            @Override
            public ObservableSource<? extends List<ProductInfo>> apply(Boolean res) throws Throwable {
                if (!res) {
                    throw new Exception("Failed to connect to google play");
                }
                return Observable.create(new ObservableOnSubscribe<List<ProductInfo>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<ProductInfo>> emitter) throws Throwable {
                        final List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                        products.add(buildProduct(PRODUCT_ID_MOUNTLY));
                        products.add(buildProduct(PRODUCT_ID_YEARLY));
                        QueryProductDetailsParams query = QueryProductDetailsParams.newBuilder()
                                .setProductList(products)
                                .build();
                        mBillingClient.queryProductDetailsAsync(query, new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull QueryProductDetailsResult queryProductDetailsResult) {
                                List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                    emitter.onError(new Exception("Failed to get product details, errCode: " + billingResult.getResponseCode() + ", errMsg: " + billingResult.getDebugMessage()));
                                    emitter.onComplete();
                                    return;
                                } else {
                                    LogUtils.i(TAG, "onProductDetailsResponse: " + productDetailsList.size());
                                    List<ProductInfo> products = new ArrayList<>();
                                    // One ProductInfo is produced per offer rather than per
                                    // product, so a product with two offers yields two entries
                                    // sharing the same id and type.
                                    for (ProductDetails productDetails : productDetailsList) {
                                        for (ProductDetails.SubscriptionOfferDetails offerDetails : productDetails.getSubscriptionOfferDetails()) {
                                            ProductInfo info = new ProductInfo();
                                            info.id = productDetails.getProductId();
                                            // The price comes from the first pricing phase of the
                                            // offer, converted from micros: 4990000 micros /
                                            // 1000000.0 gives 4.99.
                                            info.price = (float) (offerDetails.getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() / 1000000.0);
                                            info.humanPrice = offerDetails.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                            info.title = productDetails.getTitle();
                                            info.description = productDetails.getDescription();
                                            info.type = planId2SubscriptionType(productDetails.getProductId());
                                            info.productDetails = productDetails;
                                            info.subscriptionOfferDetails = offerDetails;
                                            products.add(info);
                                        }
                                    }
                                    emitter.onNext(products);
                                    emitter.onComplete();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Queries the current subscription purchases and emits exactly one SubscriptionInfo, also
     * storing it in mLastPurchaseSubscriptionInfo. A non-OK response and an empty list both yield
     * INVALID_SUBSCRIPTION rather than an error; only a failed connection surfaces as an error.
     */
    public Observable<SubscriptionInfo> getSubscriptionInfo() {
        LogUtils.i(TAG, "call getSubscriptionInfo");
        return makeSureBillingClientReady().flatMap(new Function<Boolean, Observable<SubscriptionInfo>>() {
            @Override
            public Observable<SubscriptionInfo> apply(Boolean res) throws Throwable {
                if (!res) {
                    throw new Exception("Failed to connect to google play");
                }
                return Observable.create(new ObservableOnSubscribe<SubscriptionInfo>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<SubscriptionInfo> emitter) throws Throwable {
                        LogUtils.i(TAG, "queryPurchasesAsync ...");
                        // Asks only for subscription purchases, matching the SUBS type used for
                        // the product queries.
                        QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
                        mBillingClient.queryPurchasesAsync(queryParams, new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                LogUtils.i(TAG, "queryPurchasesAsync result: code=" + billingResult.getResponseCode() + ", size=" + list.size() + ", " + list);
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list.size() != 0) {
                                    Purchase purchase = list.get(0);
                                    // Prefer the yearly purchase when several exist
                                    if (list.size() > 1) {
                                        LogUtils.w(TAG, "find more than one purchase");
                                        // Only the first product of each purchase is compared; if
                                        // no purchase is yearly, the first purchase in the list is
                                        // kept.
                                        for (Purchase p : list) {
                                            if (p.getProducts().get(0).equals(PRODUCT_ID_YEARLY)) {
                                                purchase = p;
                                                break;
                                            }
                                        }
                                    }
                                    // A purchase that is found but is not in the PURCHASED state,
                                    // such as a pending one, is reported as INVALID_SUBSCRIPTION.
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        SubscriptionInfo info = new SubscriptionInfo();
                                        if (purchase.getProducts().size() > 1) LogUtils.w(TAG, "find more than one product");
                                        info.type = planId2SubscriptionType(purchase.getProducts().get(0));
                                        info.setPurchaseTime(purchase.getPurchaseTime());
                                        info.token = purchase.getPurchaseToken();
                                        mLastPurchaseSubscriptionInfo = info;
                                        emitter.onNext(mLastPurchaseSubscriptionInfo);
                                        emitter.onComplete();
                                    } else {
                                        mLastPurchaseSubscriptionInfo = SubscriptionInfo.INVALID_SUBSCRIPTION;
                                        emitter.onNext(mLastPurchaseSubscriptionInfo);
                                        emitter.onComplete();
                                    }
                                } else {
                                    mLastPurchaseSubscriptionInfo = SubscriptionInfo.INVALID_SUBSCRIPTION;
                                    emitter.onNext(mLastPurchaseSubscriptionInfo);
                                    emitter.onComplete();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Builds the billing client with the given context; repeated calls return immediately until
     * destroy resets the flag. Purchase results from launched flows arrive only through the
     * listener created here.
     */
    public void init(Context context) {
        if (mInitialized) return;
        mInitialized = true;
        mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                LogUtils.i(TAG, "onPurchasesUpdated: " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage() + ", " + list);
                // A null or empty list stores INVALID_SUBSCRIPTION, which also ends subscribe's
                // wait, but the state listener is not notified on this path.
                if (list == null || list.size() == 0) {
                    LogUtils.i(TAG, "onPurchasesUpdated: no purchase");
                    mLastPurchaseSubscriptionInfo = SubscriptionInfo.INVALID_SUBSCRIPTION;
                } else {
                    // Only the first purchase of the update is handled.
                    handlePurchase(list.get(0));
                }
            }
        };
        mBillingClient = BillingClient.newBuilder(context)
                .setListener(mPurchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setSubscriptionStateChangedListener(SubscriptionStateChangedListener listener) {
        mSubscriptionStateChangedListener = listener;
    }

    /**
     * Runs the full purchase flow: ensure a connection, fetch the products, pick an offer of the
     * requested type, launch the billing UI, then wait for the listener to report. Emits one
     * SubscriptionInfo, which is INVALID_SUBSCRIPTION when the purchase did not end as PURCHASED;
     * if nothing arrives within the polling window, the observable completes without a value.
     */
    public Observable<SubscriptionInfo> subscribe(SubscriptionType type) {
        LogUtils.i(TAG, "call subscribe: " + type);
        return makeSureBillingClientReady().flatMap(new Function<Boolean, Observable<List<ProductInfo>>>() {
            @Override
            public Observable<List<ProductInfo>> apply(Boolean res) throws Throwable {
                if (!res) {
                    throw new Exception("Failed to connect to google play");
                }
                // getProducts runs its own readiness check, which passes straight through once the
                // client is connected.
                return getProducts();
            }
        }).map(new Function<List<ProductInfo>, ProductInfo>() {
            @Override
            public ProductInfo apply(List<ProductInfo> productInfos) throws Throwable {
                // Returns the first entry of the requested type, which is whichever matching offer
                // the query listed first; NONE or an unlisted type ends in an error.
                for (ProductInfo p : productInfos) {
                    if (p.type == type) {
                        return p;
                    }
                }
                throw new Exception("Failed to find product");
            }
        }).flatMap(new Function<ProductInfo, Observable<ProductInfo>>() {
            @Override
            public Observable<ProductInfo> apply(ProductInfo productInfo) throws Throwable {
                return Observable.create(new ObservableOnSubscribe<ProductInfo>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<ProductInfo> emitter) throws Throwable {
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(Arrays.asList(BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productInfo.productDetails)
                                        .setOfferToken(productInfo.subscriptionOfferDetails.getOfferToken())
                                        .build()))
                                .build();
                        // Launches the flow on the activity held in ZArchCommon.mTopActivity, and
                        // a non-OK launch result becomes an error for the subscriber. The emission
                        // that follows means only that the flow started, not that payment
                        // finished.
                        BillingResult billingResult = mBillingClient.launchBillingFlow(ZArchCommon.mTopActivity, billingFlowParams);
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            throw new Exception("Failed to launch billing flow");
                        }
                        emitter.onNext(productInfo);
                        emitter.onComplete();
                    }
                });
            }
        }).flatMap(new Function<ProductInfo, Observable<? extends SubscriptionInfo>>() {
            @Override
            public Observable<? extends SubscriptionInfo> apply(ProductInfo productInfo) throws Throwable {
                // Cleared after the launch and before polling, so that only a result written
                // afterwards by the purchase listener ends the wait; otherwise a value left from
                // an earlier call would be returned at once.
                mLastPurchaseSubscriptionInfo = null;
                // Poll once a second until onPurchasesUpdated stores a result
                return Observable.intervalRange(1, WAIT_PURCHASE_RESULT_TIMEOUT, 0, 1, TimeUnit.SECONDS).flatMap(new Function<Long, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Long aLong) throws Throwable {
                        return Observable.just(mLastPurchaseSubscriptionInfo != null);
                    }
                }).filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(@NonNull Boolean aBoolean) throws Throwable {
                        return aBoolean;
                    }
                }).firstElement().map(new Function<Boolean, SubscriptionInfo>() {
                    @Override
                    public SubscriptionInfo apply(@NonNull Boolean aBoolean) throws Throwable {
                        return mLastPurchaseSubscriptionInfo;
                    }
                }).toObservable();
            }
        });
    }

    public Observable<SubscriptionInfo> subscriptionFake() {
        return Observable.create(new ObservableOnSubscribe<SubscriptionInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<SubscriptionInfo> emitter) throws Throwable {
                SubscriptionInfo info = new SubscriptionInfo();
                info.type = SubscriptionType.MONTHLY;
                info.expireTime = System.currentTimeMillis() + 1555200000L;
                emitter.onNext(info);
                emitter.onComplete();
            }
        });
    }

    /**
     * NONE marks an absent or unrecognised subscription, and it is also the default type of new
     * SubscriptionInfo and ProductInfo objects.
     */
    public enum SubscriptionType {
        NONE,
        MONTHLY,
        YEARLY
    }

    /**
     * Invoked from billing callbacks with either INVALID_SUBSCRIPTION or the info of a purchase
     * that was just acknowledged.
     */
    public interface SubscriptionStateChangedListener {
        void onChanged(SubscriptionInfo info);
    }

    /**
     * purchaseTime comes from Purchase.getPurchaseTime in epoch milliseconds, while expireTime is
     * computed locally from the plan in setPurchaseTime rather than read from the store.
     */
    public static class SubscriptionInfo {
        public SubscriptionType type = SubscriptionType.NONE;
        public long purchaseTime;
        public long expireTime;
        public String token;
        /**
         * A single shared instance with type NONE and expireTime 0, handed out by reference
         * wherever no subscription exists, so changing its fields changes it for every holder.
         */
        public static SubscriptionInfo INVALID_SUBSCRIPTION = new SubscriptionInfo(SubscriptionType.NONE, 0L);

        public SubscriptionInfo() {
        }

        public SubscriptionInfo(SubscriptionType type, long expireTime) {
            this.type = type;
            this.expireTime = expireTime;
        }

        public boolean isValidate() {
            return true;
        }

        /**
         * Sets expireTime by adding a fixed length to the purchase time: MONTHLY adds 2592000000,
         * and any other non-NONE type adds 31536000000. For example, purchaseTime 1000 with
         * MONTHLY gives an expireTime of 2592001000. With type NONE both fields stay unchanged, so
         * the type must be set first.
         */
        public void setPurchaseTime(long purchaseTime) {
            if (type == SubscriptionType.NONE) {
                LogUtils.e(TAG, "Subscription type can not be none when set purchase time");
                return;
            }
            this.purchaseTime = purchaseTime;
            this.expireTime = purchaseTime + (type == SubscriptionType.MONTHLY ? 2592000000L : 31536000000L);
        }

        @Override
        public String toString() {
            return "SubscriptionInfo{" +
                    "type=" + type +
                    ", purchaseTime=" + purchaseTime +
                    ", expireTime=" + expireTime +
                    ", token='" + token + '\'' +
                    '}';
        }
    }

    /**
     * Describes one purchasable offer of a product. productDetails and subscriptionOfferDetails
     * are what subscribe passes to launchBillingFlow; price is the decimal form of the first
     * phase's micro amount, and humanPrice is the formatted text from the store.
     */
    public static class ProductInfo {
        public String id;
        public String title;
        public String description;
        public float price;
        public String humanPrice;
        public SubscriptionType type = SubscriptionType.NONE;
        public ProductDetails productDetails;
        public ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails;

        @Override
        public String toString() {
            return "ProductInfo{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", price=" + price +
                    ", humanPrice='" + humanPrice + '\'' +
                    ", type=" + type +
                    ", productDetails=" + productDetails +
                    '}';
        }
    }
}
