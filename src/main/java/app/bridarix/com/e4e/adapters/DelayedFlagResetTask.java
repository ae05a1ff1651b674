package app.bridarix.com.e4e.adapters;

/**
 * Sleeps one second, then clears isClickLocked. An interrupt leaves the flag set.
 */
class DelayedFlagResetTask implements Runnable {
    final PermissionNotesAdapter adapter;

    DelayedFlagResetTask(PermissionNotesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            adapter.isClickLocked = false;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
