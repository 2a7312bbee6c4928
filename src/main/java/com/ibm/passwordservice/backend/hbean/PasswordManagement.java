package com.ibm.passwordservice.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

public class PasswordManagement extends Bean implements Serializable {

	private static final long serialVersionUID = -6358925327716284316L;

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Vendorco" +
        "\n5725-T18" +
        "\n(C)Copyright Vendorco Inc. 2014-2016." +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Vendorco Inc.\n\n";

    // Fields
    private String code;
    private PasswordCfg passwordCfg;
    private Long person;
    private String attr2;

    /** default constructor */
    public PasswordManagement() {}

	// Property accessors

    public String getCode() {
        return this.code;
    }

    public void setCode( String code ) {
        this.code = code;
    }

    public PasswordCfg getPasswordCfg() {
        return this.passwordCfg;
    }

    public void setPasswordCfg( PasswordCfg passwordCfg ) {
        this.passwordCfg = passwordCfg;
    }

    public Long getPerson() {
        return this.person;
    }

    public void setPerson( Long person ) {
        this.person = person;
    }

    public String getAttr2() {
        return this.attr2;
    }

    public void setAttr2( String attr2 ) {
        this.attr2 = attr2;
    }

    @Override
    public Serializable getKey() {
      if(this.id < 1) return null;
      return this.id;
    }

}
