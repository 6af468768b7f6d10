package app.delivery.core.listeners;

/**
 * The home screen as its cards' adapters see it.
 */
public interface ActivityCallback {
    /** Opens the ad screen; its result routes on where ("recent", "mostseen", ...). */
    void openTestAd(String where);
}
