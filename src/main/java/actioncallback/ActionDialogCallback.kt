/*
 * Two callbacks for an implementer: one for a negative click and one for a positive click.
 */
package actioncallback

interface ActionDialogCallback {
    fun onNegativeClicked()
    fun onPositiveClicked()
}
