package com.cytevan.core.support.image.protocol

/**
 * Description: 图片加载参数协议，为适配不同图片加载策略
 */
interface ImageOption
