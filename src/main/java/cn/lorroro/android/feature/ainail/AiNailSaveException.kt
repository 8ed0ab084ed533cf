/*
 * Wraps a save failure kind as an IOException whose message is the enum name.
 */
package cn.lorroro.android.feature.ainail

import java.io.IOException

internal class AiNailSaveException(val failure: AiNailSaveFailure) : IOException(failure.name)
