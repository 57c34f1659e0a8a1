package app.toggle;

/** A view that shows the state of the quick toggles. */
public interface Toggleable {
}
