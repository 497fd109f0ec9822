// Stand-in for FML's cpw.mods.fml.common.eventhandler.Event.
package cpw.mods.fml.common.eventhandler;

public class Event {

    private boolean canceled;

    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new IllegalArgumentException("Event " + getClass().getName() + " is not cancelable");
        canceled = cancel;
    }
}
