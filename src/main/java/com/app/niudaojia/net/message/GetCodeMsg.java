/*
 * Adds nothing to BaseMessage and serves only as its own message type.
 */
package com.app.niudaojia.net.message;

public class GetCodeMsg extends BaseMessage {
}
