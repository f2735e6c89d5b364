/*
 * Chat message record; the default values give the no-argument constructor that database
 * deserialisation needs.
 */
package `in`.co.obtato.feelcom.tools.chat

import java.util.Date

class FCChatMessage(var messageText: String = "", var messageUser: String = "") {
    var messageTime = Date().time
}
