/*
 * Routes taps on an attachment screen to the AttachmentFragment it holds. The download button
 * either opens a PDF in PDFViewer or falls back to the fragment's openAttachment, and the card
 * image opens the image gallery. On API 23 and above, storage write permission is checked first;
 * when it is missing, it is requested through Nammu with an AttachmentOpenListener built around
 * this listener. Below API 23 the same routing runs with no check. Every value read here
 * (hostActivity, attachment, file name) comes from the fragment.
 */
package app.bridarix.com.e4e.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.bridarix.com.nursery.PDFViewer;

import com.bridarix.lesfanfansnursery.R;

import pl.tajchert.nammu.Nammu;

class AttachmentClickListener implements View.OnClickListener {
    /**
     * The owning fragment: each action reads its attachment and host activity and calls back into
     * its methods.
     */
    final AttachmentFragment fragment;

    AttachmentClickListener(AttachmentFragment attachmentFragment) {
        fragment = attachmentFragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_attachment_download) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Runtime permissions exist only from API 23, so only this branch checks them.
                // Without the grant, nothing is opened in this call.
                if (ContextCompat.checkSelfPermission(fragment.hostActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    // The type must equal "PDF" exactly, so the match is case-sensitive. Every
                    // other type goes to fragment.openAttachment.
                    if (fragment.attachment.getType().equals("PDF")) {
                        Intent intent = new Intent(fragment.hostActivity, PDFViewer.class);
                        String name = fragment.extractFileName();
                        // If extractFileName yields an empty string, the attachment's own name
                        // becomes the save name. NAME and NAME_TO_BE_SAVED then carry the same
                        // value.
                        if (name.length() == 0) {
                            name = fragment.attachment.getName();
                        }
                        intent.putExtra("NAME", fragment.attachment.getName());
                        intent.putExtra("NAME_TO_BE_SAVED", name);
                        intent.putExtra("REAL_NAME", fragment.attachment.getRealName());
                        // AttachmentUrl is only put when the URL is non-null, so PDFViewer can
                        // receive an intent without that extra.
                        if (fragment.attachment.getUrl() != null) {
                            intent.putExtra("AttachmentUrl", fragment.attachment.getUrl());
                        }
                        fragment.startActivity(intent);
                        return;
                    }
                    fragment.openAttachment();
                    return;
                }
                // The permission is requested here instead of opening the file. The listener
                // receives this object, so a grant can be routed back to it.
                Nammu.askForPermission(fragment.hostActivity, "android.permission.WRITE_EXTERNAL_STORAGE", new AttachmentOpenListener(this));
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (fragment.attachment.getType().equals("PDF")) {
                    Intent intent = new Intent(fragment.hostActivity, PDFViewer.class);
                    String name = fragment.extractFileName();
                    if (name.length() == 0) {
                        name = fragment.attachment.getName();
                    }
                    intent.putExtra("NAME_TO_BE_SAVED", name);
                    intent.putExtra("NAME", fragment.attachment.getName());
                    fragment.startActivity(intent);
                    return;
                }
                fragment.openAttachment();
            }
        } else if (id == R.id.ivCard) {
            // The card image opens the gallery with no permission check. A tap on any other view
            // id does nothing.
            fragment.openImageGallery();
        }
    }
}
