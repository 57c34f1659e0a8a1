/*
 * Contract for views that can start or stop their own animation through one on/off switch.
 */
package animation;

/** A view whose animation can be switched on and off. */
public interface Animatable {
    void setAnimated(boolean animated);
}
