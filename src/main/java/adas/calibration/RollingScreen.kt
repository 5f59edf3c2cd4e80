package adas.calibration

import alignment.message.RollingStateMsg
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvorix.adas.R

/**
 * The rolling compensation screen: the car, the rolled distance of each wheel and what to do
 * next (roll on, roll back, done or failed). Without a state yet only the car shows.
 */
@Composable
fun RollingScreen(state: RollingStateMsg?) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = painterResource(R.drawable.wa_rolling_car), contentDescription = null)
        if (state != null) {
            Row { Text("LF %.0f  RF %.0f".format(state.distanceLF, state.distanceRF)) }
            Row { Text("LR %.0f  RR %.0f".format(state.distanceLR, state.distanceRR)) }
            val tip = when (state.prompt.toInt()) {
                0 -> R.string.adas_rolling_tip_done
                3 -> R.string.adas_rolling_tip_fail
                4 -> R.string.adas_rolling_tip_to_back
                else -> R.string.adas_rolling_tip_to_front
            }
            Text(stringResource(tip), modifier = Modifier.padding(top = 8.dp))
        }
    }
}
