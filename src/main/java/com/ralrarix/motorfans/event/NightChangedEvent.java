package com.ralrarix.motorfans.event;

/**
 * 日间/夜间模式切换后发出。
 */
public class NightChangedEvent {
}
