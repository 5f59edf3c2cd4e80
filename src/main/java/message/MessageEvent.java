package message;

import event.EventBus;

/** Channel of the chat data: 4405 a group was deleted (with its id). */
public class MessageEvent extends EventBus {
}
