/*
 * Builds the Retrofit client for the backend on first use and caches it in a static field, which
 * RemoteRepository reads once. Both endpoints send a PUT to the same script path relative to
 * BASE_URL, with the task query parameter choosing the operation. All other data also travels as
 * query parameters. Gson parses each JSON body into a ServerResponse, and the RxJava2 adapter
 * returns it as a Single.
 */
package com.lornetro.pushon.data;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import io.reactivex.Single;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public class RestClient {
    /**
     * Stays null until the first getClient call.
     */
    private static WallInterface wallInterface = null;

    public interface WallInterface {

        /**
         * RemoteRepository passes the same literals as the task values.
         */
        String REGISTER = "registerg";
        String PURCHASE = "purchase";

        /**
         * A relative path, so it is appended to BASE_URL.
         */
        String php = "4lfrewREcro.php";

        @PUT(php)
        Single<ServerResponse> registerUser(@Query("task") String task, @Query("fullname") String fullname, @Query("email") String emailid);

        @PUT(php)
        Single<ServerResponse> addPurchase(@Query("task") String task, @Query("orderid") String orderid, @Query("email") String emailid, @Query("app") String productName, @Query("amount") String purchaseAmt);

        default void citrus() {
        }
    }

    public static WallInterface getClient() {

        // The client is built only on the first call, and later calls return the cached instance.
        if (wallInterface == null) {

            // Logging interceptor is configured but not attached to the client
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // A request that exceeds either 20-second timeout fails the Single, which
            // RemoteRepository then replaces with its fallback response.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(20, TimeUnit.SECONDS)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .build();

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create());
            Retrofit retrofit = builder.build();
            wallInterface = retrofit.create(WallInterface.class);
        }
        return wallInterface;
    }
}
