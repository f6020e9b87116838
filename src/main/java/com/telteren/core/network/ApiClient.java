/*
 * Holds shared endpoint strings and builds one Retrofit ApiService for the app's backend. The
 * service is created on the first getService call and returned from then on, so later callers
 * share its OkHttp client and two-minute timeouts.
 */
package com.telteren.core.network;

import com.telteren.core.utils.AppUtils;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApiClient {
    public static int maxRetries = 3;
    public static String baseUrl = "https://api.vendor.example/api/v2/";
    public static String prodConnectUrl = "https://prodconnect.vendor.example";
    /**
     * These page URLs are concatenated once when the class loads, so later changes to baseUrl do
     * not reach them, whereas getService reads baseUrl when it first builds the service.
     */
    public static String aboutUsUrl = baseUrl+"cmspage?page_name=about_us&company_id="+ AppUtils.appTypeId;
    public static String termsOfUseUrl = baseUrl+"cmspage?page_name=terms_of_use&company_id="+AppUtils.appTypeId;
    public static String privacyPolicyUrl = baseUrl+"cmspage?page_name=privacy_policy&company_id="+AppUtils.appTypeId;




    private static ApiService service = null;

    public static ApiService getService() {
        if (service == null) {
            okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
            // Level NONE means the interceptor logs nothing.
            logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);

            OkHttpClient okClient = new OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.MINUTES)
                    .readTimeout(2, TimeUnit.MINUTES)
                    .writeTimeout(2, TimeUnit.MINUTES)
                    .addInterceptor(logging)
                    .build();

            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okClient)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
