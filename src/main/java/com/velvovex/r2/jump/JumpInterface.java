package com.velvovex.r2.jump;

/**
 * 一个跳转处理：intercept 认领跳转，consumeJump 执行跳转
 */
public abstract class JumpInterface implements JumpInterceptInterface, JumpConsumeface {
}
