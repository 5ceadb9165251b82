package com.ralrarix.motorfans.event;

/**
 * 私信发送结果：isSuccess 是否成功，con 发送的内容。
 */
public class ChatEvent {

    public boolean isSuccess;
    public String con;
}
