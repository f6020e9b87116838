package com.telteren.core.api;

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunction;
import com.telteren.core.places.model.PlaceIdRequest;
import com.telteren.core.places.model.SearchRequest;

/**
 * This is an interface between the app and the lambda service. Each method invokes the lambda
 * of the same name and returns its raw response.
 */
public interface PlacesLambdaApi {
    /**
     * Hits the lambda that will search for a given query.
     *
     * @param request a structure with the query and a search token.
     */
    @LambdaFunction
    String invokeSearch(SearchRequest request);

    /**
     * Hits the lambda that will return details for a given place.
     *
     * @param request the place request.
     */
    @LambdaFunction
    String invokeDetails(PlaceIdRequest request);

    /**
     * Hits the lambda that will geocode a given place.
     *
     * @param request the place request.
     */
    @LambdaFunction
    String invokeGeocode(PlaceIdRequest request);
}
