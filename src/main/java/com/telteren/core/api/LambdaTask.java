package com.telteren.core.api;

import android.os.AsyncTask;

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunctionException;
import com.telteren.core.places.model.PlaceIdRequest;
import com.telteren.core.utils.Logger;

/**
 * Handles the querying of the Places Lambda Api. This does not perform any parsing of the results, but
 * instead simply returns the raw API data in the form of a String.
 */
public class LambdaTask extends AsyncTask<PlaceIdRequest,Void,String> {
    private PlacesLambdaApi lambdaApi;
    private LambdaTaskListener listener;
    private int mode;


    public interface LambdaTaskListener {
        void onStart();
        void onFailure();
        /**
         * mode is echoed so one listener can tell a details result from a geocode result.
         */
        void onResult(int mode, String result);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        listener.onStart();
    }

    /**
     * Only the first request is used; any exception becomes null.
     */
    protected String invokeLambda(PlaceIdRequest... search) {
        try {
            // mode 1 requests place details, mode 2 requests geocoding; any other mode yields no result
            switch (mode) {
                case 1:
                    return lambdaApi.invokeDetails(search[0]);

                case 2:
                    return lambdaApi.invokeGeocode(search[0]);
            }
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

    /**
     * A null result, including one from an unrecognised mode, is reported as onFailure on the UI
     * thread.
     */
    protected void deliverResult(String result) {
        super.onPostExecute(result);

        if (result == null) {
            listener.onFailure();
        } else {
            listener.onResult(mode,result);
        }
    }

    @Override
    protected String doInBackground(PlaceIdRequest... params) {
        return invokeLambda(params);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }
}
