package com.telteren.core.places;

/**
 * Values of the "geo_data_provider" setting: which service answers place searches.
 */
public class PlaceSearchService {
    /** The Places SDK's autocomplete predictions. */
    public static final int PLACE_SEARCH_SDK = 3;
}
