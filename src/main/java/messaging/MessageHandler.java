/*
 * Receives three message kinds, each with a Context; the overload is chosen by the argument's
 * static type.
 */
package messaging;

import push.message.AppMessage;
import push.message.CommandMessage;
import push.message.SptDataMessage;

import android.content.Context;

/**
 * 消息处理
 */
public interface MessageHandler {

    void processMessage(Context context, CommandMessage pushMessage);

    void processMessage(Context context, AppMessage pushMessage);

    void processMessage(Context context, SptDataMessage sptDataMessage);
}
