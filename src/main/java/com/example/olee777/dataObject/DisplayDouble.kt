package com.example.olee777.dataObject

data class DisplayDouble(val value: Double, val display: String)
