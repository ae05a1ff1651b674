/*
 * Shows a list of Contact entries as rows with an icon, a type label and the contact text.
 * onCreateViewHolder inflates a row, and its holder binds the views and fades the row in.
 * onBindViewHolder fills the row from the contact at that position and picks a title for the
 * normalized type according to the app language. It then tints the icon and attaches click and
 * long-click listeners that carry this adapter and the contact. The list is held by reference, so
 * getItemCount reads its current size on each call.
 */
package app.bridarix.com.e4e.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.Contact;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;

import java.util.List;

public class ContactUsFragmentRecyclerView extends  RecyclerView.Adapter<ContactUsFragmentRecyclerView.ViewHolder> {
    /**
     * Read for the current language when choosing row titles.
     */
    Context context;
    private List<Contact> contacts;
    public ContactUsFragmentRecyclerView(List<Contact> contacts, Context context) {
        super();
        this.contacts = contacts;
        this.context = context;
    }
    @Override
    public ContactUsFragmentRecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_us_list_item, parent, false);

        return new ContactUsFragmentRecyclerView.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ContactUsFragmentRecyclerView.ViewHolder holder, final int position) {
        final Contact contact = contacts.get(position);
        // Both listeners are built anew on every bind, so a recycled row always acts on the
        // contact it currently shows.
        View.OnLongClickListener longListener =  new ContactLongClickListener(this, contact);
        View.OnClickListener listener = new ContactClickListener(this, contact);
        holder.tvContactUsContent.setText(contacts.get(position).getContactUsString());
        // The title comes from the normalized type string. "None" gives an empty title in every
        // language. Any type without a label below, and any other language, shows the normalized
        // string itself.
        String type = PreferenceUtils.normalizeType(contacts.get(position).getType().toString());
        if (type.equals("None"))
            holder.tvContactUsTitle.setText("");
        else if(LocaleUtils.getLanguage(context).equals("ar")){
            if(type.equals("Landline"))
                holder.tvContactUsTitle.setText("خط أرضي");
            else if(type.equals("Mobile"))
                holder.tvContactUsTitle.setText("التليفون المحمول");
            else if(type.equals("Website"))
                holder.tvContactUsTitle.setText("الموقع الالكتروني");
            else if(type.equals("Facebook"))
                holder.tvContactUsTitle.setText("الفيسبوك");
            else if(type.equals("Address"))
                holder.tvContactUsTitle.setText("العنوان ");
            else if(type.equals("Email"))
                holder.tvContactUsTitle.setText("البريد الإلكتروني");
            else if(type.equals("Instagram"))
                holder.tvContactUsTitle.setText("إينستاجرام");
            else
                holder.tvContactUsTitle.setText(type);
        }
        else if(LocaleUtils.getLanguage(context).equals("German")){
            if(type.equals("Landline"))
                holder.tvContactUsTitle.setText("Handynummer");
            else if(type.equals("Mobile"))
                holder.tvContactUsTitle.setText("Handynummer");
            else if(type.equals("Website"))
                holder.tvContactUsTitle.setText("Webseite");
            else if(type.equals("Facebook"))
                holder.tvContactUsTitle.setText("Facebook-Seite");
            else if(type.equals("Address"))
                holder.tvContactUsTitle.setText("Adresse");
            else if(type.equals("Email"))
                holder.tvContactUsTitle.setText("E-mail-Adresse");
            else if(type.equals("Instagram"))
                holder.tvContactUsTitle.setText("Instagram");
            else
                holder.tvContactUsTitle.setText(type);
        }
        else{
            holder.tvContactUsTitle.setText(type);
        }
        // A value of 0 means no resource, so the icon is left as it was.
        if (contacts.get(position).getImage() != 0) {
            holder.ivContactUsIcon.setImageResource(contacts.get(position).getImage());
        }
        // The transparent color resource gets a transparent tint so it stays invisible. Every
        // other image is tinted with the primary color, and SRC_ATOP keeps the image's own alpha
        // shape.
        if (contacts.get(position).getImage() == android.R.color.transparent)
            holder.ivContactUsIcon.setColorFilter(App.getInstance().getResources().getColor(android.R.color.transparent), PorterDuff.Mode.SRC_ATOP);
        else
            holder.ivContactUsIcon.setColorFilter(App.getInstance().getResources().getColor(R.color.primaryColor), PorterDuff.Mode.SRC_ATOP);
        holder.MainLayout.setOnClickListener(listener);
        holder.MainLayout.setOnLongClickListener(longListener);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Each new holder binds its fields and starts a one-second fade-in on the row. The fade runs
     * only when the holder is created, not when it is rebound.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivContactUsIcon;
        TextView tvContactUsTitle;
        TextView tvContactUsContent;
        LinearLayout MainLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            fadeIn(itemView, 1000);
        }
        private void fadeIn(View view, long duration) {
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(duration);
            view.startAnimation(anim);
        }
    }
}
