/*
 * When run, loads the bus location through owner.fragment, using the busId, user, password and
 * direction fields the owner holds at that moment.
 */
package app.bridarix.com.e4e.fragments;

class NextBusLocationRunnable implements Runnable {
    final BusTrackerCallback owner;

    NextBusLocationRunnable(BusTrackerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.loadBusLocation(owner.busId, owner.user, owner.password, owner.direction);
    }
}
