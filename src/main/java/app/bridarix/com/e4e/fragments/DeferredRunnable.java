package app.bridarix.com.e4e.fragments;

class DeferredRunnable implements Runnable {
    final BusTrackerCallback owner;

    DeferredRunnable(BusTrackerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.loadBusLocation(owner.pickupName, owner.schoolName, owner.homeName, owner.direction);
    }
}
