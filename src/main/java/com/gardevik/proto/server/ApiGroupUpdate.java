/*
 * Defines the protocol buffer messages for updating a group: a request that names a group by id
 * and carries an ordered list of update items, each item pairing an update kind with the values
 * that kind uses, and a response holding a group profile and a member type. The static initializer
 * builds the file descriptor from serialized data linked to the core Group descriptor. It then
 * caches one descriptor and one reflective accessor table per message, which the messages and
 * builders look up. Each message is immutable: callers get one by parsing bytes through its PARSER
 * or by filling a Builder and calling build, and toBuilder or mergeFrom carry values back into a
 * builder. String fields hold either a String or UTF-8 bytes and convert on first use. Repeated
 * fields share read-only lists until a builder must change one, and a bit in bitField0_ tracks
 * whether that builder owns a private mutable copy.
 */
package com.gardevik.proto.server;

import com.gardevik.proto.core.Group;
import com.gardevik.proto.core.Group.AllGroupProfile;
import com.gardevik.proto.core.Group.AllGroupProfileOrBuilder;
import com.gardevik.proto.core.Group.GroupMemberType;
import com.gardevik.proto.core.Group.GroupPermissionType;
import com.gardevik.proto.core.Group.GroupStatus;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Never instantiated, since its only constructor is private; it groups the file-level descriptor,
 * the update-kind enum and the three message types with their builders.
 */
public final class ApiGroupUpdate {
    private ApiGroupUpdate() {
    }

    /**
     * The body is empty because this file declares no extensions, so there is nothing to add to
     * the registry.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        // The full registry is a subtype of the lite one, so this overload only forwards to the
        // lite version and adds nothing of its own.
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        // Returns the descriptor built once in the static initializer; every message and enum
        // descriptor in this file is obtained from it by position.
        return descriptor;
    }

    /**
     * Root of the descriptor tree for this file; the per-type descriptors below are taken from it
     * by index, so those indexes must follow the declaration order in the serialized data.
     */
    private static Descriptors.FileDescriptor descriptor;
    /**
     * Descriptor of the update item message, taken as message type 0 of the file.
     */
    private static final com.google.protobuf.Descriptors.Descriptor
            internal_static_server_ApiGroupUpdateItem_descriptor;
    /**
     * Reflection table that connects the item's field descriptors to its getter and setter
     * methods; the methods are looked up lazily, on the first ensureFieldAccessorsInitialized
     * call.
     */
    private static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_server_ApiGroupUpdateItem_fieldAccessorTable;
    /**
     * Descriptor of the request message, taken as message type 1.
     */
    private static final com.google.protobuf.Descriptors.Descriptor
            internal_static_server_ApiGroupUpdateRequest_descriptor;
    /**
     * Reflection table for the request, resolved lazily like the item's table.
     */
    private static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_server_ApiGroupUpdateRequest_fieldAccessorTable;
    /**
     * Descriptor of the response message, taken as message type 2.
     */
    private static final com.google.protobuf.Descriptors.Descriptor
            internal_static_server_ApiGroupUpdateResponse_descriptor;
    /**
     * Reflection table for the response, resolved lazily like the others.
     */
    private static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_server_ApiGroupUpdateResponse_fieldAccessorTable;

    static {
        // Serialized file descriptor kept as string literals in which each escape stands for one
        // byte; the pieces are joined and handed unchanged to the descriptor builder below.
        String[] descriptorData = {
                "\n\035server/api_group_update.proto\022\006server\032\020" +
                        "core/group.proto\"\366\001\n\022ApiGroupUpdateItem\022" +
                        "+\n\nupdateType\030\001 \001(\0162\027.server.GroupUpdate" +
                        "Type\022\021\n\tgroupName\030\002 \001(\t\022\023\n\013description\030\003" +
                        " \001(\t\022-\n\npermission\030\004 \001(\0162\031.core.GroupPer" +
                        "missionType\022\024\n\014adminUserIds\030\005 \003(\t\022\016\n\006isM" +
                        "ute\030\006 \001(\010\022!\n\006status\030\007 \001(\0162\021.core.GroupSt" +
                        "atus\022\023\n\013ownerUserId\030\010 \001(\t\"Y\n\025ApiGroupUpd" +
                        "ateRequest\022\017\n\007groupId\030\001 \001(\t\022/\n\013updateIte" +
                        "ms\030\002 \003(\0132\032.server.ApiGroupUpdateItem\"k\n\026A" +
                        "piGroupUpdateResponse\022&\n\007profile\030\001 \001(\0132\025" +
                        ".core.AllGroupProfile\022)\n\nmemberType\030\002 \001(" +
                        "\0162\025.core.GroupMemberType*\341\001\n\017GroupUpdate" +
                        "Type\022\024\n\020GroupUpdateError\020\000\022\023\n\017GroupUpdat" +
                        "eName\020\001\022\023\n\017GroupUpdateDesc\020\002\022\023\n\017GroupPer" +
                        "mission\020\003\022\030\n\024GroupUpdateAdminsAdd\020\004\022\033\n\027G" +
                        "roupUpdateAdminsRemove\020\005\022\023\n\017GroupUpdateM" +
                        "ute\020\006\022\027\n\023GroupSaveToContacts\020\007\022\024\n\020GroupU" +
                        "pdateOwner\020\010B!\n\031com.gardevik.proto.server\242" +
                        "\002\003GONb\006proto3"
        };
        // Parses the serialized data and links it against the core Group file descriptor, which
        // must be listed as a dependency because the item and response fields use enums and the
        // profile message from it.
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{
                        Group.getDescriptor(),
                });
        // Positions 0, 1 and 2 pick the messages in the order they are declared in the serialized
        // data; reordering that data without changing these indexes would bind each class to the
        // wrong descriptor.
        internal_static_server_ApiGroupUpdateItem_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names are the camel-case field names in field-number order; the table prefixes them
        // with get, set and so on to find accessor methods by reflection, so renaming an accessor
        // breaks reflective access unless this list changes too.
        internal_static_server_ApiGroupUpdateItem_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_server_ApiGroupUpdateItem_descriptor,
                new String[]{"UpdateType", "GroupName", "Description", "Permission", "AdminUserIds", "IsMute", "Status", "OwnerUserId",});
        // Second message type: the request, with a group id and a repeated item field.
        internal_static_server_ApiGroupUpdateRequest_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // Two names, for the group id string and the repeated item list.
        internal_static_server_ApiGroupUpdateRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_server_ApiGroupUpdateRequest_descriptor,
                new String[]{"GroupId", "UpdateItems",});
        // Third message type: the response, with a profile message and a member type enum.
        internal_static_server_ApiGroupUpdateResponse_descriptor =
                getDescriptor().getMessageTypes().get(2);
        // Two names, matching the nested profile field and the member type field.
        internal_static_server_ApiGroupUpdateResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_server_ApiGroupUpdateResponse_descriptor,
                new String[]{"Profile", "MemberType",});
        // The return value is discarded; the call only makes sure the Group class, and with it its
        // descriptor, has been initialized by the time this static setup ends.
        Group.getDescriptor();
    }

    /**
     * Kind of change an update item asks for; each constant carries its wire number, and
     * UNRECOGNIZED represents any number read from the wire that matches no constant.
     */
    public enum GroupUpdateType
            implements ProtocolMessageEnum {
        /**
         * <code>GroupUpdateError = 0;</code>
         */
        GroupUpdateError(0),
        /**
         * <code>GroupUpdateName = 1;</code>
         */
        GroupUpdateName(1),
        /**
         * <code>GroupUpdateDesc = 2;</code>
         */
        GroupUpdateDesc(2),
        /**
         * <code>GroupPermission = 3;</code>
         */
        GroupPermission(3),
        /**
         * <code>GroupUpdateAdminsAdd = 4;</code>
         */
        GroupUpdateAdminsAdd(4),
        /**
         * <code>GroupUpdateAdminsRemove = 5;</code>
         */
        GroupUpdateAdminsRemove(5),
        /**
         * <code>GroupUpdateMute = 6;</code>
         */
        GroupUpdateMute(6),
        /**
         * <code>GroupSaveToContacts = 7;</code>
         */
        GroupSaveToContacts(7),
        /**
         * <code>GroupUpdateOwner = 8;</code>
         */
        GroupUpdateOwner(8),
        /**
         * Number -1, which forNumber never returns; getters produce it when the stored int matches
         * no constant, while the raw int getters keep the exact number.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>GroupUpdateError = 0;</code>
         */
        public static final int GroupUpdateError_VALUE = 0;
        /**
         * <code>GroupUpdateName = 1;</code>
         */
        public static final int GroupUpdateName_VALUE = 1;
        /**
         * <code>GroupUpdateDesc = 2;</code>
         */
        public static final int GroupUpdateDesc_VALUE = 2;
        /**
         * <code>GroupPermission = 3;</code>
         */
        public static final int GroupPermission_VALUE = 3;
        /**
         * <code>GroupUpdateAdminsAdd = 4;</code>
         */
        public static final int GroupUpdateAdminsAdd_VALUE = 4;
        /**
         * <code>GroupUpdateAdminsRemove = 5;</code>
         */
        public static final int GroupUpdateAdminsRemove_VALUE = 5;
        /**
         * <code>GroupUpdateMute = 6;</code>
         */
        public static final int GroupUpdateMute_VALUE = 6;
        /**
         * <code>GroupSaveToContacts = 7;</code>
         */
        public static final int GroupSaveToContacts_VALUE = 7;
        /**
         * <code>GroupUpdateOwner = 8;</code>
         */
        public static final int GroupUpdateOwner_VALUE = 8;

        public final int getNumber() {
            // Rejects UNRECOGNIZED because -1 is not a real wire value; code that holds an unknown
            // number should read it through the int getters instead.
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static GroupUpdateType valueOf(int value) {
            // Same lookup as forNumber under the older name, so it also yields null for unknown
            // numbers.
            return forNumber(value);
        }

        public static GroupUpdateType forNumber(int value) {
            // Maps a wire number to its constant, for example 4 gives GroupUpdateAdminsAdd and 8
            // gives GroupUpdateOwner; any number outside 0 to 8 returns null rather than
            // UNRECOGNIZED, so callers must check for null.
            switch (value) {
                case 0:
                    return GroupUpdateError;
                case 1:
                    return GroupUpdateName;
                case 2:
                    return GroupUpdateDesc;
                case 3:
                    return GroupPermission;
                case 4:
                    return GroupUpdateAdminsAdd;
                case 5:
                    return GroupUpdateAdminsRemove;
                case 6:
                    return GroupUpdateMute;
                case 7:
                    return GroupSaveToContacts;
                case 8:
                    return GroupUpdateOwner;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<GroupUpdateType>
        internalGetValueMap() {
            // Exposes the number-to-constant lookup that the protobuf runtime uses when it
            // converts wire numbers for this enum.
            return internalValueMap;
        }

        /**
         * Lookup object that delegates to forNumber, so it too returns null for numbers with no
         * constant.
         */
        private static final Internal.EnumLiteMap<
                GroupUpdateType> internalValueMap =
                new Internal.EnumLiteMap<GroupUpdateType>() {
                    public GroupUpdateType findValueByNumber(int number) {
                        return GroupUpdateType.forNumber(number);
                    }
                };

        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            // Finds the value descriptor by declaration position, which assumes the Java constants
            // are declared in the same order as the values in the descriptor.
            return getDescriptor().getValues().get(ordinal());
        }

        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            // First enum type declared in the file descriptor; the index has to match the
            // serialized data just like the message indexes.
            return ApiGroupUpdate.getDescriptor().getEnumTypes().get(0);
        }

        /**
         * Cached copy of values(), since each values() call allocates a new array; valueOf indexes
         * it by descriptor position.
         */
        private static final GroupUpdateType[] VALUES = values();

        public static GroupUpdateType valueOf(
                Descriptors.EnumValueDescriptor desc) {
            // Rejects a descriptor that belongs to another enum type, because its index would
            // select an unrelated constant here.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // An index of -1 marks a value the descriptor does not know, which maps to
            // UNRECOGNIZED instead of being used as an array index.
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        /**
         * Wire number given in each constant's declaration; -1 for UNRECOGNIZED.
         */
        private final int value;

        private GroupUpdateType(int value) {
            this.value = value;
        }
    }

    /**
     * Read-only view shared by the item message and its builder, so code can read an item without
     * first building it.
     */
    public interface ApiGroupUpdateItemOrBuilder extends
            com.google.protobuf.MessageOrBuilder {

        /**
         * Raw enum number, which keeps values that no constant matches; getUpdateType turns such
         * values into UNRECOGNIZED.
         */
        int getUpdateTypeValue();

        GroupUpdateType getUpdateType();

        String getGroupName();

        /**
         * UTF-8 bytes of the same text that getGroupName returns; both describe a single field.
         */
        ByteString getGroupNameBytes();

        String getDescription();

        ByteString getDescriptionBytes();

        /**
         * Raw permission number, kept even when GroupPermissionType has no constant for it.
         */
        int getPermissionValue();

        GroupPermissionType getPermission();

        /**
         * Admin user ids in wire order; duplicates are kept as they arrive.
         */
        List<String> getAdminUserIdsList();

        int getAdminUserIdsCount();

        String getAdminUserIds(int index);

        ByteString getAdminUserIdsBytes(int index);

        /**
         * Reads false when the field was absent, since a proto3 boolean has no separate presence
         * flag.
         */
        boolean getIsMute();

        /**
         * Raw status number, kept even when GroupStatus has no constant for it.
         */
        int getStatusValue();

        GroupStatus getStatus();

        String getOwnerUserId();

        ByteString getOwnerUserIdBytes();
    }

    /**
     * One requested change to a group: updateType names the change and the remaining fields carry
     * the values it needs; nothing in this class checks that a given kind comes with the fields it
     * reads.
     */
    public static final class ApiGroupUpdateItem extends
            com.google.protobuf.GeneratedMessageV3 implements
            ApiGroupUpdateItemOrBuilder {
        /**
         * Field numbers used on the wire and when mixing fields into hashCode; the parsing switch
         * relies on them, because a tag is the field number times 8 plus the wire type.
         */
        public static final int UPDATETYPE_FIELD_NUMBER = 1;
        public static final int GROUPNAME_FIELD_NUMBER = 2;
        public static final int DESCRIPTION_FIELD_NUMBER = 3;
        public static final int PERMISSION_FIELD_NUMBER = 4;
        public static final int ADMINUSERIDS_FIELD_NUMBER = 5;
        public static final int ISMUTE_FIELD_NUMBER = 6;
        public static final int STATUS_FIELD_NUMBER = 7;
        public static final int OWNERUSERID_FIELD_NUMBER = 8;
        private static final long serialVersionUID = 0L;
        /**
         * Shared instance with every field at its default; getDefaultInstance returns it, and
         * toBuilder and the builder's mergeFrom compare against it by identity.
         */
        private static final ApiGroupUpdateItem DEFAULT_INSTANCE = new ApiGroupUpdateItem();
        /**
         * Parser behind every parseFrom overload; parsePartialFrom runs the stream constructor
         * below, and the runtime's public parse methods add the initialization check on top.
         */
        private static final com.google.protobuf.Parser<ApiGroupUpdateItem> PARSER =
                new com.google.protobuf.AbstractParser<ApiGroupUpdateItem>() {
                    @Override
                    public ApiGroupUpdateItem parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new ApiGroupUpdateItem(input, extensionRegistry);
                    }
                };
        /**
         * Cached result of isInitialized: -1 means not yet computed, 1 true, 0 false.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Enum fields are stored as raw ints, so numbers this code has no constant for survive a
         * parse and a re-serialization unchanged.
         */
        private int updateType_;
        /**
         * Holds either a String or a ByteString; volatile so that the converted form cached by one
         * thread is seen whole by others.
         */
        private volatile Object groupName_;
        private volatile Object description_;
        private int permission_;
        /**
         * Shared read-only empty list by default; the parser swaps in its own list only when at
         * least one id is read.
         */
        private LazyStringList adminUserIds_;
        private boolean isMute_;
        private int status_;
        private volatile Object ownerUserId_;

        // Use ApiGroupUpdateItem.newBuilder() to construct.
        private ApiGroupUpdateItem(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            // Used by Builder.buildPartial, which then copies each field value straight into the
            // new object.
            super(builder);
        }

        private ApiGroupUpdateItem() {
            // Sets the proto3 defaults: zero for enums, empty strings and the shared empty list;
            // isMute_ keeps Java's false default.
            updateType_ = 0;
            groupName_ = "";
            description_ = "";
            permission_ = 0;
            adminUserIds_ = LazyStringArrayList.EMPTY;
            status_ = 0;
            ownerUserId_ = "";
        }

        private ApiGroupUpdateItem(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parsing constructor; starting from the defaults means any field missing from the
            // input keeps its default value.
            this();
            // A null registry is refused at once, before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Bit 0x1 records that adminUserIds_ was replaced by a new mutable list during this
            // parse, so the finally block knows to freeze it.
            int mutable_bitField0_ = 0;
            // Collects fields whose tags the switch does not handle, so writeTo can write them
            // back out unchanged.
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input, which ends the loop; every other
                    // value is a field number times 8 plus a wire type.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 is field 1 with wire type 0, a varint: 1 * 8 + 0.
                        case 8: {
                            int rawValue = input.readEnum();

                            // Stored without checking it against the enum, so an unknown number is
                            // kept as is.
                            updateType_ = rawValue;
                            break;
                        }
                        // Tag 18 is field 2 with wire type 2, length-delimited: 2 * 8 + 2.
                        case 18: {
                            // Throws if the bytes are not valid UTF-8, as proto3 requires for
                            // string fields.
                            String s = input.readStringRequireUtf8();

                            groupName_ = s;
                            break;
                        }
                        // Tag 26 = 3 * 8 + 2, the length-delimited description string.
                        case 26: {
                            String s = input.readStringRequireUtf8();

                            description_ = s;
                            break;
                        }
                        // Tag 32 = 4 * 8 + 0, the permission enum read as a varint.
                        case 32: {
                            int rawValue = input.readEnum();

                            permission_ = rawValue;
                            break;
                        }
                        // Tag 42 = 5 * 8 + 2; each occurrence adds one admin id, so three such
                        // entries in the input give a list of three in input order.
                        case 42: {
                            String s = input.readStringRequireUtf8();
                            // The first id replaces the shared empty list with a fresh one and
                            // sets the bit; later ids only append to that list.
                            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                                adminUserIds_ = new com.google.protobuf.LazyStringArrayList();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            adminUserIds_.add(s);
                            break;
                        }
                        // Tag 48 = 6 * 8 + 0; a later occurrence overwrites an earlier one, as
                        // with every singular field in this switch.
                        case 48: {

                            isMute_ = input.readBool();
                            break;
                        }
                        // Tag 56 = 7 * 8 + 0, the status enum.
                        case 56: {
                            int rawValue = input.readEnum();

                            status_ = rawValue;
                            break;
                        }
                        // Tag 66 = 8 * 8 + 2, the owner user id string.
                        case 66: {
                            String s = input.readStringRequireUtf8();

                            ownerUserId_ = s;
                            break;
                        }
                        default: {
                            // Any other tag goes into unknownFields; parseUnknownField returns
                            // false only on an end-group tag, which also ends the loop.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the half-filled message to the exception so a caller can see what was
                // read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other IO failures are wrapped, so this constructor throws only the protobuf
                // exception type.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so even a partial message exposes the
                // admin list only as a read-only view.
                if (((mutable_bitField0_ & 0x00000001) != 0)) {
                    adminUserIds_ = adminUserIds_.getUnmodifiableView();
                }
                // The unknown fields are fixed into an immutable set on both paths, and then the
                // extension state is frozen.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            // Same descriptor object as the file-level field; reflective code uses it to look up
            // this message's fields.
            return ApiGroupUpdate.internal_static_server_ApiGroupUpdateItem_descriptor;
        }

        public static ApiGroupUpdateItem parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            // The byte-source overloads hand straight to PARSER and report malformed input as
            // InvalidProtocolBufferException.
            return PARSER.parseFrom(data);
        }

        public static ApiGroupUpdateItem parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApiGroupUpdateItem parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApiGroupUpdateItem parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApiGroupUpdateItem parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApiGroupUpdateItem parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApiGroupUpdateItem parseFrom(InputStream input)
                throws IOException {
            // InputStream forms go through a runtime helper that rethrows read errors from the
            // stream as plain IOException instead of the protobuf exception.
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ApiGroupUpdateItem parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ApiGroupUpdateItem parseDelimitedFrom(InputStream input)
                throws IOException {
            // The delimited form first reads a varint length and then exactly that many bytes, so
            // several messages can follow one another in one stream; the runtime returns null if
            // the stream is already at its end.
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static ApiGroupUpdateItem parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ApiGroupUpdateItem parseFrom(
                CodedInputStream input)
                throws IOException {
            // Reads from an existing coded stream up to tag 0 or the stream's current limit.
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ApiGroupUpdateItem parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // toBuilder on the default instance returns a bare new Builder, so this starts from
            // all defaults without any merge.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ApiGroupUpdateItem prototype) {
            // Starts from defaults and merges the prototype in, so only its non-default fields are
            // copied.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static ApiGroupUpdateItem getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<ApiGroupUpdateItem> parser() {
            return PARSER;
        }

        protected Object newInstance(
                UnusedPrivateParameter unused) {
            // Lets the runtime create a blank instance; the parameter type only limits who can
            // call it.
            return new ApiGroupUpdateItem();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Ties the shared accessor table to this class and its Builder; the first call
            // resolves the methods by reflection and later calls reuse them.
            return ApiGroupUpdate.internal_static_server_ApiGroupUpdateItem_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ApiGroupUpdateItem.class, Builder.class);
        }

        /**
         * <code>.server.GroupUpdateType updateType = 1;</code>
         */
        public int getUpdateTypeValue() {
            // Returns the raw number, including numbers GroupUpdateType has no constant for.
            return updateType_;
        }

        /**
         * <code>.server.GroupUpdateType updateType = 1;</code>
         */
        public GroupUpdateType getUpdateType() {
            // valueOf returns null for numbers outside 0 to 8, and that null becomes UNRECOGNIZED
            // here, so this getter never returns null.
            GroupUpdateType result = GroupUpdateType.valueOf(updateType_);
            return result == null ? GroupUpdateType.UNRECOGNIZED : result;
        }

        /**
         * <code>string groupName = 2;</code>
         */
        public String getGroupName() {
            // Returns the String at once when one is stored; otherwise decodes the bytes and keeps
            // the String so later calls skip the decoding.
            Object ref = groupName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                // Swapping the stored form is invisible to readers because both forms hold the
                // same text; bytes reach this field only through the parser or the builder's byte
                // setter, both of which check UTF-8.
                groupName_ = s;
                return s;
            }
        }

        /**
         * <code>string groupName = 2;</code>
         */
        public ByteString
        getGroupNameBytes() {
            // Mirror of getGroupName: encodes the String once and caches the bytes, which writeTo
            // and getSerializedSize need.
            Object ref = groupName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                groupName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string description = 3;</code>
         */
        public String getDescription() {
            // Same String-or-bytes caching as the group name, applied to the description field.
            Object ref = description_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                description_ = s;
                return s;
            }
        }

        /**
         * <code>string description = 3;</code>
         */
        public ByteString
        getDescriptionBytes() {
            // Encodes and caches the description bytes on first request.
            Object ref = description_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                description_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>.core.GroupPermissionType permission = 4;</code>
         */
        public int getPermissionValue() {
            // Raw permission number, unchecked.
            return permission_;
        }

        /**
         * <code>.core.GroupPermissionType permission = 4;</code>
         */
        public GroupPermissionType getPermission() {
            // A number with no GroupPermissionType constant comes back as UNRECOGNIZED rather than
            // null.
            GroupPermissionType result = GroupPermissionType.valueOf(permission_);
            return result == null ? GroupPermissionType.UNRECOGNIZED : result;
        }

        /**
         * <code>repeated string adminUserIds = 5;</code>
         */
        public ProtocolStringList
        getAdminUserIdsList() {
            // Returns the stored list itself; after parsing or building it is either the shared
            // empty list or a read-only view, so callers cannot change the message through it.
            return adminUserIds_;
        }

        /**
         * <code>repeated string adminUserIds = 5;</code>
         */
        public int getAdminUserIdsCount() {
            // Zero while the field holds the shared empty list.
            return adminUserIds_.size();
        }

        /**
         * <code>repeated string adminUserIds = 5;</code>
         */
        public String getAdminUserIds(int index) {
            // Throws IndexOutOfBoundsException for an index outside 0 to count minus one.
            return adminUserIds_.get(index);
        }

        /**
         * <code>repeated string adminUserIds = 5;</code>
         */
        public ByteString
        getAdminUserIdsBytes(int index) {
            // Returns the element as UTF-8 bytes; the lazy list converts elements between the two
            // forms when asked.
            return adminUserIds_.getByteString(index);
        }

        /**
         * <code>bool isMute = 6;</code>
         */
        public boolean getIsMute() {
            return isMute_;
        }

        /**
         * <code>.core.GroupStatus status = 7;</code>
         */
        public int getStatusValue() {
            // Raw status number, unchecked.
            return status_;
        }

        /**
         * <code>.core.GroupStatus status = 7;</code>
         */
        public GroupStatus getStatus() {
            // A number with no GroupStatus constant maps to UNRECOGNIZED.
            GroupStatus result = GroupStatus.valueOf(status_);
            return result == null ? GroupStatus.UNRECOGNIZED : result;
        }

        /**
         * <code>string ownerUserId = 8;</code>
         */
        public String getOwnerUserId() {
            // Third lazily converted string field, with the same rules as the group name.
            Object ref = ownerUserId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                ownerUserId_ = s;
                return s;
            }
        }

        /**
         * <code>string ownerUserId = 8;</code>
         */
        public ByteString
        getOwnerUserIdBytes() {
            // Caches the bytes of the owner id on first request, as the other string fields do.
            Object ref = ownerUserId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                ownerUserId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public final boolean isInitialized() {
            // No field of this message is required, so there is nothing to inspect: the cache is
            // only ever set to 1 here, and the method returns true.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Proto3 leaves singular fields out when they hold their default, so each field is
            // written only when it differs: enums from their named default constant, strings from
            // empty, the boolean from false.
            if (updateType_ != GroupUpdateType.GroupUpdateError.getNumber()) {
                output.writeEnum(1, updateType_);
            }
            // Tests emptiness through the byte form, which also caches the bytes for the write
            // that follows.
            if (!getGroupNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, groupName_);
            }
            if (!getDescriptionBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, description_);
            }
            // Skipped when the stored number equals GroupPermissionAll's number; any other number,
            // even one with no constant, is written as is.
            if (permission_ != GroupPermissionType.GroupPermissionAll.getNumber()) {
                output.writeEnum(4, permission_);
            }
            // Repeated strings are written as one tag-and-length entry per id in list order;
            // getRaw passes whichever form is stored, so no conversion is forced.
            for (int i = 0; i < adminUserIds_.size(); i++) {
                GeneratedMessageV3.writeString(output, 5, adminUserIds_.getRaw(i));
            }
            if (isMute_ != false) {
                output.writeBool(6, isMute_);
            }
            // Skipped when the stored number equals GroupStatusInvalid's number.
            if (status_ != GroupStatus.GroupStatusInvalid.getNumber()) {
                output.writeEnum(7, status_);
            }
            if (!getOwnerUserIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 8, ownerUserId_);
            }
            // Unknown fields from a parse are written last, after the known fields, so they
            // survive a round trip.
            unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            // Returns the cached size when there is one; memoizedSize is -1 until first computed,
            // and caching is sound because the message cannot change.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            // Mirrors writeTo field by field; both must skip the same defaults, or a length prefix
            // written by an enclosing message would not match the bytes that follow.
            if (updateType_ != GroupUpdateType.GroupUpdateError.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(1, updateType_);
            }
            if (!getGroupNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, groupName_);
            }
            if (!getDescriptionBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, description_);
            }
            if (permission_ != GroupPermissionType.GroupPermissionAll.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(4, permission_);
            }
            {
                // Each id costs a length varint plus its UTF-8 bytes: for ids a and bc that is (1
                // + 1) + (1 + 2) = 5 bytes.
                int dataSize = 0;
                for (int i = 0; i < adminUserIds_.size(); i++) {
                    dataSize += computeStringSizeNoTag(adminUserIds_.getRaw(i));
                }
                size += dataSize;
                // Tag 42 fits in one byte, so each id adds exactly one tag byte; for the two ids
                // above the field costs 5 + 2 = 7 bytes.
                size += 1 * getAdminUserIdsList().size();
            }
            if (isMute_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(6, isMute_);
            }
            if (status_ != GroupStatus.GroupStatusInvalid.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(7, status_);
            }
            if (!getOwnerUserIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(8, ownerUserId_);
            }
            // Unknown fields add exactly the bytes writeTo emits for them.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            // Identity shortcut first; an object of another type falls back to the superclass
            // comparison.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ApiGroupUpdateItem)) {
                return super.equals(obj);
            }
            ApiGroupUpdateItem other = (ApiGroupUpdateItem) obj;

            // Enums compare as raw numbers, so two unknown values are equal only when their
            // numbers match.
            if (updateType_ != other.updateType_) return false;
            // Strings compare as text through the getters, so a String in one message equals the
            // same text held as bytes in the other.
            if (!getGroupName()
                    .equals(other.getGroupName())) return false;
            if (!getDescription()
                    .equals(other.getDescription())) return false;
            if (permission_ != other.permission_) return false;
            // List equality means the same ids in the same order: [a, b] and [b, a] are not equal.
            if (!getAdminUserIdsList()
                    .equals(other.getAdminUserIdsList())) return false;
            if (getIsMute()
                    != other.getIsMute()) return false;
            if (status_ != other.status_) return false;
            if (!getOwnerUserId()
                    .equals(other.getOwnerUserId())) return false;
            // Unknown fields count too, so messages that differ only in unparsed data are not
            // equal.
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Cached in memoizedHashCode, where 0 means not yet computed; a hash that happens to
            // be 0 is therefore recomputed on each call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Starts at 41 and mixes in the descriptor, then for each field its number times 37
            // and its value times 53, and finally the unknown fields times 29; it reads the same
            // values equals compares, so equal messages hash alike.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + UPDATETYPE_FIELD_NUMBER;
            hash = (53 * hash) + updateType_;
            hash = (37 * hash) + GROUPNAME_FIELD_NUMBER;
            hash = (53 * hash) + getGroupName().hashCode();
            hash = (37 * hash) + DESCRIPTION_FIELD_NUMBER;
            hash = (53 * hash) + getDescription().hashCode();
            hash = (37 * hash) + PERMISSION_FIELD_NUMBER;
            hash = (53 * hash) + permission_;
            // An empty admin list adds nothing, neither its field number nor its list hash.
            if (getAdminUserIdsCount() > 0) {
                hash = (37 * hash) + ADMINUSERIDS_FIELD_NUMBER;
                hash = (53 * hash) + getAdminUserIdsList().hashCode();
            }
            hash = (37 * hash) + ISMUTE_FIELD_NUMBER;
            // Internal.hashBoolean turns the flag into an int before it is mixed in.
            hash = (53 * hash) + Internal.hashBoolean(
                    getIsMute());
            hash = (37 * hash) + STATUS_FIELD_NUMBER;
            hash = (53 * hash) + status_;
            hash = (37 * hash) + OWNERUSERID_FIELD_NUMBER;
            hash = (53 * hash) + getOwnerUserId().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public Builder newBuilderForType() {
            // Returns a fresh builder at defaults, not a copy of this message.
            return newBuilder();
        }

        public Builder toBuilder() {
            // The default instance needs no copy, so it gets a bare Builder; any other message is
            // merged into a new Builder, which copies only its non-default fields.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(
                BuilderParent parent) {
            // Builder tied to a parent builder, which the runtime notifies of edits when this item
            // is changed as part of an enclosing request.
            Builder builder = new Builder(parent);
            return builder;
        }

        @Override
        public com.google.protobuf.Parser<ApiGroupUpdateItem> getParserForType() {
            return PARSER;
        }

        public ApiGroupUpdateItem getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code server.ApiGroupUpdateItem}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                ApiGroupUpdateItemOrBuilder {
            /**
             * Bit 0x1 set means adminUserIds_ is a mutable list this builder owns; clear means it
             * may be the shared empty list or a list borrowed from a message, which has to be
             * copied before any change.
             */
            private int bitField0_;
            /**
             * The builder fields mirror the message fields and start at the same proto3 defaults.
             */
            private int updateType_ = 0;
            private Object groupName_ = "";
            private Object description_ = "";
            private int permission_ = 0;
            private LazyStringList adminUserIds_ = LazyStringArrayList.EMPTY;
            private boolean isMute_;
            private int status_ = 0;
            private Object ownerUserId_ = "";

            // Construct using ApiGroupUpdateItem.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                // Keeps the parent so that onChanged can notify it.
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return ApiGroupUpdate.internal_static_server_ApiGroupUpdateItem_descriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ApiGroupUpdate.internal_static_server_ApiGroupUpdateItem_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ApiGroupUpdateItem.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                // The branch is empty because this message has no message-typed fields that would
                // need field builders created up front.
                if (com.google.protobuf.GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                // Resets every field to its default and gives up ownership of the admin list, so
                // the next add copies from the empty list.
                super.clear();
                updateType_ = 0;

                groupName_ = "";

                description_ = "";

                permission_ = 0;

                adminUserIds_ = LazyStringArrayList.EMPTY;
                // Clearing the bit goes with the swap to the shared empty list; with the bit left
                // set, a later add would try to change that shared list.
                bitField0_ = (bitField0_ & ~0x00000001);
                isMute_ = false;

                status_ = 0;

                ownerUserId_ = "";

                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ApiGroupUpdate.internal_static_server_ApiGroupUpdateItem_descriptor;
            }

            public ApiGroupUpdateItem getDefaultInstanceForType() {
                return ApiGroupUpdateItem.getDefaultInstance();
            }

            public ApiGroupUpdateItem build() {
                // With no required fields the check after buildPartial always passes, so build and
                // buildPartial return the same result here.
                ApiGroupUpdateItem result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public ApiGroupUpdateItem buildPartial() {
                // Copies each field into a new message; String and ByteString values are
                // immutable, so the builder and the message can share them.
                ApiGroupUpdateItem result = new ApiGroupUpdateItem(this);
                int from_bitField0_ = bitField0_;
                result.updateType_ = updateType_;
                result.groupName_ = groupName_;
                result.description_ = description_;
                result.permission_ = permission_;
                // Freezes the owned list and gives up ownership, so the message and this builder
                // share one read-only list; a later edit on the builder copies it first through
                // ensureAdminUserIdsIsMutable.
                if (((bitField0_ & 0x00000001) != 0)) {
                    adminUserIds_ = adminUserIds_.getUnmodifiableView();
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.adminUserIds_ = adminUserIds_;
                result.isMute_ = isMute_;
                result.status_ = status_;
                result.ownerUserId_ = ownerUserId_;
                // onBuilt marks the builder clean, so its next change notifies the parent again.
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            /**
             * These reflective overrides only narrow the return type to Builder; the superclass
             * does the work through the accessor table.
             */
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                // Takes the typed merge when the other message is an item; any other message is
                // merged field by field by the superclass through descriptors.
                if (other instanceof ApiGroupUpdateItem) {
                    return mergeFrom((ApiGroupUpdateItem) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(ApiGroupUpdateItem other) {
                // Merging the default instance changes nothing, so it returns at once.
                if (other == ApiGroupUpdateItem.getDefaultInstance()) return this;
                // Proto3 merge: a singular field of other overwrites this builder's value only
                // when it is not at its default, so a default in other never clears a set value;
                // an other with only groupName set leaves updateType here unchanged.
                if (other.updateType_ != 0) {
                    setUpdateTypeValue(other.getUpdateTypeValue());
                }
                // Copies the stored form, String or bytes, without converting it.
                if (!other.getGroupName().isEmpty()) {
                    groupName_ = other.groupName_;
                    onChanged();
                }
                if (!other.getDescription().isEmpty()) {
                    description_ = other.description_;
                    onChanged();
                }
                if (other.permission_ != 0) {
                    setPermissionValue(other.getPermissionValue());
                }
                // Ids are appended, not replaced: a builder holding [u1] merged with [u2, u3] ends
                // with [u1, u2, u3].
                if (!other.adminUserIds_.isEmpty()) {
                    // When this list is empty, other's read-only list is borrowed without copying
                    // and the ownership bit is cleared, so a later change copies it first.
                    if (adminUserIds_.isEmpty()) {
                        adminUserIds_ = other.adminUserIds_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureAdminUserIdsIsMutable();
                        adminUserIds_.addAll(other.adminUserIds_);
                    }
                    onChanged();
                }
                // Only true is merged, because a false in other cannot be told apart from an unset
                // field.
                if (other.getIsMute() != false) {
                    setIsMute(other.getIsMute());
                }
                if (other.status_ != 0) {
                    setStatusValue(other.getStatusValue());
                }
                if (!other.getOwnerUserId().isEmpty()) {
                    ownerUserId_ = other.ownerUserId_;
                    onChanged();
                }
                // The unknown fields of both messages are combined by the superclass.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                // Nothing is required, so a builder is always ready to build.
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parses one whole message from the stream and merges it in; if parsing fails, the
                // finally block merges the part that was read before the exception leaves, so the
                // builder keeps whatever was decoded.
                ApiGroupUpdateItem parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ApiGroupUpdateItem) e.getUnfinishedMessage();
                    // unwrapIOException rethrows the underlying IOException when the failure came
                    // from the stream rather than from bad data.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * <code>.server.GroupUpdateType updateType = 1;</code>
             */
            public int getUpdateTypeValue() {
                return updateType_;
            }

            /**
             * <code>.server.GroupUpdateType updateType = 1;</code>
             */
            public Builder setUpdateTypeValue(int value) {

                // Stores any int without checking it, including numbers GroupUpdateType has no
                // constant for; onChanged then tells a parent builder about the edit.
                updateType_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>.server.GroupUpdateType updateType = 1;</code>
             */
            public GroupUpdateType getUpdateType() {
                // Gives UNRECOGNIZED, never null, for numbers with no constant.
                GroupUpdateType result = GroupUpdateType.valueOf(updateType_);
                return result == null ? GroupUpdateType.UNRECOGNIZED : result;
            }

            /**
             * <code>.server.GroupUpdateType updateType = 1;</code>
             */
            public Builder setUpdateType(GroupUpdateType value) {
                // Null is refused here, and UNRECOGNIZED fails on the next step because its
                // getNumber throws.
                if (value == null) {
                    throw new NullPointerException();
                }

                updateType_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * <code>.server.GroupUpdateType updateType = 1;</code>
             */
            public Builder clearUpdateType() {

                // Back to 0, which is GroupUpdateError, the value writeTo leaves out.
                updateType_ = 0;
                onChanged();
                return this;
            }

            /**
             * <code>string groupName = 2;</code>
             */
            public String getGroupName() {
                // Decodes stored bytes once and keeps the String, the same caching as in the
                // message, with the branches in the other order.
                Object ref = groupName_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    groupName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string groupName = 2;</code>
             */
            public ByteString
            getGroupNameBytes() {
                // Encodes and caches the bytes; serialization happens only after build, in the
                // message.
                Object ref = groupName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    groupName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string groupName = 2;</code>
             */
            public Builder setGroupName(
                    String value) {
                // Null is refused; an empty string is accepted and has the same effect as
                // clearing, since writeTo leaves out empty strings.
                if (value == null) {
                    throw new NullPointerException();
                }

                groupName_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string groupName = 2;</code>
             */
            public Builder clearGroupName() {

                // Takes the default instance's value, the empty string.
                groupName_ = getDefaultInstance().getGroupName();
                onChanged();
                return this;
            }

            /**
             * <code>string groupName = 2;</code>
             */
            public Builder setGroupNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // The bytes are checked for valid UTF-8 before being stored, so an invalid
                // sequence throws here instead of surfacing later.
                checkByteStringIsUtf8(value);

                groupName_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string description = 3;</code>
             */
            public String getDescription() {
                // Description getter with the same decode-once caching as the group name.
                Object ref = description_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    description_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string description = 3;</code>
             */
            public ByteString
            getDescriptionBytes() {
                // Encodes and caches the description bytes.
                Object ref = description_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    description_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string description = 3;</code>
             */
            public Builder setDescription(
                    String value) {
                // Null is refused; the empty string acts as clearing the field.
                if (value == null) {
                    throw new NullPointerException();
                }

                description_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string description = 3;</code>
             */
            public Builder clearDescription() {

                // Resets the description to the default instance's empty string.
                description_ = getDefaultInstance().getDescription();
                onChanged();
                return this;
            }

            /**
             * <code>string description = 3;</code>
             */
            public Builder setDescriptionBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // UTF-8 is checked before the description bytes are stored.
                checkByteStringIsUtf8(value);

                description_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>.core.GroupPermissionType permission = 4;</code>
             */
            public int getPermissionValue() {
                return permission_;
            }

            /**
             * <code>.core.GroupPermissionType permission = 4;</code>
             */
            public Builder setPermissionValue(int value) {

                // Stores the raw number unchecked, as setUpdateTypeValue does.
                permission_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>.core.GroupPermissionType permission = 4;</code>
             */
            public GroupPermissionType getPermission() {
                // Numbers with no constant read as UNRECOGNIZED.
                GroupPermissionType result = GroupPermissionType.valueOf(permission_);
                return result == null ? GroupPermissionType.UNRECOGNIZED : result;
            }

            /**
             * <code>.core.GroupPermissionType permission = 4;</code>
             */
            public Builder setPermission(GroupPermissionType value) {
                // Rejects null, and UNRECOGNIZED fails too because its getNumber throws.
                if (value == null) {
                    throw new NullPointerException();
                }

                permission_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * <code>.core.GroupPermissionType permission = 4;</code>
             */
            public Builder clearPermission() {

                // Back to 0, the proto3 default for this field.
                permission_ = 0;
                onChanged();
                return this;
            }

            private void ensureAdminUserIdsIsMutable() {
                // Copy-on-write guard: before the first change it copies the current list, which
                // may be the shared empty list or one borrowed from a message, into a new mutable
                // list and takes ownership through bit 0x1; once the bit is set, later calls do
                // nothing.
                if (!((bitField0_ & 0x00000001) != 0)) {
                    adminUserIds_ = new com.google.protobuf.LazyStringArrayList(adminUserIds_);
                    bitField0_ |= 0x00000001;
                }
            }

            /**
             * <code>repeated string adminUserIds = 5;</code>
             */
            public ProtocolStringList
            getAdminUserIdsList() {
                // Returns a read-only view, so callers cannot change the list without going
                // through the builder and its ownership bit.
                return adminUserIds_.getUnmodifiableView();
            }

            /**
             * <code>repeated string adminUserIds = 5;</code>
             */
            public int getAdminUserIdsCount() {
                return adminUserIds_.size();
            }

            /**
             * <code>repeated string adminUserIds = 5;</code>
             */
            public String getAdminUserIds(int index) {
                return adminUserIds_.get(index);
            }

            /**
             * <code>repeated string adminUserIds = 5;</code>
             */
            public ByteString
            getAdminUserIdsBytes(int index) {
                // Returns one id as UTF-8 bytes.
                return adminUserIds_.getByteString(index);
            }

            /**
             * <code>repeated string adminUserIds = 5;</code>
             */
            public Builder setAdminUserIds(
                    int index, String value) {
                // Null is refused before the list is copied; an index outside the current list
                // throws from the list's set.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureAdminUserIdsIsMutable();
                adminUserIds_.set(index, value);
                onChanged();
                return this;
            }

            /**
             * <code>repeated string adminUserIds = 5;</code>
             */
            public Builder addAdminUserIds(
                    String value) {
                // Appends at the end and keeps duplicates.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureAdminUserIdsIsMutable();
                adminUserIds_.add(value);
                onChanged();
                return this;
            }

            /**
             * <code>repeated string adminUserIds = 5;</code>
             */
            public Builder addAllAdminUserIds(
                    Iterable<String> values) {
                // Makes the list mutable first; the runtime helper then appends in iteration order
                // and throws NullPointerException if it meets a null element.
                ensureAdminUserIdsIsMutable();
                com.google.protobuf.AbstractMessageLite.Builder.addAll(
                        values, adminUserIds_);
                onChanged();
                return this;
            }

            /**
             * <code>repeated string adminUserIds = 5;</code>
             */
            public Builder clearAdminUserIds() {
                // Resets to the shared empty list and drops ownership, so no mutable list outlives
                // the clear.
                adminUserIds_ = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
                return this;
            }

            /**
             * <code>repeated string adminUserIds = 5;</code>
             */
            public Builder addAdminUserIdsBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // The UTF-8 check runs before the list is copied or changed, so an invalid value
                // leaves the list as it was.
                checkByteStringIsUtf8(value);
                ensureAdminUserIdsIsMutable();
                adminUserIds_.add(value);
                onChanged();
                return this;
            }

            /**
             * <code>bool isMute = 6;</code>
             */
            public boolean getIsMute() {
                return isMute_;
            }

            /**
             * <code>bool isMute = 6;</code>
             */
            public Builder setIsMute(boolean value) {

                // Setting false equals the default, which writeTo leaves out.
                isMute_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>bool isMute = 6;</code>
             */
            public Builder clearIsMute() {

                isMute_ = false;
                onChanged();
                return this;
            }

            /**
             * <code>.core.GroupStatus status = 7;</code>
             */
            public int getStatusValue() {
                return status_;
            }

            /**
             * <code>.core.GroupStatus status = 7;</code>
             */
            public Builder setStatusValue(int value) {

                // Stores the raw status number unchecked.
                status_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>.core.GroupStatus status = 7;</code>
             */
            public GroupStatus getStatus() {
                // Numbers with no GroupStatus constant read as UNRECOGNIZED.
                GroupStatus result = GroupStatus.valueOf(status_);
                return result == null ? GroupStatus.UNRECOGNIZED : result;
            }

            /**
             * <code>.core.GroupStatus status = 7;</code>
             */
            public Builder setStatus(GroupStatus value) {
                // Rejects null, and UNRECOGNIZED fails in getNumber.
                if (value == null) {
                    throw new NullPointerException();
                }

                status_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * <code>.core.GroupStatus status = 7;</code>
             */
            public Builder clearStatus() {

                // Back to 0, the status field's default.
                status_ = 0;
                onChanged();
                return this;
            }

            /**
             * <code>string ownerUserId = 8;</code>
             */
            public String getOwnerUserId() {
                // Owner id getter with the same decode-once caching.
                Object ref = ownerUserId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    ownerUserId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string ownerUserId = 8;</code>
             */
            public ByteString
            getOwnerUserIdBytes() {
                // Encodes and caches the owner id bytes.
                Object ref = ownerUserId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    ownerUserId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string ownerUserId = 8;</code>
             */
            public Builder setOwnerUserId(
                    String value) {
                // Null is refused; an empty owner id acts as clearing the field.
                if (value == null) {
                    throw new NullPointerException();
                }

                ownerUserId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string ownerUserId = 8;</code>
             */
            public Builder clearOwnerUserId() {

                // Resets the owner id to the default instance's empty string.
                ownerUserId_ = getDefaultInstance().getOwnerUserId();
                onChanged();
                return this;
            }

            /**
             * <code>string ownerUserId = 8;</code>
             */
            public Builder setOwnerUserIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // UTF-8 is checked before the owner id bytes are stored.
                checkByteStringIsUtf8(value);

                ownerUserId_ = value;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Overridden only to keep the Builder return type; the unknown fields are stored
                // by the superclass.
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

    }

    /**
     * Read view shared by the request and its builder; items are offered both as messages and as
     * OrBuilder views, and the latter let a builder return nested builders without building them.
     */
    public interface ApiGroupUpdateRequestOrBuilder extends
            com.google.protobuf.MessageOrBuilder {

        /**
         * Id of the group that every item in the request applies to.
         */
        String getGroupId();

        ByteString getGroupIdBytes();

        List<ApiGroupUpdateItem>
        getUpdateItemsList();

        ApiGroupUpdateItem getUpdateItems(int index);

        int getUpdateItemsCount();

        List<? extends ApiGroupUpdateItemOrBuilder>
        getUpdateItemsOrBuilderList();

        ApiGroupUpdateItemOrBuilder getUpdateItemsOrBuilder(
                int index);
    }

    /**
     * A batch of item updates for one group, named by groupId; the items keep the order in which
     * they were added or read.
     */
    public static final class ApiGroupUpdateRequest extends
            com.google.protobuf.GeneratedMessageV3 implements
            ApiGroupUpdateRequestOrBuilder {
        /**
         * Tags used by the parser: groupId is 1 * 8 + 2 = 10 and each item is 2 * 8 + 2 = 18.
         */
        public static final int GROUPID_FIELD_NUMBER = 1;
        public static final int UPDATEITEMS_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        /**
         * Shared default request with an empty id and no items, compared by identity in toBuilder
         * and the builder's mergeFrom.
         */
        private static final ApiGroupUpdateRequest DEFAULT_INSTANCE = new ApiGroupUpdateRequest();
        /**
         * Parser behind every parseFrom overload of the request; it runs the stream constructor
         * below.
         */
        private static final com.google.protobuf.Parser<ApiGroupUpdateRequest> PARSER =
                new com.google.protobuf.AbstractParser<ApiGroupUpdateRequest>() {
                    @Override
                    public ApiGroupUpdateRequest parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new ApiGroupUpdateRequest(input, extensionRegistry);
                    }
                };
        /**
         * Cached isInitialized result: -1 not computed, 1 true, 0 false.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Holds a String or a ByteString, converted on demand and volatile for the same reason as
         * the item's strings.
         */
        private volatile Object groupId_;
        /**
         * Read-only: Collections.emptyList() by default, or an unmodifiable list after parsing or
         * building.
         */
        private List<ApiGroupUpdateItem> updateItems_;

        // Use ApiGroupUpdateRequest.newBuilder() to construct.
        private ApiGroupUpdateRequest(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            // Used by Builder.buildPartial, which then sets both fields directly.
            super(builder);
        }

        private ApiGroupUpdateRequest() {
            // Defaults: empty id and an immutable empty item list.
            groupId_ = "";
            updateItems_ = Collections.emptyList();
        }

        private ApiGroupUpdateRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parsing constructor; starting from the defaults keeps missing fields at their
            // default values.
            this();
            // A null registry is refused before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Bit 0x1 marks that the item list was replaced by a new ArrayList during this parse.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10: field 1, the length-delimited group id string, which must be
                        // valid UTF-8.
                        case 10: {
                            String s = input.readStringRequireUtf8();

                            groupId_ = s;
                            break;
                        }
                        // Tag 18: field 2, one nested item per occurrence; readMessage reads the
                        // length prefix and parses just those bytes with the item parser, so an
                        // error inside any item fails the whole request.
                        case 18: {
                            // The first item allocates the list; later items append to it, keeping
                            // input order.
                            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                                updateItems_ = new ArrayList<ApiGroupUpdateItem>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            updateItems_.add(
                                    input.readMessage(ApiGroupUpdateItem.parser(), extensionRegistry));
                            break;
                        }
                        default: {
                            // Any other tag goes into unknownFields; an end-group tag makes
                            // parseUnknownField return false and ends the loop.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly read request to the exception.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other IO failures are wrapped so only the protobuf exception type leaves.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Wraps the list as unmodifiable on both paths, so even a partial request exposes
                // a read-only list.
                if (((mutable_bitField0_ & 0x00000001) != 0)) {
                    updateItems_ = Collections.unmodifiableList(updateItems_);
                }
                // Freezes the unknown fields and extension state on both paths.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return ApiGroupUpdate.internal_static_server_ApiGroupUpdateRequest_descriptor;
        }

        public static ApiGroupUpdateRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            // Byte-source overloads delegate to PARSER, as they do for the item.
            return PARSER.parseFrom(data);
        }

        public static ApiGroupUpdateRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApiGroupUpdateRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApiGroupUpdateRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApiGroupUpdateRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApiGroupUpdateRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApiGroupUpdateRequest parseFrom(InputStream input)
                throws IOException {
            // The stream helper rethrows read errors from the InputStream as plain IOException.
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ApiGroupUpdateRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ApiGroupUpdateRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads a varint length and then one request of that size, so several requests can be
            // read from one stream in turn.
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static ApiGroupUpdateRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ApiGroupUpdateRequest parseFrom(
                CodedInputStream input)
                throws IOException {
            // Reads from an existing coded stream up to tag 0 or its current limit.
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ApiGroupUpdateRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Fresh builder at defaults, taken from the default instance without a merge.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ApiGroupUpdateRequest prototype) {
            // Starts from defaults and merges prototype in, copying its non-empty id and its
            // items.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static ApiGroupUpdateRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<ApiGroupUpdateRequest> parser() {
            return PARSER;
        }

        protected Object newInstance(
                UnusedPrivateParameter unused) {
            return new ApiGroupUpdateRequest();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Ties the request's accessor table to this class and its Builder, resolving methods
            // by reflection on first use.
            return ApiGroupUpdate.internal_static_server_ApiGroupUpdateRequest_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ApiGroupUpdateRequest.class, Builder.class);
        }

        /**
         * <code>string groupId = 1;</code>
         */
        public String getGroupId() {
            // Returns the stored String, or decodes the bytes once and caches the String.
            Object ref = groupId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                groupId_ = s;
                return s;
            }
        }

        /**
         * <code>string groupId = 1;</code>
         */
        public ByteString
        getGroupIdBytes() {
            // Encodes the id once and caches the bytes for writeTo and getSerializedSize.
            Object ref = groupId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                groupId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
         */
        public List<ApiGroupUpdateItem> getUpdateItemsList() {
            // Returns the stored list itself; it is read-only, so handing it out cannot change the
            // request.
            return updateItems_;
        }

        /**
         * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
         */
        public List<? extends ApiGroupUpdateItemOrBuilder>
        getUpdateItemsOrBuilderList() {
            // The same list typed as OrBuilder views; a built request holds only item messages,
            // never nested builders.
            return updateItems_;
        }

        /**
         * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
         */
        public int getUpdateItemsCount() {
            // Zero for a request with no items.
            return updateItems_.size();
        }

        /**
         * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
         */
        public ApiGroupUpdateItem getUpdateItems(int index) {
            // An index outside 0 to count minus one throws.
            return updateItems_.get(index);
        }

        /**
         * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
         */
        public ApiGroupUpdateItemOrBuilder getUpdateItemsOrBuilder(
                int index) {
            return updateItems_.get(index);
        }

        public final boolean isInitialized() {
            // Neither the request nor its items declare required fields, and the cache is only
            // ever set to 1 here, so the result is true without looking at the items.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // The id is written only when non-empty; then each item follows as tag 18, a length
            // and its bytes, in list order, and an item at all defaults still appears as tag 18
            // with length 0.
            if (!getGroupIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, groupId_);
            }
            for (int i = 0; i < updateItems_.size(); i++) {
                output.writeMessage(2, updateItems_.get(i));
            }
            // Unknown fields come last, after the known fields.
            unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            // Returns the cached size, which is -1 until first computed.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            // Must skip the empty id exactly as writeTo does, or the computed size would not match
            // the bytes written.
            if (!getGroupIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, groupId_);
            }
            // computeMessageSize counts the tag, the length varint and the item's own cached size;
            // an item at all defaults therefore costs 2 bytes, one for tag 18 and one for length
            // 0.
            for (int i = 0; i < updateItems_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(2, updateItems_.get(i));
            }
            // Unknown fields add exactly the bytes writeTo emits for them.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            // Identity shortcut, then a type check that falls back to the superclass for other
            // types.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ApiGroupUpdateRequest)) {
                return super.equals(obj);
            }
            ApiGroupUpdateRequest other = (ApiGroupUpdateRequest) obj;

            // The id is compared as text; the items by list equality, which calls each item's
            // equals in order, so the same items in another order are not equal.
            if (!getGroupId()
                    .equals(other.getGroupId())) return false;
            if (!getUpdateItemsList()
                    .equals(other.getUpdateItemsList())) return false;
            // Unknown fields also have to match.
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Cached hash; 0 means not yet computed.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + GROUPID_FIELD_NUMBER;
            hash = (53 * hash) + getGroupId().hashCode();
            // An empty item list leaves the hash unchanged, as the item does for an empty admin
            // list.
            if (getUpdateItemsCount() > 0) {
                hash = (37 * hash) + UPDATEITEMS_FIELD_NUMBER;
                hash = (53 * hash) + getUpdateItemsList().hashCode();
            }
            // Unknown fields are mixed in last with factor 29.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            // The default instance gets a bare Builder; any other request is merged into a new
            // one.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(
                BuilderParent parent) {
            // Builder tied to a parent, which the runtime notifies when this request is edited
            // through an enclosing builder.
            Builder builder = new Builder(parent);
            return builder;
        }

        @Override
        public com.google.protobuf.Parser<ApiGroupUpdateRequest> getParserForType() {
            return PARSER;
        }

        public ApiGroupUpdateRequest getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code server.ApiGroupUpdateRequest}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                ApiGroupUpdateRequestOrBuilder {
            /**
             * Bit 0x1 set means updateItems_ is an ArrayList this builder owns; clear means it may
             * be a shared read-only list that must be copied before any change.
             */
            private int bitField0_;
            private Object groupId_ = "";
            /**
             * Items live in one of two forms: this plain list while updateItemsBuilder_ is null,
             * or inside updateItemsBuilder_ once nested builders are asked for, at which point
             * this list is set to null.
             */
            private List<ApiGroupUpdateItem> updateItems_ =
                    Collections.emptyList();
            /**
             * Created on demand by getUpdateItemsFieldBuilder; while it exists, every item
             * accessor goes through it.
             */
            private RepeatedFieldBuilderV3<
                    ApiGroupUpdateItem, ApiGroupUpdateItem.Builder, ApiGroupUpdateItemOrBuilder> updateItemsBuilder_;

            // Construct using ApiGroupUpdateRequest.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return ApiGroupUpdate.internal_static_server_ApiGroupUpdateRequest_descriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ApiGroupUpdate.internal_static_server_ApiGroupUpdateRequest_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ApiGroupUpdateRequest.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                // When the runtime flag asks for field builders up front, the item field builder
                // is made at construction; otherwise only when first needed.
                if (com.google.protobuf.GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                    getUpdateItemsFieldBuilder();
                }
            }

            public Builder clear() {
                // Resets the id and empties the items in whichever form holds them; a field
                // builder, if present, is kept and cleared rather than discarded.
                super.clear();
                groupId_ = "";

                if (updateItemsBuilder_ == null) {
                    updateItems_ = Collections.emptyList();
                    // Drops ownership together with the list.
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    updateItemsBuilder_.clear();
                }
                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ApiGroupUpdate.internal_static_server_ApiGroupUpdateRequest_descriptor;
            }

            public ApiGroupUpdateRequest getDefaultInstanceForType() {
                return ApiGroupUpdateRequest.getDefaultInstance();
            }

            public ApiGroupUpdateRequest build() {
                // Nothing is required, so the check after buildPartial always passes.
                ApiGroupUpdateRequest result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public ApiGroupUpdateRequest buildPartial() {
                // Copies the id as stored and hands the items over in their current form.
                ApiGroupUpdateRequest result = new ApiGroupUpdateRequest(this);
                int from_bitField0_ = bitField0_;
                result.groupId_ = groupId_;
                if (updateItemsBuilder_ == null) {
                    // Freezes the owned list and releases ownership, so the built request and this
                    // builder share one read-only list until the builder next changes it.
                    if (((bitField0_ & 0x00000001) != 0)) {
                        updateItems_ = Collections.unmodifiableList(updateItems_);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    result.updateItems_ = updateItems_;
                } else {
                    // The field builder builds each nested item builder and returns a list of
                    // finished messages.
                    result.updateItems_ = updateItemsBuilder_.build();
                }
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            /**
             * These reflective overrides only narrow the return type; the superclass does the work
             * through the accessor table.
             */
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                // Typed merge for requests; any other message is merged field by field by the
                // superclass.
                if (other instanceof ApiGroupUpdateRequest) {
                    return mergeFrom((ApiGroupUpdateRequest) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(ApiGroupUpdateRequest other) {
                // Merging the default instance changes nothing.
                if (other == ApiGroupUpdateRequest.getDefaultInstance()) return this;
                // A non-empty id in other replaces this one; an empty id leaves it as it is.
                if (!other.getGroupId().isEmpty()) {
                    groupId_ = other.groupId_;
                    onChanged();
                }
                // Items are appended to those already held: a builder with one item merged with a
                // request of two ends with three, the original first.
                if (updateItemsBuilder_ == null) {
                    if (!other.updateItems_.isEmpty()) {
                        // With nothing held yet, other's read-only list is borrowed instead of
                        // copied and the ownership bit cleared.
                        if (updateItems_.isEmpty()) {
                            updateItems_ = other.updateItems_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            ensureUpdateItemsIsMutable();
                            updateItems_.addAll(other.updateItems_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.updateItems_.isEmpty()) {
                        // An empty field builder is thrown away and replaced by other's list, so
                        // no nested builder is made per item; a new field builder is made only if
                        // the runtime flag demands one.
                        if (updateItemsBuilder_.isEmpty()) {
                            updateItemsBuilder_.dispose();
                            updateItemsBuilder_ = null;
                            updateItems_ = other.updateItems_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            updateItemsBuilder_ =
                                    GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getUpdateItemsFieldBuilder() : null;
                        } else {
                            // Otherwise each of other's items is added to the existing field
                            // builder.
                            updateItemsBuilder_.addAllMessages(other.updateItems_);
                        }
                    }
                }
                // Unknown fields of both requests are combined by the superclass.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                // Nothing is required, so the builder is always ready to build.
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parses a whole request and merges it in; on failure the part read so far is
                // merged in the finally block before the exception leaves.
                ApiGroupUpdateRequest parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ApiGroupUpdateRequest) e.getUnfinishedMessage();
                    // Rethrows the stream's own IOException when the failure came from reading
                    // rather than from bad data.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * <code>string groupId = 1;</code>
             */
            public String getGroupId() {
                // Decodes stored bytes once and caches the String.
                Object ref = groupId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    groupId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string groupId = 1;</code>
             */
            public ByteString
            getGroupIdBytes() {
                // Encodes and caches the id bytes.
                Object ref = groupId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    groupId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string groupId = 1;</code>
             */
            public Builder setGroupId(
                    String value) {
                // Null is refused; an empty id acts as clearing the field.
                if (value == null) {
                    throw new NullPointerException();
                }

                groupId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string groupId = 1;</code>
             */
            public Builder clearGroupId() {

                // Resets to the default instance's empty id.
                groupId_ = getDefaultInstance().getGroupId();
                onChanged();
                return this;
            }

            /**
             * <code>string groupId = 1;</code>
             */
            public Builder setGroupIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // UTF-8 is checked before the bytes are stored.
                checkByteStringIsUtf8(value);

                groupId_ = value;
                onChanged();
                return this;
            }

            private void ensureUpdateItemsIsMutable() {
                // Copy-on-write guard for the items: the first change copies the current list into
                // a new ArrayList and takes ownership; later calls do nothing.
                if (!((bitField0_ & 0x00000001) != 0)) {
                    updateItems_ = new ArrayList<ApiGroupUpdateItem>(updateItems_);
                    bitField0_ |= 0x00000001;
                }
            }

            /**
             * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
             */
            public List<ApiGroupUpdateItem> getUpdateItemsList() {
                // Read-only in both modes: a wrapper over the plain list, or the field builder's
                // message list, which builds nested builders as needed.
                if (updateItemsBuilder_ == null) {
                    return Collections.unmodifiableList(updateItems_);
                } else {
                    return updateItemsBuilder_.getMessageList();
                }
            }

            /**
             * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
             */
            public int getUpdateItemsCount() {
                // Counts in whichever form currently holds the items.
                if (updateItemsBuilder_ == null) {
                    return updateItems_.size();
                } else {
                    return updateItemsBuilder_.getCount();
                }
            }

            /**
             * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
             */
            public ApiGroupUpdateItem getUpdateItems(int index) {
                // In builder mode the nested builder at index is built into a message before being
                // returned.
                if (updateItemsBuilder_ == null) {
                    return updateItems_.get(index);
                } else {
                    return updateItemsBuilder_.getMessage(index);
                }
            }

            /**
             * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
             */
            public Builder setUpdateItems(
                    int index, ApiGroupUpdateItem value) {
                // In plain-list mode a null value is refused before anything is copied; in builder
                // mode the field builder replaces the entry at index.
                if (updateItemsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureUpdateItemsIsMutable();
                    updateItems_.set(index, value);
                    onChanged();
                } else {
                    updateItemsBuilder_.setMessage(index, value);
                }
                return this;
            }

            /**
             * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
             */
            public Builder setUpdateItems(
                    int index, ApiGroupUpdateItem.Builder builderForValue) {
                // builderForValue is built first, so the stored item is a finished message and
                // later edits to builderForValue do not reach it.
                if (updateItemsBuilder_ == null) {
                    ensureUpdateItemsIsMutable();
                    updateItems_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    updateItemsBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
             */
            public Builder addUpdateItems(ApiGroupUpdateItem value) {
                // Appends one item at the end; null is refused in plain-list mode before the list
                // is copied.
                if (updateItemsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureUpdateItemsIsMutable();
                    updateItems_.add(value);
                    onChanged();
                } else {
                    updateItemsBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
             */
            public Builder addUpdateItems(
                    int index, ApiGroupUpdateItem value) {
                // Inserts at index and shifts later items one place to the right; an index equal
                // to the count appends.
                if (updateItemsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureUpdateItemsIsMutable();
                    updateItems_.add(index, value);
                    onChanged();
                } else {
                    updateItemsBuilder_.addMessage(index, value);
                }
                return this;
            }

            /**
             * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
             */
            public Builder addUpdateItems(
                    ApiGroupUpdateItem.Builder builderForValue) {
                // Builds builderForValue immediately and appends the result.
                if (updateItemsBuilder_ == null) {
                    ensureUpdateItemsIsMutable();
                    updateItems_.add(builderForValue.build());
                    onChanged();
                } else {
                    updateItemsBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
             */
            public Builder addUpdateItems(
                    int index, ApiGroupUpdateItem.Builder builderForValue) {
                // Builds the value and inserts it at index.
                if (updateItemsBuilder_ == null) {
                    ensureUpdateItemsIsMutable();
                    updateItems_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    updateItemsBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
             */
            public Builder addAllUpdateItems(
                    Iterable<? extends ApiGroupUpdateItem> values) {
                // Appends every element in iteration order; in plain-list mode the runtime helper
                // throws NullPointerException if it meets a null element.
                if (updateItemsBuilder_ == null) {
                    ensureUpdateItemsIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(
                            values, updateItems_);
                    onChanged();
                } else {
                    updateItemsBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
             */
            public Builder clearUpdateItems() {
                // Plain mode resets to an immutable empty list and drops ownership; builder mode
                // clears the field builder and keeps it.
                if (updateItemsBuilder_ == null) {
                    updateItems_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                    onChanged();
                } else {
                    updateItemsBuilder_.clear();
                }
                return this;
            }

            /**
             * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
             */
            public Builder removeUpdateItems(int index) {
                // Removes one item and shifts later ones to the left; an index out of range
                // throws.
                if (updateItemsBuilder_ == null) {
                    ensureUpdateItemsIsMutable();
                    updateItems_.remove(index);
                    onChanged();
                } else {
                    updateItemsBuilder_.remove(index);
                }
                return this;
            }

            /**
             * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
             */
            public ApiGroupUpdateItem.Builder getUpdateItemsBuilder(
                    int index) {
                // Switches to builder mode if needed and returns the live nested builder at index;
                // edits made through it appear in the next build of this request.
                return getUpdateItemsFieldBuilder().getBuilder(index);
            }

            /**
             * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
             */
            public ApiGroupUpdateItemOrBuilder getUpdateItemsOrBuilder(
                    int index) {
                // Returns the stored message in plain mode, or the nested builder's view in
                // builder mode, without building.
                if (updateItemsBuilder_ == null) {
                    return updateItems_.get(index);
                } else {
                    return updateItemsBuilder_.getMessageOrBuilder(index);
                }
            }

            /**
             * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
             */
            public List<? extends ApiGroupUpdateItemOrBuilder>
            getUpdateItemsOrBuilderList() {
                // Read-only list of views from either form, without building nested builders.
                if (updateItemsBuilder_ != null) {
                    return updateItemsBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(updateItems_);
                }
            }

            /**
             * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
             */
            public ApiGroupUpdateItem.Builder addUpdateItemsBuilder() {
                // Appends a new nested builder at default values and returns it, switching to
                // builder mode.
                return getUpdateItemsFieldBuilder().addBuilder(
                        ApiGroupUpdateItem.getDefaultInstance());
            }

            /**
             * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
             */
            public ApiGroupUpdateItem.Builder addUpdateItemsBuilder(
                    int index) {
                // Inserts a new default nested builder at index and returns it.
                return getUpdateItemsFieldBuilder().addBuilder(
                        index, ApiGroupUpdateItem.getDefaultInstance());
            }

            /**
             * <code>repeated .server.ApiGroupUpdateItem updateItems = 2;</code>
             */
            public List<ApiGroupUpdateItem.Builder>
            getUpdateItemsBuilderList() {
                // Live list of the nested builders, which switches this builder to builder mode.
                return getUpdateItemsFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<
                    ApiGroupUpdateItem, ApiGroupUpdateItem.Builder, ApiGroupUpdateItemOrBuilder>
            getUpdateItemsFieldBuilder() {
                // Creates the field builder once, passing it the current list and whether this
                // builder owns it, so it knows whether a copy is needed before changes; the plain
                // list is then set to null so that only one form holds the items.
                if (updateItemsBuilder_ == null) {
                    updateItemsBuilder_ = new RepeatedFieldBuilderV3<
                            ApiGroupUpdateItem, ApiGroupUpdateItem.Builder, ApiGroupUpdateItemOrBuilder>(
                            updateItems_,
                            ((bitField0_ & 0x00000001) != 0),
                            getParentForChildren(),
                            isClean());
                    updateItems_ = null;
                }
                return updateItemsBuilder_;
            }

            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Overridden only to keep the Builder return type.
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

    }

    /**
     * Read view shared by the response and its builder; hasProfile tells an absent profile from
     * one set to defaults, which getProfile alone cannot.
     */
    public interface ApiGroupUpdateResponseOrBuilder extends
            com.google.protobuf.MessageOrBuilder {

        boolean hasProfile();

        AllGroupProfile getProfile();

        AllGroupProfileOrBuilder getProfileOrBuilder();

        int getMemberTypeValue();

        GroupMemberType getMemberType();
    }

    /**
     * Result returned for a group update: a nested group profile message and a member type number.
     */
    public static final class ApiGroupUpdateResponse extends
            com.google.protobuf.GeneratedMessageV3 implements
            ApiGroupUpdateResponseOrBuilder {
        /**
         * Tags used by the parser: the profile is 1 * 8 + 2 = 10 and the member type 2 * 8 + 0 =
         * 16.
         */
        public static final int PROFILE_FIELD_NUMBER = 1;
        public static final int MEMBERTYPE_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        /**
         * Shared default response, with no profile and member type 0.
         */
        private static final ApiGroupUpdateResponse DEFAULT_INSTANCE = new ApiGroupUpdateResponse();
        /**
         * Parser behind every parseFrom overload of the response.
         */
        private static final com.google.protobuf.Parser<ApiGroupUpdateResponse> PARSER =
                new com.google.protobuf.AbstractParser<ApiGroupUpdateResponse>() {
                    @Override
                    public ApiGroupUpdateResponse parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new ApiGroupUpdateResponse(input, extensionRegistry);
                    }
                };
        /**
         * Cached isInitialized result: -1 not computed, 1 true, 0 false.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Null means the profile was absent; unlike the scalar fields, this message field keeps
         * presence.
         */
        private AllGroupProfile profile_;
        /**
         * Raw member type number, kept even when GroupMemberType has no constant for it.
         */
        private int memberType_;

        // Use ApiGroupUpdateResponse.newBuilder() to construct.
        private ApiGroupUpdateResponse(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private ApiGroupUpdateResponse() {
            // profile_ stays null, so a default response reports no profile.
            memberType_ = 0;
        }

        private ApiGroupUpdateResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parsing constructor, starting from the defaults.
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Collects unhandled fields so they can be written back unchanged.
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10: a nested profile message.
                        case 10: {
                            AllGroupProfile.Builder subBuilder = null;
                            // When a profile was already read, the new one is merged into it
                            // rather than replacing it: a first occurrence that sets one field and
                            // a second that sets only another yield a profile with both.
                            if (profile_ != null) {
                                subBuilder = profile_.toBuilder();
                            }
                            profile_ = input.readMessage(AllGroupProfile.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(profile_);
                                // buildPartial skips the initialization check; the public parse
                                // methods apply it to the response as a whole.
                                profile_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        // Tag 16: the member type as a raw varint.
                        case 16: {
                            int rawValue = input.readEnum();

                            memberType_ = rawValue;
                            break;
                        }
                        default: {
                            // Other tags go into unknownFields, and an end-group tag ends the
                            // loop.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly read response to the exception.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other IO failures are wrapped in the protobuf exception type.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // There is no repeated field to freeze here, so only the unknown fields and
                // extension state are fixed.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return ApiGroupUpdate.internal_static_server_ApiGroupUpdateResponse_descriptor;
        }

        public static ApiGroupUpdateResponse parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            // Byte-source overloads delegate to PARSER.
            return PARSER.parseFrom(data);
        }

        public static ApiGroupUpdateResponse parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApiGroupUpdateResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApiGroupUpdateResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApiGroupUpdateResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApiGroupUpdateResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApiGroupUpdateResponse parseFrom(InputStream input)
                throws IOException {
            // The stream helper rethrows read errors from the InputStream as plain IOException.
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ApiGroupUpdateResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ApiGroupUpdateResponse parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads a varint length and then one response of that size.
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static ApiGroupUpdateResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ApiGroupUpdateResponse parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ApiGroupUpdateResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Fresh builder at defaults, with no profile set.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ApiGroupUpdateResponse prototype) {
            // Starts from defaults and merges the prototype in.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static ApiGroupUpdateResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<ApiGroupUpdateResponse> parser() {
            return PARSER;
        }

        protected Object newInstance(
                UnusedPrivateParameter unused) {
            return new ApiGroupUpdateResponse();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Ties the response's accessor table to this class and its Builder, resolved by
            // reflection on first use.
            return ApiGroupUpdate.internal_static_server_ApiGroupUpdateResponse_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ApiGroupUpdateResponse.class, Builder.class);
        }

        /**
         * <code>.core.AllGroupProfile profile = 1;</code>
         */
        public boolean hasProfile() {
            // Presence is just a null check on the stored reference.
            return profile_ != null;
        }

        /**
         * <code>.core.AllGroupProfile profile = 1;</code>
         */
        public AllGroupProfile getProfile() {
            // Never returns null: an absent profile reads as AllGroupProfile's default instance,
            // so hasProfile is needed to tell the two cases apart.
            return profile_ == null ? AllGroupProfile.getDefaultInstance() : profile_;
        }

        /**
         * <code>.core.AllGroupProfile profile = 1;</code>
         */
        public AllGroupProfileOrBuilder getProfileOrBuilder() {
            // A built response holds no nested builder, so the OrBuilder view is the profile
            // itself.
            return getProfile();
        }

        /**
         * <code>.core.GroupMemberType memberType = 2;</code>
         */
        public int getMemberTypeValue() {
            // Raw member type number, unchecked.
            return memberType_;
        }

        /**
         * <code>.core.GroupMemberType memberType = 2;</code>
         */
        public GroupMemberType getMemberType() {
            // A number with no GroupMemberType constant reads as UNRECOGNIZED.
            GroupMemberType result = GroupMemberType.valueOf(memberType_);
            return result == null ? GroupMemberType.UNRECOGNIZED : result;
        }

        public final boolean isInitialized() {
            // Only the cache is consulted and it is only ever set to 1 here, so the result is
            // true; the nested profile's own check is not called from this method.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // A present profile is written even when all its fields are defaults, as tag 10 with
            // length 0, so presence survives a round trip.
            if (profile_ != null) {
                output.writeMessage(1, getProfile());
            }
            // Skipped when the number equals GroupMemberGeneral's number; any other number is
            // written as is.
            if (memberType_ != GroupMemberType.GroupMemberGeneral.getNumber()) {
                output.writeEnum(2, memberType_);
            }
            // Unknown fields come last.
            unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = memoizedSize;
            // Returns the cached size, -1 until first computed.
            if (size != -1) return size;

            size = 0;
            // Counts the tag, the length varint and the profile's own size; the condition must
            // match writeTo's, or the size would not match the bytes written.
            if (profile_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getProfile());
            }
            // Uses the same default test as writeTo for the member type.
            if (memberType_ != GroupMemberType.GroupMemberGeneral.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(2, memberType_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            // Identity shortcut, then a type check that falls back to the superclass.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ApiGroupUpdateResponse)) {
                return super.equals(obj);
            }
            ApiGroupUpdateResponse other = (ApiGroupUpdateResponse) obj;

            // Presence has to agree first; the profiles are compared only when both responses have
            // one.
            if (hasProfile() != other.hasProfile()) return false;
            if (hasProfile()) {
                if (!getProfile()
                        .equals(other.getProfile())) return false;
            }
            // Member types compare as raw numbers.
            if (memberType_ != other.memberType_) return false;
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Cached hash; 0 means not yet computed.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            // Only a present profile is mixed in, while the member type is always mixed in, even
            // at its default.
            if (hasProfile()) {
                hash = (37 * hash) + PROFILE_FIELD_NUMBER;
                hash = (53 * hash) + getProfile().hashCode();
            }
            hash = (37 * hash) + MEMBERTYPE_FIELD_NUMBER;
            hash = (53 * hash) + memberType_;
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            // The default instance gets a bare Builder; any other response is merged into a new
            // one.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(
                BuilderParent parent) {
            // Builder tied to a parent, which is notified when this response is edited through it.
            Builder builder = new Builder(parent);
            return builder;
        }

        @Override
        public com.google.protobuf.Parser<ApiGroupUpdateResponse> getParserForType() {
            return PARSER;
        }

        public ApiGroupUpdateResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code server.ApiGroupUpdateResponse}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                ApiGroupUpdateResponseOrBuilder {
            /**
             * Profile held as a plain message while profileBuilder_ is null; once a nested builder
             * is made, the value lives there and this field is null.
             */
            private AllGroupProfile profile_;
            /**
             * Created by getProfileFieldBuilder on first need and dropped by clear and
             * clearProfile.
             */
            private SingleFieldBuilderV3<
                    AllGroupProfile, AllGroupProfile.Builder, AllGroupProfileOrBuilder> profileBuilder_;
            /**
             * Member type starts at 0, the same default as the message.
             */
            private int memberType_ = 0;

            // Construct using ApiGroupUpdateResponse.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return ApiGroupUpdate.internal_static_server_ApiGroupUpdateResponse_descriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ApiGroupUpdate.internal_static_server_ApiGroupUpdateResponse_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ApiGroupUpdateResponse.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                // The branch is empty, so the profile field builder is created only on demand.
                if (com.google.protobuf.GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                // Both branches set the profile to null; the second also drops the nested builder,
                // so the next access starts from an absent profile.
                if (profileBuilder_ == null) {
                    profile_ = null;
                } else {
                    profile_ = null;
                    profileBuilder_ = null;
                }
                // Resets the member type to 0.
                memberType_ = 0;

                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ApiGroupUpdate.internal_static_server_ApiGroupUpdateResponse_descriptor;
            }

            public ApiGroupUpdateResponse getDefaultInstanceForType() {
                return ApiGroupUpdateResponse.getDefaultInstance();
            }

            public ApiGroupUpdateResponse build() {
                // Nothing is required, so the check after buildPartial always passes.
                ApiGroupUpdateResponse result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public ApiGroupUpdateResponse buildPartial() {
                ApiGroupUpdateResponse result = new ApiGroupUpdateResponse(this);
                // Takes the plain profile, or builds the nested builder's current state into a
                // message.
                if (profileBuilder_ == null) {
                    result.profile_ = profile_;
                } else {
                    result.profile_ = profileBuilder_.build();
                }
                result.memberType_ = memberType_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            /**
             * These reflective overrides only narrow the return type; the superclass does the
             * work.
             */
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                // Typed merge for responses; any other message is merged by the superclass through
                // descriptors.
                if (other instanceof ApiGroupUpdateResponse) {
                    return mergeFrom((ApiGroupUpdateResponse) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(ApiGroupUpdateResponse other) {
                // Merging the default instance changes nothing.
                if (other == ApiGroupUpdateResponse.getDefaultInstance()) return this;
                // A present profile in other is merged into this one field by field rather than
                // replacing it.
                if (other.hasProfile()) {
                    mergeProfile(other.getProfile());
                }
                // Other's member type is taken only when it is non-zero.
                if (other.memberType_ != 0) {
                    setMemberTypeValue(other.getMemberTypeValue());
                }
                // Unknown fields of both responses are combined.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                // Nothing is required, so the builder is always ready to build.
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parses a whole response and merges it in; on failure the part read so far is
                // merged before the exception leaves.
                ApiGroupUpdateResponse parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ApiGroupUpdateResponse) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * <code>.core.AllGroupProfile profile = 1;</code>
             */
            public boolean hasProfile() {
                // Present when either form holds a value; a nested builder that exists counts as
                // present even if nothing was set on it.
                return profileBuilder_ != null || profile_ != null;
            }

            /**
             * <code>.core.AllGroupProfile profile = 1;</code>
             */
            public AllGroupProfile getProfile() {
                // Reads the plain field, using the default instance when it is null, or the nested
                // builder's built message.
                if (profileBuilder_ == null) {
                    return profile_ == null ? AllGroupProfile.getDefaultInstance() : profile_;
                } else {
                    return profileBuilder_.getMessage();
                }
            }

            /**
             * <code>.core.AllGroupProfile profile = 1;</code>
             */
            public Builder setProfile(AllGroupProfile value) {
                // In plain mode a null value is refused; with a nested builder the field builder
                // takes the value instead.
                if (profileBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    profile_ = value;
                    onChanged();
                } else {
                    profileBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <code>.core.AllGroupProfile profile = 1;</code>
             */
            public Builder setProfile(
                    AllGroupProfile.Builder builderForValue) {
                // builderForValue is built immediately, so later changes to it do not reach this
                // response.
                if (profileBuilder_ == null) {
                    profile_ = builderForValue.build();
                    onChanged();
                } else {
                    profileBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>.core.AllGroupProfile profile = 1;</code>
             */
            public Builder mergeProfile(AllGroupProfile value) {
                // With no existing profile, value is taken as it is; with one, the result is a new
                // profile with value merged on top, so value's non-default fields win.
                if (profileBuilder_ == null) {
                    if (profile_ != null) {
                        profile_ =
                                AllGroupProfile.newBuilder(profile_).mergeFrom(value).buildPartial();
                    } else {
                        profile_ = value;
                    }
                    onChanged();
                } else {
                    // In builder mode the nested builder merges value into its current state.
                    profileBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>.core.AllGroupProfile profile = 1;</code>
             */
            public Builder clearProfile() {
                // Both forms are dropped; in builder mode the nested builder is discarded, so
                // builders handed out earlier no longer affect this response.
                if (profileBuilder_ == null) {
                    profile_ = null;
                    onChanged();
                } else {
                    profile_ = null;
                    profileBuilder_ = null;
                }

                return this;
            }

            /**
             * <code>.core.AllGroupProfile profile = 1;</code>
             */
            public AllGroupProfile.Builder getProfileBuilder() {

                // Marks this builder changed before handing out the nested builder, since edits
                // will go through it; the profile then counts as present.
                onChanged();
                return getProfileFieldBuilder().getBuilder();
            }

            /**
             * <code>.core.AllGroupProfile profile = 1;</code>
             */
            public AllGroupProfileOrBuilder getProfileOrBuilder() {
                // Reads through the nested builder when it exists, otherwise the stored profile or
                // the default instance.
                if (profileBuilder_ != null) {
                    return profileBuilder_.getMessageOrBuilder();
                } else {
                    return profile_ == null ?
                            AllGroupProfile.getDefaultInstance() : profile_;
                }
            }

            /**
             * <code>.core.AllGroupProfile profile = 1;</code>
             */
            private SingleFieldBuilderV3<
                    AllGroupProfile, AllGroupProfile.Builder, AllGroupProfileOrBuilder>
            getProfileFieldBuilder() {
                // Makes the nested builder from the current profile, or from the default instance
                // when none is set, then clears the plain field so only one form holds the value.
                if (profileBuilder_ == null) {
                    profileBuilder_ = new SingleFieldBuilderV3<
                            AllGroupProfile, AllGroupProfile.Builder, AllGroupProfileOrBuilder>(
                            getProfile(),
                            getParentForChildren(),
                            isClean());
                    profile_ = null;
                }
                return profileBuilder_;
            }

            /**
             * <code>.core.GroupMemberType memberType = 2;</code>
             */
            public int getMemberTypeValue() {
                return memberType_;
            }

            /**
             * <code>.core.GroupMemberType memberType = 2;</code>
             */
            public Builder setMemberTypeValue(int value) {

                // Stores the raw member type number unchecked.
                memberType_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>.core.GroupMemberType memberType = 2;</code>
             */
            public GroupMemberType getMemberType() {
                // Numbers with no GroupMemberType constant read as UNRECOGNIZED.
                GroupMemberType result = GroupMemberType.valueOf(memberType_);
                return result == null ? GroupMemberType.UNRECOGNIZED : result;
            }

            /**
             * <code>.core.GroupMemberType memberType = 2;</code>
             */
            public Builder setMemberType(GroupMemberType value) {
                // Rejects null, and UNRECOGNIZED fails because its getNumber throws.
                if (value == null) {
                    throw new NullPointerException();
                }

                memberType_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * <code>.core.GroupMemberType memberType = 2;</code>
             */
            public Builder clearMemberType() {

                // Back to 0, the member type default.
                memberType_ = 0;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Overridden only to keep the Builder return type; the superclass stores the
                // unknown fields.
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

    }
}
