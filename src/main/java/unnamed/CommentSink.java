package unnamed;

/**
 * Receives the text that SendDialogFragment collected, with the parent id the dialog was given.
 */
public interface CommentSink {
    void submit(Long parentId, String text);
}
