/*
 * Tracks PermissionNoteFragment's top list position as it scrolls, saving it in lastPosition,
 * hiding the floating button at the very top, and passing the position to updateNoteStatus.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ScrollPositionListener extends RecyclerView.OnScrollListener {
    final PermissionNoteFragment listFragment;

    ScrollPositionListener(PermissionNoteFragment listFragment) {
        super();
        this.listFragment = listFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        View firstChild = listFragment.layoutManager.getChildAt(0);
        // An empty list has no child, so lastPosition and the note status stay unchanged.
        if (firstChild == null) {
            return;
        }
        // The adapter position of the first attached child; 0 means the list is at its first item.
        int firstChildPosition = listFragment.layoutManager.getPosition(firstChild);
        listFragment.lastPosition = firstChildPosition;

        if ((firstChildPosition == 0) && (listFragment.floatingButton != null)) {
            if (listFragment.floatingButton.getVisibility() == View.VISIBLE) {
                listFragment.floatingButton.setVisibility(View.GONE);
            }
        }
        listFragment.updateNoteStatus(listFragment.lastPosition);
    }
}
