/*
 * Card background tones; MjbCard maps each one to a fill colour.
 */
package cn.lorroro.android.core.designsystem

enum class MjbCardTone {
    Plain,
    Brand,
    Sunken,
}
