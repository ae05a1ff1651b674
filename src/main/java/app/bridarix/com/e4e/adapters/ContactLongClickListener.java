/*
 * Copies a contact's text to the clipboard on long press.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;

import app.bridarix.com.e4e.models.Contact;
import app.bridarix.com.e4e.utils.PreferenceUtils;

class ContactLongClickListener implements View.OnLongClickListener {
    final ContactUsFragmentRecyclerView fragment;
    final Contact contact;

     ContactLongClickListener(ContactUsFragmentRecyclerView fragment, Contact contact){
        this.fragment = fragment;
        this.contact = contact;
    }

    public boolean onLongClick(View v) {
        PreferenceUtils.copyToClipboard(fragment.context,contact.getContactUsString());
        // Returning true consumes the long press, so the view does not also fire its normal click.
        return true;
    }
}
