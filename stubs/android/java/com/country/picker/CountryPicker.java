// Stand-in for the CountryPicker library (com.country.picker): a dialog listing the countries; a tap tells the
// listener.
package com.country.picker;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class CountryPicker extends DialogFragment {
    private CountryPickerListener listener;

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle arguments = new Bundle();
        arguments.putString("dialogTitle", dialogTitle);
        picker.setArguments(arguments);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(getArguments().getString("dialogTitle"));
        String[] rows = new String[Country.COUNTRIES.length];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = Country.COUNTRIES[i].name + " (" + Country.COUNTRIES[i].getDialCode() + ")";
        }
        // A bare list of rows reading "Name (+code)", with no search box or flag images, unlike
        // the library's dialog.
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Country country = Country.COUNTRIES[position];
                if (listener != null) {
                    listener.onSelectCountry(country.name, country.getCode(), country.getDialCode(), country.getFlag());
                }
            }
        });
        return list;
    }
}
