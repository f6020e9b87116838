/*
 * Gson model for one autocomplete prediction, mapping the snake_case JSON keys onto private fields
 * that are read through getters.
 */
package com.telteren.core.places.model;

import com.google.gson.annotations.SerializedName;

public class SearchPrediction {
    /**
     * Nested JSON object; its main_text is exposed through StructuredFormatting.getMainText.
     */
    @SerializedName("structured_formatting")
    private StructuredFormatting structuredFormatting;

    @SerializedName("description")
    private String description;

    /**
     * Identifier of the predicted place, read from the place_id key.
     */
    @SerializedName("place_id")
    private String placeId;

    public StructuredFormatting getStructuredFormatting() {
        return structuredFormatting;
    }
    public String getDescription(){
        return description;
    }
    public String getPlaceId(){
        return placeId;
    }


    /**
     * Non-static, so each instance belongs to an enclosing SearchPrediction.
     */
    public class StructuredFormatting {
        @SerializedName("main_text")
        private String mainText;

        public String getMainText(){
            return mainText;
        }
    }

}
