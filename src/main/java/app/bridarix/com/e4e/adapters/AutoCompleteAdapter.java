/*
 * Backs an auto-complete field with two lists of suggestions: allItems, the full set that
 * AutoCompleteFilter searches, and displayedItems, the subset shown now. The overridden count,
 * item and view methods read only displayedItems, so the filter's publish step decides what the
 * dropdown lists. Each row is the inflated layout cast straight to a TextView showing the
 * suggestion's value.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;

import java.util.ArrayList;

public class AutoCompleteAdapter extends ArrayAdapter<AutoCompleteSuggestion> {

    private final Context context;
    private final int layoutResource;

    final ArrayList<AutoCompleteSuggestion> displayedItems;
    final ArrayList<AutoCompleteSuggestion> allItems;

    public AutoCompleteAdapter(Context context, int layoutResource, ArrayList<AutoCompleteSuggestion> items) {
        super(context, layoutResource, items);
        this.context = context;
        this.layoutResource = layoutResource;

        // Both are separate ArrayList copies of the given items, so clearing or refilling
        // displayedItems during filtering never removes anything from allItems.
        this.displayedItems = new ArrayList<AutoCompleteSuggestion>(items);
        this.allItems = new ArrayList<AutoCompleteSuggestion>(items);
    }

    @Override
    public int getCount() {
        return displayedItems.size();
    }

    @Override
    public AutoCompleteSuggestion getItem(int position) {
        return displayedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position in the current filtered list, so the same suggestion gets a
        // different id as the filter changes.
        return position;
    }

    @Override
    public Filter getFilter() {
        return new AutoCompleteFilter(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                // The cast needs the context passed in to be an Activity. Any failure here or in
                // the TextView cast is caught and printed, and convertView is returned as it
                // stands, which may be null.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(layoutResource, parent, false);
            }

            AutoCompleteSuggestion item = getItem(position);

            ((TextView)convertView).setText(item.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Both lists are refilled with the new items, but no observer is notified here, so the
     * dropdown changes only when something else triggers a refresh or a new filter pass.
     */
    public void replaceAll(ArrayList<AutoCompleteSuggestion> items) {
        if (this.displayedItems != null) {
            this.displayedItems.clear();
            this.displayedItems.addAll(items);
        }
        if (this.allItems != null) {
            this.allItems.clear();
            this.allItems.addAll(items);
        }
    }
}
