/*
 * Encodes a text value under the STRING type code as a byte-count prefix followed by the text's
 * bytes in the platform default charset.
 */
package com.ali.ha.fulltrace.packet;

import static com.ali.ha.fulltrace.ByteCodec.concat;
import static com.ali.ha.fulltrace.ByteCodec.encodeInt;

import com.ali.ha.fulltrace.Clock;
import com.ali.ha.fulltrace.EncodableEvent;
import com.ali.ha.fulltrace.EventType;

public class StringEvent implements EncodableEvent {
    public long timestamp=Clock.now();
    public String text;

    @Override
    public byte[] toBytes() {
        // Null and empty text both produce a bare encodeInt(0); otherwise "hi" becomes
        // encodeInt(2), 'h', 'i', since the prefix counts bytes, not characters.
        if(text==null || text.length()==0){
            return encodeInt(0);
        }
        byte[] textBytes=text.getBytes();
        return concat(encodeInt(textBytes.length),textBytes);
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public short getType() {
        return EventType.STRING;
    }
}
