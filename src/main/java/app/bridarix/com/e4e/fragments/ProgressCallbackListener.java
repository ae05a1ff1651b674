package app.bridarix.com.e4e.fragments;

import f.a.a.b_2;

class ProgressCallbackListener implements b_2 {
    final DownloadFragment owner;

    ProgressCallbackListener(DownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
        owner.proceed();
    }
}
