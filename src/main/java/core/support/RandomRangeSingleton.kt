package core.support

import java.util.Random

/**
 * 随机数单例
 */
internal object RandomRangeSingleton : Random()
