/*
 * Runnable that, when run, expands the fragment's app bar with animation.
 */
package app.bridarix.com.e4e.fragments;

class AboutUsAppBarRunnable implements Runnable {
    final AboutUsFragment fragment;

    AboutUsAppBarRunnable(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mAppBarLayout.setExpanded(true, true);
    }
}
