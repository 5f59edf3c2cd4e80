package adas.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvorix.adas.R

/** The device connection screen's casting panel: a serial number field whose edits go to [onInput]. */
object ScreenCastingContent {
    @JvmStatic
    @Composable
    fun show(onInput: (String) -> Unit) {
        var text by remember { mutableStateOf("") }
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(text = stringResource(R.string.adas_device_connection_title2))
            OutlinedTextField(
                value = text,
                onValueChange = {
                    text = it
                    onInput(it)
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(text = stringResource(R.string.adas_serial_number)) },
                singleLine = true
            )
        }
    }
}
