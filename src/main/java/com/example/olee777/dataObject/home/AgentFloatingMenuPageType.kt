package com.example.olee777.dataObject.home

enum class AgentFloatingMenuPageType {
    DEPOSIT,
    WITHDRAW,
    PROMO,
    VIP,
    HYPERLINK
}
