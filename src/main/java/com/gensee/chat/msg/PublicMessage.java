package com.gensee.chat.msg;

/**
 * 公共消息
 *
 */

public class PublicMessage extends AbsChatMessage {
}
