/*
 * Holds one rule record of fourteen text fields and one Boolean flag, with value-based equality.
 * equals and hashCode both read every field through its getter, in the same order starting with
 * mark, so two instances are equal exactly when all fifteen values match, with a null matching
 * only a null. canEqual keeps equality symmetric if the class is extended. All fields are mutable
 * and all of them feed the hash, so an instance whose setters are called while it sits in a
 * HashSet or serves as a HashMap key will no longer be found there.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class AssistantInfo implements BaseInfo {

    private static final long serialVersionUID = 8317637872127337111L;

    /**
     * Fields have no initial values, so a new instance is all nulls until setters run; that
     * all-null state is still a valid value that can be compared and hashed.
     */
    private String msg;

    private String mark_roles;

    private String create_opr_id;

    private String rule_name;

    private String quote_id;

    private String last_update_opr_id;

    private String approval_result;

    private String rule_type;

    private String rule_description;

    /**
     * id is a String like every other field except mark, so ids compare as exact text and "7"
     * differs from "07".
     */
    private String id;

    /**
     * create_date and last_update_date are plain text, so equality compares characters, and the
     * same moment written in two formats counts as different.
     */
    private String create_date;

    /**
     * A Boolean object rather than a primitive gives three states, and null, TRUE and FALSE are
     * all distinct for equals and hashCode.
     */
    private Boolean mark;

    private String default_query_search;

    private String last_update_date;

    private String status;


    @Override
    public String toString() {
        // Prints every field with strings quoted and mark unquoted, so an unset mark prints as
        // mark=null and an unset msg as msg='null'.
        return "AssistantInfo{" +
                "msg='" + msg + '\'' +
                ", mark_roles='" + mark_roles + '\'' +
                ", create_opr_id='" + create_opr_id + '\'' +
                ", rule_name='" + rule_name + '\'' +
                ", quote_id='" + quote_id + '\'' +
                ", last_update_opr_id='" + last_update_opr_id + '\'' +
                ", approval_result='" + approval_result + '\'' +
                ", rule_type='" + rule_type + '\'' +
                ", rule_description='" + rule_description + '\'' +
                ", id='" + id + '\'' +
                ", create_date='" + create_date + '\'' +
                ", mark=" + mark +
                ", default_query_search='" + default_query_search + '\'' +
                ", last_update_date='" + last_update_date + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    /**
     * A subclass that adds state should override this to accept only its own type; equals then
     * rejects a mixed pair from either side.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AssistantInfo;
    }

    @Override
    public boolean equals(final Object o) {
        // The identity check makes x.equals(x) true without reading any field.
        if (o == this) return true;
        // Also covers null, because instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof AssistantInfo)) return false;
        final AssistantInfo other = (AssistantInfo) o;
        // Asks the other object, not this one, whether it accepts the comparison; if a subclass
        // overrides canEqual, base.equals(sub) and sub.equals(base) both return false.
        if (!other.canEqual(this)) return false;
        final Object this$mark = this.getMark();
        final Object other$mark = other.getMark();
        // Every field uses the same null-safe test: both null counts as a match, exactly one null
        // is a mismatch, and otherwise the value's own equals decides; the first mismatch returns
        // false.
        if (this$mark == null ? other$mark != null : !this$mark.equals(other$mark)) return false;
        final Object this$msg = this.getMsg();
        final Object other$msg = other.getMsg();
        if (this$msg == null ? other$msg != null : !this$msg.equals(other$msg)) return false;
        final Object this$mark_roles = this.getMark_roles();
        final Object other$mark_roles = other.getMark_roles();
        if (this$mark_roles == null ? other$mark_roles != null : !this$mark_roles.equals(other$mark_roles))
            return false;
        final Object this$create_opr_id = this.getCreate_opr_id();
        final Object other$create_opr_id = other.getCreate_opr_id();
        if (this$create_opr_id == null ? other$create_opr_id != null : !this$create_opr_id.equals(other$create_opr_id))
            return false;
        final Object this$rule_name = this.getRule_name();
        final Object other$rule_name = other.getRule_name();
        if (this$rule_name == null ? other$rule_name != null : !this$rule_name.equals(other$rule_name)) return false;
        final Object this$quote_id = this.getQuote_id();
        final Object other$quote_id = other.getQuote_id();
        if (this$quote_id == null ? other$quote_id != null : !this$quote_id.equals(other$quote_id)) return false;
        final Object this$last_update_opr_id = this.getLast_update_opr_id();
        final Object other$last_update_opr_id = other.getLast_update_opr_id();
        if (this$last_update_opr_id == null ? other$last_update_opr_id != null : !this$last_update_opr_id.equals(other$last_update_opr_id))
            return false;
        final Object this$approval_result = this.getApproval_result();
        final Object other$approval_result = other.getApproval_result();
        if (this$approval_result == null ? other$approval_result != null : !this$approval_result.equals(other$approval_result))
            return false;
        final Object this$rule_type = this.getRule_type();
        final Object other$rule_type = other.getRule_type();
        if (this$rule_type == null ? other$rule_type != null : !this$rule_type.equals(other$rule_type)) return false;
        final Object this$rule_description = this.getRule_description();
        final Object other$rule_description = other.getRule_description();
        if (this$rule_description == null ? other$rule_description != null : !this$rule_description.equals(other$rule_description))
            return false;
        // Fields are compared through getters, so a subclass that overrides a getter changes what
        // equality sees.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$create_date = this.getCreate_date();
        final Object other$create_date = other.getCreate_date();
        if (this$create_date == null ? other$create_date != null : !this$create_date.equals(other$create_date))
            return false;
        final Object this$default_query_search = this.getDefault_query_search();
        final Object other$default_query_search = other.getDefault_query_search();
        if (this$default_query_search == null ? other$default_query_search != null : !this$default_query_search.equals(other$default_query_search))
            return false;
        final Object this$last_update_date = this.getLast_update_date();
        final Object other$last_update_date = other.getLast_update_date();
        if (this$last_update_date == null ? other$last_update_date != null : !this$last_update_date.equals(other$last_update_date))
            return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        // Reached only when all fifteen values matched.
        return true;
    }

    @Override
    public int hashCode() {
        // Combines fields as result = result * 59 + fieldHash, in the same field order as equals;
        // int overflow simply wraps around.
        final int PRIME = 59;
        int result = 1;
        final Object $mark = this.getMark();
        // A null field contributes 43. With mark TRUE (Boolean hash 1231) the result becomes
        // 1*59+1231 = 1290, and a null msg next makes it 1290*59+43 = 76153. An all-null instance
        // goes 1, 102, 6061 and so on.
        result = result * PRIME + ($mark == null ? 43 : $mark.hashCode());
        final Object $msg = this.getMsg();
        result = result * PRIME + ($msg == null ? 43 : $msg.hashCode());
        final Object $mark_roles = this.getMark_roles();
        result = result * PRIME + ($mark_roles == null ? 43 : $mark_roles.hashCode());
        final Object $create_opr_id = this.getCreate_opr_id();
        result = result * PRIME + ($create_opr_id == null ? 43 : $create_opr_id.hashCode());
        final Object $rule_name = this.getRule_name();
        result = result * PRIME + ($rule_name == null ? 43 : $rule_name.hashCode());
        final Object $quote_id = this.getQuote_id();
        result = result * PRIME + ($quote_id == null ? 43 : $quote_id.hashCode());
        final Object $last_update_opr_id = this.getLast_update_opr_id();
        result = result * PRIME + ($last_update_opr_id == null ? 43 : $last_update_opr_id.hashCode());
        final Object $approval_result = this.getApproval_result();
        result = result * PRIME + ($approval_result == null ? 43 : $approval_result.hashCode());
        final Object $rule_type = this.getRule_type();
        result = result * PRIME + ($rule_type == null ? 43 : $rule_type.hashCode());
        final Object $rule_description = this.getRule_description();
        result = result * PRIME + ($rule_description == null ? 43 : $rule_description.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $create_date = this.getCreate_date();
        result = result * PRIME + ($create_date == null ? 43 : $create_date.hashCode());
        final Object $default_query_search = this.getDefault_query_search();
        result = result * PRIME + ($default_query_search == null ? 43 : $default_query_search.hashCode());
        final Object $last_update_date = this.getLast_update_date();
        result = result * PRIME + ($last_update_date == null ? 43 : $last_update_date.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        // Equal objects always hash equally because both methods read the same fields in the same
        // way, though unequal objects may still collide.
        return result;
    }

    /**
     * Setters store the value unchanged, with no trimming or validation.
     */
    public void setApproval_result(final String approval_result) {
        this.approval_result = approval_result;
    }

    public void setCreate_date(final String create_date) {
        this.create_date = create_date;
    }

    public void setCreate_opr_id(final String create_opr_id) {
        this.create_opr_id = create_opr_id;
    }

    public void setDefault_query_search(final String default_query_search) {
        this.default_query_search = default_query_search;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setLast_update_date(final String last_update_date) {
        this.last_update_date = last_update_date;
    }

    public void setLast_update_opr_id(final String last_update_opr_id) {
        this.last_update_opr_id = last_update_opr_id;
    }

    public void setMark(final Boolean mark) {
        this.mark = mark;
    }

    public void setMark_roles(final String mark_roles) {
        this.mark_roles = mark_roles;
    }

    public void setMsg(final String msg) {
        this.msg = msg;
    }

    public void setQuote_id(final String quote_id) {
        this.quote_id = quote_id;
    }

    public void setRule_description(final String rule_description) {
        this.rule_description = rule_description;
    }

    public void setRule_name(final String rule_name) {
        this.rule_name = rule_name;
    }

    public void setRule_type(final String rule_type) {
        this.rule_type = rule_type;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    /**
     * Getters return the stored references as they are, and equals and hashCode call these getters
     * rather than reading the fields.
     */
    public String getMsg() {
        return msg;
    }

    public String getMark_roles() {
        return mark_roles;
    }

    public String getCreate_opr_id() {
        return create_opr_id;
    }

    public String getRule_name() {
        return rule_name;
    }

    public String getQuote_id() {
        return quote_id;
    }

    public String getLast_update_opr_id() {
        return last_update_opr_id;
    }

    public String getApproval_result() {
        return approval_result;
    }

    public String getRule_type() {
        return rule_type;
    }

    public String getRule_description() {
        return rule_description;
    }

    public String getId() {
        return id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public Boolean getMark() {
        return mark;
    }

    public String getDefault_query_search() {
        return default_query_search;
    }

    public String getLast_update_date() {
        return last_update_date;
    }

    public String getStatus() {
        return status;
    }
}
