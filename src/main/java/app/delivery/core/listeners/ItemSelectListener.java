package app.delivery.core.listeners;

/**
 * Marks the screen that the site cards report their taps to.
 */
public interface ItemSelectListener {
}
