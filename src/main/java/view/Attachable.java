package view;

/**
 * A view that ViewEventHandler can attach and detach, such as its header or footer.
 */
public interface Attachable {
}
