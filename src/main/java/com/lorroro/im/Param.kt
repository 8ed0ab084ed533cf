/*
 * Gives one internal DSL entry point per parameter type. Each call makes a fresh Builder, runs the
 * block with that builder as receiver to set its properties, and returns the result of build().
 * Because every call uses a new builder, nothing set in one call carries into the next. Properties
 * the block leaves alone keep their builder defaults, such as count 10 in getMessageParam.
 */
package com.lorroro.im

internal fun callBackParam(block: CallBackParam.Builder.() -> Unit) = CallBackParam.Builder().apply(block).build()

internal fun loginParam(block: LoginParam.Builder.() -> Unit) = LoginParam.Builder().apply(block).build()

internal fun groupParam(block: GroupParam.Builder.() -> Unit) = GroupParam.Builder().apply(block).build()

internal fun offlinePushParam(block: OfflinePushParam.Builder.() -> Unit) = OfflinePushParam.Builder().apply(block).build()

internal fun offlinePushTokenParam(block: OfflinePushTokenParam.Builder.() -> Unit) = OfflinePushTokenParam.Builder().apply(block).build()

internal fun getMessageParam(block: GetMessageParam.Builder.() -> Unit) = GetMessageParam.Builder().apply(block).build()

internal fun sendMessageParam(block: SendMessageParam.Builder.() -> Unit) = SendMessageParam.Builder().apply(block).build()

internal fun listenerMessageParam(block: ListenerMessageParam.Builder.() -> Unit) = ListenerMessageParam.Builder().apply(block).build()

internal fun refreshParam(block: RefreshParam.Builder.() -> Unit) = RefreshParam.Builder().apply(block).build()
