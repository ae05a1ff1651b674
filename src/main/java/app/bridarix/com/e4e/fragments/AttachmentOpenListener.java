/*
 * Decides how an attachment opens once the permission request succeeds. A type of exactly PDF
 * launches the PDF viewer screen with a display name and a save name; any other type goes back to
 * the fragment's own openAttachment. It reaches the fragment only through the click listener it
 * was built with.
 */
package app.bridarix.com.e4e.fragments;

import android.content.Intent;

import app.bridarix.com.nursery.PDFViewer;

import pl.tajchert.nammu.PermissionCallback;

class AttachmentOpenListener implements PermissionCallback {

    final AttachmentClickListener clickListener;

    AttachmentOpenListener(AttachmentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void permissionGranted() {
        // The comparison is case-sensitive, so a type such as pdf takes the openAttachment path.
        if (clickListener.fragment.attachment.getType().equals("PDF")) {
            Intent intent = new Intent(clickListener.fragment.hostActivity, PDFViewer.class);
            String nameForFile = clickListener.fragment.extractFileName();
            // The save name falls back to the attachment's name when the name cut from its URL is
            // empty.
            intent.putExtra("NAME_TO_BE_SAVED", nameForFile.length() == 0 ? clickListener.fragment.attachment.getName() : nameForFile);
            intent.putExtra("NAME", clickListener.fragment.attachment.getName());
            if (clickListener.fragment.attachment.getUrl() != null) {
                intent.putExtra("AttachmentUrl", clickListener.fragment.attachment.getUrl());
            }
            clickListener.fragment.startActivity(intent);
        } else {
            clickListener.fragment.openAttachment();
        }
    }

    /**
     * A refused permission does nothing, so the attachment stays unopened.
     */
    @Override
    public void permissionRefused() {
    }
}
