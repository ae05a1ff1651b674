/*
 * Opens the complaint date picker of its CheckupRequestFragment when the attached view is first
 * pressed.
 */
package app.bridarix.com.e4e.fragments;

import android.view.MotionEvent;
import android.view.View;

class ComplaintDateTouchListener implements View.OnTouchListener {
    final CheckupRequestFragment owner;

    ComplaintDateTouchListener(CheckupRequestFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                owner.showComplaintDatePicker();
            }
        }
        // Returns true for every event, so the view's own touch handling never runs; only
        // ACTION_DOWN opens the picker.
        return true;
    }
}
