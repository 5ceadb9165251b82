package com.ralrarix.motorfans.mine.event;

/**
 * 签到成功
 */
public class SignSuccessEvent {
}
