/*
 * Declares generic Retrofit calls that take the endpoint on each call through @Url and return the
 * raw ResponseBody, leaving parsing to callers.
 */
package com.telteren.core.network;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface ApiService {

    /**
     * Sends the parameters map as a form-encoded body along with the given headers.
     */
    @FormUrlEncoded
    @POST
    retrofit2.Call<ResponseBody> postForm(
            @Url String endpoint
            , @HeaderMap HashMap<String, String> headersMap
            , @FieldMap HashMap<String, String> parameters
    );

    @GET
    retrofit2.Call<ResponseBody> fetchUrl(
            @Url String endpoint
    );

    /**
     * Sends each RequestBody as a named multipart part.
     */
    @Multipart
    @POST
    retrofit2.Call<ResponseBody> postMultipart(
            @Url String endpoint
            , @HeaderMap HashMap<String, String> headersMap
            , @PartMap HashMap<String, RequestBody> parts
    );


}
