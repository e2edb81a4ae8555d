package sydefen.commandicons;

/** Which suggestion icons are drawn, in the order the mode button cycles through them. */
public enum IconMode {
  /** Every icon, and the fallback plate where none resolves. */
  ALL("All"),
  /** Only icons of things: no action buttons, no fallback. */
  OBJECTS("Objects"),
  /** No icons. */
  OFF("Off");

  /** The name the config screen shows. */
  public final String label;

  IconMode(String label) {
    this.label = label;
  }
}
