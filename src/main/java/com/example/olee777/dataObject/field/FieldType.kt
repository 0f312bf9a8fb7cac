package com.example.olee777.dataObject.field

enum class FieldType {
    TEXT,
    NUMBER,
    DATE,
    DDL
}
