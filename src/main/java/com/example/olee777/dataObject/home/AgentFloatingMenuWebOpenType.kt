package com.example.olee777.dataObject.home

enum class AgentFloatingMenuWebOpenType {
    GO_TO_PAGE,
    NEW_TAB
}
