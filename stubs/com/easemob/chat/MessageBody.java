// Stands for the EaseMob chat SDK's message body base type.
package com.easemob.chat;

public abstract class MessageBody {
}
