/*
 * Maps dashboard data and repository calls onto the parameters of showPaymentDialog. Both dismiss
 * callbacks close the dialog by setting the shared flag to false.
 */
package com.example.valcheck

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun PaymentDialogContent(
    data: DashboardResponse?,
    repository: ValCheckRepository,
    showPaymentDialog: MutableState<Boolean>,
) {
    // With null data or profile, hasPurchased is false. When createPayment gives no value, the
    // pair is (null, null). A null player name is replaced by a TextResolver string.
    showPaymentDialog(
        hasPurchased =
            data?.profile?.hasPurchased ?: false,
        isAdminLicense =
            data?.profile?.license ==
                TextResolver.resolve("", ""),
        onDismiss = { showPaymentDialog.value = false },
        fetchPaymentLocation = { amount ->
            val paymentResp = repository.createPayment(amount).getOrNull()
            val pId = paymentResp?.paymentId
            val pUrl = paymentResp?.url
            Pair(pId, pUrl)
        },
        fetchPlayerName = { uuid ->
            FetchNameCoroutine(repository).invokeWithName(uuid)
                ?: TextResolver.resolve("", "")
        },
        onDismissPayment = { showPaymentDialog.value = false },
    )
}
