/*
 * Shows or hides the fever details section of the checkup request form, depending on the fever
 * yes/no radio choice, and records the answer on the fragment's request.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.RadioGroup;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.bridarix.lesfanfansnursery.R;

class FeverRadioListener implements RadioGroup.OnCheckedChangeListener {

    final CheckupRequestFragment owner;

    FeverRadioListener(CheckupRequestFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            // "Yes" makes the container visible before the fade-in runs, so the animation plays on
            // a shown view; focus then moves to the temperature field.
            case R.id.rbtn_fever_yes: {
                owner.binding.feverContainer.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeInDown)
                        .duration(700)
                        .playOn(owner.binding.feverContainer);
                owner.binding.temperatureEditText.requestFocus();
                owner.request.setHasFever(true);
                break;
            }
            case R.id.rbtn_fever_no: {
                // "No" fades the container out first and sets it to GONE only when the animation
                // ends, through HideOnAnimationEnd.
                YoYo.AnimatorCallback hideOnEnd = new HideOnAnimationEnd(this);
                YoYo.with(Techniques.FadeOutUp)
                        .duration(700)
                        .onEnd(hideOnEnd)
                        .playOn(owner.binding.feverContainer);
                // The request is updated at once, without waiting for the fade-out to finish.
                owner.request.setHasFever(false);
                break;
            }
        }
    }
}
