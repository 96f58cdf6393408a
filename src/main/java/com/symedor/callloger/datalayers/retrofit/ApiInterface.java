/*
 * Retrofit interface with three calls: two POSTs that send a free-form string-keyed map as the
 * request body, and one GET that fetches ads.
 */
package com.symedor.callloger.datalayers.retrofit;

import com.symedor.callloger.datalayers.model.AdDataResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    @POST("/install")
    Call<String> postDeviceData(@Body HashMap<String, Object> body);

    @POST("/activity")
    Call<String> postUserActivity(@Body HashMap<String, Object> body);

    /**
     * The appId argument goes out as the appId query parameter, and the response body is converted
     * into AdDataResponse.
     */
    @GET("/app/getAds")
    Call<AdDataResponse> getServerAds(@Query("appId") String appId);
}
