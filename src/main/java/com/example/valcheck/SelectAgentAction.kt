/*
 * Acts as a plain lambda; invoke and selectAgent both write this agent into the shared
 * selected-agent state.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState

class SelectAgentAction(private val agent: AgentDto, private val selectedAgent: MutableState<AgentDto?>) : () -> Unit {
    fun selectAgent() {
        selectedAgent.value = agent
    }

    override fun invoke() {
        selectedAgent.value = agent
    }
}
