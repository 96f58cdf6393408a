package com.symedor.callloger.datalayers.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the ad server.
 */
public class RetrofitProvider {

    /**
     * Root of the ad server, ending in "/". The real address is not known; this placeholder never
     * resolves, and a test can point it at a local server before calling createAdService.
     */
    public static String adBaseUrl = "http://ad-server.invalid/";

    /**
     * A new Retrofit is built on every call, so a change to adBaseUrl applies to services created
     * afterwards. baseUrl throws if the value does not end in "/".
     */
    public static <T> T createAdService(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(adBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
