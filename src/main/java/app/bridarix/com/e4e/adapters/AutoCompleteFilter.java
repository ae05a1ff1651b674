/*
 * Filters an AutoCompleteAdapter's suggestions by a case-insensitive prefix match.
 * performFiltering scans the adapter's allItems and returns the matches; publishResults replaces
 * the adapter's displayedItems with them and notifies the dropdown. It also turns a chosen
 * suggestion into the text put in the field.
 */
package app.bridarix.com.e4e.adapters;

import android.widget.Filter;

import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;

import java.util.ArrayList;

class AutoCompleteFilter extends Filter {

    final AutoCompleteAdapter adapter;


    AutoCompleteFilter(AutoCompleteAdapter autoCompleteAdapter) {
        super();
        adapter = autoCompleteAdapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();
        ArrayList<AutoCompleteSuggestion> filteredItems = new ArrayList<AutoCompleteSuggestion>();

        // With a null prefix the results stay empty, which publishResults reads as no filter and
        // restores the full list. Example: the prefix "Ab" matches "abby" and "ABC" but not "cab".
        if (prefix != null) {
            for (AutoCompleteSuggestion item : adapter.allItems) {
                if (item.getValue().toLowerCase().startsWith(prefix.toString().toLowerCase())) {
                    filteredItems.add(item);
                }
            }

            results.values = filteredItems;
            results.count = filteredItems.size();
        }
        return results;
    }
    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence prefix, FilterResults results) {
        //clear the previous ones and add the new ones
        adapter.displayedItems.clear();
        // Matches refill the list; a non-null prefix that matched nothing leaves the list empty
        // and only reports the change.
        if (results != null && results.count > 0) {
            // we have filtered results
            for (Object item : (ArrayList<Object>) results.values) {
                if (item instanceof AutoCompleteSuggestion) {
                    adapter.displayedItems.add((AutoCompleteSuggestion) item);
                }
            }
            adapter.notifyDataSetChanged();
        }
        else if (prefix == null) {
    	    /* no filter, add entire original list back in */
            adapter.displayedItems.addAll(adapter.allItems);
            adapter.notifyDataSetInvalidated();
        }
        else {
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public String convertResultToString(Object resultValue) {
        // Picking a row writes the suggestion's value into the field; the cast expects every
        // result object to be an AutoCompleteSuggestion.
        return ((AutoCompleteSuggestion) resultValue).getValue();
    }
}
