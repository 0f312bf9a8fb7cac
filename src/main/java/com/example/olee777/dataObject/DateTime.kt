package com.example.olee777.dataObject

enum class DateTime {
    MAX,
    MIN,
    NONE
}
