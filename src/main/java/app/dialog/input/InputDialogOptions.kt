package app.dialog.input

/**
 * The input field's settings of an input dialog; null leaves the field as it is.
 */
interface InputDialogOptions {
    var inputHint: CharSequence?
    var inputText: CharSequence?
    var inputType: Int?
    var maxLines: Int?
}
