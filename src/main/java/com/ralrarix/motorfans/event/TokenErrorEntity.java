package com.ralrarix.motorfans.event;

/**
 * 服务端返回登录失效（token 错误）时发出。
 */
public class TokenErrorEntity {
}
