package com.mivilin.rescuesdk.internal;

import com.google.gson.annotations.SerializedName;

public final class PrivateCodeSession extends SessionTypeInfo {

    /**
     * Gson reads and writes this field under the JSON name "PrivateCode".
     */
    @SerializedName("PrivateCode")
    private final String privateCode;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrivateCodeSession)) {
            return false;
        }
        // equals checks both the superclass fields and the code. hashCode combines the same two,
        // so the two methods stay consistent.
        if (!super.equals(obj)) {
            return false;
        }
        PrivateCodeSession that = (PrivateCodeSession) obj;
        return com.google.common.base.Objects.equal(privateCode, that.privateCode);
    }

    private PrivateCodeSession(PinCode pinCode, byte sessionType, ConfigInfo configInfo) {
        super(sessionType, configInfo);
        // The code string is read once here. Later changes to the PinCode do not affect it.
        this.privateCode = pinCode.getPinCode();
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.onResponse(this);
    }

    @Override
    public int hashCode() {
        return com.google.common.base.Objects.hashCode(super.hashCode(), privateCode);
    }

    /**
     * Each call builds a new session from the same PinCode.
     */
    public static class PrivateCodeSessionFactory implements HandlerFactory {

        private final PinCode source;

        public PrivateCodeSessionFactory(PinCode pinCode) {
            this.source = pinCode;
        }

        @Override
        public SessionTypeInfo createHandler(byte sessionType, ConfigInfo configInfo) {
            return createSession(sessionType, configInfo);
        }

        public PrivateCodeSession createSession(byte sessionType, ConfigInfo configInfo) {
            return new PrivateCodeSession(source, sessionType, configInfo);
        }

    }




}
