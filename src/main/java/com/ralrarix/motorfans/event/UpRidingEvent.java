package com.ralrarix.motorfans.event;

/**
 * 骑行记录上传完成后发出，轨迹页据此重新加载。
 */
public class UpRidingEvent {
}
