/*
 * Runs one search call to the Places lambda off the main thread and reports back through
 * SearchTaskListener. onSearchStarted fires on the main thread before any work begins. The
 * background step returns the raw response string, or null on any failure. deliverResult then
 * turns null into onSearchFailed and anything else into onSearchResult tagged with the requestId.
 */
package com.telteren.core.api;

import android.os.AsyncTask;

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunctionException;
import com.telteren.core.places.model.SearchRequest;
import com.telteren.core.utils.Logger;

/**
 * Handles the querying of the Places Lambda Api. This does not perform any parsing of the results, but
 * instead simply returns the raw API data in the form of a String.
 */
public class SearchTask extends AsyncTask<SearchRequest,Void,String> {
    private PlacesLambdaApi lambdaApi;
    /**
     * Passed back unchanged with each result so the listener can tell which request a response
     * answers.
     */
    private int requestId;
    private SearchTaskListener listener;


    public interface SearchTaskListener {
        void onSearchStarted();
        void onSearchFailed();
        void onSearchResult(int requestId, String result);
    }


    public SearchTask(PlacesLambdaApi api, int requestId, SearchTaskListener listener) {
        super();

        this.lambdaApi = api;
        this.requestId = requestId;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        listener.onSearchStarted();
    }

    protected String invokeLambda(SearchRequest... search) {
        // Only the first request is sent; an empty array throws inside the try, is caught below
        // and yields null like any other failure.
        try {
            return lambdaApi.invokeSearch(search[0]);
        } catch (LambdaFunctionException lfe) {
            lfe.printStackTrace();
            Logger.log("Failed to invoke echo");
        }
        catch(Exception e){
            e.printStackTrace();
            Logger.log("Error Place");
        }
        return null;
    }

    protected void deliverResult(String result) {
        super.onPostExecute(result);

        if (result == null) {
            listener.onSearchFailed();
        } else {
            listener.onSearchResult(requestId,result);
        }
    }

    @Override
    protected String doInBackground(SearchRequest... params) {
        return invokeLambda(params);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }
}
