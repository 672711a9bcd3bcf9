/*
 * Wraps the registration and purchase server calls in RxJava types. Each public method creates a
 * deferred Single whose emitter goes to a subscribe method. That method sends the request through
 * the shared Retrofit interface and replaces a failed request with a one-item FAIL response. It
 * then takes the first item and passes it to a result handler, which succeeds only when the result
 * equals SUCCESS. Registration also records the registered flag and email in app preferences, and
 * clears the flag on failure.
 */
package com.lornetro.pushon.data;

import com.crashlytics.android.Crashlytics;
import com.lornetro.pushon.ThemeApp;
import com.lornetro.pushon.exception.AppException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 抓取远端数据
 */
public class RemoteRepository {

    /**
     * Fetched once when the class initializes and shared by both calls.
     */
    private static final RestClient.WallInterface wallInterface = RestClient.getClient();

    /**
     * Single.create defers work, so no request is sent until the Completable is subscribed. It
     * completes when onRegisterResult calls onSuccess, and the item itself is dropped.
     */
    public static Completable register(final String fullname, final String emailid) {
        return Single.create(emitter -> subscribeRegister(fullname, emailid, emitter))
                .ignoreElement();
    }

    /**
     * On success it emits the first response item.
     */
    public static Single<ServerResponseItem> addPurchase(final String orderID, final String emailid, final String productName, final String purchaseAmt) {
        return Single.create(emitter -> subscribePurchase(orderID, emailid, productName, purchaseAmt, emitter));
    }

    // Fallback response for a failed register request
    private static ServerResponse registerFallback(Throwable throwable) throws Exception {
        // The fallback's item reaches onRegisterResult as FAIL with no message set, so the caller
        // gets an AppException with a null message.
        ThemeApp.getInstance().getPrefs().setRegistered(false);
        ServerResponse serverResponse = new ServerResponse();
        ServerResponseItem serverResponseItem = new ServerResponseItem();
        serverResponseItem.setResult(ServerResponseItem.FAIL);
        List<ServerResponseItem> responseItems = new ArrayList<>();
        responseItems.add(serverResponseItem);
        serverResponse.setResponse(responseItems);
        return serverResponse;
    }

    /**
     * Only a result equal to SUCCESS, ignoring case, stores the registration and email and calls
     * onSuccess. FAIL or any other result, the fallback's too, calls onError with an AppException
     * holding the message. A null result throws NullPointerException.
     */
    private static void onRegisterResult(String emailid, SingleEmitter jCallback, ServerResponseItem serverResponseItem) throws Exception {
        if (serverResponseItem.getResult().equalsIgnoreCase(ServerResponseItem.SUCCESS)) {
            ThemeApp.getInstance().getPrefs().setRegistered(true);
            ThemeApp.getInstance().getPrefs().setEmail(emailid);
            jCallback.onSuccess(serverResponseItem);
        } else {
            jCallback.onError(new AppException(serverResponseItem.getMsg()));
        }

    }

    /**
     * Network failures never arrive here, because onErrorReturn has already turned them into the
     * fallback. This handler gets errors raised later, for example by firstItem on an empty
     * response list.
     */
    private static void onRegisterError(SingleEmitter jCallback, Throwable throwable) throws Exception {
        ThemeApp.getInstance().getPrefs().setRegistered(false);
        throwable.printStackTrace();
        Crashlytics.logException(throwable);
        jCallback.onError(throwable);

    }

    /**
     * subscribeOn sends the request on the io scheduler wherever it sits in the chain. observeOn
     * makes map and both handlers run on the main thread. The task literal matches
     * WallInterface.REGISTER.
     */
    private static void subscribeRegister(String fullname, String emailid, SingleEmitter jCallback) throws Exception {
        wallInterface.registerUser("registerg", fullname, emailid)
                .onErrorReturn(RemoteRepository::registerFallback)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(getResponse())
                .subscribe(serverResponseItem -> onRegisterResult(emailid, jCallback, serverResponseItem), throwable -> onRegisterError(jCallback, throwable));
    }

    /**
     * An empty list throws IndexOutOfBoundsException, which goes to the error handler. If the
     * server returns several items, only the first is used.
     */
    private static ServerResponseItem firstItem(ServerResponse response) throws Exception {
        return response.getResponse().get(0);
    }

    /**
     * Unlike registration, a successful purchase changes no preferences. Any other result, the
     * fallback's too, calls onError with an AppException holding the message.
     */
    private static void onPurchaseResult(SingleEmitter jCallback, ServerResponseItem serverResponseItem) throws Exception {
        if (serverResponseItem.getResult().equalsIgnoreCase(ServerResponseItem.SUCCESS)) {
            jCallback.onSuccess(serverResponseItem);
        } else {
            jCallback.onError(new AppException(serverResponseItem.getMsg()));
        }
    }

    /**
     * Unlike onRegisterError, it leaves preferences untouched.
     */
    private static void onPurchaseError(SingleEmitter jCallback, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        Crashlytics.logException(throwable);
        jCallback.onError(throwable);
    }

    /**
     * Uses the same chain order and threading as subscribeRegister, with the task literal matching
     * WallInterface.PURCHASE.
     */
    private static void subscribePurchase(String orderID, String emailid, String productName, String purchaseAmt, SingleEmitter jCallback) throws Exception {
        wallInterface.addPurchase("purchase", orderID, emailid, productName, purchaseAmt)
                .onErrorReturn(RemoteRepository::purchaseFallback)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(getResponse())
                .subscribe(serverResponseItem -> onPurchaseResult(jCallback, serverResponseItem), throwable -> onPurchaseError(jCallback, throwable));
    }

    /**
     * The mapping step in both chains, turning a whole response into its first item.
     */
    public static Function<ServerResponse, ServerResponseItem> getResponse() {
        return RemoteRepository::firstItem;
    }

    // Fallback response for a failed purchase request
    private static ServerResponse purchaseFallback(Throwable throwable) throws Exception {
        // Unlike registerFallback, it changes no preferences; the item's result is FAIL and its
        // message stays unset.
        ServerResponse serverResponse = new ServerResponse();
        ServerResponseItem serverResponseItem = new ServerResponseItem();
        serverResponseItem.setResult(ServerResponseItem.FAIL);
        List<ServerResponseItem> responseItems = new ArrayList<>();
        responseItems.add(serverResponseItem);
        serverResponse.setResponse(responseItems);
        return serverResponse;
    }

}
