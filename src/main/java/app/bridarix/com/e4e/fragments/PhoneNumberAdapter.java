/*
 * ArrayAdapter over a fixed array of phone-number strings. Each string is shown in the text view
 * with textViewResourceId inside the given row layout, and the fragment is kept in a field.
 */
package app.bridarix.com.e4e.fragments;

import android.content.Context;
import android.widget.ArrayAdapter;

class PhoneNumberAdapter extends ArrayAdapter<String> {
    final MedicalCareCheckupIncidentDetailsFragment fragment;

    PhoneNumberAdapter(MedicalCareCheckupIncidentDetailsFragment fragment, Context context, int resource,
                       int textViewResourceId, String[] phoneNumbers) {
        super(context, resource, textViewResourceId, phoneNumbers);
        this.fragment = fragment;
    }
}
