package com.example.valcheck

data class ShopData(val cost: Int?) //가격만 추출하기 위함
