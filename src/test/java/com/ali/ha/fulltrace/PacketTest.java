/*
 * Checks each packet's byte layout by reading toBytes back with a ByteBuffer in field order, and
 * checks FTLogger's message format and its on/off switch. Strings are read as an int byte count
 * followed by that many UTF-8 bytes.
 */
package com.ali.ha.fulltrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ali.ha.fulltrace.logging.FTLogger;
import com.ali.ha.fulltrace.packet.ClickEvent;
import com.ali.ha.fulltrace.packet.FlagEvent;
import com.ali.ha.fulltrace.packet.LabeledRectEvent;
import com.ali.ha.fulltrace.packet.PointEvent;
import com.ali.ha.fulltrace.packet.RectEvent;
import com.ali.ha.fulltrace.packet.StringEvent;
import com.ali.ha.fulltrace.packet.SwipeEvent;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PacketTest {
    /**
     * Advances the buffer past the string, so the next field can be read right after it.
     */
    private static String readString(ByteBuffer in) {
        byte[] bytes = new byte[in.getInt()];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Test
    public void packetsOfEachShapeDecodeFieldByField() {
        // Taken before construction, so the event's timestamp must be at or after it.
        long before = System.currentTimeMillis();
        ClickEvent click = new ClickEvent();
        assertEquals(EventType.CLICK, click.getType());
        assertTrue(click.getTimestamp() >= before);

        SwipeEvent swipe = new SwipeEvent();
        swipe.value = 2.5f;
        assertEquals(EventType.SWIPE, swipe.getType());
        assertEquals(2.5f, ByteBuffer.wrap(swipe.toBytes()).getFloat(), 0);

        PointEvent point = new PointEvent();
        point.x = 1f;
        point.y = -3f;
        ByteBuffer in = ByteBuffer.wrap(point.toBytes());
        assertEquals(1f, in.getFloat(), 0);
        assertEquals(-3f, in.getFloat(), 0);

        StringEvent empty = new StringEvent();
        // A string event with no text encodes a length of zero.
        assertEquals(0, ByteBuffer.wrap(empty.toBytes()).getInt());
        StringEvent text = new StringEvent();
        text.text = "home";
        assertEquals("home", readString(ByteBuffer.wrap(text.toBytes())));

        FlagEvent flag = new FlagEvent();
        flag.enabled = true;
        flag.name = "net";
        in = ByteBuffer.wrap(flag.toBytes());
        // The flag byte comes first, then a zero byte, then the name.
        assertEquals(1, in.get());
        assertEquals(0, in.get());
        assertEquals("net", readString(in));

        RectEvent rect = new RectEvent();
        rect.label = "btn";
        rect.left = 1; rect.top = 2; rect.right = 3; rect.bottom = 4; rect.scale = 0.5f;
        in = ByteBuffer.wrap(rect.toBytes());
        assertEquals("btn", readString(in));
        float[] expected = {1, 2, 3, 4, 0.5f};
        for (float f : expected) assertEquals(f, in.getFloat(), 0);
        // Nothing remains after the five floats, so the encoding holds no extra bytes.
        assertEquals(0, in.remaining());
    }

    @Test
    public void nonAsciiLabelKeepsItsByteLength() {
        LabeledRectEvent rect = new LabeledRectEvent();
        // Four CJK characters take 12 UTF-8 bytes, so the prefix must count bytes, not characters,
        // for readString to land on the next field.
        rect.label = "首页按钮";
        rect.offsetX = 7;
        rect.offsetY = 8;
        ByteBuffer in = ByteBuffer.wrap(rect.toBytes());
        assertEquals("首页按钮", readString(in));
        // Skips four 4-byte values this test does not check.
        in.position(in.position() + 16);
        assertEquals(7f, in.getFloat(), 0);
        assertEquals(8f, in.getFloat(), 0);
        assertEquals(0, in.remaining());
    }

    @Test
    public void loggerIsSilentWhenDisabled() {
        ShadowLog.clear();
        FTLogger.debug("start", "a", null, 2);
        // Shows the format: the first argument, a colon, then each non-null argument after "->";
        // the null argument is dropped.
        assertEquals("start:->a->2", ShadowLog.getLogsForTag("FTLogger").get(0).msg);
        FTLogger.setEnabled(false);
        FTLogger.warn("hidden");
        // Re-enabling restores the logger for other tests; the count of 1 shows the warning was
        // never logged.
        FTLogger.setEnabled(true);
        assertEquals(1, ShadowLog.getLogsForTag("FTLogger").size());
    }
}
