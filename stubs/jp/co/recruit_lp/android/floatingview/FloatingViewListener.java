// Stand-in for FloatingViewListener (jp.co.recruit_lp:FloatingView), which no registry here serves: told when the floating views are gone.
package jp.co.recruit_lp.android.floatingview;

public interface FloatingViewListener {
    void onFinishFloatingView();
}
