package com.gensee.chat.msg;

/**
 * 系统消息
 *
 */

public class SysMessage extends AbsChatMessage {
}
