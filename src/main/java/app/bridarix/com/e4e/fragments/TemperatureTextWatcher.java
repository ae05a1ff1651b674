/*
 * Keeps a checkup request's temperature in step with a text field: on every change it parses the
 * current text and writes the number into fragment.request.
 */
package app.bridarix.com.e4e.fragments;

import android.text.Editable;
import android.text.TextWatcher;

class TemperatureTextWatcher implements TextWatcher {
    final CheckupRequestFragment fragment;

    TemperatureTextWatcher(CheckupRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        double temperature = 0;
        try {
            // A comma is accepted as the decimal separator, so " 37,5 " becomes 37.5; text that
            // fails to parse leaves the value at 0.
            temperature = Double.parseDouble(s.toString().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            // blank or unfinished input counts as no temperature; isValid() reports it
        }
        fragment.request.setTemperature(temperature);
    }
}
