package app.ui.dialog

/**
 * Logs this text through DialogManager under the "ad" tag.
 */
fun String.d() = DialogManager.log("ad", this)

/**
 * Logs the message through DialogManager with this text as its tag.
 */
fun String.log(msg: String) = DialogManager.log(this, msg)
