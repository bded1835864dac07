/*
 * Wraps a Play Billing BillingClient for one Activity: the constructor builds the client with this
 * object as purchase listener, connects, and on an OK setup notifies the BillingUpdatesListener
 * and queries existing in-app purchases. Each request that goes through the client (purchase flow,
 * product details, purchase query, acknowledgement) is wrapped in a Runnable and passed to
 * executeServiceRequest, which runs it at once while mIsServiceConnected is true and otherwise
 * opens a new connection with the Runnable as its success task. Purchase results, from the flow or
 * from a query, pass through onPurchasesUpdated, which stores in mPurchases only purchases whose
 * signature check passes and reports that list to the listener.
 */
package com.welvetia.threegoodthings.ui.purchase.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Base 64 encoded public key to verify purchase signatures.
     */
    private static final String BASE_64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    // Default value of mBillingClientResponseCode until BillingManager was not yet initialized
    public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;

    // Reference to the BillingClient
    private BillingClient mBillingClient;
    /**
     * Used to build the client, as the host for launchBillingFlow, and as the Context returned by
     * getContext.
     */
    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    /**
     * Holds verified purchases; it is cleared only before a query result is applied, so results
     * from the purchase flow are added to the entries already held, and the listener receives this
     * same list object.
     */
    private final List<Purchase> mPurchases = new ArrayList<>();

    // Is Service Connected?
    private boolean mIsServiceConnected;
    /**
     * Stays -1 until the first onBillingSetupFinished callback, then keeps the latest setup
     * response code, whether OK or not.
     */
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;

    public BillingManager(Activity activity, final BillingUpdatesListener updatesListener) {
        Timber.d("Creating billing client...");
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        mBillingClient = BillingClient.newBuilder(mActivity).enablePendingPurchases().setListener(this).build();
        Timber.d("Done creating billing client...");
        // This task runs only when setup reports OK; on any other code the listener is not told
        // and no purchase query is made.
        startServiceConnection(() -> {
            mBillingUpdatesListener.onBillingClientSetupFinished();
            Timber.d("Setup successful. Querying inventory.");
            queryPurchases();
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        Timber.d("onPurchaseUpdated: %s", list + ", resultCode: " + billingResult.getResponseCode());
        // Only an OK result touches mPurchases and the listener; cancellation and every other code
        // are just logged, so the listener hears nothing for them.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
            // The listener gets mPurchases rather than the raw list, so it sees only purchases
            // whose signatures passed.
            mBillingUpdatesListener.onPurchasesUpdated(billingResult.getResponseCode(), mPurchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Timber.i("onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Timber.w("onPurchasesUpdated() got unknown resultCode: %s", billingResult.getResponseCode());
        }
    }

    public void initiatePurchaseFlow(final ProductDetails productDetails) {
        // Built as a Runnable so the launch can wait until a reconnect succeeds; exactly one
        // ProductDetailsParams entry is sent, so each flow covers one product.
        Runnable purchaseFlowRequest = () -> {
            Timber.d("Launch in-app purchase product details: %s", productDetails);

            List<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
            paramsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build()
            );
            BillingFlowParams purchaseParams =
                    BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(paramsList)
                            .build();

            mBillingClient.launchBillingFlow(mActivity, purchaseParams);
        };
        executeServiceRequest(purchaseFlowRequest);
    }

    public Context getContext() {
        return mActivity;
    }

    public void destroy() {
        Timber.d("Destroying the manager.");
        // The connection is ended and the field cleared only when the client reports ready;
        // otherwise mBillingClient stays set.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    public void queryProductDetailsAsync(final QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        Runnable queryProductDetailsAsyncRequest = () -> mBillingClient.queryProductDetailsAsync(params, listener);
        executeServiceRequest(queryProductDetailsAsyncRequest);
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    /**
     * Returns the billing client if it is connected and ready, otherwise null
     */
    public BillingClient getBillingClient() {
        if (mBillingClient != null && mBillingClient.isReady()) {
            return mBillingClient;
        } else {
            return null;
        }
    }

    /**
     * Handle a result from querying of purchases and report an updated list to the listener
     */
    private void onQueryPurchasesFinished(final BillingResult billingResult, final List<Purchase> purchases) {
        // A query result is dropped when destroy() has cleared the client or the code is not OK,
        // leaving mPurchases unchanged.
        if (mBillingClient == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Timber.w("Billing client was null or result code (" + billingResult.getResponseCode() + ") was bad - quitting");
            return;
        }

        Timber.d("Query inventory was successful.");
        // Update the UI and purchases inventory with new list of purchases
        mPurchases.clear();
        // With mPurchases just cleared, this rebuilds the list from the query alone and reuses the
        // same signature filtering and listener report as the purchase flow.
        onPurchasesUpdated(billingResult, purchases);
    }

    /**
     * Keeps a purchase only if its signature is valid
     */
    private void handlePurchase(Purchase purchase) {
        // A purchase whose check fails, or whose check throws IOException, is logged and left out
        // of mPurchases.
        if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
            Timber.i("Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }
        Timber.d("Got a verified purchase: %s", purchase);
        mPurchases.add(purchase);
    }

    /**
     * Queries in-app purchases and reports them to the listener
     */
    public void queryPurchases() {
        Runnable queryToExecute = () -> {
            // Captured before the async call so the callback can log how long the query took.
            final long time = System.currentTimeMillis();

            // Only INAPP purchases are requested; subscriptions are not part of this query.
            mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(),
                    (billingResult, purchases) -> {
                        Timber.i("Querying purchases elapsed time: " + (System.currentTimeMillis() - time) + "ms");
                        onQueryPurchasesFinished(billingResult, purchases);
                    }
            );
        };
        executeServiceRequest(queryToExecute);
    }

    /**
     * Connects to the billing service and runs the given task once setup succeeds
     */
    private void startServiceConnection(final Runnable executeOnSuccess) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Timber.d("Setup finished. Response code: %s", billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Set before the success task runs, so a request that task makes through
                    // executeServiceRequest, such as queryPurchases from the constructor, runs
                    // directly instead of reconnecting again.
                    mIsServiceConnected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }
                // Stored after the success task has run, for OK and failed setups alike, so
                // getBillingClientResponseCode still returns the previous value while that task
                // executes.
                mBillingClientResponseCode = billingResult.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // After a disconnect, the next executeServiceRequest call reconnects instead of
                // running its request directly.
                mIsServiceConnected = false;
            }
        });
    }

    private void executeServiceRequest(Runnable runnable) {
        // A request made while disconnected runs only if the new connection reports OK; if setup
        // fails, the request is dropped without any callback.
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(runnable);
        }
    }


    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        // An IOException from the check is logged and counted as an invalid signature, so the
        // purchase is skipped.
        try {
            return Security.verifyPurchase(BASE_64_ENCODED_PUBLIC_KEY, signedData, signature);
        } catch (IOException e) {
            Timber.e("Got an exception trying to validate a purchase: %s", e.getMessage());
            return false;
        }
    }

    public void acknowledgePurchase(final AcknowledgePurchaseParams acknowledgePurchaseParams) {
        // Acknowledgement results go straight to the updates listener; the manager keeps no state
        // about them.
        AcknowledgePurchaseResponseListener listener = mBillingUpdatesListener::onAcknowledgePurchaseResponse;
        Runnable acknowledgePurchaseRequest = () -> mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
        executeServiceRequest(acknowledgePurchaseRequest);
    }
}
