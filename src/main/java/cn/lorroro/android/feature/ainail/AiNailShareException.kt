/*
 * Wraps a share failure kind as an IOException whose message is the enum name.
 */
package cn.lorroro.android.feature.ainail

import java.io.IOException

internal class AiNailShareException(val failure: AiNailShareFailure) : IOException(failure.name)
