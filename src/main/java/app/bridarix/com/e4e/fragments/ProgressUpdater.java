/*
 * Turns Ion download progress into a whole-number percentage on the DownloadFragment's progress
 * bar.
 */
package app.bridarix.com.e4e.fragments;

class ProgressUpdater implements com.koushikdutta.ion.ProgressCallback {
    final DownloadFragment owner;

    ProgressUpdater(DownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(long downloaded, long total) {
        // For example, 512 of 2048 bytes gives 0.25, which becomes a progress of 25.
        double percent = (double) downloaded / (double) total;
        owner.progressBar.setProgress((int) (percent * 100));
    }
}
