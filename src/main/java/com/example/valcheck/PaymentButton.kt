/*
 * Drives a two-step payment flow with one button whose mode comes from the shared paymentId state:
 * while it is null, a click creates a payment for selectedMonths and opens its URL, and once it is
 * set, a click checks that payment's status. Content reads the states to choose the label and the
 * enabled flag, then routes clicks to onPaymentClick, which runs the suspend callbacks in
 * coroutineScope. The caller holds the MutableState objects, so writes made here recompose Content
 * and any other reader.
 */
package com.example.valcheck

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PaymentButton(
    private val coroutineScope: CoroutineScope,
    private val onCreatePayment: suspend (Int) -> Pair<String?, String?>,
    private val uriHandler: UriHandler,
    private val onCheckPayment: suspend (String) -> String,
    private val onSuccess: () -> Unit,
    private val context: Context,
    private val paymentId: androidx.compose.runtime.MutableState<String?>,
    private val isProcessing: androidx.compose.runtime.MutableState<Boolean>,
    private val statusMessage: androidx.compose.runtime.MutableState<String>,
    private val selectedMonths: androidx.compose.runtime.MutableState<Int>
) {
    private fun onPaymentClick(
        isPayState: Boolean,
        paymentId: androidx.compose.runtime.MutableState<String?>,
        isProcessing: androidx.compose.runtime.MutableState<Boolean>,
        statusMessage: androidx.compose.runtime.MutableState<String>,
        selectedMonths: androidx.compose.runtime.MutableState<Int>
    ) {
        // isPayState was captured by Content when the button was drawn, so the branch follows
        // paymentId as it was at that composition.
        if (isPayState) {
            isProcessing.value = true
            statusMessage.value = TextResolver.resolve("", "")
            coroutineScope.launch {
                try {
                    // Pass the selected months to onCreatePayment
                    val (id, paymentUrl) = onCreatePayment(selectedMonths.value)
                    
                    // Both parts of the pair must be present; storing the id switches the next
                    // composition to check mode, while isProcessing stays true.
                    if (id != null && paymentUrl != null) {
                        paymentId.value = id
                        uriHandler.openUri(paymentUrl)
                    } else {
                        // Resetting isProcessing while paymentId is still null re-enables the
                        // button in pay mode so the user can retry.
                        statusMessage.value = TextResolver.resolve("", "")
                        isProcessing.value = false
                    }
                } catch (e: Exception) {
                    statusMessage.value = TextResolver.resolve("", "")
                    isProcessing.value = false
                }
            }
        } else {
            coroutineScope.launch {
                val status = onCheckPayment(paymentId.value!!)
                // Only a status equal to the resolved text counts as success and calls onSuccess;
                // any other status leaves paymentId set, so the button stays in check mode and
                // shows a toast.
                if (status == TextResolver.resolve("", "")) {
                    onSuccess()
                } else {
                    Toast.makeText(
                        context,
                        TextResolver.resolve("", ""),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
       @Composable
    fun Content() {
    val isPayState = paymentId.value == null
    // The button is disabled only while a create is in flight. For example, isProcessing true with
    // paymentId null gives false, but once an id arrives it gives true even though isProcessing
    // was never cleared.
    val isButtonEnabled = !isProcessing.value || paymentId.value != null
    val buttonText = if (isPayState) TextResolver.resolve("", "") else TextResolver.resolve("", "")
    
    Button(
        onClick = { onPaymentClick(isPayState, paymentId, isProcessing, statusMessage, selectedMonths) },
        modifier = Modifier.fillMaxWidth().height(48.dp),
        enabled = isButtonEnabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppTheme.buttonContainer,
            contentColor = AppTheme.accent
        ),
        border = BorderStroke(1.dp, AppTheme.accent)
    ) {
        Text(text = buttonText, fontWeight = FontWeight.Bold)
    }
}
}
