/*
 * Click handler for one contact entry on the contact-us screen, which picks an action by contact
 * type. Phone numbers open the dialer, social links and the website open a URL, addresses open a
 * map at their branch's coordinates, and email opens a mail app. Types without a case do nothing.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.Contact;
import app.bridarix.com.e4e.utils.IntentUtils;

class ContactClickListener implements View.OnClickListener {
    final ContactUsFragmentRecyclerView fragment;
    final Contact contact;

    ContactClickListener(ContactUsFragmentRecyclerView fragment, Contact contact){
        this.fragment = fragment;
        this.contact = contact;
    }

    public void onClick(View view) {
        // Switching on an enum throws NullPointerException if getType returns null.
        switch (contact.getType()) {
            // MOBILE falls through to LANDLINE, so both dial the contact string.
            case MOBILE:
            case LANDLINE:
                //start phone app with data
                IntentUtils.dial(fragment.context, contact.getContactUsString());
                break;
            // Social entries use getUrl, while WEBSITE opens getContactUsString.
            case FACEBOOK:
                IntentUtils.openUrl(fragment.context, contact.getUrl());
                break;
            case INSTAGRAM:
                IntentUtils.openUrl(fragment.context, contact.getUrl());
                break;
            case YOUTUBE:
                IntentUtils.openUrl(fragment.context, contact.getUrl());
                break;
            case WEBSITE:
                IntentUtils.openUrl(fragment.context, contact.getContactUsString());
                break;
            case ADDRESS:
                // Branch numbers 1 to 5 map to AppConfig coordinate pairs, and any other number
                // opens nothing; each call passes longitude before latitude.
                if(contact.getBranchNumber()==1)
                  IntentUtils.openMap(fragment.context, AppConfig.longitude, AppConfig.latitude);
                else if(contact.getBranchNumber()==2)
                    IntentUtils.openMap(fragment.context, AppConfig.longitude2, AppConfig.latitude2);
                else if(contact.getBranchNumber()==3)
                     IntentUtils.openMap(fragment.context, AppConfig.longitude3, AppConfig.latitude3);
                else if(contact.getBranchNumber()==4)
                    IntentUtils.openMap(fragment.context, AppConfig.longitude4, AppConfig.latitude4);
                else if(contact.getBranchNumber()==5)
                    IntentUtils.openMap(fragment.context, AppConfig.longitude5, AppConfig.latitude5);
                break;
            case EMAIL:
                //start email app with data
                IntentUtils.sendEmail(fragment.context, contact.getContactUsString());
                break;
        }
    }
}
