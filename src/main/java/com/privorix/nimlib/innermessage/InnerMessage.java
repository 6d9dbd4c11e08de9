/*
 * Carries a small record between users and screens in two encodings. Over NIM, the record is the
 * JSON text of a message: fastjson parses it into a temporary instance through the no-arg
 * constructor and bean setters, and the IMMessage constructor copies that instance's fields.
 * Between screens, writeToParcel and the Parcel constructor move the same seven fields in one
 * fixed order. The sender falls back to the NIM message's from-account. Content that fails to
 * parse leaves every other field at its default.
 */
package com.privorix.nimlib.innermessage;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 内部消息: travels as the JSON text of a NIM text message (fastjson, through these bean
 * properties) and between screens as a Parcelable extra.
 */
public class InnerMessage implements Parcelable, Cloneable {
    private String to;          // 收信人账号
    private String userId;      // 发信人账号
    private int type;           // 消息类型: 4 存消息, 8 回复
    private int count;          // 已存消息数
    private boolean clear;      // 清除已存消息
    private String icon;
    private String userName;

    public InnerMessage() {
    }

    /**
     * Reads a received NIM message: the sender is its from-account, and content that is the JSON
     * of an InnerMessage fills the fields.
     */
    public InnerMessage(IMMessage msg) {
        // Set first so that a content without a userId, or one that fails to parse, still names
        // the sender.
        userId = msg.getFromAccount();
        try {
            InnerMessage content = JSON.parseObject(msg.getContent(), InnerMessage.class);
            if (content != null) {
                to = content.to;
                // Only a non-null userId in the content replaces the from-account. The other
                // fields are copied even when the JSON omits them, so they become null, 0 or
                // false.
                if (content.userId != null) {
                    userId = content.userId;
                }
                type = content.type;
                count = content.count;
                clear = content.clear;
                icon = content.icon;
                userName = content.userName;
            }
        } catch (Exception e) {
            // Any parse failure is logged and swallowed, so a plain text message gives an object
            // with only userId set instead of an exception.
            Trace.w(InnerMessage.class.getSimpleName(), "not an inner message: " + e.getMessage());
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field in
     * one method without the other shifts every later value.
     */
    protected InnerMessage(Parcel in) {
        to = in.readString();
        userId = in.readString();
        type = in.readInt();
        count = in.readInt();
        clear = in.readByte() != 0;
        icon = in.readString();
        userName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(to);
        dest.writeString(userId);
        dest.writeInt(type);
        dest.writeInt(count);
        // The flag travels as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte((byte) (clear ? 1 : 0));
        dest.writeString(icon);
        dest.writeString(userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InnerMessage> CREATOR = new Creator<InnerMessage>() {
        @Override
        public InnerMessage createFromParcel(Parcel in) {
            return new InnerMessage(in);
        }

        @Override
        public InnerMessage[] newArray(int size) {
            return new InnerMessage[size];
        }
    };

    /**
     * Object.clone gives a shallow copy. Every field is a String or a primitive, so setters on the
     * copy leave the original unchanged.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isClear() {
        return clear;
    }

    public void setClear(boolean clear) {
        this.clear = clear;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
