package com.telteren.core.places.model;

import com.google.b.a.c_2;

/**
 * Read-only holder; nothing in this class sets its fields, so every getter can return null.
 */
public class AutocompletePrediction2 {
    @c_2(a = "structured_formatting")
    private StructuredFormatting structuredFormatting;

    @c_2(a = "description")
    private String description;

    @c_2(a = "place_id")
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
     * Non-static, so each instance belongs to an enclosing AutocompletePrediction2.
     */
    public class StructuredFormatting {
        @c_2(a = "main_text")
        private String mainText;

        public String getMainText(){
            return mainText;
        }
    }

}
