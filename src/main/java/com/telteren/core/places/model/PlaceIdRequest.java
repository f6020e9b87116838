package com.telteren.core.places.model;

/**
 * A simple data structure representation of the request that is sent to the details and geocode lambdas.
 */
public class PlaceIdRequest {

}
