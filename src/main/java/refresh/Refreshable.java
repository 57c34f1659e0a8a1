package refresh;

/** A view that refreshes its values through its own task. */
public interface Refreshable {
}
