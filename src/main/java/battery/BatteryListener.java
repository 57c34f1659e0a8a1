/*
 * The launcher's receiver calls updateBattery on each battery change, then invalidates the view.
 */
package battery;

/** A view that is told when the battery changes. */
public interface BatteryListener {
    void updateBattery();
}
