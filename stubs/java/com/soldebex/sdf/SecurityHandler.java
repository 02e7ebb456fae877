package com.soldebex.sdf;

import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

/**
 * Stand-in for the PDF SDK's standard security handler, handed on to a PDFBox
 * StandardProtectionPolicy: changeUserPassword(password) sets the password that opens the
 * document; setPermission(permission, allowed) sets one permission, named by its bit in the PDF
 * standard's permission flags (ISO 32000-1, table 22, bits counted from 1).
 * PDFDoc.setSecurityHandler(handler) applies it.
 */
public class SecurityHandler {

    private String password = "";
    private int permissions = new AccessPermission().getPermissionBytes();

    public SecurityHandler() {
    }

    public void changeUserPassword(String password) {
        this.password = password;
    }

    public void setPermission(int permission, boolean allowed) {
        int bit = 1 << (permission - 1);
        permissions = allowed ? permissions | bit : permissions & ~bit;
    }

    public StandardProtectionPolicy policy() {
        return new StandardProtectionPolicy("", password, new AccessPermission(permissions));
    }
}
