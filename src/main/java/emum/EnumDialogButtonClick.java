package emum;

/**
 * Dialog buttons, each reported to a DialogButtonListener as its own int.
 */
public enum EnumDialogButtonClick {
    OK, YES, NO, DISMISS, RATE;

    public int getButtonClicked() {
        return ordinal();
    }
}
