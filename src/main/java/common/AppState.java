package common;

/** The launcher's state object, kept by AppIconFactory. */
public final class AppState {
}
