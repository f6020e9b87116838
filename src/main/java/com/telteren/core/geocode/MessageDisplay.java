package com.telteren.core.geocode;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telteren.core.R;

/**
 *  Handles the display of popup messages and toast messages for the user.
 */
public class MessageDisplay {


    private Activity activity;

    public MessageDisplay(Activity activity){
        this.activity = activity;
    }

    /**
     * Displays a toast message with the given string message.
     *
     * @param message the string content to show to the user.
     */
    public void showToast(String message){
        // Uses the activity as context and the short duration.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Displays a SnackBar with the given string message.
     *
     * @param view The root view to base the SnackBar off of.
     * @param message the string content to show to the user.
     */
    public void showSnackbar(View view, String message){
        // Long duration; the text is capped at three lines below, so longer messages are cut.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);

        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(android.support.design.R.id.snackbar_text);

        // Text colour is resolved through the activity while the background uses the view's
        // context.
        textView.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
        textView.setMaxLines(3);

        snackbarView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.colorPrimaryDark));
        snackbar.show();
    }

    /**
     * Shows for LENGTH_SHORT and, unlike showSnackbar, does not cap the line count.
     */
    public void showShortSnackbar(View view, String message){
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);

        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(android.support.design.R.id.snackbar_text);

        textView.setTextColor(ContextCompat.getColor(activity, R.color.text_color));

        snackbarView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.colorPrimaryDark));
        snackbar.show();
    }

}
