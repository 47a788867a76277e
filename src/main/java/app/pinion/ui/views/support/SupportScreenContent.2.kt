package app.pinion.ui.views.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.pinion.ui.components.PrimaryButton
import app.pinion.viewmodel.SupportViewModel

import br.com.pinion.R

import java.util.Locale

/**
 * classId picks the body: 0 shows the error text, 1 shows an OK button, and any other value shows
 * an upper-cased OK that runs DismissAction.
 */
fun SupportScreenContent(
   model: SupportViewModel,
   classId: Int,
): @Composable () -> Unit =
{
   when( classId )
   {
      // Mensagem de erro do diálogo
      0 ->
      {
         // !! throws if dialogMessageError is null, so the message must be set before classId 0 is
         // shown.
         val generalText = model.dialogMessageError.value!!

         Text(
            text = generalText
         )
      }

      1 -> {
         Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
               .padding( 8.dp )
         ) {
            // This only clears showDialog and runs no DismissAction.
            Button(
               onClick = { model.showDialog.value = false },
               modifier = Modifier.fillMaxWidth(),
               content = { Text( text = stringResource(id = R.string.ok) ) },
            )
         }
      }

      else -> {
         Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
               .padding( 8.dp )
         ) {
            // Locale.ROOT keeps the upper-casing the same on every device locale.
            PrimaryButton(
               stringResource(id = R.string.ok).uppercase(Locale.ROOT),
               modifier = Modifier.fillMaxWidth(),
               onClick = { DismissAction( model ).invoke() }
            )
         }
      }
   }
}
