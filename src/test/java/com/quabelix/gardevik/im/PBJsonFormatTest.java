/*
 * Checks that IM payloads written by PBJsonFormat.message2String come back intact through
 * PBJsonFormat's typed readers, and that a whole Message written by proto2Json merges back into an
 * equal Message with the googlecode JsonFormat parser. Each assertion writes one payload and reads
 * it through one accessor, so a change on either side shows up as a failed read.
 */
package com.quabelix.gardevik.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.gardevik.proto.core.MessageProto;
import com.google.protobuf.ExtensionRegistry;
import com.googlecode.protobuf.format.JsonFormat;

import org.junit.Test;

/**
 * The JSON form that the IM code stores as message content, read back the way the screens read it.
 */
public class PBJsonFormatTest {

    @Test
    public void payloadsSurviveTheJsonForm() {
        // The body mixes non-ASCII text with double quotes so that escaping on write and
        // unescaping on read are both exercised.
        MessageProto.TextMessage text = MessageProto.TextMessage.newBuilder().setBody("你好, \"quoted\"").build();
        String json = PBJsonFormat.message2String(text);
        assertEquals(text, PBJsonFormat.getTextMessage(json));
        assertEquals("你好, \"quoted\"", PBJsonFormat.getMessageText(json));

        String image = PBJsonFormat.message2String(MessageProto.ImageMessage.newBuilder()
                .setUrl("http://files.test/img/a.jpg").setWidth(1200).setHeight(900).build());
        // The size comes back height first: built 1200 wide and 900 high, it reads as {900, 1200}.
        assertArrayEquals(new int[]{900, 1200}, PBJsonFormat.getMessageImageSize(image));
        // The thumbnail url puts "__400x400" before the extension, so ".../a.jpg" becomes
        // ".../a__400x400.jpg".
        assertEquals("http://files.test/img/a__400x400.jpg", PBJsonFormat.getMessageMiniImage(image));
        // A url without an extension yields an empty thumbnail url rather than a built one.
        assertEquals("", PBJsonFormat.getMessageMiniImage(PBJsonFormat.message2String(
                MessageProto.ImageMessage.newBuilder().setUrl("http://files.test/img/a").build())));

        String notice = PBJsonFormat.message2String(MessageProto.NoticeMessage.newBuilder()
                .setType(MessageProto.MsgNoticeType.GroupChangeName).setBody("{\"name\":\"Team\"}").build());
        assertEquals(MessageProto.MsgNoticeType.GroupChangeName, PBJsonFormat.getMessageNoticeType(notice));
        // The notice body is itself JSON text and must come back as the same string.
        assertEquals("{\"name\":\"Team\"}", PBJsonFormat.getMessageNotice(notice));

        String audio = PBJsonFormat.message2String(MessageProto.AudioMessage.newBuilder().setUrl("a.amr").setTime(7).build());
        assertEquals(7, PBJsonFormat.getMessageAudioTime(audio));
    }

    @Test
    public void wholeMessageRoundTrip() throws Exception {
        MessageProto.Message message = MessageProto.Message.newBuilder()
                .setMsgId("U2-alice-1").setChatType(MessageProto.ChatType.ChatU2)
                .setType(MessageProto.MsgType.MsgDocument).setTimeMillis(1700000000000L).setCursor(42)
                .setFromUserId("alice").setToUserId("bob")
                .setDocument(MessageProto.DocumentMessage.newBuilder().setName("plan.pdf").setUrl("http://files.test/plan.pdf").setSize(2048))
                .build();
        String json = PBJsonFormat.proto2Json(message);
        MessageProto.Message.Builder back = MessageProto.Message.newBuilder();
        // A fresh builder and the empty extension registry, so whole-message equality covers the
        // ids, enums, the long time, the cursor and the nested document.
        new JsonFormat().merge(json, ExtensionRegistry.getEmptyRegistry(), back);
        assertEquals(message, back.build());
        // The name reader takes the JSON of the nested document alone, not of the whole message.
        assertEquals("plan.pdf", PBJsonFormat.getDocumentMessageName(PBJsonFormat.message2String(message.getDocument())));
    }
}
