// Stand-in: fanzhou's push message listener (push service: plain stand-in).
package com.fanzhou.message.push;

public class PushMessageListener {
}
