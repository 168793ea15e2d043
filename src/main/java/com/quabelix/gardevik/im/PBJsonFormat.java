/*
 * Converts between protobuf messages and JSON text using JsonFormat from protobuf-java-format. The
 * two print methods turn a message into JSON. Every other method parses a JSON body into a fresh
 * builder of one MessageProto type (notice, audio, image, custom, text, secret or document) and
 * returns either the whole message or one field of it. Each call makes its own JsonFormat, so
 * calls share no state. Parse failures are printed, and each method then returns its own fallback:
 * "", 0 or null.
 */
package com.quabelix.gardevik.im;

import com.gardevik.common.FileUtils;
import com.gardevik.proto.core.MessageProto;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessageV3;
import com.googlecode.protobuf.format.JsonFormat;

public class PBJsonFormat {
    /**
     * Unlike proto2Json, there is no null check, so a null message goes straight to printToString.
     */
    public static String message2String(AbstractMessage msg) {
        JsonFormat jsonFormat = new JsonFormat();

        return jsonFormat.printToString(msg);
    }

    public static String proto2Json(GeneratedMessageV3 msg) {
        // A null message yields an empty string rather than JSON text.
        if (msg == null){
            return "";
        }
        JsonFormat jsonFormat = new JsonFormat();

        return jsonFormat.printToString(msg);
    }

    public static String getMessageNotice(String jsonInfoBody) {
        try {
            MessageProto.NoticeMessage.Builder infoWrapper = MessageProto.NoticeMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            // The body is merged into a new builder with the empty extension registry, so no
            // extension fields are recognized. Any field missing from the JSON keeps its protobuf
            // default, so a body without a body field returns "" just as a parse failure does.
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            MessageProto.NoticeMessage infoBody = infoWrapper.build();
            return infoBody.getBody();
        } catch (JsonFormat.ParseException e) {
            // Only JsonFormat.ParseException is caught, so any other exception from merge or build
            // reaches the caller.
            e.printStackTrace();
        }
        return "";
    }

    public static MessageProto.MsgNoticeType getMessageNoticeType(String jsonInfoBody) {
        try{
            MessageProto.NoticeMessage.Builder infoWrapper = MessageProto.NoticeMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            MessageProto.NoticeMessage infoBody = infoWrapper.build();
            return infoBody.getType();
        } catch (JsonFormat.ParseException e) {
            e.printStackTrace();
        }
        // A parse failure returns null rather than an enum constant, while a JSON with no type
        // field parses to the enum's default value instead.
        return null;
    }

    public static int getMessageAudioTime(String jsonInfoBody) {
        try {
            MessageProto.AudioMessage.Builder infoWrapper = MessageProto.AudioMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            MessageProto.AudioMessage infoBody = infoWrapper.build();
            return infoBody.getTime();
        } catch (JsonFormat.ParseException e) {
            e.printStackTrace();
        }
        // 0 is returned both when the time field is absent and when parsing fails, so the caller
        // cannot tell the two cases apart.
        return 0;
    }

    public static String getMessageAudio(String jsonInfoBody) {
        try {
            MessageProto.AudioMessage.Builder infoWrapper = MessageProto.AudioMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            MessageProto.AudioMessage infoBody = infoWrapper.build();
            return infoBody.getUrl();
        } catch (JsonFormat.ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int[] getMessageImageSize(String jsonInfoBody) {
        try {
            MessageProto.ImageMessage.Builder infoSizeWrapper = MessageProto.ImageMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoSizeWrapper);
            MessageProto.ImageMessage infoBody = infoSizeWrapper.build();
            // Height comes first, then width, so {480, 640} means 480 high and 640 wide. A parse
            // failure returns null, not an array.
            return new int[]{infoBody.getHeight(), infoBody.getWidth()};
        } catch (JsonFormat.ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMessageImage(String jsonInfoBody) {
        try {
            MessageProto.ImageMessage.Builder infoWrapper = MessageProto.ImageMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            MessageProto.ImageMessage infoBody = infoWrapper.build();
            return infoBody.getUrl();
        } catch (Exception e) {
            // Unlike most methods here, this catches every Exception, so any failure in merge or
            // build returns "" instead of propagating.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the thumbnail address by inserting "__400x400" before the last '.' of the last path
     * segment, e.g. ".../a.jpg" becomes ".../a__400x400.jpg". A URL whose last path segment has no
     * '.', including an empty one, returns "".
     */
    public static String getMessageMiniImage(String jsonInfoBody) {
        try {
            MessageProto.ImageMessage.Builder infoWrapper = MessageProto.ImageMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            // The URL is read from the builder without calling build(); the builder getter gives
            // the same merged value.
            String image = infoWrapper.getUrl();
            // thumbnail url: size suffix inserted before the file extension
            String path = image.split("[?#]", 2)[0];
            int dot = path.lastIndexOf('.');
            // A dot at or before the last '/' belongs to an earlier segment, as in "a.b/photo"
            // where dot is 1 and the slash is at 3. With no '.' at all, dot is -1, which never
            // exceeds lastIndexOf('/').
            if (dot <= path.lastIndexOf('/')) {
                return "";
            }
            return image.substring(0, dot) + "__400x400" + image.substring(dot);
        } catch (Exception e) {
            // As in getMessageImage, every Exception is caught, so any failure, including a parse
            // error, returns "".
            e.printStackTrace();
        }
        return "";
    }

    public static int getCustomType(String jsonInfoBody) {
        try {
            MessageProto.CustomMessage.Builder infoWrapper = MessageProto.CustomMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            MessageProto.CustomMessage infoBody = infoWrapper.build();
            // Returns the same value as getCustomMessageType, which parses the body the same way.
            return infoBody.getType();
        } catch (JsonFormat.ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getMessageText(String jsonInfoBody) {
        try {
            MessageProto.TextMessage.Builder infoWrapper = MessageProto.TextMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            MessageProto.TextMessage infoBody = infoWrapper.build();
            return infoBody.getBody();
        } catch (JsonFormat.ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
    public static String getSecretMessageText(String jsonInfoBody) {
        try {
            MessageProto.SecretMessage.Builder infoWrapper = MessageProto.SecretMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            MessageProto.SecretMessage infoBody = infoWrapper.build();
            // Returns the encrypted body exactly as it appears in the JSON; no decryption happens
            // here.
            return infoBody.getEncryptedBody();
        } catch (JsonFormat.ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static MessageProto.TextMessage getTextMessage(String jsonInfoBody) {
        try {
            MessageProto.TextMessage.Builder infoWrapper = MessageProto.TextMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            // Returns the whole built message, so a caller can read several fields from one parse
            // instead of using the single-field getters, each of which parses the body again.
            return infoWrapper.build();
        } catch (JsonFormat.ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static MessageProto.AudioMessage getAudioMessage(String jsonInfoBody) {
        try {
            MessageProto.AudioMessage.Builder infoWrapper = MessageProto.AudioMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            // Like getTextMessage but for AudioMessage; returns null on a parse failure.
            return infoWrapper.build();
        } catch (JsonFormat.ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static MessageProto.DocumentMessage getDocumentMessage(String jsonInfoBody) {
        try {
            MessageProto.DocumentMessage.Builder infoWrapper = MessageProto.DocumentMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            // Returns the whole DocumentMessage, whereas the name, size and url getters below each
            // reparse the same JSON for one field.
            return infoWrapper.build();
        } catch (JsonFormat.ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static MessageProto.ImageMessage getImageMessage(String jsonInfoBody) {
        try {
            MessageProto.ImageMessage.Builder infoWrapper = MessageProto.ImageMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            return infoWrapper.build();
        } catch (JsonFormat.ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static MessageProto.SecretMessage getSecreteMessage(String jsonInfoBody) {
        try {
            MessageProto.SecretMessage.Builder infoWrapper = MessageProto.SecretMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            // Same pattern as getTextMessage, for SecretMessage; returns null on a parse failure.
            return infoWrapper.build();
        } catch (JsonFormat.ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDocumentMessageName(String jsonInfoBody){
        try {
            MessageProto.DocumentMessage.Builder infoWrapper = MessageProto.DocumentMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            // Reads the name straight from the builder. A parse failure gives null here, not "" as
            // in getMessageText.
            return infoWrapper.getName();
        } catch (JsonFormat.ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDocumentMessageSize(String jsonInfoBody){
        try {
            MessageProto.DocumentMessage.Builder infoWrapper = MessageProto.DocumentMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            // The raw long size from the JSON is handed to FileUtils.getSize, and its returned
            // string is passed back unchanged.
            long size = infoWrapper.getSize();
            return FileUtils.getSize(size);
        } catch (JsonFormat.ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDocumentMessageUrl(String jsonInfoBody){
        try {
            MessageProto.DocumentMessage.Builder infoWrapper = MessageProto.DocumentMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            // Returns null on a parse failure, while a missing url field gives the default "".
            return infoWrapper.getUrl();
        } catch (JsonFormat.ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getCustomMessage(String jsonInfoBody){
        try {
            MessageProto.CustomMessage.Builder infoWrapper = MessageProto.CustomMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            // Returns the custom body field, and null rather than "" on a parse failure.
            return infoWrapper.getBody();
        } catch (JsonFormat.ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getCustomMessageType(String jsonInfoBody){
        try {
            MessageProto.CustomMessage.Builder infoWrapper = MessageProto.CustomMessage.newBuilder();
            JsonFormat jsonFormat = new JsonFormat();
            jsonFormat.merge(jsonInfoBody, ExtensionRegistry.getEmptyRegistry(), infoWrapper);
            MessageProto.CustomMessage infoBody = infoWrapper.build();
            // Same result as getCustomType: the type field, or 0 when that field is absent or
            // parsing fails.
            return infoBody.getType();
        } catch (JsonFormat.ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
