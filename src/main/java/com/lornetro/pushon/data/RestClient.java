package com.lornetro.pushon.data;

import db.h_2;

import fb.p_2;
import fb.t_2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import u8.j_2;

public class RestClient {
    /**
     * Built on the first getClient call and reused for every later call.
     */
    private static WallInterface wallInterface = null;

    public interface WallInterface {

        /**
         * These task values must match the literals passed in RemoteRepository.
         */
        String REGISTER = "registerg";
        String PURCHASE = "purchase";

        /**
         * Both calls use the same path, and the task parameter tells registration and purchase
         * apart.
         */
        String php = "4lfrewREcro.php";

        @p_2(php)
        j_2<ServerResponse> registerUser(@t_2("task") String task, @t_2("fullname") String fullname, @t_2("email") String emailid);

        @p_2(php)
        j_2<ServerResponse> addPurchase(@t_2("task") String task, @t_2("orderid") String orderid, @t_2("email") String emailid, @t_2("app") String productName, @t_2("amount") String purchaseAmt);

        default void citrus() {
        }
    }

    public static WallInterface getClient() {

        if (wallInterface == null) {

            // Logging interceptor is configured but not attached to the client
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.d(HttpLoggingInterceptor.Level.BASIC);

            // Two timeouts, each 20 seconds.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .G(20, TimeUnit.SECONDS)
                    .b(20, TimeUnit.SECONDS)
                    .build();

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .client(okHttpClient)
                    .a(h_2.d())
                    .b(eb.a_2.f());
            Retrofit retrofit = builder.build();
            wallInterface = retrofit.create(WallInterface.class);
        }
        return wallInterface;
    }
}
