/*
 * Sends an SSID and password submitted from the fragment's extra dialog to the fragment's current
 * passwordSubmitAction.
 */
package adas.ui2

import app.docs.DialogManager

class PasswordDialogListener(
    private val fragment: DeviceWifiFragment
) : DialogManager.PasswordSubmitListener {

    override fun onPasswordSubmit(ssid: String, password: String) {
        fragment.passwordSubmitAction.value(ssid, password)
    }

    override fun getSsid(): String {
        return ""
    }
}
