/*
 * Looks up the Windows generic credential whose target is the config's JDBC URL. It calls Advapi32
 * through JNA and maps the returned native CREDENTIALW into the Credential structure. The user
 * name and password blob found there build the OraConnectionManager. The native buffer filled by
 * CredReadW belongs to this method and is released with CredFree once the values are copied out.
 */
package com.synovio.oraconnection21;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.WString;
import com.sun.jna.ptr.PointerByReference;

import java.nio.charset.StandardCharsets;

/**
 * Reads the database's user name and password from a generic credential of the Windows Credential Manager,
 * whose target name is the JDBC URL of the config.
 */
final class StoredCredentialWindowsResolver {

    /**
     * Type value for a generic credential in CredReadW; a credential stored with another type is
     * not found by this lookup.
     */
    private static final int CRED_TYPE_GENERIC = 1;

    OraConnectionManager connect(OraConnectionManagerConfig config) {
        String target = config.jdbcUrl();
        PointerByReference reference = new PointerByReference();

        if (!Advapi32.INSTANCE.CredReadW(new WString(target), CRED_TYPE_GENERIC, 0, reference)) {
            throw new IllegalStateException(
                "Credencial não encontrada no Gerenciador de Credenciais do Windows: " + target);
        }

        // Everything taken from the native buffer, including the user name string, must be copied
        // before the finally block frees it.
        try {
            Credential credential = new Credential(reference.getValue());
            // The blob holds the password as UTF-16LE bytes, and CredentialBlobSize is its length
            // in bytes, so exactly that many bytes are read.
            byte[] password = credential.CredentialBlob.getByteArray(0, credential.CredentialBlobSize);
            return new OraConnectionManager(
                config, credential.UserName.toString(), new String(password, StandardCharsets.UTF_16LE));
        } finally {
            Advapi32.INSTANCE.CredFree(reference.getValue());
        }
    }

    interface Advapi32 extends Library {

        Advapi32 INSTANCE = Native.load("Advapi32", Advapi32.class);

        boolean CredReadW(WString targetName, int type, int flags, PointerByReference credential);

        void CredFree(Pointer buffer);
    }

    /**
     * CREDENTIALW.
     */
    @Structure.FieldOrder({
        "Flags", "Type", "TargetName", "Comment", "LastWrittenLow", "LastWrittenHigh", "CredentialBlobSize",
        "CredentialBlob", "Persist", "AttributeCount", "Attributes", "TargetAlias", "UserName"
    })
    public static final class Credential extends Structure {

        public int Flags;
        public int Type;
        public WString TargetName;
        public WString Comment;
        public int LastWrittenLow;
        public int LastWrittenHigh;
        public int CredentialBlobSize;
        public Pointer CredentialBlob;
        public int Persist;
        public int AttributeCount;
        public Pointer Attributes;
        public WString TargetAlias;
        public WString UserName;

        public Credential(Pointer pointer) {
            super(pointer);
            read();
        }
    }
}
