package app.dialog.input

/**
 * What an input dialog sets on its text field; a null value leaves the field's own setting.
 */
interface InputDialogOptions {
    var inputHint: CharSequence?
    var inputText: CharSequence?
    var inputType: Int?
    var maxLines: Int?
}
