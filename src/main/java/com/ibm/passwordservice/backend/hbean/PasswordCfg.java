package com.ibm.passwordservice.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

public class PasswordCfg extends Bean implements Serializable {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Vendorco" +
        "\n5725-T18" +
        "\n(C)Copyright Vendorco Inc. 2014-2016." +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Vendorco Inc.\n\n";

    private static final long serialVersionUID = 4627718805210319377L;

    // Fields
    private String name;
    private String description;
    private PwdPolicy pwdPolicy;

    /** default constructor */
    public PasswordCfg() {}

    /** minimal constructor */
    public PasswordCfg(Long id) {
        setId(id);
    }

	// Property accessors

    public String getName() {
        return this.name;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription( String description ) {
        this.description = description;
    }

    public PwdPolicy getPwdPolicy() {
        return this.pwdPolicy;
    }

    public void setPwdPolicy( PwdPolicy pwdPolicy ) {
        this.pwdPolicy = pwdPolicy;
    }

    @Override
    public Serializable getKey() {
      if(this.id < 1) return null;
      return this.id;
    }

}
