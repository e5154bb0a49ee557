/*
 * Callbacks that let DialogManager close or show a registered dialog.
 */
package app.ui.dialog

interface DialogListener {
    fun close()
    fun show()
}
