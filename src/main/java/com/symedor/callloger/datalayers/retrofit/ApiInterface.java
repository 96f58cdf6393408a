package com.symedor.callloger.datalayers.retrofit;

import com.symedor.callloger.datalayers.model.AdDataResponse;

import java.util.HashMap;

import retrofit2.a.a_2;
import retrofit2.a.f;
import retrofit2.a.o;
import retrofit2.a.t;
import retrofit2.b;

public interface ApiInterface {

    /**
     * Posts the map as the request body; the reply comes back as a raw string.
     */
    @o(a = "/install")
    b<String> postDeviceData(@a_2 HashMap<String, Object> body);

    @o(a = "/activity")
    b<String> postUserActivity(@a_2 HashMap<String, Object> body);

    /**
     * appId is sent as a query parameter on the GET.
     */
    @f(a = "/app/getAds")
    b<AdDataResponse> getServerAds(@t(a = "appId") String appId);
}
