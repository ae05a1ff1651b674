/*
 * Extends the string ArrayAdapter so each row of the platform select-dialog layout shows its title
 * with an icon on the left. Icons are matched to titles by position, so icons needs at least as
 * many entries as titles.
 */
package app.bridarix.com.e4e.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.bridarix.com.e4e.helper.App;

import java.util.List;

public class DrawableArrayAdapter extends ArrayAdapter<String> {
    private List<Drawable> icons;
    Drawable transparentDrawable = App.getInstance().getResources().getDrawable(android.R.color.transparent);

    public DrawableArrayAdapter(Context context, List<String> titles, List<Drawable> icons) {
        super(context, android.R.layout.select_dialog_item, titles);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View itemView = super.getView(position, view, viewGroup);
        TextView textView = itemView.findViewById(android.R.id.text1);
        Drawable icon = this.icons.get(position);

        // The other three sides get a transparent drawable, so only the left icon is visible.
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, this.transparentDrawable, this.transparentDrawable, this.transparentDrawable);
        // The 12 dp gap is converted to pixels for the current screen; at density 2 it is 24 px.
        textView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, getContext().getResources().getDisplayMetrics()));
        return itemView;
    }
}
