// Stand-in for Forge: the base of every event, which a listener may cancel.
package net.minecraftforge.eventbus.api;

public class Event {

    private boolean canceled = false;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        canceled = cancel;
    }
}
