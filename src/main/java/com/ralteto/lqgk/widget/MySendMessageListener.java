/*
 * Listener for RongIM message sending. onSend passes each outgoing message through unchanged.
 * onSent inspects the failure code and content type of each sent message without acting on either,
 * and returns false in every case.
 */
package com.ralteto.lqgk.widget;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class MySendMessageListener implements RongIM.OnSendMessageListener{

	@Override
	public Message onSend(Message message) {
		//开发者根据自己需求自行处理发送的消息
		return message;
	}

	@Override
	public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
		//开发者根据自己需求自行处理消息已发送的逻辑。
		if(message.getSentStatus() == Message.SentStatus.FAILED){
			if(sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM){
				//不在聊天室
			}else if(sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION){
				//不在讨论组
			}else if(sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP){
				//不在群组
			}else if(sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST){
				//你在他的黑名单中
			}
		}
		// The content type is checked for every sent message, failed or not.
		MessageContent messageContent = message.getContent();
		if (messageContent instanceof TextMessage) {//文本消息
			TextMessage textMessage = (TextMessage) messageContent;
		} else if (messageContent instanceof ImageMessage) {//图片消息
			ImageMessage imageMessage = (ImageMessage) messageContent;
		} else if (messageContent instanceof VoiceMessage) {//语音消息
			VoiceMessage voiceMessage = (VoiceMessage) messageContent;
		} else if (messageContent instanceof RichContentMessage) {//图文消息
			RichContentMessage richContentMessage = (RichContentMessage) messageContent;
		}
		return false;
	}
}
