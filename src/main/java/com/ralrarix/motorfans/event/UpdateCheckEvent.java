package com.ralrarix.motorfans.event;

/**
 * 检查更新的请求结束（无论结果）时发出。
 */
public class UpdateCheckEvent {
}
