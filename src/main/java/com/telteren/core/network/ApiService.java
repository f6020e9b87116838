package com.telteren.core.network;

import e.b.d_2;
import e.b.e_2;
import e.b.f_2;
import e.b.j;
import e.b.l;
import e.b.o;
import e.b.r;
import e.b.x;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Every method takes its endpoint per call rather than a fixed path, so the base URL of the
 * service that builds it decides the target.
 */
public interface ApiService {

    @e_2
    @o
    e.b_2<ResponseBody> postForm(
            @x String endpoint
            , @j HashMap<String, String> headersMap
            , @d_2 HashMap<String, String> parameters
    );

    @f_2
    e.b_2<ResponseBody> fetchUrl(
            @x String endpoint
    );

    @l
    @o
    e.b_2<ResponseBody> postMultipart(
            @x String endpoint
            , @j HashMap<String, String> headersMap
            , @r HashMap<String, RequestBody> parts
    );


}
