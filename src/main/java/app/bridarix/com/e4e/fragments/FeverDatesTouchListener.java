/*
 * Opens the fever date picker of its CheckupRequestFragment when the attached view is first
 * pressed.
 */
package app.bridarix.com.e4e.fragments;

import android.view.MotionEvent;
import android.view.View;

class FeverDatesTouchListener implements View.OnTouchListener {

    final CheckupRequestFragment owner;

    FeverDatesTouchListener(CheckupRequestFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                owner.showFeverDatePicker();
            }
        }
        // Returns true for every event, so only the picker reacts; the view's own touch handling
        // never runs.
        return true;
    }
}
