package com.example.valcheck

//Ответ сервера
data class PaymentResponse(
    val status: String,
    val payment_id: String?,
    val url: String?
)
