package interfaces;

/**
 * Receives the EnumDialogButtonClick value of the dialog button that was pressed.
 */
public interface DialogButtonListener {
    void ButtonClicked(int buttonClicked);
}
