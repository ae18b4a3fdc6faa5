package com.obsavo.operators.actions

import com.obsavo.operators.modernEventBus.EventObserver
import com.obsavo.operators.modernEventBus.EventPropagator

/** Runs this action, then the other one. */
infix fun Action.and(other: Action): Action = Actions.execute(this, other)

/** Hands the parameter to this action, then to the other one. */
infix fun <T> ParametrizedAction<T>.and(other: ParametrizedAction<T>): ParametrizedAction<T> = Actions.execute(this, other)

/**
 * Kotlin shorthand for Actions.withStaticParam. The value is bound once.
 */
fun <T> ParametrizedAction<T>.withStatic(value: T): Action = Actions.withStaticParam(this, value)

/**
 * Lets an action be registered on an event bus. Each event runs it once.
 */
fun <T> ParametrizedAction<T>.asObserver(): EventObserver<T> = EventObserver { value -> this@asObserver.execute(value) }

/** An action that propagates its parameter on this bus. */
fun <T> EventPropagator<T>.asAction(): ParametrizedAction<T> = ParametrizedAction { param -> this@asAction.propagate(param) }
