/*
 * Encodes two boolean flags and an optional name under the FLAG type code. The output is one byte
 * each for enabled and then visible (1 or 0), followed by a length-prefixed name.
 */
package com.ali.ha.fulltrace.packet;

import static com.ali.ha.fulltrace.ByteCodec.concat;
import static com.ali.ha.fulltrace.ByteCodec.encodeInt;

import com.ali.ha.fulltrace.Clock;
import com.ali.ha.fulltrace.EncodableEvent;
import com.ali.ha.fulltrace.EventType;

public class FlagEvent implements EncodableEvent {
    public long timestamp=Clock.now();
    public boolean enabled;
    public String name;
    public boolean visible=false;


    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public short getType() {
        return EventType.FLAG;
    }

    @Override
    public byte[] toBytes() {
        byte[] flags=new byte[]{
                (byte) (enabled?1:0),
                (byte) (visible?1:0)
        };

        byte[] namebytes;
        // Null and empty names both encode as a bare encodeInt(0) with no name bytes, so a reader
        // cannot tell them apart.
        if(name==null || name.length()==0){
            namebytes=encodeInt(0);
        }else{
            // The prefix counts bytes in the platform default charset, not characters;
            // enabled=true, visible=false, name "ab" gives 1, 0, encodeInt(2), 'a', 'b'.
            byte[] raw=name.getBytes();
            namebytes=concat(encodeInt(raw.length),raw);
        }
        return concat(flags,namebytes);
    }
}
