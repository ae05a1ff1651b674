/*
 * Click binding for the food menu retry control: DebouncingOnClickListener drops rapid repeat
 * clicks, and doClick casts the clicked view to Button, failing with a descriptive error for any
 * other type, before calling FoodMenuMainFragment.retry.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

class FoodMenuRetryBinder extends DebouncingOnClickListener {
    final FoodMenuMainFragment_ViewBinding binding;
    final FoodMenuMainFragment fragment;

    FoodMenuRetryBinder(FoodMenuMainFragment_ViewBinding binding, FoodMenuMainFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        this.fragment.retry(Utils.castParam(p, "doClick", 0, "retry", 0, Button.class));
    }
}
