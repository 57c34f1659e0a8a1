/*
 * The launcher's receiver calls updateTime on each time tick or clock change, then invalidates the
 * view.
 */
package clock;

/** A view that shows the time and is told when a minute passes. */
public interface Ticking {
    void updateTime();
}
