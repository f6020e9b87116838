package com.telteren.core.places.model;

/**
 * A simple data structure representation of the request that is sent to the search lambda.
 */
public class SearchRequest {
    /**
     * Private with no accessors; nothing here reads them after construction.
     */
    private String query;
    private String token;


    /**
     * Leaves query and token null.
     */
    public SearchRequest(){

    }


    /**
     * Populates all of the values for instancing of the search request.
     *
     * @param query the query to search for.
     * @param token the search token.
     */
    public SearchRequest(String query, String token){
        this.query = query;
        this.token = token;
    }
}
