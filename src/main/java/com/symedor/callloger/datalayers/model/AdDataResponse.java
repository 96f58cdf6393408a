package com.symedor.callloger.datalayers.model;

import java.util.List;

/**
 * Gson model of the ad server's reply to /app/getAds; the field names are the JSON keys. The ads
 * themselves are only counted and cached back as JSON, so they are kept untyped.
 */
public class AdDataResponse {
    /**
     * Gson fills this from the "isError" key; it stays false when the key is missing.
     */
    private boolean isError;

    /**
     * Null when the reply has no data key.
     */
    private List<Category> data;

    public boolean getIsError() {
        return isError;
    }

    public List<Category> getData() {
        return data;
    }

    public static class Category {
        private List<Object> adsOfThisCategory;

        public List<Object> getAdsOfThisCategory() {
            return adsOfThisCategory;
        }
    }
}
