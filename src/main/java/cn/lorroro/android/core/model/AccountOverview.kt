package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * The account page's "community/me" summary. No caller reads a field of it yet, so it holds none;
 * unknown keys are skipped when decoding.
 */
@Serializable
class AccountOverview
