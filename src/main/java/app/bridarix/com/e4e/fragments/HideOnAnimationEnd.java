/*
 * Animation end callback that sets the fever container to GONE once the fade-out started by
 * FeverRadioListener finishes.
 */
package app.bridarix.com.e4e.fragments;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

class HideOnAnimationEnd implements YoYo.AnimatorCallback {
    final FeverRadioListener owner;

    HideOnAnimationEnd(FeverRadioListener owner) {
        this.owner = owner;
    }

    @Override
    public void call(Animator animator) {
        // Hides the view after the fade-out, so the hidden container no longer takes up layout
        // space.
        owner.owner.binding.feverContainer.setVisibility(View.GONE);
    }
}
