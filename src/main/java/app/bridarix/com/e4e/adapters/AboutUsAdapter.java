/*
 * Shows a list of AboutUs entries as cards, each with a title and a justified body.
 * onCreateViewHolder inflates a card and fades it in over 500 ms. onBindViewHolder picks the
 * body's alignment from its first character, sets both texts, and fades them in over 1000 and 1500
 * ms so the body settles after the title.
 */
package app.bridarix.com.e4e.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.NewAboutUs.AboutUs;
import app.bridarix.com.e4e.view.JustifiedTextView;

import com.bridarix.lesfanfansnursery.R;

import java.util.List;

public class AboutUsAdapter extends RecyclerView.Adapter<AboutUsAdapter.AboutUsViewHolder> {
    /**
     * Kept by reference, so the caller's later changes show only after the adapter is notified.
     */
    private List<AboutUs> aboutUsList;
    private Context context;

    public AboutUsAdapter(Context context, List<AboutUs> aboutUs) {
        this.context = context;
        this.aboutUsList = aboutUs;
    }

    @Override
    public void onBindViewHolder(AboutUsViewHolder aboutUsViewHolder, int position) {
        AboutUs aboutUs = aboutUsList.get(position);
        // Alignment is set in both branches because a recycled holder would otherwise keep the
        // previous item's alignment.
        if (isRightToLeft(aboutUs.getBody())) {
            aboutUsViewHolder.bodyText.setAlignment(Paint.Align.RIGHT);
        } else {
            aboutUsViewHolder.bodyText.setAlignment(Paint.Align.LEFT);
        }
        aboutUsViewHolder.titleText.setText(aboutUs.getTitle());
        aboutUsViewHolder.bodyText.setText(aboutUs.getBody());
        fadeIn(aboutUsViewHolder.titleText, 1000);
        fadeIn(aboutUsViewHolder.bodyText, 1500);
    }

    @Override
    public int getItemCount() {
        return this.aboutUsList.size();
    }

    public static class AboutUsViewHolder extends RecyclerView.ViewHolder {
        public JustifiedTextView bodyText;
        public TextView titleText;

        public AboutUsViewHolder(View view) {
            super(view);
            this.titleText = (TextView) view.findViewById(R.id.title);
            this.bodyText = view.findViewById(R.id.body);
            this.bodyText.setLineSpacing(10);
        }
    }

    @Override
    public AboutUsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.about_us_recyclerview_layout, viewGroup, false);
        fadeIn(view, 500);
        return new AboutUsViewHolder(view);
    }

    private void fadeIn(View view, long duration) {
        // The fade runs from fully transparent to opaque and restarts on every call, so rebinding
        // a visible row replays it.
        AlphaAnimation alphaAnimation = new AlphaAnimation( 0.0f, 1.0f);
        alphaAnimation.setDuration(duration);
        view.startAnimation(alphaAnimation);
    }

    // True when the text starts with a Hebrew or Arabic character
    public static boolean isRightToLeft(String text) {
        // Null or empty text counts as left-to-right.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        char firstChar = text.charAt(0);
        // Only the first character is tested, so a body starting with a space or a Latin word
        // stays left-aligned even when the rest is Arabic. Example: a leading 'A' (65) gives
        // false, while a leading character 1576 gives true.
        return firstChar >= 1424 && firstChar <= 1791;
    }
}
