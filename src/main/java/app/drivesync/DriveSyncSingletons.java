/*
 * Holds one wrapper per UI fragment of the drive sync screen. Each wrapper is built by c_2.b from
 * a key, false, and one of the renderer singletons in this package. Each key equals the key that
 * renderer's render passes to p_2.Q, so a renumbered key must change in both places. Two-argument
 * renderers are stored as p_2 and button-content renderers as q_2, and each of the fourteen fields
 * has a matching getter.
 */
package app.drivesync;

import c1.c_2;

import wd.p_2;
import wd.q_2;

public final class DriveSyncSingletons {

    public static final DriveSyncSingletons INSTANCE = new DriveSyncSingletons();

    /**
     * Fields are static and non-final, but the shown code assigns each one only here in its
     * initializer, so they are built once when the class loads.
     */
    private static p_2 titleText = c_2.b(1142068501, false, TitleTextComposable.INSTANCE);

    /**
     * The q_2 fields hold renderers whose render takes a button scope, composer and flags. The p_2
     * fields hold those taking only composer and flags.
     */
    private static q_2 settingsButton =
            c_2.b(735514651, false, SettingsButtonComposable.INSTANCE);

    private static p_2 downloadTitle =
            c_2.b(-1805110295, false, DownloadTitleComposable.INSTANCE);

    private static p_2 uploadTitle =
            c_2.b(913147552, false, UploadTitleComposable.INSTANCE);

    private static q_2 uploadButton =
            c_2.b(-458303884, false, UploadButtonComposable.INSTANCE);

    /**
     * Two wrappers render the same "Cancel" text but have separate keys, 111967922 here and
     * 1089120907 for cancelButton below, so they stay distinct.
     */
    private static q_2 cancelUploadButton =
            c_2.b(111967922, false, CancelUploadButtonComposable.INSTANCE);

    private static p_2 uploadLabel =
            c_2.b(-2146454304, false, UploadLabelComposable.INSTANCE);

    private static p_2 uploadConfirmText =
            c_2.b(-1861318401, false, UploadConfirmTextComposable.INSTANCE);

    private static q_2 downloadButton =
            c_2.b(-1481238067, false, DownloadButtonComposable.INSTANCE);

    private static q_2 cancelButton =
            c_2.b(1089120907, false, CancelButtonComposable.INSTANCE);

    private static p_2 downloadLabel =
            c_2.b(-296153799, false, DownloadLabelComposable.INSTANCE);

    private static p_2 downloadConfirmText =
            c_2.b(-1158457960, false, DownloadConfirmTextComposable.INSTANCE);

    private static q_2 signInButton =
            c_2.b(-1755435227, false, SignInButtonComposable.INSTANCE);

    private static p_2 descriptionContent =
            c_2.b(1457902977, false, DescriptionContentComposable.INSTANCE);

    /**
     * The getters are instance methods, so callers go through INSTANCE even though each one
     * returns a static field.
     */
    public final p_2 getTitleText() {
        return titleText;
    }

    public final q_2 getCancelButton() {
        return cancelButton;
    }

    public final p_2 getDownloadLabel() {
        return downloadLabel;
    }

    public final p_2 getDownloadConfirmText() {
        return downloadConfirmText;
    }

    public final q_2 getSignInButton() {
        return signInButton;
    }

    /**
     * Returns the wrapper for the nested image-and-text layout, the only entry whose renderer
     * builds layout nodes instead of a single text call.
     */
    public final p_2 getDescriptionContent() {
        return descriptionContent;
    }

    public final q_2 getSettingsButton() {
        return settingsButton;
    }

    public final p_2 getDownloadTitle() {
        return downloadTitle;
    }

    public final p_2 getUploadTitle() {
        return uploadTitle;
    }

    public final q_2 getUploadButton() {
        return uploadButton;
    }

    public final q_2 getCancelUploadButton() {
        return cancelUploadButton;
    }

    public final p_2 getUploadLabel() {
        return uploadLabel;
    }

    public final p_2 getUploadConfirmText() {
        return uploadConfirmText;
    }

    /**
     * Every getter returns the stored wrapper as is, without building a new one.
     */
    public final q_2 getDownloadButton() {
        return downloadButton;
    }
}
