/*
 * Represents a toggle as one of three singletons or a ToggleFlag carrying a Boolean. ToggleFlag
 * has no custom equality, so two flags with the same value are still unequal.
 */
package ru.midavel.domain.viewmodel.estimate.state

sealed class ToggleState {

    object EnabledToggle : ToggleState()

    object DisabledToggle : ToggleState()

    object IdleToggle : ToggleState()

    class ToggleFlag(val enabled : Boolean) : ToggleState()
}
